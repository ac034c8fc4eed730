/*
 * Checks PrayTime's seven daily times against geometry it can derive. The minutes helper sets a
 * calculation method, an asr rule and a high-latitude rule, clears all tuning and converts each
 * time on the 2024 June solstice to minutes of the day. Tehran is used for ordering, for solar
 * noon and for the differences between methods. Stockholm at midsummer, where the dawn angle is
 * never reached, is used to check each high-latitude fallback against the night length taken from
 * the angle-based times.
 */
package ir.cydavio.mohasebe.owghat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class PrayTimeTest {

    private static final double TEHRAN_LAT = 35.702907, TEHRAN_LNG = 51.349759, IRAN_TZ = 3.5;
    private static final Calendar SOLSTICE = new GregorianCalendar(2024, Calendar.JUNE, 20);

    /**
     * Every time must match one or two digits, a colon and two digits before it becomes
     * hours*60+minutes, so "5:07" gives 307. The list must hold exactly seven entries.
     */
    private static List<Integer> minutes(int method, int asr, int highLats, double lat, double lng, double tz) {
        PrayTime p = new PrayTime();
        p.setTimeFormat(0);
        p.setCalcMethod(method);
        p.setAsrJuristic(asr);
        p.setAdjustHighLats(highLats);
        // Seven zero offsets, so no manual tuning shifts any time.
        p.tune(new int[7]);
        List<Integer> m = new ArrayList<>();
        for (String t : p.getPrayerTimes(SOLSTICE, lat, lng, tz)) {
            assertTrue(t, t.matches("\\d{1,2}:\\d\\d"));
            String[] x = t.split(":");
            m.add(Integer.parseInt(x[0]) * 60 + Integer.parseInt(x[1]));
        }
        assertEquals(7, m.size());
        return m;
    }

    @Test
    public void tehranTimesAreInOrderAndDhuhrIsSolarNoon() {
        List<Integer> t = minutes(0, 0, 0, TEHRAN_LAT, TEHRAN_LNG, IRAN_TZ);
        for (int i = 1; i < 7; i++)
            assertTrue(t.toString(), t.get(i) >= t.get(i - 1));
        // Equal neighbours are allowed above, but index 5 must lie strictly after index 4 for the
        // Tehran method.
        assertTrue(t.toString(), t.get(5) > t.get(4));
        // solar noon by NOAA's equation of time
        double g = 2 * Math.PI / 365 * (SOLSTICE.get(Calendar.DAY_OF_YEAR) - 1);
        double eqTime = 229.18 * (0.000075 + 0.001868 * Math.cos(g) - 0.032077 * Math.sin(g)
                - 0.014615 * Math.cos(2 * g) - 0.040849 * Math.sin(2 * g));
        double noon = 720 - 4 * TEHRAN_LNG - eqTime + IRAN_TZ * 60;
        // Day 172 gives g of about 2.944 rad and an equation of time of about -1.33 min. Noon is
        // then 720 - 205.4 + 1.33 + 210, about 725.9 min (12:06), and index 2 must lie within 2
        // minutes of it.
        assertEquals(noon, t.get(2), 2);
        assertTrue(minutes(0, 1, 0, TEHRAN_LAT, TEHRAN_LNG, IRAN_TZ).get(3) > t.get(3));
    }

    @Test
    public void eachMethodHasItsOwnAngles() {
        Set<List<Integer>> seen = new HashSet<>();
        for (int method = 0; method <= 6; method++)
            assertTrue("method " + method, seen.add(minutes(method, 0, 0, TEHRAN_LAT, TEHRAN_LNG, IRAN_TZ)));
        List<Integer> tehran = minutes(0, 0, 0, TEHRAN_LAT, TEHRAN_LNG, IRAN_TZ);
        List<Integer> jafari = minutes(1, 0, 0, TEHRAN_LAT, TEHRAN_LNG, IRAN_TZ);
        List<Integer> makkah = minutes(3, 0, 0, TEHRAN_LAT, TEHRAN_LNG, IRAN_TZ);
        assertTrue(tehran.get(0) < jafari.get(0));
        assertTrue(tehran.get(5) > jafari.get(5) && jafari.get(5) > jafari.get(4));
        // For method 3, indices 4 and 5 coincide, and index 6 comes exactly 90 minutes after index
        // 5.
        assertEquals(makkah.get(4), makkah.get(5));
        assertEquals(90, makkah.get(6) - makkah.get(5), 0);
    }

    @Test
    public void highLatitudeRules() {
        // Stockholm at midsummer: the sun never gets 17.7 degrees below the horizon
        double lat = 59.33, lng = 18.06, tz = 2;
        List<Integer> angle = minutes(0, 0, 0, lat, lng, tz);
        List<Integer> midnight = minutes(0, 0, 1, lat, lng, tz);
        List<Integer> seventh = minutes(0, 0, 2, lat, lng, tz);
        List<Integer> none = minutes(0, 0, 3, lat, lng, tz);
        // The night is whatever the day leaves between index 4 and the next index 1. Each rule's
        // dawn sits that night's 17.7/60, 1/2 or 1/7 before index 1.
        int night = 24 * 60 - (angle.get(4) - angle.get(1));
        assertEquals(angle.get(1) - 17.7 / 60 * night, angle.get(0), 1);
        assertEquals(midnight.get(1) - night / 2.0, midnight.get(0), 1);
        assertEquals(seventh.get(1) - night / 7.0, seventh.get(0), 1);
        assertEquals(seventh.get(4) + night / 7.0, seventh.get(6), 1);
        // no rule: the darkest moment, half a day from noon
        assertEquals(none.get(2) + 12 * 60 - 24 * 60, none.get(0), 2);
        assertNotEquals(angle.get(0), seventh.get(0));
    }
}
