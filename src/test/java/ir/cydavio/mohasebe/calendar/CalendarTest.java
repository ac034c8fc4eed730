package ir.cydavio.mohasebe.calendar;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CalendarTest {

    private static String s(AbstractDate d) {
        return d.getYear() + "/" + d.getMonth() + "/" + d.getDayOfMonth();
    }

    @Test
    public void persianAndGregorianOnKnownDates() {
        // 1403 is a leap year: its 30 Esfand is 20 March 2025, and Nowruz 1404 the day after
        assertEquals("2025/3/20", s(new CivilDate(new PersianDate(1403, 12, 30).toJdn())));
        assertEquals("1404/1/1", s(new PersianDate(new CivilDate(2025, 3, 21).toJdn())));
        assertEquals("1399/1/1", s(new PersianDate(new CivilDate(2020, 3, 20).toJdn())));
        assertEquals("1402/7/1", s(new PersianDate(new CivilDate(2023, 9, 23).toJdn())));
        // JDN 2451545 is 1 January 2000
        assertEquals(2451545, new CivilDate(2000, 1, 1).toJdn());
        // a day past a 29-day Esfand counts on into the next year
        assertEquals(new PersianDate(1405, 1, 1).toJdn(), new PersianDate(1404, 12, 30).toJdn());
    }
}
