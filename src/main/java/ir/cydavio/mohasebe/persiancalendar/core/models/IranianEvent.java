/*
 * An event tied to a PersianDate, carrying a title and a holiday flag.
 */
package ir.cydavio.mohasebe.persiancalendar.core.models;

import ir.cydavio.mohasebe.calendar.PersianDate;

public class IranianEvent extends BaseEvent<PersianDate> {

    public IranianEvent(PersianDate date, String title, boolean holiday) {
        super(date, title, holiday);
    }
}
