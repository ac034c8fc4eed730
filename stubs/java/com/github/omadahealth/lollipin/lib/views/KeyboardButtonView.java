// Stand-in for the lollipin library's KeyboardButtonView: one key of the PIN keyboard. Its key
// comes from its id name (pin_code_button_0..9, pin_code_button_clear).
package com.github.omadahealth.lollipin.lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.github.omadahealth.typefaceview.TypefaceTextView;

public class KeyboardButtonView extends FrameLayout {
    public static final int KEY_CLEAR = -1;
    private int key = Integer.MIN_VALUE;

    public KeyboardButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    KeyboardButtonView(Context context, int id, int key) {
        super(context);
        setId(id);
        this.key = key;
        setup();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setup();
    }

    private void setup() {
        if (key == Integer.MIN_VALUE && getId() != NO_ID) {
            String name = getResources().getResourceEntryName(getId());
            String suffix = name.substring(name.lastIndexOf('_') + 1);
            key = suffix.equals("clear") ? KEY_CLEAR : Integer.parseInt(suffix);
        }
        TypedValue ripple = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, ripple, true);
        if (getBackground() == null) setBackgroundResource(ripple.resourceId);
        setClickable(true);
        if (getChildCount() > 0) return;
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        if (key == KEY_CLEAR) {
            ImageView image = new ImageView(getContext());
            image.setId(idOf("keyboard_button_imageview"));
            image.setImageResource(android.R.drawable.ic_input_delete);
            addView(image, lp);
        } else {
            TypefaceTextView text = new TypefaceTextView(getContext());
            text.setId(idOf("keyboard_button_textview"));
            text.setText(String.valueOf(key));
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            addView(text, lp);
        }
    }

    private int idOf(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    public int getKey() {
        return key;
    }
}
