// Stand-in for the bubblenavigation library's BubbleToggleView: one item of the bar, showing its
// android:text (and android:src icon, if given); android:checked="true" marks it active at start.
package com.gauravk.bubblenavigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BubbleToggleView extends LinearLayout {
    private final boolean initiallyActive;
    private final int activeColor;

    public BubbleToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.checked, android.R.attr.src, android.R.attr.text});
        initiallyActive = a.getBoolean(0, false);
        Drawable icon = a.getDrawable(1);
        CharSequence title = a.getText(2);
        a.recycle();
        TypedValue accent = new TypedValue();
        activeColor = context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true) ? accent.data : Color.DKGRAY;
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        if (icon != null) {
            ImageView image = new ImageView(context);
            image.setImageDrawable(icon);
            addView(image);
        }
        if (title != null) {
            TextView text = new TextView(context);
            text.setText(title);
            text.setPadding(pad / 2, 0, pad / 2, 0);
            addView(text);
        }
        setClickable(true);
    }

    boolean isInitiallyActive() {
        return initiallyActive;
    }

    /** The active item gets a rounded bubble in the theme's accent colour and white text. */
    void setActive(boolean active) {
        GradientDrawable bubble = new GradientDrawable();
        bubble.setCornerRadius(100);
        bubble.setColor(activeColor);
        // The title stays visible when the item is inactive and nothing is animated, whereas the
        // library shows only the active item's title and animates the bubble.
        setBackground(active ? bubble : null);
        tint(this, active ? Color.WHITE : Color.DKGRAY);
    }

    private void tint(ViewGroup group, int color) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) ((TextView) child).setTextColor(color);
            else if (child instanceof ImageView) ((ImageView) child).setColorFilter(color);
            else if (child instanceof ViewGroup) tint((ViewGroup) child, color);
        }
    }

    void setTypeface(Typeface typeface) {
        setTypeface(this, typeface);
    }

    private void setTypeface(ViewGroup group, Typeface typeface) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) ((TextView) child).setTypeface(typeface);
            else if (child instanceof ViewGroup) setTypeface((ViewGroup) child, typeface);
        }
    }
}
