// Stand-in for the scwang wave library's MultiWaveHeader: a band in the theme's primary colour
// with a wavy lower edge.
package com.scwang.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

public class MultiWaveHeader extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MultiWaveHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedValue primary = new TypedValue();
        paint.setColor(context.getTheme().resolveAttribute(android.R.attr.colorPrimary, primary, true) ? primary.data : Color.GRAY);
        setWillNotDraw(false);
    }

    /**
     * This stub draws one still wave that changes only when the view is redrawn; the scwang
     * MultiWaveHeader animates several moving waves.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(0, h * 0.8f);
        for (int x = 0; x <= w; x += 4) path.lineTo(x, h * 0.8f + (float) Math.sin(x * 2 * Math.PI / Math.max(w, 1)) * h * 0.15f);
        path.lineTo(w, 0);
        path.close();
        canvas.drawPath(path, paint);
    }
}
