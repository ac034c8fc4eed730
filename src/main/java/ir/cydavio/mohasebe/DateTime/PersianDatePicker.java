/*
 * A DateWheels for the Persian solar calendar. It starts at today's date, converted from the
 * Gregorian Julian day number, and forwards changes to an optional listener.
 */
package ir.cydavio.mohasebe.DateTime;

import android.content.Context;
import android.util.AttributeSet;

import ir.cydavio.mohasebe.calendar.PersianDate;
import ir.cydavio.mohasebe.model.MyApplication;

public class PersianDatePicker extends DateWheels {

    public interface OnDateChangedListener {
        void onDateChanged(int year, int month, int dayOfMonth);
    }

    private OnDateChangedListener listener;

    public PersianDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs, MyApplication.month, today());
    }

    private static int[] today() {
        PersianDate d = new PersianDate(GregorianDatePicker.todayJdn());
        return new int[]{d.getYear(), d.getMonth(), d.getDayOfMonth()};
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    int monthLength(int year, int month) {
        // Months 1 to 6 have 31 days and months 7 to 11 have 30. Only month 12 varies, and its
        // length is the Julian-day gap from its first day to the first day of the next year, so
        // PersianDate's conversion decides leap years.
        if (month <= 6) return 31;
        if (month <= 11) return 30;
        return (int) (new PersianDate(year + 1, 1, 1).toJdn() - new PersianDate(year, 12, 1).toJdn());
    }

    @Override
    void dateChanged(int year, int month, int dayOfMonth) {
        if (listener != null) listener.onDateChanged(year, month, dayOfMonth);
    }
}
