/*
 * Draws the task check box by hand: BoxDrawable, set as the button drawable in each constructor,
 * asks the view for mark() and markColor() on every draw, and setState, setType and setIgnored
 * call invalidate to trigger that redraw. toggle, which CompoundButton calls on a click, advances
 * state through nextState unless the box is ignored. CheckBoxTriStates2 overrides nextState and
 * mark to change the cycle and the mark each state shows.
 */
package ir.cydavio.mohasebe.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.activities.BaseActivity;

/**
 * A check box with the three task states: -1 not done (cross), 0 unknown (empty box), 1 done
 * (tick). A click moves -1 → 0 → 1 → -1 before the click listener runs. The type colours the box
 * (normal: accent, positive: green, negative: red); an ignored task is drawn grey and does not
 * change on click.
 */
public class CheckBoxTriStates extends AppCompatCheckBox {

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_NEGATIVE = -1;
    public static final int TYPE_POSITIVE = 1;

    static final int MARK_NONE = 0;
    static final int MARK_TICK = 1;
    static final int MARK_CROSS = 2;

    /**
     * Package-private so CheckBoxTriStates2 can read it in its overrides; setState accepts any int
     * without checking it.
     */
    int state;
    private int type = TYPE_NORMAL;
    private boolean ignored;

    public CheckBoxTriStates(Context context) {
        super(context);
        setButtonDrawable(new BoxDrawable());
    }

    public CheckBoxTriStates(Context context, AttributeSet attrs) {
        super(context, attrs);
        setButtonDrawable(new BoxDrawable());
    }

    public CheckBoxTriStates(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setButtonDrawable(new BoxDrawable());
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    public void setIgnored(boolean ignored) {
        this.ignored = ignored;
        invalidate();
    }

    @Override
    public void toggle() {
        if (!ignored) {
            setState(nextState());
        }
    }

    /**
     * Values of 1 or more wrap to -1, and anything else adds one: -1 gives 0, 0 gives 1, 1 gives
     * -1; an out-of-range value such as -3 steps up through -2.
     */
    int nextState() {
        return state >= 1 ? -1 : state + 1;
    }

    /**
     * Any state other than 1 and -1, including 0, draws the empty outline.
     */
    int mark() {
        if (state == 1) return MARK_TICK;
        if (state == -1) return MARK_CROSS;
        return MARK_NONE;
    }

    private int markColor() {
        // Grey wins over the type colour: an ignored box or a cross is drawn dark grey, so the
        // type only colours a tick or an empty outline.
        if (ignored || mark() == MARK_CROSS) return ContextCompat.getColor(getContext(), R.color.darkgray);
        if (type == TYPE_POSITIVE) return ContextCompat.getColor(getContext(), R.color.my_green);
        if (type == TYPE_NEGATIVE) return ContextCompat.getColor(getContext(), R.color.my_red);
        // BaseActivity.accent is read at each draw, so its current value is used on the next
        // invalidate.
        return BaseActivity.accent;
    }

    private class BoxDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Density is read once, when the drawable is built in the constructor, and turns dp
         * lengths into pixels.
         */
        private final float dp = getResources().getDisplayMetrics().density;

        @Override
        public int getIntrinsicWidth() {
            // A 32 dp square; draw leaves a 5 dp margin on each side of the box.
            return (int) (32 * dp);
        }

        @Override
        public int getIntrinsicHeight() {
            return (int) (32 * dp);
        }

        @Override
        public void draw(Canvas canvas) {
            // The box is the smaller bound minus 10 dp, centred: at density 2 in a 64 px square it
            // is 44 px wide, from (10,10) to (54,54).
            float size = Math.min(getBounds().width(), getBounds().height()) - 10 * dp;
            float left = getBounds().exactCenterX() - size / 2;
            float top = getBounds().exactCenterY() - size / 2;
            RectF box = new RectF(left, top, left + size, top + size);
            int mark = mark();
            paint.setColor(markColor());
            paint.setStrokeWidth(2 * dp);
            paint.setStrokeCap(Paint.Cap.ROUND);
            // An empty box is drawn as an outline in the mark colour; a tick or cross fills the
            // box and then draws white strokes over it.
            paint.setStyle(mark == MARK_NONE ? Paint.Style.STROKE : Paint.Style.FILL);
            canvas.drawRoundRect(box, 3 * dp, 3 * dp, paint);
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            if (mark == MARK_TICK) {
                // Coordinates are fractions of size, so the tick scales with the box: a short
                // stroke from (22%,52%) down to (42%,72%), then a long one up to (78%,30%).
                canvas.drawLine(left + .22f * size, top + .52f * size, left + .42f * size, top + .72f * size, paint);
                canvas.drawLine(left + .42f * size, top + .72f * size, left + .78f * size, top + .3f * size, paint);
            } else if (mark == MARK_CROSS) {
                canvas.drawLine(left + .28f * size, top + .28f * size, left + .72f * size, top + .72f * size, paint);
                canvas.drawLine(left + .72f * size, top + .28f * size, left + .28f * size, top + .72f * size, paint);
            }
        }

        /**
         * Alpha and colour filters are ignored; colours come only from markColor and white.
         */
        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
