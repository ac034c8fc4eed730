// Stand-in for MPAndroidChart: a plain pie chart with a legend; a tap on a slice selects it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

public class PieChart extends Chart<PieData> {
    private final Legend legend = new Legend();
    private boolean usePercentValues, drawHole = true, drawEntryLabels = true;
    private float holeRadius = 50f, rotationAngle = 270f;
    private int selected = -1;
    private final RectF pie = new RectF();

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Legend getLegend() {
        return legend;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setRotationAngle(float degrees) {
        rotationAngle = degrees;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    /** No center text is ever given here, so there is none to style or draw. */
    public void setCenterTextTypeface(Typeface typeface) {
    }

    /**
     * Ignored, because center text is never drawn here, whereas the library draws the center text
     * it is given.
     */
    public void setDrawCenterText(boolean enabled) {
    }

    /** This stand-in does not rotate by touch. */
    public void setRotationEnabled(boolean enabled) {
    }

    /** Selects the slice of the first highlight; null clears the selection. */
    public void highlightValues(Highlight[] highlights) {
        selected = highlights == null || highlights.length == 0 ? -1 : (int) highlights[0].getX();
        invalidate();
    }

    private float total() {
        float total = 0;
        for (PieEntry e : mData.getDataSet().getEntries()) total += e.getValue();
        return total;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float total = total();
        RectF area = new RectF(0, 0, getWidth(), getHeight());
        List<List<Integer>> lines = legend.isEnabled() ? legendLines(entries) : new ArrayList<>();
        float lineH = 16 * dp, legendH = lines.size() * lineH;
        if (!legend.isDrawInsideEnabled()) {
            if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) area.top += legendH;
            else area.bottom -= legendH;
        }
        float shift = set.getSelectionShift() * dp;
        float r = Math.max(0, Math.min(area.width(), area.height()) / 2 - shift);
        pie.set(area.centerX() - r, area.centerY() - r, area.centerX() + r, area.centerY() + r);
        float holeR = drawHole ? r * holeRadius / 100f : 0;
        float angle = rotationAngle;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size() && total > 0; i++) {
            float sweep = entries.get(i).getValue() / total * 360f * phase;
            double mid = Math.toRadians(angle + sweep / 2);
            float dx = i == selected ? (float) Math.cos(mid) * shift : 0, dy = i == selected ? (float) Math.sin(mid) * shift : 0;
            paint.setColor(set.getColor(i));
            canvas.drawArc(new RectF(pie.left + dx, pie.top + dy, pie.right + dx, pie.bottom + dy), angle, sweep, true, paint);
            angle += sweep;
        }
        paint.setColor(Color.WHITE);
        // Slice gaps are painted as white lines from the centre, whereas the library leaves real
        // gaps between slices.
        if (set.getSliceSpace() > 0 && entries.size() > 1) {
            paint.setStrokeWidth(set.getSliceSpace() * dp);
            angle = rotationAngle;
            for (PieEntry e : entries) {
                double a = Math.toRadians(angle);
                canvas.drawLine(pie.centerX(), pie.centerY(), pie.centerX() + (float) Math.cos(a) * (r + shift),
                        pie.centerY() + (float) Math.sin(a) * (r + shift), paint);
                angle += e.getValue() / total * 360f * phase;
            }
            paint.setStrokeWidth(0);
        }
        // Only the white hole is drawn, without the translucent ring that the library draws round
        // the hole by default.
        if (drawHole) canvas.drawCircle(pie.centerX(), pie.centerY(), holeR, paint);
        angle = rotationAngle;
        for (int i = 0; i < entries.size() && total > 0; i++) {
            PieEntry e = entries.get(i);
            float sweep = e.getValue() / total * 360f * phase;
            double mid = Math.toRadians(angle + sweep / 2);
            angle += sweep;
            float labelR = drawHole ? (r + holeR) / 2 : r * 0.6f;
            float x = pie.centerX() + (float) Math.cos(mid) * labelR, y = pie.centerY() + (float) Math.sin(mid) * labelR;
            textStyle(mData.getValueTypeface(), mData.getValueTextSize(), mData.getValueTextColor(i), Paint.Align.CENTER);
            if (mData.isDrawValuesEnabled())
                canvas.drawText(mData.getValueFormatter().getFormattedValue(usePercentValues ? e.getValue() / total * 100f : e.getValue()), x, y, paint);
            if (drawEntryLabels && e.getLabel() != null)
                canvas.drawText(e.getLabel(), x, y + paint.getTextSize() * 1.2f, paint);
            Drawable icon = e.getIcon();
            if (set.isDrawIconsEnabled() && icon != null) {
                int half = (int) (10 * dp);
                int ix = (int) (x + set.getIconsOffset().x * dp), iy = (int) (y + set.getIconsOffset().y * dp);
                icon.setBounds(ix - half, iy - half, ix + half, iy + half);
                icon.draw(canvas);
            }
        }
        float top = legend.isDrawInsideEnabled() || legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP
                ? 0 : area.bottom;
        for (int l = 0; l < lines.size(); l++) drawLegendLine(canvas, entries, lines.get(l), legend.getCalculatedLineSizes().get(l), top + l * lineH, lineH);
    }

