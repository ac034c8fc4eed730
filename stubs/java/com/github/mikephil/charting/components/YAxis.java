// Stand-in for MPAndroidChart: a y axis with its range and label count.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum YAxisLabelPosition {OUTSIDE_CHART, INSIDE_CHART}

    private Float min, max;
    private int labelCount = 6;
    private float spaceTop = 10f;

    public void setAxisMinimum(float min) {
        this.min = min;
    }

    public void setAxisMaximum(float max) {
        this.max = max;
    }

    /** The range shown for data from dataMin to dataMax. */
    public float[] range(float dataMin, float dataMax) {
        float lo = min != null ? min : Math.min(0, dataMin);
        float hi = max != null ? max : dataMax + (dataMax - lo) * spaceTop / 100f;
        return new float[]{lo, hi > lo ? hi : lo + 1};
    }

    public void setLabelCount(int count) {
        labelCount = Math.max(2, Math.min(count, 25));
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    /** Labels are drawn outside the chart, the one position the app gives. */
    public void setPosition(YAxisLabelPosition position) {
    }

    /** This stand-in draws no limit lines, so there are none to remove. */
    public void removeAllLimitLines() {
    }
}
