// Stand-in for the lollipin library's PinCodeRoundView: one dot per PIN digit, full when typed.
package com.github.omadahealth.lollipin.lib.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

public class PinCodeRoundView extends View {
    private final int dot, gap;
    private int pinLength = 4, filled;
    private Drawable full, empty;

    public PinCodeRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dot = (int) (16 * density);
        gap = (int) (12 * density);
        full = oval(Color.GRAY, Color.GRAY);
        empty = oval(Color.TRANSPARENT, Color.GRAY);
    }

    private static Drawable oval(int fill, int stroke) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(fill);
        shape.setStroke(4, stroke);
        return shape;
    }

    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        requestLayout();
    }

    public void refresh(int filled) {
        this.filled = filled;
        invalidate();
    }

    public void setFullDotDrawable(Drawable drawable) {
        full = drawable;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = pinLength * dot + (pinLength - 1) * gap + getPaddingLeft() + getPaddingRight();
        int height = dot + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = (getWidth() - pinLength * dot - (pinLength - 1) * gap) / 2;
        int top = (getHeight() - dot) / 2;
        for (int i = 0; i < pinLength; i++) {
            Drawable d = i < filled ? full : empty;
            int x = left + i * (dot + gap);
            d.setBounds(x, top, x + dot, top + dot);
            d.draw(canvas);
        }
    }
}
