/*
 * An event tied to a CivilDate, carrying a title and a holiday flag.
 */
package ir.cydavio.mohasebe.persiancalendar.core.models;

import ir.cydavio.mohasebe.calendar.CivilDate;

public class MiladiEvent extends BaseEvent<CivilDate> {

    public MiladiEvent(CivilDate date, String title, boolean holiday) {
        super(date, title, holiday);
    }
}
