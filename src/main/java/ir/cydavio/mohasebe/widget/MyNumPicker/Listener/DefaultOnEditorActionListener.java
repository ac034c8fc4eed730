package ir.cydavio.mohasebe.widget.MyNumPicker.Listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import ir.cydavio.mohasebe.widget.MyNumPicker.MyNumberPicker;

public class DefaultOnEditorActionListener implements TextView.OnEditorActionListener {

    private final MyNumberPicker layout;

    public DefaultOnEditorActionListener(MyNumberPicker layout) {
        this.layout = layout;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            readTypedValue(layout, v.getText());
            return true;
        }
        return false;
    }

    /**
     * The text shows prefix + (Persian) digits + suffix, so only the digits and a leading minus are
     * read. setValue keeps the value within the picker's limits; text without a number is redrawn.
     */
    static void readTypedValue(MyNumberPicker picker, CharSequence text) {
        StringBuilder number = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isDigit(c) || (c == '-' && number.length() == 0)) {
                number.append(c);
            }
        }
        try {
            int value = Integer.parseInt(number.toString());
            if (value != picker.getValue()) {
                picker.setValue(value);
                return;
            }
        } catch (NumberFormatException ignored) {
        }
        picker.refresh();
    }
}
