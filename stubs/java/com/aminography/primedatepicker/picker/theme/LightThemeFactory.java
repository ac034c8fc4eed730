// Stand-in for the primedatepicker library's LightThemeFactory: the colours, shape, labels and
// font of the picker dialog; subclasses override the getters.
package com.aminography.primedatepicker.picker.theme;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseIntArray;

import androidx.core.content.ContextCompat;

import com.aminography.primecalendar.PrimeCalendar;
import com.aminography.primedatepicker.common.BackgroundShapeType;

import kotlin.jvm.functions.Function1;

public class LightThemeFactory {
    private Context themeContext;

    /** The picker gives its context before it reads the theme. */
    public void setContext(Context context) {
        themeContext = context;
    }

    protected int getColor(int colorResId) {
        return ContextCompat.getColor(themeContext, colorResId);
    }

    public int getDialogBackgroundColor() {
        return Color.WHITE;
    }

    public int getCalendarViewBackgroundColor() {
        return Color.WHITE;
    }

    public BackgroundShapeType getPickedDayBackgroundShapeType() {
        return BackgroundShapeType.CIRCLE;
    }

    public int getCalendarViewPickedDayBackgroundColor() {
        return Color.rgb(0x19, 0x76, 0xD2);
    }

    public int getCalendarViewPickedDayInRangeBackgroundColor() {
        return Color.rgb(0xBB, 0xDE, 0xFB);
    }

    public int getCalendarViewPickedDayInRangeLabelTextColor() {
        return Color.rgb(0x21, 0x21, 0x21);
    }

    public int getCalendarViewTodayLabelTextColor() {
        return Color.rgb(0xD3, 0x2F, 0x2F);
    }

    public int getCalendarViewDayLabelTextColor() {
        return Color.rgb(0x42, 0x42, 0x42);
    }

    /** The week label: the first letter of the day's name. */
    public Function1<PrimeCalendar, String> getCalendarViewWeekLabelFormatter() {
        return day -> day.getWeekDayName().substring(0, 1);
    }

    /** Keyed by java.util.Calendar's day of week; days not in it are drawn gray. */
    public SparseIntArray getCalendarViewWeekLabelTextColors() {
        return new SparseIntArray();
    }

    public int getSelectionBarBackgroundColor() {
        return Color.rgb(0x19, 0x76, 0xD2);
    }

    public int getSelectionBarRangeDaysItemBackgroundColor() {
        return Color.rgb(0x0D, 0x47, 0xA1);
    }

    public int getSelectionBarMultipleDaysItemBackgroundColor() {
        return Color.rgb(0x0D, 0x47, 0xA1);
    }

    public boolean getCalendarViewShowAdjacentMonthDays() {
        return true;
    }

    /** An asset path, or null for the default font. */
    public String getTypefacePath() {
        return null;
    }
}
