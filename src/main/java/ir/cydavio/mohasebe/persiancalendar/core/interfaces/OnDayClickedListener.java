/*
 * Receives the date of a tapped day cell, after the view has selected it.
 */
package ir.cydavio.mohasebe.persiancalendar.core.interfaces;

import ir.cydavio.mohasebe.calendar.PersianDate;

public interface OnDayClickedListener {
    void onClick(PersianDate date);
}
