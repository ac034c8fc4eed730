// Stand-in for MPAndroidChart: a plain bar chart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean drawBarShadow, drawValueAboveBar = true;
    private int maxVisibleValueCount = 100;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    @Override
    protected List<BarEntry> entries() {
        List<BarEntry> all = new ArrayList<>();
        for (IBarDataSet set : mData.getDataSets()) all.addAll(set.getEntries());
        return all;
    }

    @Override
    protected float xPadding() {
        return 0.5f;
    }

    @Override
    protected void drawData(Canvas canvas, RectF area, float xMin, float xMax, float yMin, float yMax) {
        float unit = area.width() / (xMax - xMin);
        // Values are still drawn when the entry count equals the limit; the library, unzoomed,
        // draws them only while there are fewer entries than the limit.
        boolean values = mData.isDrawValuesEnabled() && entries().size() <= maxVisibleValueCount;
        for (IBarDataSet set : mData.getDataSets()) {
            List<BarEntry> entries = set.getEntries();
            for (int i = 0; i < entries.size(); i++) {
                BarEntry e = entries.get(i);
                float cx = area.left + (e.getX() - xMin) * unit;
                float half = unit * 0.85f / 2;
                float baseV = Math.max(yMin, Math.min(0, yMax));
                float base = area.bottom - (baseV - yMin) / (yMax - yMin) * area.height();
                float top = area.bottom - (e.getY() * phase - yMin) / (yMax - yMin) * area.height();
                top = Math.max(area.top, Math.min(area.bottom, top));
                paint.setStyle(Paint.Style.FILL);
                if (drawBarShadow) {
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(cx - half, area.top, cx + half, area.bottom, paint);
                }
                paint.setColor(set.getColor(i));
                canvas.drawRect(cx - half, Math.min(top, base), cx + half, Math.max(top, base), paint);
                if (values) {
                    textStyle(mData.getValueTypeface(), mData.getValueTextSize(), mData.getValueTextColor(i), Paint.Align.CENTER);
                    // Negative bars get their text at the same offset from the value end as
                    // positive ones, whereas the library places it outside the bar on the negative
                    // side.
                    float ty = drawValueAboveBar ? top - 3 * dp : top + paint.getTextSize() + 2 * dp;
                    canvas.drawText(mData.getValueFormatter().getFormattedValue(e.getY()), cx, ty, paint);
                }
            }
        }
    }
}
