// Stand-in for the lollipin library's AppLockActivity: the PIN screen that enables, disables,
// changes and checks the passcode (types 0 enable, 1 disable, 2 change, 3 confirm, 4 unlock).
package com.github.omadahealth.lollipin.lib.managers;

import android.os.Bundle;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.github.omadahealth.lollipin.lib.PinCompatActivity;
import com.github.omadahealth.lollipin.lib.views.KeyboardView;
import com.github.omadahealth.lollipin.lib.views.PinCodeRoundView;

import java.util.List;

public abstract class AppLockActivity extends PinCompatActivity {
    public static final String TAG = AppLockActivity.class.getSimpleName();

    protected LockManager mLockManager;
    protected int mType;
    private String mPinCode = "";
    private String mOldPinCode = "";
    private int mAttempts = 1;
    private TextView mStepTextView;
    private PinCodeRoundView mRoundView;

    public abstract int getContentView();

    public abstract List<Integer> getBackableTypes();

    public abstract void onPinFailure(int attempts);

    public abstract void onPinSuccess(int attempts);

    public abstract void showForgotDialog();

    public int getPinLength() {
        return 4;
    }

    public String getStepText(int type) {
        // This stub returns an empty string for every type, so the step line stays blank unless a
        // subclass overrides this; lollipin returns a prompt for each type from its string
        // resources.
        return "";
    }

    public int getType() {
        return mType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        mLockManager = LockManager.getInstance();
        mType = getIntent().getIntExtra(AppLock.EXTRA_TYPE, AppLock.UNLOCK_PIN);
        mStepTextView = (TextView) view("pin_code_step_textview");
        mRoundView = (PinCodeRoundView) view("pin_code_round_view");
        mRoundView.setPinLength(getPinLength());
        ((KeyboardView) view("pin_code_keyboard_view")).setKeyboardButtonClickedListener(this::onKeyboardClick);
        view("pin_code_forgot_textview").setOnClickListener(v -> showForgotDialog());
        // No fingerprint reader is used: its icon and text stay hidden.
        view("pin_code_fingerprint_imageview").setVisibility(View.GONE);
        view("pin_code_fingerprint_textview").setVisibility(View.GONE);
        setStepText();
    }

    private View view(String idName) {
        return findViewById(getResources().getIdentifier(idName, "id", getPackageName()));
    }

    private void setStepText() {
        mStepTextView.setText(getStepText(mType));
    }

    /** key is a digit 0..9, or -1 for clear. */
    private void onKeyboardClick(int key) {
        if (key < 0) {
            if (!mPinCode.isEmpty()) mPinCode = mPinCode.substring(0, mPinCode.length() - 1);
        } else if (mPinCode.length() < getPinLength()) {
            mPinCode += key;
        }
        mRoundView.refresh(mPinCode.length());
        if (mPinCode.length() == getPinLength()) onPinCodeInputed();
    }

    private void onPinCodeInputed() {
        String pin = mPinCode;
        mPinCode = "";
        switch (mType) {
            case AppLock.ENABLE_PINLOCK:
                mOldPinCode = pin;
                mType = AppLock.CONFIRM_PIN;
                setStepText();
                mRoundView.refresh(0);
                break;
            case AppLock.CONFIRM_PIN:
                if (pin.equals(mOldPinCode)) {
                    mLockManager.getAppLock().setPasscode(pin);
                    succeed();
                } else {
                    mOldPinCode = "";
                    mType = AppLock.ENABLE_PINLOCK;
                    setStepText();
                    onPinCodeError();
                }
                break;
            case AppLock.DISABLE_PINLOCK:
                if (mLockManager.getAppLock().checkPasscode(pin)) {
                    mLockManager.getAppLock().setPasscode(null);
                    succeed();
                } else {
                    onPinCodeError();
                }
                break;
            case AppLock.CHANGE_PIN:
                if (mLockManager.getAppLock().checkPasscode(pin)) {
                    mType = AppLock.ENABLE_PINLOCK;
                    setStepText();
                    mRoundView.refresh(0);
                } else {
                    onPinCodeError();
                }
                break;
            default:
                if (mLockManager.getAppLock().checkPasscode(pin)) succeed();
                else onPinCodeError();
        }
    }

    private void succeed() {
        setResult(RESULT_OK);
        onPinCodeSuccess();
        finish();
    }

    protected void onPinCodeSuccess() {
        mPinCode = "";
        mRoundView.refresh(0);
        mLockManager.getAppLock().setLastActiveMillis();
        onPinSuccess(mAttempts);
        mAttempts = 1;
    }

    protected void onPinCodeError() {
        onPinFailure(mAttempts++);
        mRoundView.refresh(0);
        TranslateAnimation shake = new TranslateAnimation(0, 20, 0, 0);
        shake.setDuration(400);
        shake.setInterpolator(new CycleInterpolator(3));
        mRoundView.startAnimation(shake);
    }

    @Override
    public void onBackPressed() {
        if (!getBackableTypes().contains(mType)) return;
        if (mType == AppLock.UNLOCK_PIN && getCallingActivity() == null) {
            // The app stays locked: it goes to the background with this screen on top.
            moveTaskToBack(true);
        } else {
            super.onBackPressed();
        }
    }
}
