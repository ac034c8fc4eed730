/*
 * A LinearLayout base that inflates day, month and year wheels and keeps the day wheel's range
 * equal to the length of the chosen month. A subclass supplies its calendar through monthLength
 * and receives every change the user makes through dateChanged. The constructor is given the month
 * names and today's date as a {year, month, day} array. monthLength is called from this
 * constructor before any subclass field is set, so an implementation must not depend on instance
 * state. setDisplayDate moves the wheels from code, and NumberPicker.setValue fires no change
 * listener, so nothing is reported.
 */
package ir.cydavio.mohasebe.DateTime;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import ir.cydavio.mohasebe.databinding.MydatepickerBinding;
import ir.cydavio.mohasebe.owghat.NumberClass;

/** Day, month and year wheels (layout mydatepicker) of one calendar, starting at today. */
abstract class DateWheels extends LinearLayout {

    private final MyNumberPicker dayPicker, monthPicker, yearPicker;

    DateWheels(Context context, AttributeSet attrs, String[] monthNames, int[] today) {
        super(context, attrs);
        MydatepickerBinding binding = MydatepickerBinding.inflate(LayoutInflater.from(context), this, true);
        dayPicker = binding.dayNumberPicker;
        monthPicker = binding.monthNumberPicker;
        yearPicker = binding.yearNumberPicker;

        // Year and day numbers are drawn in Persian digits. The month wheel shows names instead,
        // so it gets no formatter.
        NumberPicker.Formatter digits = value -> NumberClass.persianNumber(String.valueOf(value));
        yearPicker.setFormatter(digits);
        dayPicker.setFormatter(digits);
        // The year wheel spans 100 years on either side of today and does not wrap: a today in
        // year 1402 gives 1302 to 1502.
        yearPicker.setMinValue(today[0] - 100);
        yearPicker.setMaxValue(today[0] + 100);
        yearPicker.setWrapSelectorWheel(false);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setDisplayedValues(monthNames);
        dayPicker.setMinValue(1);
        // Runs before the listeners are attached, and it also sets the day wheel's first maximum.
        setDisplayDate(today[0], today[1], today[2]);

        NumberPicker.OnValueChangeListener changed = (picker, oldValue, newValue) -> {
            // A month or year change can alter the month's length, so the day maximum is
            // recomputed. NumberPicker clamps the current day into the new range, so day 31
            // becomes 30 when the month turns to one of 30 days. A change of the day alone leaves
            // the range as it is.
            if (picker != dayPicker) dayPicker.setMaxValue(monthLength(getYear(), getMonth()));
            dateChanged(getYear(), getMonth(), getDayOfMonth());
        };
        dayPicker.setOnValueChangedListener(changed);
        monthPicker.setOnValueChangedListener(changed);
        yearPicker.setOnValueChangedListener(changed);
    }

    abstract int monthLength(int year, int month);

    abstract void dateChanged(int year, int month, int dayOfMonth);

    /** Shows the date without telling the listener. */
    public void setDisplayDate(int year, int month, int dayOfMonth) {
        yearPicker.setValue(year);
        monthPicker.setValue(month);
        // The day is capped at the month's length before it is set, so asking for day 31 of a
        // 29-day month shows day 29.
        int length = monthLength(year, month);
        dayPicker.setMaxValue(length);
        dayPicker.setValue(Math.min(dayOfMonth, length));
    }

    public int getYear() {
        return yearPicker.getValue();
    }

    /** 1-based. */
    public int getMonth() {
        return monthPicker.getValue();
    }

    public int getDayOfMonth() {
        return dayPicker.getValue();
    }
}
