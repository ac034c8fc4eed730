// Stand-in for the primecalendar library's PersianCalendar: the Solar Hijri (Jalali) calendar,
// converted through the Julian day number with the leap years of the 33-year cycles between the
// known break years.
package com.aminography.primecalendar.persian;

import com.aminography.primecalendar.PrimeCalendar;

import java.util.Calendar;

public class PersianCalendar extends PrimeCalendar {
    private static final String[] MONTHS = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
    /** Indexed by java.util.Calendar's day of week (1 = Sunday). */
    private static final String[] WEEK_DAYS = {"", "یکشنبه", "دوشنبه", "سه‌شنبه", "چهارشنبه", "پنجشنبه", "جمعه", "شنبه"};
    private static final int[] BREAKS = {-61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210, 1635, 2060,
            2097, 2192, 2262, 2324, 2394, 2456, 3178};

    /** {year, month (0-based), day} of the held day. */
    private int[] ymd() {
        Calendar g = getGregorian();
        return fromJdn(gregorianToJdn(g.get(Calendar.YEAR), g.get(Calendar.MONTH) + 1, g.get(Calendar.DAY_OF_MONTH)));
    }

    @Override
    public int getYear() {
        return ymd()[0];
    }

    @Override
    public int getMonth() {
        return ymd()[1];
    }

    @Override
    public int getDayOfMonth() {
        return ymd()[2];
    }

    @Override
    public void set(int year, int month, int dayOfMonth) {
        int[] g = jdnToGregorian(toJdn(year, month, dayOfMonth));
        getGregorian().set(g[0], g[1] - 1, g[2]);
    }

    @Override
    public String getMonthName() {
        return MONTHS[getMonth()];
    }

    @Override
    public String getWeekDayName() {
        return WEEK_DAYS[getDayOfWeek()];
    }

    /** {years since the last leap year (0 = leap), Gregorian year of Nowruz, March day of Nowruz}. */
    private static int[] jalCal(int jy) {
        int gy = jy + 621, leapJ = -14, jp = BREAKS[0], jump = 0;
        for (int i = 1; i < BREAKS.length; i++) {
            int jm = BREAKS[i];
            jump = jm - jp;
            if (jy < jm) break;
            leapJ += jump / 33 * 8 + jump % 33 / 4;
            jp = jm;
        }
        int n = jy - jp;
        leapJ += n / 33 * 8 + (n % 33 + 3) / 4;
        if (jump % 33 == 4 && jump - n == 4) leapJ++;
        int leapG = gy / 4 - (gy / 100 + 1) * 3 / 4 - 150;
        int march = 20 + leapJ - leapG;
        if (jump - n < 6) n = n - jump + (jump + 4) / 33 * 33;
        int leap = ((n + 1) % 33 - 1) % 4;
        if (leap == -1) leap = 4;
        return new int[]{leap, gy, march};
    }

    private static int toJdn(int jy, int month0, int jd) {
        int[] r = jalCal(jy);
        int jm = month0 + 1;
        return gregorianToJdn(r[1], 3, r[2]) + (jm - 1) * 31 - jm / 7 * (jm - 7) + jd - 1;
    }

    private static int[] fromJdn(int jdn) {
        int jy = jdnToGregorian(jdn)[0] - 621;
        int[] r = jalCal(jy);
        int k = jdn - gregorianToJdn(r[1], 3, r[2]);
        if (k >= 0) {
            if (k <= 185) return new int[]{jy, k / 31, k % 31 + 1};
            k -= 186;
        } else {
            jy--;
            k += 179;
            if (r[0] == 1) k++;
        }
        return new int[]{jy, 6 + k / 30, k % 30 + 1};
    }

    private static int gregorianToJdn(int gy, int gm, int gd) {
        int d = (gy + (gm - 8) / 6 + 100100) * 1461 / 4 + (153 * ((gm + 9) % 12) + 2) / 5 + gd - 34840408;
        return d - (gy + 100100 + (gm - 8) / 6) / 100 * 3 / 4 + 752;
    }

    private static int[] jdnToGregorian(int jdn) {
        int j = 4 * jdn + 139361631;
        j += (4 * jdn + 183187720) / 146097 * 3 / 4 * 4 - 3908;
        int i = j % 1461 / 4 * 5 + 308;
        int gd = i % 153 / 5 + 1, gm = i / 153 % 12 + 1;
        return new int[]{j / 1461 - 100100 + (8 - gm) / 6, gm, gd};
    }
}
