/*
 * Checks the Persian, civil and Islamic date conversions through Julian day numbers: known dates
 * are converted in both directions, the Islamic dates are compared with the fixed table in
 * GhamariStrings, and a month-length table in MyApplication.mhijriMonth is shown to take over from
 * the built-in months. The @After method clears that static table so it cannot leak into other
 * tests.
 */
package ir.cydavio.mohasebe.calendar;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.owghat.GhamariStrings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// Robolectric: IslamicDate reads MyApplication, an Android class
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalendarTest {

    @After
    public void noDownloadedTable() {
        MyApplication.mhijriMonth = null;
    }

    /**
     * Formats a date as year/month/day without zero padding, e.g. 2025/3/20, so dates compare as
     * strings.
     */
    private static String s(AbstractDate d) {
        return d.getYear() + "/" + d.getMonth() + "/" + d.getDayOfMonth();
    }

    @Test
    public void persianAndCivilDaysToJdn() {
        // 1403 is a leap year: its 30 Esfand is 20 March 2025
        assertEquals("2025/3/20", s(new CivilDate(new PersianDate(1403, 12, 30).toJdn())));
        // JDN 2451545 is 1 January 2000
        assertEquals(2451545, new CivilDate(2000, 1, 1).toJdn());
        // a day past a 29-day Esfand counts on into the next year
        assertEquals(new PersianDate(1405, 1, 1).toJdn(), new PersianDate(1404, 12, 30).toJdn());
    }

    @Test
    public void hijriFollowsTheOfficialIranianDates() {
        // Each row holds a Persian date in field 0 and the Hijri year, month and day in fields 1
        // to 3; both directions are checked, with the Persian date as the failure message.
        for (String[] row : GhamariStrings.ghamariConstDates) {
            String[] p = row[0].split("/");
            long jdn = new PersianDate(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])).toJdn();
            String hijri = row[1] + "/" + row[2] + "/" + row[3];
            assertEquals(row[0], hijri, s(new IslamicDate(jdn)));
            assertEquals(row[0], jdn, new IslamicDate(Integer.parseInt(row[1]), Integer.parseInt(row[2]), Integer.parseInt(row[3])).toJdn());
        }
        // 1 Ramadan 1446 was 2 March 2025 in Iran
        assertEquals("1446/9/1", s(new IslamicDate(new CivilDate(2025, 3, 2).toJdn())));
    }

    @Test
    public void downloadedMonthTableIsUsed() {
        // the downloaded table starts at 1 Muharram 1346 = 1 July 1927
        MyApplication.mhijriMonth = new int[]{1346, 29, 29, 29, 29, 29, 29, 29, 29, 29, 29, 29, 29};
        // With twelve 29-day months from the table's start, day 1 of month 12 lies 11 months (319
        // days) after the start, and the year's last day lies 347 days after it.
        assertEquals(new CivilDate(1927, 7, 1).toJdn() + 11 * 29, new IslamicDate(1346, 12, 1).toJdn());
        assertEquals("1346/12/29", s(new IslamicDate(new CivilDate(1927, 7, 1).toJdn() + 12 * 29 - 1)));
    }
}
