/*
 * Keeps a PersianDate and a CivilDate for the same day in step. Each constructor or setter sets
 * one side and derives the other through the Julian Day Number. The no-argument form takes today
 * from the default Calendar.
 */
package ir.cydavio.mohasebe.owghat;

import ir.cydavio.mohasebe.calendar.CivilDate;
import ir.cydavio.mohasebe.calendar.PersianDate;

import java.util.Calendar;

/** One day held in both the Iranian (Shamsi) and the Gregorian calendar; months are 1-based. */
public class PersianDateTime {

    private PersianDate iranian;
    private CivilDate gregorian;

    public PersianDateTime() {
        this(Calendar.getInstance());
    }

    private PersianDateTime(Calendar c) {
        // Calendar.MONTH counts from 0, so 1 is added.
        this(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    public PersianDateTime(int gregorianYear, int gregorianMonth, int gregorianDay) {
        gregorian = new CivilDate(gregorianYear, gregorianMonth, gregorianDay);
        iranian = new PersianDate(gregorian.toJdn());
    }

    /**
     * Both fields are replaced, with the Gregorian side derived from the new Iranian date.
     */
    public void setIranianDate(int year, int month, int day) {
        iranian = new PersianDate(year, month, day);
        gregorian = new CivilDate(iranian.toJdn());
    }

    public int getIranianYear() {
        return iranian.getYear();
    }

    public int getIranianMonth() {
        return iranian.getMonth();
    }

    public int getIranianDay() {
        return iranian.getDayOfMonth();
    }

    public int getGregorianYear() {
        return gregorian.getYear();
    }

    public int getGregorianMonth() {
        return gregorian.getMonth();
    }

    public int getGregorianDay() {
        return gregorian.getDayOfMonth();
    }

    /** Whether Esfand of the given Iranian year has 30 days. */
    public boolean IsLeap(int year) {
        // Counts the days from 1 Esfand to the next Nowruz. PersianDate.toJdn puts the next Nowruz
        // at the found 1 Farvardin, so this returns true only when Esfand has 30 days and false
        // when it has 29.
        return new PersianDate(year + 1, 1, 1).toJdn() - new PersianDate(year, 12, 1).toJdn() == 30;
    }
}
