// Stand-in for MPAndroidChart: a chart with x and y axes; subclasses draw bars or a line.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    /**
     * Defaults to true here, while the library leaves the grid background off until it is enabled.
     */
    private boolean drawGridBackground = true;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** This stand-in does not zoom. */
    public void setPinchZoom(boolean enabled) {
    }

    /** All entries of all data sets. */
    protected abstract List<? extends Entry> entries();

    /** How far the x range reaches beyond the first and last entry, in x units. */
    protected abstract float xPadding();

    protected abstract void drawData(Canvas canvas, RectF area, float xMin, float xMax, float yMin, float yMax);

    @Override
    protected void drawChart(Canvas canvas) {
        List<? extends Entry> all = entries();
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, dMin = Float.MAX_VALUE, dMax = -Float.MAX_VALUE;
        List<Float> xs = new ArrayList<>();
        for (Entry e : all) {
            xMin = Math.min(xMin, e.getX());
            xMax = Math.max(xMax, e.getX());
            dMin = Math.min(dMin, e.getY());
            dMax = Math.max(dMax, e.getY());
            if (!xs.contains(e.getX())) xs.add(e.getX());
        }
        if (all.isEmpty()) {
            xMin = dMin = 0;
            xMax = dMax = 1;
        }
        // Both y axes use the left axis' range, whereas in the library each axis is scaled by the
        // data sets that depend on it.
        float[] y = axisLeft.range(dMin, dMax);
        xMin -= xPadding();
        xMax += xPadding();
        if (xMax <= xMin) xMax = xMin + 1;

        textStyle(null, 10, Color.DKGRAY, Paint.Align.RIGHT);
        float textH = paint.getTextSize();
        RectF area = new RectF(8 * dp, 8 * dp, getWidth() - 8 * dp, getHeight() - 8 * dp);
        if (axisLeft.isEnabled()) area.left += labelWidth(axisLeft, y) + 4 * dp;
        if (axisRight.isEnabled()) area.right -= labelWidth(axisRight, y) + 4 * dp;
        if (xAxis.isEnabled()) {
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) area.bottom -= textH + 4 * dp;
            else area.top += textH + 4 * dp;
        }
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(area, paint);
        }
        drawYAxis(canvas, axisLeft, area, y, area.left - 4 * dp, Paint.Align.RIGHT);
        drawYAxis(canvas, axisRight, area, y, area.right + 4 * dp, Paint.Align.LEFT);
        if (xAxis.isEnabled()) drawXAxis(canvas, xs, area, xMin, xMax, textH);
        drawData(canvas, area, xMin, xMax, y[0], y[1]);
    }

    private float labelWidth(YAxis axis, float[] y) {
        textStyle(axis.getTypeface(), 10, Color.DKGRAY, Paint.Align.RIGHT);
        float width = 0;
        for (int i = 0; i < axis.getLabelCount(); i++)
            width = Math.max(width, paint.measureText(axis.getValueFormatter().getFormattedValue(yAt(y, axis, i))));
        return width;
    }

    private static float yAt(float[] y, YAxis axis, int i) {
        return y[0] + (y[1] - y[0]) * i / (axis.getLabelCount() - 1);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, RectF area, float[] y, float x, Paint.Align align) {
        if (!axis.isEnabled()) return;
        for (int i = 0; i < axis.getLabelCount(); i++) {
            float v = yAt(y, axis, i);
            float py = area.bottom - (v - y[0]) / (y[1] - y[0]) * area.height();
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(area.left, py, area.right, py, paint);
            }
            textStyle(axis.getTypeface(), 10, Color.DKGRAY, align);
            canvas.drawText(axis.getValueFormatter().getFormattedValue(v), x, py + paint.getTextSize() / 3, paint);
        }
    }

    private void drawXAxis(Canvas canvas, List<Float> xs, RectF area, float xMin, float xMax, float textH) {
        textStyle(xAxis.getTypeface(), 10, Color.DKGRAY, Paint.Align.CENTER);
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float lineY = bottom ? area.bottom : area.top;
        canvas.drawLine(area.left, lineY, area.right, lineY, paint);
        float widest = 0;
        for (float x : xs) widest = Math.max(widest, paint.measureText(xAxis.getValueFormatter().getFormattedValue(x)));
        float unit = area.width() / (xMax - xMin);
        // Labels sit only at distinct entry x values, thinned by this step, whereas the library
        // spaces x labels evenly by its label count and granularity.
        int step = Math.max(1, (int) Math.ceil((widest + 4 * dp) / unit));
        for (int i = 0; i < xs.size(); i += step) {
            float px = area.left + (xs.get(i) - xMin) * unit;
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(px, area.top, px, area.bottom, paint);
                paint.setColor(Color.DKGRAY);
            }
            canvas.drawText(xAxis.getValueFormatter().getFormattedValue(xs.get(i)), px, bottom ? area.bottom + textH + 2 * dp : area.top - 4 * dp, paint);
        }
    }
}
