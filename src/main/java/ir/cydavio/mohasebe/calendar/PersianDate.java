/*
 * Finds 1 Farvardin by stepping from 21 March of year + 621 until ConvertDate reports the target
 * year, then adds fixed month lengths. A JDN is converted to Gregorian first, then to Jalali.
 */
package ir.cydavio.mohasebe.calendar;

import ir.cydavio.mohasebe.owghat.ConvertDate;
import ir.cydavio.mohasebe.owghat.CustomDate;

/** Iranian (Shamsi) date, by ConvertDate's 33-year arithmetic (Gregorian2Jalali). */
public class PersianDate extends AbstractDate {

    public PersianDate(int year, int month, int dayOfMonth) {
        super(year, month, dayOfMonth);
    }

    public PersianDate(long jdn) {
        this(jalali(jdn));
    }

    private PersianDate(CustomDate d) {
        super(d.getYear(), d.getMonth(), d.getDay());
    }

    private static CustomDate jalali(long jdn) {
        CivilDate c = new CivilDate(jdn);
        return new ConvertDate(c.getYear(), c.getMonth(), c.getDayOfMonth()).Gregorian2Jalali();
    }

    @Override
    public long toJdn() {
        // 1 Farvardin is 21 March or a day or two from it
        long nowruz = new CivilDate(year + 621, 3, 21).toJdn();
        CustomDate d = jalali(nowruz);
        // If 21 March still falls in the previous year, say 30 Esfand, one step reaches 1
        // Farvardin.
        for (int i = 0; i < 3 && d.getYear() < year; i++)
            d = jalali(++nowruz);
        // If 21 March is already 2 Farvardin, this steps back one day.
        nowruz -= d.getDay() - 1;
        // Months 1–6 have 31 days and the later ones have 30. For example, 1 Mehr (month 7) is 186
        // days after Nowruz.
        return nowruz + (month <= 7 ? (month - 1) * 31 : (month - 1) * 30 + 6) + dayOfMonth - 1;
    }
}
