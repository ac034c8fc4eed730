// Stand-in for MPAndroidChart: the base view of a chart; it holds the data and draws it in onDraw.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float dp;
    protected float phase = 1f;
    protected boolean touchEnabled = true;
    protected OnChartValueSelectedListener selectionListener;
    private final Description description = new Description();

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /**
     * The description is kept but never drawn, whereas the library draws an enabled description in
     * the lower right corner.
     */
    public Description getDescription() {
        return description;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    /** Grows the drawing from nothing to full over the longer of the two durations. */
    public void animateXY(int durationX, int durationY) {
        // One phase scales all values here, whereas the library animates x and y with separate
        // phases and durations.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(durationX, durationY));
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            paint.setColor(Color.GRAY);
            paint.setTextSize(12 * dp);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        drawChart(canvas);
    }

    protected abstract void drawChart(Canvas canvas);

    protected void textStyle(android.graphics.Typeface typeface, float sizeDp, int color, Paint.Align align) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTypeface(typeface);
        paint.setTextSize(sizeDp * dp);
        paint.setColor(color);
        paint.setTextAlign(align);
    }
}
