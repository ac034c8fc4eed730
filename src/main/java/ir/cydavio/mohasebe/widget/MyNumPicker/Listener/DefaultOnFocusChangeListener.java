/*
 * When the picker's text field loses focus, the typed text is read back into the picker the same
 * way as pressing Done, so an edit is kept even without the Done key.
 */
package ir.cydavio.mohasebe.widget.MyNumPicker.Listener;

import android.view.View;
import android.widget.TextView;

import ir.cydavio.mohasebe.widget.MyNumPicker.MyNumberPicker;

public class DefaultOnFocusChangeListener implements View.OnFocusChangeListener {

    private final MyNumberPicker layout;

    public DefaultOnFocusChangeListener(MyNumberPicker layout) {
        this.layout = layout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            DefaultOnEditorActionListener.readTypedValue(layout, ((TextView) v).getText());
        }
    }
}
