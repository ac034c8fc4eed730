/*
 * The default change callback only logs each change's direction and resulting value at verbose
 * level, under the MyNumberPicker tag.
 */
package ir.cydavio.mohasebe.widget.MyNumPicker.Listener;

import android.util.Log;

import ir.cydavio.mohasebe.widget.MyNumPicker.Enums.ActionEnum;
import ir.cydavio.mohasebe.widget.MyNumPicker.Interface.ValueChangedListener;

public class DefaultValueChangedListener implements ValueChangedListener {

    @Override
    public void valueChanged(int value, ActionEnum action) {
        Log.v("MyNumberPicker", action + " value = " + value);
    }
}
