// Stand-in for the lollipin library's KeyboardButtonView: one key of the PIN keyboard, made by KeyboardView.
package com.github.omadahealth.lollipin.lib.views;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.github.omadahealth.typefaceview.TypefaceTextView;

public class KeyboardButtonView extends FrameLayout {
    public static final int KEY_CLEAR = -1;

    /**
     * Built in code from a fixed key, whereas the lollipin library's button is inflated from
     * layout XML and takes its text or image from attributes.
     */
    KeyboardButtonView(Context context, int id, int key) {
        super(context);
        setId(id);
        TypedValue ripple = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, ripple, true);
        setBackgroundResource(ripple.resourceId);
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
}
