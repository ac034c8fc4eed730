/*
 * An event tied to an IslamicDate, carrying a title and a holiday flag.
 */
package ir.cydavio.mohasebe.persiancalendar.core.models;

import ir.cydavio.mohasebe.calendar.IslamicDate;

public class IslamicEvent extends BaseEvent<IslamicDate> {

    public IslamicEvent(IslamicDate date, String title, boolean holiday) {
        super(date, title, holiday);
    }
}
