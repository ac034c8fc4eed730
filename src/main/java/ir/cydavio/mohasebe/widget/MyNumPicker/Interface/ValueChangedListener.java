/*
 * Callback receiving a picker's new value and the change's direction.
 */
package ir.cydavio.mohasebe.widget.MyNumPicker.Interface;

import ir.cydavio.mohasebe.widget.MyNumPicker.Enums.ActionEnum;

public interface ValueChangedListener {
    void valueChanged(int value, ActionEnum action);
}
