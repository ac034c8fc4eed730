// Stand-in for MPAndroidChart: the data sets of a chart and how their values are labelled.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Collections;
import java.util.List;

public class ChartData<T> {
    private final List<T> dataSets;
    private ValueFormatter formatter = new ValueFormatter();
    private boolean drawValues = true;
    private float textSize = 9f;
    private List<Integer> textColors = Collections.singletonList(Color.BLACK);
    private Typeface typeface;

    public ChartData(List<T> dataSets) {
        this.dataSets = dataSets;
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    /**
     * This stub keeps the formatter, text size, colours, typeface and draw-values flag on the data
     * itself; MPAndroidChart's ChartData passes each of these on to every data set it holds.
     */
    public void setValueFormatter(ValueFormatter formatter) {
        this.formatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return formatter;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setValueTextSize(float dp) {
        textSize = dp;
    }

    public float getValueTextSize() {
        return textSize;
    }

    public void setValueTextColors(List<Integer> colors) {
        textColors = colors;
    }

    public void setValueTextColor(int color) {
        textColors = Collections.singletonList(color);
    }

    public int getValueTextColor(int index) {
        return textColors.get(index % textColors.size());
    }

    public void setValueTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public Typeface getValueTypeface() {
        return typeface;
    }
}
