/*
 * A NumberPicker that gives the app's IranSans typeface to each TextView child as the child is
 * added, so the wheel's numbers and names draw in that font.
 */
package ir.cydavio.mohasebe.DateTime;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import ir.cydavio.mohasebe.model.MyApplication;

/** A date wheel that writes in the app's font. */
public class MyNumberPicker extends NumberPicker {

    public MyNumberPicker(Context context) {
        super(context);
    }

    public MyNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // The font is applied only when it has been loaded. While MyApplication.IranSans is null,
        // the children keep the default typeface.
        if (child instanceof TextView && MyApplication.IranSans != null)
            ((TextView) child).setTypeface(MyApplication.IranSans);
    }
}
