// Stand-in for MPAndroidChart: an axis with its label formatter and grid lines.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class AxisBase extends ComponentBase {
    private ValueFormatter formatter = new ValueFormatter();
    private boolean drawGridLines = true;

    /**
     * A null formatter is kept here, unlike MPAndroidChart, which substitutes its default axis
     * formatter.
     */
    public void setValueFormatter(ValueFormatter formatter) {
        this.formatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return formatter;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }
}
