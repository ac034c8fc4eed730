/*
 * An EditText that tells one optional listener when it gains or loses focus. It also reports false
 * when the back key is released before the input method handles it, which works as a
 * keyboard-closed signal, and then drops focus.
 */
package ir.cydavio.mohasebe.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class MyEditText extends AppCompatEditText {
    KeyboardListener listener;

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Fires for both gaining and losing focus, with the same flag the framework passes.
        if (listener != null) listener.onStateChanged(this,focused);

    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only ACTION_UP counts, so one back press reports once. clearFocus then triggers
        // onFocusChanged(false), so the listener can receive false twice.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (listener != null)
                listener.onStateChanged(this, false);
            this.clearFocus();
        }
        // Passes the event on so the default back handling, such as closing the keyboard, still
        // runs.
        return super.onKeyPreIme(keyCode, event);
    }

    public void setOnKeyboardListener(
            KeyboardListener listener) {
        this.listener = listener;
    }

    public interface KeyboardListener {
        void onStateChanged(MyEditText editText,boolean b);
    }

}
