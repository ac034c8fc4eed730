/*
 * A DateWheels for the lunar Hijri calendar. Today's date comes from converting the Gregorian
 * Julian day number to an IslamicDate. A month's length is the gap between two month starts
 * counted in Julian days. Changes go to an optional listener.
 */
package ir.cydavio.mohasebe.DateTime;

import android.content.Context;
import android.util.AttributeSet;

import ir.cydavio.mohasebe.calendar.IslamicDate;
import ir.cydavio.mohasebe.model.MyApplication;

public class HijriDatePicker extends DateWheels {

    public interface OnDateChangedListener {
        void onDateChanged(int year, int month, int dayOfMonth);
    }

    private OnDateChangedListener listener;

    public HijriDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs, MyApplication.month_ghamari, today());
    }

    private static int[] today() {
        IslamicDate d = new IslamicDate(GregorianDatePicker.todayJdn());
        return new int[]{d.getYear(), d.getMonth(), d.getDayOfMonth()};
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    int monthLength(int year, int month) {
        // Month 12 rolls over to month 1 of the next year. The length is the difference between
        // the two first-day JDNs: if month 3 starts at JDN n and month 4 at n+30, month 3 has 30
        // days.
        IslamicDate next = month == 12 ? new IslamicDate(year + 1, 1, 1) : new IslamicDate(year, month + 1, 1);
        return (int) (next.toJdn() - new IslamicDate(year, month, 1).toJdn());
    }

    @Override
    void dateChanged(int year, int month, int dayOfMonth) {
        if (listener != null) listener.onDateChanged(year, month, dayOfMonth);
    }
}
