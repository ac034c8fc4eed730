/*
 * Receives a long-pressed day cell together with the date tagged on it.
 */
package ir.cydavio.mohasebe.persiancalendar.core.interfaces;

import android.view.View;

import androidx.annotation.NonNull;

import ir.cydavio.mohasebe.calendar.PersianDate;

public interface OnDayLongClickedListener {
    /** view: the day's cell. */
    void onLongClick(View view, @NonNull PersianDate date);
}
