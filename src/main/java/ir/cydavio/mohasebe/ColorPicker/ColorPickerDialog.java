/*
 * Builds a dialog with no title that holds a five-column grid of round 44dp swatches, one for each
 * entry of COLORS. Tapping a swatch passes its colour to the listener and then dismisses the
 * dialog. Only the swatch whose value equals initialColor gets a light grey ring, so a colour that
 * is not in the table opens with no swatch ringed.
 */
package ir.cydavio.mohasebe.ColorPicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.widget.GridLayout;

/**
 * A dialog with a grid of colour swatches; a tap reports the colour and closes the dialog. The
 * swatch of the initial colour is ringed.
 */
public class ColorPickerDialog extends Dialog {

    /**
     * Receives the int colour of the tapped swatch. It is called before the dialog is dismissed.
     */
    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    /**
     * Twenty values laid out row by row in the five-column grid, which gives four rows. A match
     * with initialColor must be an exact int match, alpha bits included.
     */
    private static final int[] COLORS = {
            0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5,
            0xFF2196F3, 0xFF03A9F4, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50,
            0xFF8BC34A, 0xFFCDDC39, 0xFFFFEB3B, 0xFFFFC107, 0xFFFF9800,
            0xFFFF5722, 0xFF795548, 0xFF9E9E9E, 0xFF607D8B, Color.BLACK};

    public ColorPickerDialog(Context context, int initialColor, final OnColorSelectedListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Density converts the dp sizes below to pixels. At a density of 2, a swatch is 88px
        // square, the ring 6px wide and the padding 24px.
        float dp = context.getResources().getDisplayMetrics().density;
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(5);
        grid.setPadding((int) (12 * dp), (int) (12 * dp), (int) (12 * dp), (int) (12 * dp));
        for (final int color : COLORS) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(color);
            if (color == initialColor) {
                circle.setStroke((int) (3 * dp), Color.LTGRAY);
            }
            View swatch = new View(context);
            swatch.setBackground(circle);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onColorSelected(color);
                    dismiss();
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = (int) (44 * dp);
            params.height = (int) (44 * dp);
            params.setMargins((int) (6 * dp), (int) (6 * dp), (int) (6 * dp), (int) (6 * dp));
            grid.addView(swatch, params);
        }
        setContentView(grid);
    }
}
