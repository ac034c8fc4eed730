package ir.cydavio.mohasebe.persiancalendar.core.models;

import ir.cydavio.mohasebe.calendar.PersianDate;

/** An event as listed for one day, with that day's Iranian date. */
public class DayEvent extends BaseEvent<PersianDate> {

    public DayEvent(PersianDate date, String title, boolean holiday) {
        super(date, title, holiday);
    }
}
