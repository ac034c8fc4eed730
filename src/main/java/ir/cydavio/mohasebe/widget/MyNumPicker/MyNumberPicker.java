/*
 * Builds a number stepper: a layout with minus and plus image buttons on either side of an
 * EditText. The EditText shows the prefix, value and suffix, each converted by
 * TextUtils.getPersianString. initialize reads the styled attributes, inflates the layout, builds
 * the backgrounds and wires the listeners. Every change goes through changeValueBy and setValue,
 * which clamp to [minValue, maxValue], notify the listeners and redraw through refresh. Long
 * presses start a RepeatRunnable loop and horizontal swipes start a slowing RepeatSlowingRunnable
 * loop on one shared Handler. Both loops read the mAutoIncrement and mAutoDecrement flags that
 * touch events set and clear.
 */
package ir.cydavio.mohasebe.widget.MyNumPicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.activities.BaseActivity;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.util.AliUtils;
import ir.cydavio.mohasebe.util.TextUtils;
import ir.cydavio.mohasebe.widget.MyNumPicker.Enums.ActionEnum;
import ir.cydavio.mohasebe.widget.MyNumPicker.Interface.LimitExceededListener;
import ir.cydavio.mohasebe.widget.MyNumPicker.Interface.ValueChangedListener;
import ir.cydavio.mohasebe.widget.MyNumPicker.Listener.DefaultLimitExceededListener;
import ir.cydavio.mohasebe.widget.MyNumPicker.Listener.DefaultOnEditorActionListener;
import ir.cydavio.mohasebe.widget.MyNumPicker.Listener.DefaultOnFocusChangeListener;
import ir.cydavio.mohasebe.widget.MyNumPicker.Listener.DefaultValueChangedListener;

import it.sephiroth.android.library.xtooltip.ClosePolicy;
import it.sephiroth.android.library.xtooltip.Tooltip;

public class MyNumberPicker extends LinearLayout {
    /**
     * Corner value passed to AliUtils.createButtonDrawable for all three backgrounds when no
     * attribute gives one.
     */
    private final int DEFAULT_BACCORNER = 25;
    private final int DEFAULT_MIN = 0;
    private final int DEFAULT_MAX = 999999;
    /**
     * Like any styled start value, this one is clamped into [min, max] in initialize before it is
     * shown.
     */
    private final int DEFAULT_VALUE = 1;
    private final int DEFAULT_UNIT = 1;
    private final int DEFAULT_LAYOUT = R.layout.mynumberpicker;
    private final boolean DEFAULT_FOCUSABLE = true;
    private final boolean DEFAULT_SCROLLABLE = true;
    private final boolean DEFAULT_SETENABLED = true;
    private static final int INVALID_RES = -1;
    private View llmain;
    private ImageView mMinusButton;
    private ImageView mPlusButton;
    private EditText displayEditText;
    private ValueChangedListener valueChangedListener;
    private LimitExceededListener limitExceededListener;
    /**
     * Base period for both repeat loops; it is set to MIN_UPDATE_INTERVAL_MS in initialize and no
     * other code here assigns it.
     */
    private int mUpdateIntervalMillis;
    /**
     * currentValue stays within [minValue, maxValue] after initialize and after every setValue;
     * unit is the step used by the no-argument increment and decrement.
     */
    private int currentValue, maxValue, minValue, unit, layout;
    /**
     * Each RepeatSlowingRunnable step waits 1.25 times longer than the one before.
     */
    private static final float SLOWING_FACTOR = 1.25F;
    private static final int MIN_UPDATE_INTERVAL_MS = 50;
    /**
     * isEnabled gates the no-argument increment and decrement; mAutoIncrement and mAutoDecrement
     * are shared between the touch listeners and the Handler callbacks, and decide whether a
     * repeat loop keeps going.
     */
    private boolean focusable, mScrollEnabled, isEnabled, mAutoIncrement, mAutoDecrement;
    private int mcolorBack, mcolorEnabled, mcolorPressed, mcorner, mstrokeColor, mstrokeColorPressed, mstroke, textColor;
    private Handler mUpdateIntervalHandler;
    private Context mContext;
    /**
     * The tooltip shown during a long press, or null; showTooltip and hideTooltip keep at most one
     * open.
     */
    private Tooltip tooltip;
    /**
     * Text placed before and after the number; TypedArray.getString returns null for an absent
     * attribute, and refresh turns that back into an empty string.
     */
    private String perfix = "";
    private String suffix = "";
    /**
     * Drawable resource ids: left is tinted onto the minus button and right onto the plus button.
     */
    private int left = 0, right = 0;


