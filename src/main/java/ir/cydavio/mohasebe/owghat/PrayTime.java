package ir.cydavio.mohasebe.owghat;

import ir.cydavio.mohasebe.calendar.CivilDate;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Prayer times from the sun's position (the U.S. Naval Observatory's approximate solar coordinates).
 * getPrayerTimes gives Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib and Isha as "H:mm".
 * Methods, as the settings number them: 0 Tehran, 1 Jafari, 2 Egypt, 3 Makkah, 4 MWL, 5 Karachi, 6 ISNA.
 * High-latitude rules: 0 angle-based, 1 middle of the night, 2 one-seventh of the night, 3 none.
 */
public class PrayTime {

    // fajr angle, maghrib angle (0: at sunset), isha angle (Makkah: minutes after maghrib)
    private static final double[][] METHODS = {
            {17.7, 4.5, 14},
            {16, 4, 14},
            {19.5, 0, 17.5},
            {18.5, 0, 90},
            {18, 0, 17},
            {18, 0, 18},
            {15, 0, 15},
    };
    private static final int MAKKAH = 3;
    private static final int ANGLE_BASED = 0, MIDNIGHT = 1, ONE_SEVENTH = 2;
    private static final double RISE_SET_ANGLE = 0.833;

    private int timeFormat;
    private int calcMethod;
    private int asrJuristic;
    private int adjustHighLats;
    private int[] offsets = new int[7];

    private double latitude;
    private double jDate;

    /** 0: 24-hour, otherwise 12-hour; neither has a suffix. */
    public void setTimeFormat(int timeFormat) {
        this.timeFormat = timeFormat;
    }

    public void setCalcMethod(int calcMethod) {
        this.calcMethod = calcMethod;
    }

    /** 0 Shafii (shadow as long as the object), 1 Hanafi (twice as long). */
    public void setAsrJuristic(int asrJuristic) {
        this.asrJuristic = asrJuristic;
    }

    public void setAdjustHighLats(int adjustHighLats) {
        this.adjustHighLats = adjustHighLats;
    }

    /** Minutes added to each of the seven times. */
    public void tune(int[] offsets) {
        this.offsets = offsets;
    }

    public ArrayList<String> getPrayerTimes(Calendar date, double latitude, double longitude, double timeZone) {
        this.latitude = latitude;
        long jdn = new CivilDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH)).toJdn();
        // Julian date of the day's local midnight
        jDate = jdn - 0.5 - longitude / (15 * 24);
        double[] method = METHODS[calcMethod >= 0 && calcMethod < METHODS.length ? calcMethod : 0];

        double[] t = new double[7];
        t[0] = sunAngleTime(method[0], 5, true);
        t[1] = sunAngleTime(RISE_SET_ANGLE, 6, true);
        t[2] = midDay(12);
        t[3] = asrTime(1 + asrJuristic, 13);
        t[4] = sunAngleTime(RISE_SET_ANGLE, 18, false);
        t[5] = method[1] == 0 ? t[4] : sunAngleTime(method[1], 18, false);
        t[6] = calcMethod == MAKKAH ? t[5] + method[2] / 60 : sunAngleTime(method[2], 18, false);

        for (int i = 0; i < 7; i++)
            t[i] += timeZone - longitude / 15;

        if (adjustHighLats >= ANGLE_BASED && adjustHighLats <= ONE_SEVENTH) {
            double night = 24 - (t[4] - t[1]);
            t[0] = t[1] - Math.min(t[1] - t[0], nightPortion(method[0]) * night);
            if (method[1] != 0)
                t[5] = t[4] + Math.min(t[5] - t[4], nightPortion(method[1]) * night);
            if (calcMethod != MAKKAH)
                t[6] = t[4] + Math.min(t[6] - t[4], nightPortion(method[2]) * night);
        }

        ArrayList<String> times = new ArrayList<>();
        for (int i = 0; i < 7; i++)
            times.add(format(t[i] + offsets[i] / 60.0));
        return times;
    }

    private double nightPortion(double angle) {
        if (adjustHighLats == MIDNIGHT) return 1 / 2.0;
        if (adjustHighLats == ONE_SEVENTH) return 1 / 7.0;
        return angle / 60;
    }

    private String format(double time) {
        int minutes = (int) Math.round(fixHour(time) * 60) % (24 * 60);
        int hour = minutes / 60;
        if (timeFormat != 0) hour = (hour + 11) % 12 + 1;
        return hour + ":" + NumberClass.getnum2(minutes % 60);
    }

    // local solar time (hours) of the sun's crossing of the meridian near the given hour
    private double midDay(double hour) {
        return fixHour(12 - sunPosition(jDate + hour / 24)[1]);
    }

    // when the sun is the given angle below the horizon, before (ccw) or after noon; where it never
    // gets that low, the time of its lowest (or highest) point
    private double sunAngleTime(double angle, double hour, boolean ccw) {
        double decl = sunPosition(jDate + hour / 24)[0];
        double noon = midDay(hour);
        double cosH = (-dsin(angle) - dsin(decl) * dsin(latitude)) / (dcos(decl) * dcos(latitude));
        double h = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosH)))) / 15;
        return noon + (ccw ? -h : h);
    }

    // Asr: an object's shadow is factor times its length plus its shadow at noon
    private double asrTime(int factor, double hour) {
        double decl = sunPosition(jDate + hour / 24)[0];
        double altitude = Math.toDegrees(Math.atan(1 / (factor + dtan(Math.abs(latitude - decl)))));
        return sunAngleTime(-altitude, hour, false);
    }

    // {declination in degrees, equation of time in hours}
    private static double[] sunPosition(double jd) {
        double d = jd - 2451545.0;
        double g = fixAngle(357.529 + 0.98560028 * d);
        double q = fixAngle(280.459 + 0.98564736 * d);
        double l = fixAngle(q + 1.915 * dsin(g) + 0.020 * dsin(2 * g));
        double e = 23.439 - 0.00000036 * d;
        double ra = fixHour(Math.toDegrees(Math.atan2(dcos(e) * dsin(l), dcos(l))) / 15);
        double decl = Math.toDegrees(Math.asin(dsin(e) * dsin(l)));
        return new double[]{decl, q / 15 - ra};
    }

    private static double dsin(double d) {
        return Math.sin(Math.toRadians(d));
    }

    private static double dcos(double d) {
        return Math.cos(Math.toRadians(d));
    }

    private static double dtan(double d) {
        return Math.tan(Math.toRadians(d));
    }

    private static double fixAngle(double a) {
        a = a % 360;
        return a < 0 ? a + 360 : a;
    }

    private static double fixHour(double h) {
        h = h % 24;
        return h < 0 ? h + 24 : h;
    }
}
