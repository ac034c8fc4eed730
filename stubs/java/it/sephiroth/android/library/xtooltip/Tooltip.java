// Stand-in for the xtooltip library's Tooltip: a text in a popup next to its anchor view.
package it.sephiroth.android.library.xtooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class Tooltip {
    public enum Gravity {LEFT, RIGHT, TOP, BOTTOM, CENTER}

    private final Builder b;
    private final PopupWindow popup;
    private final TextView textView;

    private Tooltip(Builder b) {
        this.b = b;
        textView = new TextView(b.context, null, 0, b.styleId);
        textView.setText(b.text);
        if (b.typeface != null) textView.setTypeface(b.typeface);
        if (textView.getBackground() == null) {
            // A style without a background gets a dark rounded one with white text.
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xE0333333);
            background.setCornerRadius(12);
            textView.setBackground(background);
            textView.setTextColor(Color.WHITE);
            textView.setPadding(24, 12, 24, 12);
        }
        popup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (b.animationStyle != 0) popup.setAnimationStyle(b.animationStyle);
        if (b.closePolicy != null) {
            if (b.closePolicy.inside) textView.setOnClickListener(v -> hide());
            popup.setOutsideTouchable(b.closePolicy.outside);
        }
    }

    /** Shows the tooltip on the given side of the anchor (moved by the anchor's offsets). */
    public void show(View parent, Gravity gravity, boolean fitToScreen) {
        View anchor = b.anchor != null ? b.anchor : parent;
        int[] at = new int[2];
        anchor.getLocationInWindow(at);
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = textView.getMeasuredWidth(), h = textView.getMeasuredHeight();
        int x = at[0] + (anchor.getWidth() - w) / 2, y = at[1] + (anchor.getHeight() - h) / 2;
        switch (gravity) {
            case TOP: y = at[1] - h; break;
            case BOTTOM: y = at[1] + anchor.getHeight(); break;
            case LEFT: x = at[0] - w; break;
            case RIGHT: x = at[0] + anchor.getWidth(); break;
            default: break;
        }
        // Here fitToScreen only switches popup clipping on or off, and the tooltip always stays on
        // the side that was asked for; the library's Tooltip instead tries another gravity when
        // the tooltip would not fit on the screen.
        popup.setClippingEnabled(fitToScreen);
        popup.showAtLocation(parent, android.view.Gravity.NO_GRAVITY, x + b.xoff, y + b.yoff);
        if (b.showDuration > 0) textView.postDelayed(this::hide, b.showDuration);
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void hide() {
        if (popup.isShowing()) popup.dismiss();
    }

    public void update(CharSequence text) {
        textView.setText(text);
    }

    public static class Builder {
        private final Context context;
        private Typeface typeface;
        private View anchor;
        private int xoff, yoff, styleId, animationStyle;
        private ClosePolicy closePolicy;
        private long showDuration;
        private CharSequence text;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder typeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        /** The tooltip stays where it was shown; it does not follow a moving anchor. */
        public Builder anchor(View view, int xoff, int yoff, boolean follow) {
            anchor = view;
            this.xoff = xoff;
            this.yoff = yoff;
            return this;
        }

        /** The style of the tooltip's text view (text colour, background, padding). */
        public Builder styleId(int styleId) {
            this.styleId = styleId;
            return this;
        }

        public Builder closePolicy(ClosePolicy policy) {
            closePolicy = policy;
            return this;
        }

        /** This stand-in draws no arrow. */
        public Builder arrow(boolean value) {
            return this;
        }

        /** This stand-in draws no overlay. */
        public Builder overlay(boolean value) {
            return this;
        }

        /** 0 keeps the tooltip until it is closed. */
        public Builder showDuration(long millis) {
            showDuration = millis;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder animationStyle(int style) {
            animationStyle = style;
            return this;
        }

        public Tooltip create() {
            return new Tooltip(this);
        }
    }
}
