/*
 * A DateWheels over the Gregorian calendar that takes month lengths from
 * java.util.GregorianCalendar and forwards changes to an optional listener. It also supplies
 * today's Julian day number, which the Hijri and Persian pickers convert to find their own
 * starting date.
 */
package ir.cydavio.mohasebe.DateTime;

import android.content.Context;
import android.util.AttributeSet;

import ir.cydavio.mohasebe.calendar.CivilDate;
import ir.cydavio.mohasebe.owghat.DateStrings;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class GregorianDatePicker extends DateWheels {

    public interface OnDateChangedListener {
        void onDateChanged(int year, int month, int dayOfMonth);
    }

    private OnDateChangedListener listener;

    public GregorianDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs, DateStrings.miladiPersianMonthName, today());
    }

    private static int[] today() {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is 0-based, so one is added to get the 1-based month the wheels use.
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
    }

    static long todayJdn() {
        int[] t = today();
        return new CivilDate(t[0], t[1], t[2]).toJdn();
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    int monthLength(int year, int month) {
        // The month is shifted back to 0-based for GregorianCalendar. getActualMaximum then gives
        // 29 for February 2024 and 28 for February 2023.
        return new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    void dateChanged(int year, int month, int dayOfMonth) {
        // With no listener set, changes are dropped.
        if (listener != null) listener.onDateChanged(year, month, dayOfMonth);
    }
}
