// Stand-in for the bubblenavigation library's BubbleNavigationConstraintView: a row of
// BubbleToggleViews of which one is active; a tap on another makes it active and tells the listener.
package com.gauravk.bubblenavigation;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.gauravk.bubblenavigation.listener.BubbleNavigationChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the toggle items out in a horizontal LinearLayout with equal weights, whereas the
 * bubblenavigation library's view extends ConstraintLayout and places its items with constraints.
 */
public class BubbleNavigationConstraintView extends LinearLayout {
    private final List<BubbleToggleView> items = new ArrayList<>();
    private BubbleNavigationChangeListener listener;
    private int current;

    public BubbleNavigationConstraintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (!(getChildAt(i) instanceof BubbleToggleView)) continue;
            BubbleToggleView item = (BubbleToggleView) getChildAt(i);
            int position = items.size();
            items.add(item);
            // The items share the width evenly, whatever widths the layout gives them.
            item.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            if (item.isInitiallyActive()) current = position;
            item.setOnClickListener(v -> {
                if (position == current) return;
                current = position;
                for (int j = 0; j < items.size(); j++) items.get(j).setActive(j == position);
                if (listener != null) listener.onNavigationChanged(v, position);
            });
        }
        for (int j = 0; j < items.size(); j++) items.get(j).setActive(j == current);
    }

    public void setNavigationChangeListener(BubbleNavigationChangeListener listener) {
        this.listener = listener;
    }

    public void setTypeface(Typeface typeface) {
        for (BubbleToggleView item : items) item.setTypeface(typeface);
    }

    public void setCurrentActiveItem(int position) {
        if (position >= 0 && position < items.size()) items.get(position).performClick();
    }

    public int getCurrentActiveItemPosition() {
        return current;
    }
}
