/*
 * Direction of a value change, passed to ValueChangedListener.valueChanged.
 */
package ir.cydavio.mohasebe.widget.MyNumPicker.Enums;

public enum ActionEnum {
    INCREMENT, DECREMENT
}
