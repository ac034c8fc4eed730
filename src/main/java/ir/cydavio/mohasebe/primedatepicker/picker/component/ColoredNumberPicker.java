/*
 * Styles a NumberPicker from static settings shared by every instance. Each addView overload
 * passes the new child to applyTextStyle, so text size, colour and typeface reach TextView
 * children added after the static values are set, while earlier children keep their look. The
 * divider colour changes only when applyDividerColor is called, and only below SDK 28, by writing
 * NumberPicker's private divider field through reflection.
 */
package ir.cydavio.mohasebe.primedatepicker.picker.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.lang.reflect.Field;

public final class ColoredNumberPicker extends NumberPicker {
    /**
     * Null in any of these static fields leaves the matching attribute at its default.
     */
    public static Integer textColor;

    public static Integer textSize;

    public static Typeface typeface;

    public static Integer dividerColor;

    /**
     * Does nothing if no declared field carries that name; argument, resource and access errors
     * are printed rather than thrown.
     */
    public final void applyDividerColor() {
        if (Build.VERSION.SDK_INT >= 28) {
            return;
        }

        // the divider drawable is only reachable through reflection on older platforms
        Field selectionDivider = null;
        for (Field field : NumberPicker.class.getDeclaredFields()) {
            if ("mSelectionDivider".equals(field.getName())) {
                selectionDivider = field;
                break;
            }
        }

        if (selectionDivider != null) {
            selectionDivider.setAccessible(true);

            try {
                // dividerColor is read at call time, so a later change needs another call.
                Number number = dividerColor;
                if (number != null) {
                    int color = number.intValue();
                    selectionDivider.set(this, new ColorDrawable(color));
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Children other than TextView are skipped; size is set with unit 0,
     * TypedValue.COMPLEX_UNIT_PX, so textSize is in pixels.
     */
    public static void applyTextStyle(View child) {
        if (child instanceof TextView) {
            Number number;
            number = textSize;
            if (number != null) {
                int size = number.intValue();
                ((TextView) child).setTextSize(0, (float) size);
            }

            number = textColor;
            if (number != null) {
                int color = number.intValue();
                ((TextView) child).setTextColor(color);
            }

            Typeface face = typeface;
            if (face != null) {
                ((TextView) child).setTypeface(face);
            }

        }
    }

    public ColoredNumberPicker(Context context) {
        super(context);
    }

    public ColoredNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColoredNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each overload styles the child only after super.addView has attached it.
     */
    @Override
    public final void addView(View child) {
        super.addView(child);
        applyTextStyle(child);
    }

    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        applyTextStyle(child);
    }

    @Override
    public final void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        applyTextStyle(child);
    }
}
