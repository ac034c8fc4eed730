/*
 * Receives the first day of the month the calendar pager has moved to.
 */
package ir.cydavio.mohasebe.persiancalendar.core.interfaces;

import ir.cydavio.mohasebe.calendar.PersianDate;

public interface OnMonthChangedListener {
    void onChanged(PersianDate firstDayOfMonth);
}
