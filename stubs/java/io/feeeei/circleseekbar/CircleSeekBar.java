// Stand-in for the circleseekbar library's CircleSeekBar: a ring from 0 to android:max (default
// 100); dragging around it or setCurProcess sets the value and tells the listener at once.
package io.feeeei.circleseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class CircleSeekBar extends View {
    public interface OnSeekBarChangeListener {
        void onChanged(CircleSeekBar seekbar, int curValue);
    }

    private final int max, reachedColor;
    private final float dp;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int cur;
    private OnSeekBarChangeListener listener;

    public CircleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads its maximum from android:max, whereas the circleseekbar library reads its own
        // wheel attributes, so a maximum set through those attributes is ignored here.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.max});
        max = a.getInt(0, 100);
        a.recycle();
        TypedValue accent = new TypedValue();
        // The filled arc takes the theme's accent colour, whereas the library takes it from its
        // own reached-colour attribute.
        reachedColor = context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true) ? accent.data : Color.DKGRAY;
        dp = getResources().getDisplayMetrics().density;
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setCurProcess(int value) {
        cur = Math.max(0, Math.min(value, max));
        invalidate();
        if (listener != null) listener.onChanged(this, cur);
    }

    public int getCurProcess() {
        return cur;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (160 * dp);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f - 12 * dp, cx = getWidth() / 2f, cy = getHeight() / 2f;
        RectF ring = new RectF(cx - r, cy - r, cx + r, cy + r);
        float sweep = max > 0 ? 360f * cur / max : 0;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8 * dp);
        paint.setColor(Color.LTGRAY);
        canvas.drawOval(ring, paint);
        paint.setColor(reachedColor);
        canvas.drawArc(ring, -90, sweep, false, paint);
        paint.setStyle(Paint.Style.FILL);
        double a = Math.toRadians(sweep - 90);
        canvas.drawCircle(cx + (float) Math.cos(a) * r, cy + (float) Math.sin(a) * r, 10 * dp, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(true);
            double angle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
            int value = (int) Math.round((angle + 360) % 360 / 360 * max);
            if (value != cur) setCurProcess(value);
        } else if (action == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
