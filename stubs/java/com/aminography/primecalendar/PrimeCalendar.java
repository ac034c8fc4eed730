// Stand-in for the primecalendar library's PrimeCalendar: a day in some calendar system, kept
// as the same day of the Gregorian calendar.
package com.aminography.primecalendar;

import java.util.Calendar;

public abstract class PrimeCalendar {
    private final Calendar gregorian = Calendar.getInstance();

    protected Calendar getGregorian() {
        return gregorian;
    }

    public abstract int getYear();

    /** 0-based. */
    public abstract int getMonth();

    public abstract int getDayOfMonth();

    /** month is 0-based. */
    public abstract void set(int year, int month, int dayOfMonth);

    public abstract String getMonthName();

    public abstract String getWeekDayName();

    /** java.util.Calendar's SUNDAY..SATURDAY. */
    public int getDayOfWeek() {
        return gregorian.get(Calendar.DAY_OF_WEEK);
    }

    public void addDays(int days) {
        gregorian.add(Calendar.DATE, days);
    }
}