    private float legendEntryWidth(PieEntry e) {
        return 12 * dp + paint.measureText(e.getLabel() == null ? "" : e.getLabel()) + 10 * dp;
    }

    /** Splits the entries into legend lines and records each line's width. */
    private List<List<Integer>> legendLines(List<PieEntry> entries) {
        // Legend text is drawn at 11dp with a 12dp offset from its box, unlike the library's
        // defaults of a 10dp text size and its own form and spacing sizes.
        textStyle(legend.getTypeface(), 11, Color.DKGRAY, Paint.Align.LEFT);
        List<List<Integer>> lines = new ArrayList<>();
        List<Float> sizes = legend.getCalculatedLineSizes();
        sizes.clear();
        for (int i = 0; i < entries.size(); i++) {
            float w = legendEntryWidth(entries.get(i));
            int last = lines.size() - 1;
            boolean newLine = last < 0 || legend.getOrientation() == Legend.LegendOrientation.VERTICAL
                    || legend.isWordWrapEnabled() && sizes.get(last) + w > getWidth();
            if (newLine) {
                lines.add(new ArrayList<>());
                sizes.add(0f);
                last++;
            }
            lines.get(last).add(i);
            sizes.set(last, sizes.get(last) + w);
        }
        return lines;
    }

    private void drawLegendLine(Canvas canvas, List<PieEntry> entries, List<Integer> line, float width, float top, float height) {
        boolean rtl = legend.getDirection() == Legend.LegendDirection.RIGHT_TO_LEFT;
        float x;
        switch (legend.getHorizontalAlignment()) {
            case LEFT: x = 0; break;
            case RIGHT: x = getWidth() - width; break;
            default: x = (getWidth() - width) / 2;
        }
        if (rtl) x += width;
        float box = 8 * dp, cy = top + height / 2;
        for (int i : line) {
            PieEntry e = entries.get(i);
            String label = e.getLabel() == null ? "" : e.getLabel();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(mData.getDataSet().getColor(i));
            float boxLeft = rtl ? x - box : x;
            canvas.drawRect(boxLeft, cy - box / 2, boxLeft + box, cy + box / 2, paint);
            textStyle(legend.getTypeface(), 11, Color.DKGRAY, rtl ? Paint.Align.RIGHT : Paint.Align.LEFT);
            canvas.drawText(label, rtl ? x - 12 * dp : x + 12 * dp, cy + paint.getTextSize() / 3, paint);
            x += (rtl ? -1 : 1) * legendEntryWidth(e);
        }
    }

    private int sliceAt(float x, float y) {
        float dx = x - pie.centerX(), dy = y - pie.centerY();
        float dist = (float) Math.hypot(dx, dy), r = pie.width() / 2;
        if (dist > r || drawHole && dist < r * holeRadius / 100f || total() <= 0) return -1;
        float a = (float) Math.toDegrees(Math.atan2(dy, dx)) - rotationAngle;
        a = (a % 360 + 360) % 360;
        List<PieEntry> entries = mData.getDataSet().getEntries();
        float end = 0;
        for (int i = 0; i < entries.size(); i++) {
            end += entries.get(i).getValue() / total() * 360f;
            if (a < end) return i;
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || mData == null) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = sliceAt(event.getX(), event.getY());
            if (index < 0 || index == selected) {
                boolean had = selected >= 0;
                selected = -1;
                if (had && selectionListener != null) selectionListener.onNothingSelected();
            } else {
                selected = index;
                PieEntry e = mData.getDataSet().getEntries().get(index);
                if (selectionListener != null) selectionListener.onValueSelected(e, new Highlight(index));
            }
            invalidate();
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
