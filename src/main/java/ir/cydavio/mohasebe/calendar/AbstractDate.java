package ir.cydavio.mohasebe.calendar;

/**
 * A year/month/day triple (month 1-based) that is not checked: year -1 stands for "any year" and
 * a day past the month's end is allowed, since toJdn() just counts on from the month's start.
 */
abstract class AbstractDate {

    final int year;
    final int month;
    final int dayOfMonth;

    AbstractDate(int year, int month, int dayOfMonth) {
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
    }

    public abstract long toJdn();

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || o.getClass() != getClass()) return false;
        AbstractDate d = (AbstractDate) o;
        return d.year == year && d.month == month && d.dayOfMonth == dayOfMonth;
    }

    @Override
    public int hashCode() {
        return (year * 13 + month) * 32 + dayOfMonth;
    }
}
