// Stand-in for MPAndroidChart: a list of entries with a label and colours.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.Collections;
import java.util.List;

public class DataSet<T extends Entry> {
    private final List<T> entries;
    private final String label;
    private List<Integer> colors = Collections.singletonList(Color.rgb(140, 234, 255));

    public DataSet(List<T> entries, String label) {
        // A null list stays null here, unlike MPAndroidChart, which replaces it with an empty
        // list.
        this.entries = entries;
        this.label = label;
    }

    public List<T> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public void setColor(int color) {
        colors = Collections.singletonList(color);
    }

    public int getColor(int index) {
        return colors.get(index % colors.size());
    }
}
