package ir.cydavio.mohasebe.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A three-state option box: 1 on (tick), 0 off (cross), -1 use the global default (empty box).
 * A click moves -1 → 1 → 0 → -1 before the click listener runs.
 */
public class CheckBoxTriStates2 extends CheckBoxTriStates {

    public CheckBoxTriStates2(Context context) {
        super(context);
    }

    public CheckBoxTriStates2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckBoxTriStates2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    int nextState() {
        if (state == -1) return 1;
        if (state == 1) return 0;
        return -1;
    }

    @Override
    int mark() {
        if (state == 1) return MARK_TICK;
        if (state == 0) return MARK_CROSS;
        return MARK_NONE;
    }
}
