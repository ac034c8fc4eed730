/*
 * Checks PersianCalendarHandler's events and holiday flag for Gregorian days. The titles helper
 * converts each day through its Julian day number to a Persian date and lists the titles of all
 * its events. The listing is prefixed with "holiday " when isHoliday, given those same events,
 * says so.
 */
package ir.cydavio.mohasebe.persiancalendar.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import ir.cydavio.mohasebe.calendar.CivilDate;
import ir.cydavio.mohasebe.calendar.PersianDate;
import ir.cydavio.mohasebe.persiancalendar.core.models.DayEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersianCalendarHandlerTest {

    /**
     * The handler gets a plain Application, as the Config annotation sets, so only the handler's
     * own loading from the events file is exercised.
     */
    private final PersianCalendarHandler handler = new PersianCalendarHandler(RuntimeEnvironment.getApplication());

    private String titles(int year, int month, int day) {
        PersianDate date = new PersianDate(new CivilDate(year, month, day).toJdn());
        List<String> titles = new ArrayList<>();
        for (DayEvent e : handler.getAllEventsForDay(date)) titles.add(e.getTitle());
        return (handler.isHoliday(date, handler.getAllEventsForDay(date)) ? "holiday " : "") + titles;
    }

    @Test
    public void holidaysFromTheEventsFile() {
        // Nowruz 1404 (a Persian date), Ashura 1447 (a Hijri date), the last day of Safar 1447 (a rule)
        assertTrue(titles(2025, 3, 21), titles(2025, 3, 21).startsWith("holiday [جشن نوروز"));
        assertEquals("holiday [عاشورا]", titles(2025, 7, 6));
        assertEquals("holiday [شهادت امام رضا]", titles(2025, 8, 24));
        assertEquals("[میلاد حضرت عیسی مسیح]", titles(2025, 12, 25));
        // an ordinary Tuesday, and a Friday
        assertEquals("[]", titles(2025, 7, 1));
        // The Friday has no events but is still a holiday, while the ordinary Tuesday is neither.
        assertEquals("holiday []", titles(2025, 7, 4));
        assertEquals("جمعه", handler.getWeekDayName(new PersianDate(1404, 4, 13)));
        // The day after that Friday, given an empty event list, is not a holiday, so the weekday
        // alone decides when no events apply.
        assertFalse(handler.isHoliday(new PersianDate(1404, 4, 14), new ArrayList<>()));
    }
}