    /**
     * Every constructor ends in initialize, so the child views and listeners exist before any
     * public method is used.
     */
    public MyNumberPicker(final Context context) {
        super(context, null);
        initialize(context, null);
    }

    public MyNumberPicker(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MyNumberPicker(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    public MyNumberPicker(final Context context, final AttributeSet attrs, final int defStyle, final int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initialize(context, attrs);
    }

    /**
     * Must run before any other method, because they all use the inflated views and the listeners
     * set here.
     */
    private void initialize(Context context, AttributeSet attrs) {
        // Attributes are read by their position in R.styleable.NumberPicker.
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.NumberPicker, 0, 0);
        textColor = typedArray.getColor(17, Color.WHITE);
        left = typedArray.getResourceId(2, R.drawable.arrow_left);
        right = typedArray.getResourceId(5, R.drawable.arrow_right);
        minValue = typedArray.getInteger(4, DEFAULT_MIN);
        maxValue = typedArray.getInteger(3, DEFAULT_MAX);
        currentValue = typedArray.getInteger(19, DEFAULT_VALUE);
        unit = typedArray.getInteger(18, DEFAULT_UNIT);
        layout = typedArray.getResourceId(0, DEFAULT_LAYOUT);
        focusable = typedArray.getBoolean(1, DEFAULT_FOCUSABLE);
        mScrollEnabled = typedArray.getBoolean(6, DEFAULT_SCROLLABLE);
        isEnabled = typedArray.getBoolean(9, DEFAULT_SETENABLED);
        mcolorBack = typedArray.getColor(7, BaseActivity.primary);
        mcolorEnabled = typedArray.getColor(10, BaseActivity.primary);
        mcolorPressed = typedArray.getColor(12, BaseActivity.darkPrimary);
        mcorner = typedArray.getInteger(8, DEFAULT_BACCORNER);
        mstrokeColor = typedArray.getColor(14, BaseActivity.primary);
        mstrokeColorPressed = typedArray.getColor(15, BaseActivity.darkPrimary);
        mstroke = typedArray.getInteger(13, 0);
        perfix = typedArray.getString(11);
        suffix = typedArray.getString(16);
        typedArray.recycle();
        mUpdateIntervalMillis = MIN_UPDATE_INTERVAL_MS;
        mContext = context;
        // The start value is clamped before anything shows it: with min 0 and max 10, a styled
        // value of 15 becomes 10 and -2 becomes 0. No listener is told about this.
        currentValue = currentValue > maxValue ? maxValue : currentValue;
        currentValue = currentValue < minValue ? minValue : currentValue;
        // attachToRoot is true, so the layout's views become children of this picker and
        // findViewById can reach them; the layout must provide llmain, btMinus, btPlus and
        // editText.
        LayoutInflater.from(context).inflate(layout, this, true);

        llmain = findViewById(R.id.llmain);
        mMinusButton = findViewById(R.id.btMinus);
        mPlusButton = findViewById(R.id.btPlus);
        displayEditText = findViewById(R.id.editText);

        // The container uses the background color for both states and the plain stroke color, so
        // it has no pressed look.
        llmain.setBackground(AliUtils.createButtonDrawable(mcolorBack, mcolorBack, mcorner, mstroke, mstrokeColor, mstrokeColor));
        mPlusButton.setBackground(AliUtils.createButtonDrawable(mcolorEnabled, mcolorPressed, mcorner, mstroke, mstrokeColor, mstrokeColorPressed));
        mMinusButton.setBackground(AliUtils.createButtonDrawable(mcolorEnabled, mcolorPressed, mcorner, mstroke, mstrokeColor, mstrokeColorPressed));

        // The icon and text color is chosen to contrast with the enabled button color.
        @ColorRes int rscolorId = AliUtils.getColorBasedOnBackground(mcolorEnabled);
        int color = ContextCompat.getColor(context, rscolorId);
        // Color.WHITE, the default, is -1 as an int, so by default the contrast color is kept; a
        // styled textColor replaces it only when its int value is non-negative.
        color = textColor >= 0 ? textColor : color;
        Drawable imagel = ResourcesCompat.getDrawable(context.getResources(), left, null);
        mMinusButton.setImageDrawable(AliUtils.setTintColor(imagel, color));
        Drawable imager = ResourcesCompat.getDrawable(context.getResources(), right, null);
        mPlusButton.setImageDrawable(AliUtils.setTintColor(imager, color));
        displayEditText.setTextColor(color);

        // Listeners must be set before refresh and before any user input, since setValue calls
        // them with no null check.
        setLimitExceededListener(new DefaultLimitExceededListener());
        setValueChangedListener(new DefaultValueChangedListener());
        // The focus and editor-action listeners go to the EditText through the overrides below,
        // not to this layout.
        setOnFocusChangeListener(new DefaultOnFocusChangeListener(this));
        setOnEditorActionListener(new DefaultOnEditorActionListener(this));
        setDisplayFocusable(focusable);
        // Applies the styled enabled state to the container, both buttons and the EditText.
        setEnabled(isEnabled);

        initButtonPlusView();
        initButtonMinusView();
        initScrollable();


        mAutoIncrement = false;
        mAutoDecrement = false;
        // Handler() binds to the Looper of the constructing thread; both repeat loops post to it.
        mUpdateIntervalHandler = new Handler();
        refresh();
    }

    /**
     * A tap on the plus button steps once, and a long press starts the RepeatRunnable loop and
     * shows the value tooltip. Lifting the finger ends the loop.
     */
    private void initButtonPlusView() {
        mPlusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                increment();
            }
        });

        mPlusButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The flag must be set before posting, because RepeatRunnable checks it on every
                // run.
                mAutoIncrement = true;
                mUpdateIntervalHandler.post(new RepeatRunnable());
                // Shows the pressed colors as the background while the repeat runs.
                v.setBackground(AliUtils.createButtonDrawable(mcolorPressed, mcolorPressed, mcorner, mstroke, mstrokeColor, mstrokeColorPressed));
                showTooltip(currentValue);
                return false;
            }
        });

        mPlusButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ends a repeat this button started; once the flag is cleared, the next
                // RepeatRunnable run hides the tooltip instead of posting again.
                if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && mAutoIncrement) {
                    mAutoIncrement = false;
                    v.setBackground(AliUtils.createButtonDrawable(mcolorEnabled, mcolorPressed, mcorner, mstroke, mstrokeColor, mstrokeColorPressed));
                }

                // Returning false leaves click and long-click detection to the button itself.
                return false;
            }
        });
    }

    /**
     * Mirrors initButtonPlusView for the minus button, driving mAutoDecrement instead.
     */
    private void initButtonMinusView() {
        mMinusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decrement();
            }
        });
        mMinusButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mAutoDecrement = true;
                mUpdateIntervalHandler.post(new RepeatRunnable());
                showTooltip(currentValue);
                v.setBackground(AliUtils.createButtonDrawable(mcolorPressed, mcolorPressed, mcorner, mstroke, mstrokeColor, mstrokeColorPressed));
                return false;
            }
        });

        mMinusButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && mAutoDecrement) {
                    mAutoDecrement = false;
                    v.setBackground(AliUtils.createButtonDrawable(mcolorEnabled, mcolorPressed, mcorner, mstroke, mstrokeColor, mstrokeColorPressed));
                }

                return false;
            }
        });
    }

    /**
     * Runs a fixed number of steps with growing delays, started when a swipe is released. Each run
     * changes the value once and posts a new instance with one run fewer and the interval times
     * 1.25, cast to long. Starting from 50 ms, the delays are 50, 62, 77 and 96 ms. When the count
     * reaches zero both flags are cleared, which also stops a long-press loop running at that
     * moment.
     */
    private class RepeatSlowingRunnable implements Runnable {

        /**
         * Shadows the outer field: this holds the delay before the next run, not the base period.
         */
        long mUpdateIntervalMillis;
        int mNumberOfLeftRuns;

        RepeatSlowingRunnable(int runs, long currentIntervalMillis) {
            mUpdateIntervalMillis = currentIntervalMillis;
            mNumberOfLeftRuns = runs;
        }


        @Override
        public void run() {
            final long newInterval = (long) (mUpdateIntervalMillis * SLOWING_FACTOR);
            final int newRuns = mNumberOfLeftRuns - 1;
            // Zero runs means no change at all; a swipe shorter than one repeat length only clears
            // the flags.
            if (mNumberOfLeftRuns > 0) {
                if (mAutoIncrement) {
                    increment();
                    mUpdateIntervalHandler.postDelayed(new RepeatSlowingRunnable(newRuns, newInterval), mUpdateIntervalMillis);
                } else if (mAutoDecrement) {
                    decrement();
                    mUpdateIntervalHandler.postDelayed(new RepeatSlowingRunnable(newRuns, newInterval), mUpdateIntervalMillis);
                }
            } else {
                mAutoIncrement = false;
                mAutoDecrement = false;
            }
        }
    }

    /**
     * Long-press loop: it steps once per mUpdateIntervalMillis while a flag is set and checks the
     * flags again on each run. The first run after a release makes no step and only hides the
     * tooltip.
     */
    private class RepeatRunnable implements Runnable {
        @Override
        public void run() {
            // At the limit increment does nothing, but the loop keeps posting until the finger is
            // lifted.
            if (mAutoIncrement) {
                increment();
                mUpdateIntervalHandler.postDelayed(new RepeatRunnable(), mUpdateIntervalMillis);
            } else if (mAutoDecrement) {
                decrement();
                mUpdateIntervalHandler.postDelayed(new RepeatRunnable(), mUpdateIntervalMillis);
            } else {
                hideTooltip();
            }
        }
    }


    /**
     * Handles horizontal swipes over the picker: movement past scrollOffsetPx steps the value, and
     * the distance at release sets how many slowing repeats follow. The listener is installed only
     * when scrolling is enabled.
     */
    private void initScrollable() {
        if (mScrollEnabled) {
            setOnTouchListener(new View.OnTouchListener() {
                private float lastX = 0;
                private float lastY = 0;
                private final int scrollOffsetPx = getResources().getDimensionPixelSize(R.dimen.default_scroll_offset);

                @Override
                public boolean onTouch(final View v, final MotionEvent event) {
                    final float eventX = event.getX();
                    final float eventY = event.getY();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_MOVE: {
                            // Each step moves lastX to the finger, so the next step needs
                            // another move past the offset from there.
                            final float diffX = eventX - lastX;
                            if (diffX > scrollOffsetPx) {
                                increment();
                                lastX = eventX;
                            } else if (scrollOffsetPx * -1 > diffX) {
                                decrement();
                                lastX = eventX;
                            } else {
                                lastX = eventX;
                                lastY = eventY;
                                break;
                            }
                            break;
                        }
                        case MotionEvent.ACTION_DOWN: {
                            lastX = eventX;
                            lastY = eventY;
                            break;
                        }
                        case MotionEvent.ACTION_UP: {
                            final int scrollRepeatLengthPx = getResources().getDimensionPixelSize(R.dimen.default_scroll_repeat_length);
                            // Measured from the last anchor kept by MOVE, not from the touch-down
                            // point.
                            final float diffX = eventX - lastX;
                            // A zero distance takes the decrement branch, but with zero runs
                            // RepeatSlowingRunnable then only clears the flags.
                            if (diffX > 0f) {
                                mAutoIncrement = true;
                            } else {
                                mAutoDecrement = true;
                            }
                            // a longer swipe keeps changing the value for more, gradually slower, steps
                            final int numberOfRepeatedValuesChange = (int) (Math.abs(diffX) / scrollRepeatLengthPx);
                            // Example: if the repeat length were 40 px and the release were 130 px
                            // right of the anchor, 130 / 40 truncates to 3. That gives three
                            // increments: one at once, then one after 50 ms and one after a
                            // further 62 ms.
                            mUpdateIntervalHandler.post(new RepeatSlowingRunnable(numberOfRepeatedValuesChange, mUpdateIntervalMillis));
                            break;
                        }
                        default:
                            return false;
                    }
                    // Consumed events keep the swipe with this listener; any action other than
                    // down, move and up is passed on.
                    return true;
                }
            });
        }
    }

    /**
     * Replaces any open tooltip with a new one above the EditText showing value through
     * TextUtils.getPersianString; changeValueBy keeps its text current while the repeat runs.
     */
    private void showTooltip(int value) {
        hideTooltip();
        final ClosePolicy closePolicy = new ClosePolicy.Builder()
                .consume(true)
                .inside(true)
                .outside(true)
                .build();
        Tooltip.Builder builder = new Tooltip.Builder(mContext)
                .typeface(MyApplication.IranSansBold)
                .anchor(displayEditText, 0, -50, false)
                .styleId(R.style.NumberPickerTooltip_ToolTipStyle)
                .closePolicy(closePolicy)
                .arrow(true)
                .overlay(false)
                .showDuration(0L)
                .text(TextUtils.getPersianString(value))
                .animationStyle(R.style.NumberPickerTooltip_AnimationHorizontal);
        Tooltip tooltip = builder.create();
        tooltip.show(this, Tooltip.Gravity.TOP, false);
        this.tooltip = tooltip;
    }

    /**
     * Hides and drops the tooltip; with none open it does nothing.
     */
    private void hideTooltip() {
        if (tooltip != null) {
            if (tooltip.isShowing())
                tooltip.hide();
            tooltip = null;
        }
    }

    /**
     * Rebuilds the whole display text from prefix, value and suffix, then drops focus and closes
     * the soft keyboard. Any text being typed in the EditText is replaced by the stored value.
     */
    public void refresh() {
        if (perfix == null)
            perfix = "";
        if (suffix == null)
            suffix = "";
        final String text = TextUtils.getPersianString(perfix) + TextUtils.getPersianString(currentValue) + TextUtils.getPersianString(suffix);
        displayEditText.setText(text);
        displayEditText.clearFocus();
        closeKeyboard();
    }

    /**
     * Only the EditText loses focus; the layout's own clearFocus is not called.
     */
    @Override
    public void clearFocus() {
        displayEditText.clearFocus();
    }

    /**
     * Raising the minimum above the current value moves the value up through setValue, so the
     * listeners hear of it; lowering it leaves the value as it is. Example: min 5 with value 2
     * gives value 5.
     */
    public void setMin(int min) {
        minValue = min;
        if (minValue > currentValue) {
            currentValue = minValue;
            setValue(currentValue);
        }
    }

    /**
     * Lowering the maximum below the current value pulls the value down through setValue; raising
     * it changes nothing.
     */
    public void setMax(int max) {
        maxValue = max;
        if (maxValue < currentValue) {
            currentValue = maxValue;
            setValue(currentValue);
        }
    }

    /**
     * An out-of-range value is reported to limitExceededListener with the bound it crossed and
     * then clamped. With min 0 and max 10, setValue(15) reports (10, 15) and stores 10, and
     * setValue(-3) reports (0, -3) and stores 0. valueChanged is called even when the value does
     * not change.
     */
    public void setValue(final int value) {
        int atValue = value;
        if (!valueIsAllowed(atValue)) {
            limitExceededListener.limitExceeded(atValue >= minValue ? maxValue : minValue, atValue);
            atValue = atValue > maxValue ? maxValue : minValue;
        }
        currentValue = atValue;
        // The action passed depends on the sign of unit, not on whether the value went up or down.
        valueChangedListener.valueChanged(atValue, unit > 0 ? ActionEnum.INCREMENT : ActionEnum.DECREMENT);
        refresh();
    }

    /**
     * Goes to the EditText and replaces the DefaultOnEditorActionListener installed in initialize.
     */
    public void setOnEditorActionListener(TextView.OnEditorActionListener onEditorActionListener) {
        displayEditText.setOnEditorActionListener(onEditorActionListener);
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        displayEditText.setOnFocusChangeListener(onFocusChangeListener);
    }

    /**
     * Enables one button without touching isEnabled, so swipes and the no-argument steps still
     * work.
     */
    public void setActionEnabled(ActionEnum actionEnum, boolean enabled) {
        if (actionEnum == ActionEnum.INCREMENT) {
            mPlusButton.setEnabled(enabled);
        } else if (actionEnum == ActionEnum.DECREMENT) {
            mMinusButton.setEnabled(enabled);
        }
    }

    /**
     * View.setFocusable(false) also turns off focusable-in-touch-mode, so only the true case needs
     * the extra call.
     */
    public void setDisplayFocusable(boolean enabled) {
        displayEditText.setFocusable(enabled);
        if (enabled) displayEditText.setFocusableInTouchMode(true);
    }

    /**
     * Skipped when disabled or already at the bound, so button and swipe steps never fire a limit
     * event.
     */
    public void increment() {
        if (isEnabled && currentValue < maxValue) {
            changeValueBy(this.unit);
        }
    }

    /**
     * Explicit steps skip the enabled and bound checks, and setValue clamps the result and reports
     * it. Example: max 10, value 8, increment(5) reports (10, 13) and stores 10.
     */
    public void increment(int unit) {
        changeValueBy(unit);
    }

    public void decrement() {
        if (isEnabled && currentValue > minValue) {
            changeValueBy(-this.unit);
        }
    }

    public void decrement(int unit) {
        // The sign is simply flipped, so decrement(-2) steps upward.
        changeValueBy(-unit);
    }

    /**
     * Applies the delta through setValue, then sends a second valueChanged with the delta's
     * direction, but only if the stored value moved. Finally it updates an open tooltip.
     */
    private void changeValueBy(int value) {

        int before = getValue();
        setValue(currentValue + value);
        int after = getValue();

        if (before != after) {
            valueChangedListener.valueChanged(getValue(), value > 0 ? ActionEnum.INCREMENT : ActionEnum.DECREMENT);
        }
        if (tooltip != null && tooltip.isShowing())
            tooltip.update(TextUtils.getPersianString(currentValue));
    }

    public void closeKeyboard() {
        // The EditText's window token ties the hide request to the window it is in.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(displayEditText.getWindowToken(), 0);
    }

    /**
     * Stores the flag that gates increment and decrement and mirrors it on the container, both
     * buttons and the EditText. Enabling makes the EditText focusable again even after
     * setDisplayFocusable(false).
     */
    @Override
    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
        llmain.setEnabled(isEnabled);
        mPlusButton.setEnabled(isEnabled);
        mMinusButton.setEnabled(isEnabled);
        displayEditText.setEnabled(isEnabled);
        displayEditText.setClickable(isEnabled);
        displayEditText.setFocusable(isEnabled);
        displayEditText.setFocusableInTouchMode(isEnabled);
        super.setEnabled(enabled);
    }

    /**
     * Replaces the colors and stroke and rebuilds every background as initialize does; a button in
     * an active repeat keeps the pressed look. The corner and icon resources stay as they were.
     */
    public void setColor(int backb, int enable, int pressd, int stroke, int strokeColor, int strokPresed) {
        mcolorBack = backb;
        mcolorEnabled = enable;
        mcolorPressed = pressd;
        mstroke = stroke;
        mstrokeColor = strokeColor;
        mstrokeColorPressed = strokPresed;
        llmain.setBackground(AliUtils.createButtonDrawable(backb, backb, mcorner, mstroke, mstrokeColor, mstrokeColor));
        if (mAutoIncrement)
            mPlusButton.setBackground(AliUtils.createButtonDrawable(mcolorPressed, mcolorPressed, mcorner, mstroke, mstrokeColor, mstrokeColorPressed));
        else
            mPlusButton.setBackground(AliUtils.createButtonDrawable(mcolorEnabled, mcolorPressed, mcorner, mstroke, mstrokeColor, mstrokeColorPressed));

        if (mAutoDecrement)
            mMinusButton.setBackground(AliUtils.createButtonDrawable(mcolorPressed, mcolorPressed, mcorner, mstroke, mstrokeColor, mstrokeColorPressed));
        else
            mMinusButton.setBackground(AliUtils.createButtonDrawable(mcolorEnabled, mcolorPressed, mcorner, mstroke, mstrokeColor, mstrokeColorPressed));

        // The icon and text tint are recomputed from the new enabled color, with the same
        // textColor rule as initialize.
        int colorId = AliUtils.getColorBasedOnBackground(mcolorEnabled);
        int color = ContextCompat.getColor(mContext, colorId);
        color = textColor >= 0 ? textColor : color;
        Drawable imagel = ResourcesCompat.getDrawable(mContext.getResources(), left, null);
        mMinusButton.setImageDrawable(AliUtils.setTintColor(imagel, color));
        Drawable imager = ResourcesCompat.getDrawable(mContext.getResources(), right, null);
        mPlusButton.setImageDrawable(AliUtils.setTintColor(imager, color));

        displayEditText.setTextColor(color);
    }

    /**
     * Null values are allowed; refresh turns them into empty strings.
     */
    public void setPerfixAndSuffix(String perfix, String suffix) {
        this.perfix = perfix;
        this.suffix = suffix;
        refresh();
    }

    public LimitExceededListener getLimitExceededListener() {
        return limitExceededListener;
    }

    public int getMax() {
        return maxValue;
    }

    public int getMin() {
        return minValue;
    }

    public int getUnit() {
        return unit;
    }

    public int getValue() {
        return currentValue;
    }

    public ValueChangedListener getValueChangedListener() {
        return valueChangedListener;
    }

    /**
     * Must not be null, because setValue calls it directly for any out-of-range value.
     */
    public void setLimitExceededListener(LimitExceededListener limitExceededListener) {
        this.limitExceededListener = limitExceededListener;
    }

    /**
     * Takes effect on the next no-argument step; its sign also picks the action that setValue
     * passes.
     */
    public void setUnit(int unit) {
        this.unit = unit;
    }

    public void setValueChangedListener(ValueChangedListener valueChangedListener) {
        this.valueChangedListener = valueChangedListener;
    }

    public boolean valueIsAllowed(int value) {
        // Both bounds are inclusive.
        return value >= minValue && value <= maxValue;
    }

}
