// Stand-in for the lollipin library's KeyboardView: the PIN keyboard (1-9, 0 and clear), built in code.
package com.github.omadahealth.lollipin.lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class KeyboardView extends LinearLayout {
    public interface KeyboardButtonClickedListener {
        /**
         * The key arrives as an int, with KEY_CLEAR for clear, whereas the lollipin library's
         * listener receives a KeyboardButtonEnum and also has onRippleAnimationEnd.
         */
        void onKeyboardClick(int key);
    }

    private KeyboardButtonClickedListener listener;

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int[][] rows = {{1, 2, 3}, {4, 5, 6}, {7, 8, 9}, {Integer.MIN_VALUE, 0, KeyboardButtonView.KEY_CLEAR}};
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        for (int[] keys : rows) {
            LinearLayout row = new LinearLayout(getContext());
            for (int key : keys) {
                View button = key == Integer.MIN_VALUE ? new View(getContext())
                        : new KeyboardButtonView(getContext(), idOf(key), key);
                if (key != Integer.MIN_VALUE) button.setOnClickListener(v -> {
                    if (listener != null) listener.onKeyboardClick(key);
                });
                row.addView(button, new LayoutParams(0, size, 1));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private int idOf(int key) {
        String name = "pin_code_button_" + (key == KeyboardButtonView.KEY_CLEAR ? "clear" : String.valueOf(key));
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    public void setKeyboardButtonClickedListener(KeyboardButtonClickedListener listener) {
        this.listener = listener;
    }
}
