/*
 * Checks ConvertDate in both directions on fixed dates. The helper s formats a result as
 * year/month/day without zero padding, for example 2020/3/20.
 */
package ir.cydavio.mohasebe.owghat;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ConvertDateTest {

    private static String s(CustomDate d) {
        return d.getYear() + "/" + d.getMonth() + "/" + d.getDay();
    }

    @Test
    public void jalaliGregorianRoundTripOnKnownDates() {
        // Nowruz 1399 fell on 20 March 2020; 1403/12/30, a leap year's last day, on 20 March 2025
        assertEquals("2020/3/20", s(new ConvertDate(1399, 1, 1).Jalali2Gregorian()));
        assertEquals("1399/1/1", s(new ConvertDate(2020, 3, 20).Gregorian2Jalali()));
        assertEquals("1403/12/30", s(new ConvertDate(2025, 3, 20).Gregorian2Jalali()));
        assertEquals("1402/7/1", s(new ConvertDate(2023, 9, 23).Gregorian2Jalali()));
    }
}
