/*
 * Holds the calendar's looks (typeface, drawable ids for today and the selected day, whether
 * events are highlighted) and answers date questions for PersianCalendarView. These cover today's
 * Persian date from the device clock, the weekday number, the holiday test, names and Persian
 * digits. Official events come from one MyDate built with the time the handler was made. The look
 * setters return this for chaining and trigger nothing; only setHighlightOfficialEvents notifies,
 * through the event update listener. Each listener slot holds one listener, and setting a new one
 * replaces it.
 */
package ir.cydavio.mohasebe.persiancalendar.core;

import android.content.Context;
import android.graphics.Typeface;

import androidx.annotation.DrawableRes;

import ir.cydavio.mohasebe.calendar.CivilDate;
import ir.cydavio.mohasebe.calendar.PersianDate;
import ir.cydavio.mohasebe.owghat.DateStrings;
import ir.cydavio.mohasebe.owghat.MyDate;
import ir.cydavio.mohasebe.owghat.NumberClass;
import ir.cydavio.mohasebe.persiancalendar.core.interfaces.OnEventUpdateListener;
import ir.cydavio.mohasebe.persiancalendar.core.interfaces.OnMonthChangedListener;
import ir.cydavio.mohasebe.persiancalendar.core.models.DayEvent;

import java.util.Calendar;
import java.util.List;

/** Looks, names and the official events (R.raw.events, read by MyDate) of a PersianCalendarView. */
public class PersianCalendarHandler {

    private final Context context;
    private final MyDate events = new MyDate(Calendar.getInstance());
    private boolean highlightOfficialEvents = true;
    private Typeface typeface;
    /**
     * Drawable resource ids; 0, the default, means none, and the view skips it.
     */
    private int todayBackground;
    private int selectedDayBackground;
    private OnMonthChangedListener onMonthChangedListener;
    private OnEventUpdateListener onEventUpdateListener;

    public PersianCalendarHandler(Context context) {
        this.context = context;
    }

    /** Whether days with official events are marked; the calendar is redrawn when this changes. */
    public void setHighlightOfficialEvents(boolean highlight) {
        // An unchanged value returns early, so the listener runs only on a real change.
        if (highlight == highlightOfficialEvents) return;
        highlightOfficialEvents = highlight;
        if (onEventUpdateListener != null) onEventUpdateListener.update();
    }

    public boolean isHighlightOfficialEvents() {
        return highlightOfficialEvents;
    }

    public PersianCalendarHandler setTypeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public PersianCalendarHandler setTodayBackground(@DrawableRes int background) {
        todayBackground = background;
        return this;
    }

    public int getTodayBackground() {
        return todayBackground;
    }

    public PersianCalendarHandler setSelectedDayBackground(@DrawableRes int background) {
        selectedDayBackground = background;
        return this;
    }

    public int getSelectedDayBackground() {
        return selectedDayBackground;
    }

    public PersianDate getToday() {
        Calendar c = Calendar.getInstance();
        // Calendar months are 0-based, hence the +1; the civil date goes through its JDN into a
        // PersianDate.
        return new PersianDate(new CivilDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)).toJdn());
    }

    public String getMonthName(PersianDate date) {
        // Months 1-12 index the name array at 0-11.
        return DateStrings.shamsiMonthName[date.getMonth() - 1];
    }

    public String formatNumber(int number) {
        return NumberClass.persianNumber(String.valueOf(number));
    }

    /** Saturday is 0, Friday 6. */
    public static int getWeekDay(PersianDate date) {
        // Shifts the JDN so that a remainder of 5 gives 0 and a remainder of 4 gives 6.
        return (int) ((date.toJdn() + 2) % 7);
    }

    public String getWeekDayName(PersianDate date) {
        return DateStrings.dayofWeekName[getWeekDay(date)];
    }

    public List<DayEvent> getAllEventsForDay(PersianDate date) {
        return events.getOfficialEventsForDay(date, context);
    }

    /** Fridays and the days of an official holiday. */
    public boolean isHoliday(PersianDate date, List<DayEvent> events) {
        // Friday (6) is a holiday whatever the events. Otherwise one holiday event in the list is
        // enough, and an empty list gives false.
        if (getWeekDay(date) == 6) return true;
        for (DayEvent e : events)
            if (e.isHoliday()) return true;
        return false;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        onMonthChangedListener = listener;
    }

    public void monthChanged(PersianDate firstDayOfMonth) {
        // Does nothing when no listener is set.
        if (onMonthChangedListener != null) onMonthChangedListener.onChanged(firstDayOfMonth);
    }

    public void setOnEventUpdateListener(OnEventUpdateListener listener) {
        onEventUpdateListener = listener;
    }
}
