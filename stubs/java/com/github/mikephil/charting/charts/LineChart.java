// Stand-in for MPAndroidChart: a plain line chart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected List<Entry> entries() {
        List<Entry> all = new ArrayList<>();
        for (LineDataSet set : mData.getDataSets()) all.addAll(set.getEntries());
        return all;
    }

    @Override
    protected float xPadding() {
        // The library adds no padding by default, so its x range ends at the first and last entry.
        return 0.25f;
    }

    @Override
    protected void drawData(Canvas canvas, RectF area, float xMin, float xMax, float yMin, float yMax) {
        for (LineDataSet set : mData.getDataSets()) {
            Path path = new Path();
            List<Entry> entries = set.getEntries();
            for (int i = 0; i < entries.size(); i++) {
                Entry e = entries.get(i);
                float px = area.left + (e.getX() - xMin) / (xMax - xMin) * area.width();
                float py = area.bottom - (e.getY() * phase - yMin) / (yMax - yMin) * area.height();
                if (i == 0) path.moveTo(px, py);
                else path.lineTo(px, py);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(i));
                // Points are plain 3dp dots in the set's colours, unlike the library's default
                // circles, which are larger, have a hole and use separate circle colours.
                canvas.drawCircle(px, py, 3 * dp, paint);
                if (mData.isDrawValuesEnabled()) {
                    textStyle(mData.getValueTypeface(), mData.getValueTextSize(), mData.getValueTextColor(i), Paint.Align.CENTER);
                    canvas.drawText(mData.getValueFormatter().getFormattedValue(e.getY()), px, py - 5 * dp, paint);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * dp);
            paint.setColor(set.getColor(0));
            canvas.drawPath(path, paint);
            paint.setStrokeWidth(0);
        }
    }
}
