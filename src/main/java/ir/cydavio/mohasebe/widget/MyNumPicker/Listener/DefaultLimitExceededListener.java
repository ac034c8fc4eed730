/*
 * The default limit callback only logs the rejected value and the limit at verbose level, under
 * the MyNumberPicker tag.
 */
package ir.cydavio.mohasebe.widget.MyNumPicker.Listener;

import android.util.Log;

import ir.cydavio.mohasebe.widget.MyNumPicker.Interface.LimitExceededListener;

public class DefaultLimitExceededListener implements LimitExceededListener {

    @Override
    public void limitExceeded(int limit, int exceededValue) {
        Log.v("MyNumberPicker", "value " + exceededValue + " exceeds limit " + limit);
    }
}
