/*
 * Callback receiving the limit and the value that went past it.
 */
package ir.cydavio.mohasebe.widget.MyNumPicker.Interface;

public interface LimitExceededListener {
    void limitExceeded(int limit, int exceededValue);
}
