/*
 * Gregorian date that turns into a Julian Day Number by integer arithmetic, and back through
 * ConvertDate.
 */
package ir.cydavio.mohasebe.calendar;

import ir.cydavio.mohasebe.owghat.ConvertDate;
import ir.cydavio.mohasebe.owghat.CustomDate;

/** Gregorian date. */
public class CivilDate extends AbstractDate {

    public CivilDate(int year, int month, int dayOfMonth) {
        super(year, month, dayOfMonth);
    }

    public CivilDate(long jdn) {
        this(new ConvertDate(jdn).Jdn2Gregorian());
    }

    private CivilDate(CustomDate d) {
        super(d.getYear(), d.getMonth(), d.getDay());
    }

    @Override
    public long toJdn() {
        // Fliegel & Van Flandern; (month - 14) / 12 is -1 for January and February, else 0
        long a = (month - 14) / 12;
        // For 1 January 2000, a is -1 and the terms are 2483334 + 336 - 51 + 1 - 32075 = 2451545.
        return (1461L * (year + 4800 + a)) / 4 + (367L * (month - 2 - 12 * a)) / 12
                - (3L * ((year + 4900 + a) / 100)) / 4 + dayOfMonth - 32075;
    }
}
