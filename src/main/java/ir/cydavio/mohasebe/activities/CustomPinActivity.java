/*
 * Customizes the lollipin lock screen. The base AppLockActivity drives PIN entry, and this
 * subclass supplies the layout, a four-digit length and a title for each type. It also recolors
 * the keyboard, dots, bars, status bar and fingerprint icon from the theme number stored in
 * MyApplication.settings. On the unlock screen (type 4) it shows the forgot link and pushes
 * LAST_ACTIVE_MILLIS into the past, and while the alarm screen is active it lets the window appear
 * over the device lock screen. The forgot flow shows the stored security question and compares the
 * hashCode of the typed answer with a stored integer; on a match it clears the passcode and
 * relaunches this activity.
 */
package ir.cydavio.mohasebe.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.widget.ImageViewCompat;

import com.github.omadahealth.lollipin.lib.managers.AppLockActivity;
import com.github.omadahealth.lollipin.lib.managers.LockManager;
import com.github.omadahealth.lollipin.lib.views.KeyboardButtonView;
import com.github.omadahealth.lollipin.lib.views.KeyboardView;
import com.github.omadahealth.lollipin.lib.views.PinCodeRoundView;
import com.github.omadahealth.typefaceview.TypefaceTextView;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.util.AliUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Displays the PIN code view, themed with the app's selected color, and receives input from the user.
 */
public class CustomPinActivity extends AppLockActivity {
    /**
     * Preference key under which the selected theme number is stored; updateTheme expects one of
     * the values 1 to 8 below.
     */
    public static String THEME_ID = "THEME_ID";

    /** The theme indicating the color of the activity */
    private static final int THEME_GREEN =1;
    private static final int THEME_BLUE =2;
    private static final int THEME_PURPLE =3;
    private static final int THEME_PINK =4;
    private static final int THEME_TEAL =5;
    private static final int THEME_ORANGE =6;
    private static final int THEME_INDIGO =7;
    private static final int THEME_BLUEGREY =8;
    @Override
    public int getContentView() {
        return R.layout.activity_pin;
    }

    @Override
    public int getPinLength() {
        // Number of digits that make a complete PIN for the lock library, so the code is checked
        // once four digits have been entered.
        return 4;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first: the views looked up below belong to the layout returned by
        // getContentView, and mType is read right after.
        super.onCreate(savedInstanceState);

        TypefaceTextView tvTitle = ((TypefaceTextView) findViewById(R.id.pin_code_step_textview));
        tvTitle.setTypeface(MyApplication.IranSansBold);
        // getStepText returns null for any type outside 0 to 4, which leaves the title blank.
        tvTitle.setText(getStepText(mType));

        // The same variable is reused for the forgot-password link, which the next check shows
        // only on the unlock screen.
        tvTitle = ((TypefaceTextView) findViewById(R.id.pin_code_forgot_textview));
        tvTitle.setTypeface(MyApplication.IranSansBold);
        tvTitle.setText("رمز را فراموش کرده اید؟");

        // "Forgot" link only on the unlock screen (type 4)
        if(mType==4){
            tvTitle.setVisibility(View.VISIBLE);
        }else{
            tvTitle.setVisibility(View.INVISIBLE);
        }

        //// Theme
        updateTheme();

        //Hide fingerprint on non-entering situation
        if(findViewById(R.id.pin_code_fingerprint_imageview).getVisibility()!=View.VISIBLE){
            // When the fingerprint icon is not visible, its whole card is collapsed so no empty
            // card remains in the layout.
            findViewById(R.id.roundCardView).setVisibility(View.GONE);
        }
        // Types 0, 1, 2 and 4 pass this check; type 4 keeps the fingerprint card and does the
        // extra unlock-screen work, and the others hide the card.
        if(getBackableTypes().contains(mType)) {
            if(4 == getType()) {
                // Move the last active time back
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // 10 * 1000000 ms is 10,000,000 ms, about 2.8 hours, so the saved last-active time
                // is pushed well into the past.
                editor.putLong("LAST_ACTIVE_MILLIS", System.currentTimeMillis() - 10 * 1000000);
                editor.apply();
                // Show above the lock screen while the alarm screen is active
                if(ActivityAlarmScreen.isActive) {
                    // These flags let the PIN screen turn the display on, keep it on and show
                    // above the device lock screen while the alarm screen is active.
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
                }
            } else {
                findViewById(R.id.roundCardView).setVisibility(View.GONE);
            }
        }
        // Repeats the visibility check 100 ms later on the main thread, so a change to the
        // fingerprint icon made after onCreate returns still collapses the card.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if(findViewById(R.id.pin_code_fingerprint_imageview).getVisibility()!=View.VISIBLE){
                    findViewById(R.id.roundCardView).setVisibility(View.GONE);
                }
            }
        },100);

    }

    /**
     * Reads the stored theme number and applies one of eight palettes. Every branch does the same
     * steps with that palette's dark, light and base colors: status bar, background, gray bar,
     * keyboard, dots and fingerprint. A stored value outside 1 to 8 matches no branch and leaves
     * the layout's own colors in place.
     */
    public void updateTheme() {
        int restoredText= MyApplication.settings.getPreferenceInteger(THEME_ID);
        if(restoredText==(THEME_GREEN)) {
            setTheme(R.style.AppTheme_Green);
// Only lollipop and newer versions
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // setStatusBarColor only has an effect when the window draws the system bar
                // backgrounds, so the flag is added first.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(getResources().getColor(R.color.primaryColorDark_green));
            }
            findViewById(R.id.sc_pin).setBackgroundColor(getResources().getColor(R.color.primaryColorLight_green));
            findViewById(R.id.pin_code_gray_bar).setBackgroundColor(getResources().getColor(R.color.primaryColorDark_green));
            // The keyboard digits and clear icon take the dark color; filled dots get the base
            // color with a dark outline.
            changeKeyboard(getResources().getColor(R.color.primaryColorDark_green));
            changedot(getResources().getColor(R.color.primaryColor_green),getResources().getColor(R.color.primaryColorDark_green));
            // changefinger takes a color resource id rather than a resolved color, because it
            // builds a ColorStateList from the resource.
            changefinger(R.color.primaryColorDark_green);
        }
        else if(restoredText==(THEME_BLUE)) {
            setTheme(R.style.AppTheme_Blue);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(getResources().getColor(R.color.primaryColorDark_blue));
            }
            findViewById(R.id.sc_pin).setBackgroundColor(getResources().getColor(R.color.primaryColorLight_blue));
            findViewById(R.id.pin_code_gray_bar).setBackgroundColor(getResources().getColor(R.color.primaryColorDark_blue));
            changeKeyboard(getResources().getColor(R.color.primaryColorDark_blue));
            changedot(getResources().getColor(R.color.primaryColor_blue),getResources().getColor(R.color.primaryColorDark_blue));
            changefinger(R.color.primaryColorDark_blue);
        }
        else if(restoredText==(THEME_PURPLE)) {
            setTheme(R.style.AppTheme_Purple);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(getResources().getColor(R.color.primaryColorDark_purple));
            }
            findViewById(R.id.sc_pin).setBackgroundColor(getResources().getColor(R.color.primaryColorLight_purple));
            findViewById(R.id.pin_code_gray_bar).setBackgroundColor(getResources().getColor(R.color.primaryColorDark_purple));
            changeKeyboard(getResources().getColor(R.color.primaryColorDark_purple));
            changedot(getResources().getColor(R.color.primaryColor_purple), getResources().getColor(R.color.primaryColorDark_purple));
            changefinger(R.color.primaryColorDark_purple);
        }
        else if(restoredText==(THEME_PINK)) {
            setTheme(R.style.AppTheme_Pink);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(getResources().getColor(R.color.primaryColorDark_pink));
            }
            findViewById(R.id.sc_pin).setBackgroundColor(getResources().getColor(R.color.primaryColorLight_pink));
            findViewById(R.id.pin_code_gray_bar).setBackgroundColor(getResources().getColor(R.color.primaryColorDark_pink));
            changeKeyboard(getResources().getColor(R.color.primaryColorDark_pink));
            changedot(getResources().getColor(R.color.primaryColor_pink), getResources().getColor(R.color.primaryColorDark_pink));
            changefinger(R.color.primaryColorDark_pink);
        }
        else if(restoredText==(THEME_TEAL)) {
            setTheme(R.style.AppTheme_Teal);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(getResources().getColor(R.color.primaryColorDark_teal));
            }
            findViewById(R.id.sc_pin).setBackgroundColor(getResources().getColor(R.color.primaryColorLight_teal));
            findViewById(R.id.pin_code_gray_bar).setBackgroundColor(getResources().getColor(R.color.primaryColorDark_teal));
            changeKeyboard(getResources().getColor(R.color.primaryColorDark_teal));
            changedot(getResources().getColor(R.color.primaryColor_teal), getResources().getColor(R.color.primaryColorDark_teal));
            changefinger(R.color.primaryColorDark_teal);
        }
        else if(restoredText==(THEME_ORANGE)) {
            setTheme(R.style.AppTheme_Orange);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(getResources().getColor(R.color.primaryColorDark_orange));
            }
            findViewById(R.id.sc_pin).setBackgroundColor(getResources().getColor(R.color.primaryColorLight_orange));
            findViewById(R.id.pin_code_gray_bar).setBackgroundColor(getResources().getColor(R.color.primaryColorDark_orange));
            changeKeyboard(getResources().getColor(R.color.primaryColorDark_orange));
            changedot(getResources().getColor(R.color.primaryColor_orange), getResources().getColor(R.color.primaryColorDark_orange));
            changefinger(R.color.primaryColorDark_orange);
        }
        else if(restoredText==(THEME_INDIGO)) {
            setTheme(R.style.AppTheme_Indigo);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(getResources().getColor(R.color.primaryColorDark_indigo));
            }
            findViewById(R.id.sc_pin).setBackgroundColor(getResources().getColor(R.color.primaryColorLight_indigo));
            findViewById(R.id.pin_code_gray_bar).setBackgroundColor(getResources().getColor(R.color.primaryColorDark_indigo));
            changeKeyboard(getResources().getColor(R.color.primaryColorDark_indigo));
            changedot(getResources().getColor(R.color.primaryColor_indigo), getResources().getColor(R.color.primaryColorDark_indigo));
            changefinger(R.color.primaryColorDark_indigo);
        }
        else if(restoredText==(THEME_BLUEGREY)) {
            setTheme(R.style.AppTheme_BlueGrey);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(getResources().getColor(R.color.primaryColorDark_bluegrey));
            }
            findViewById(R.id.sc_pin).setBackgroundColor(getResources().getColor(R.color.primaryColorLight_bluegrey));
            findViewById(R.id.pin_code_gray_bar).setBackgroundColor(getResources().getColor(R.color.primaryColorDark_bluegrey));
            changeKeyboard(getResources().getColor(R.color.primaryColorDark_bluegrey));
            changedot(getResources().getColor(R.color.primaryColor_bluegrey), getResources().getColor(R.color.primaryColorDark_bluegrey));
            changefinger(R.color.primaryColorDark_bluegrey);
        }
    }

    /**
     * A list with the acceptable input types for this activity
     */
    @Override
    public List<Integer> getBackableTypes() {
        // Type 3 is not in this list, so onCreate gives it neither the unlock-screen handling nor
        // the early card hiding.
        return Arrays.asList(0, 2, 1, 4);
    }

    /**
     * Tints the ten digit buttons by building each id name, for example "pin_code_button_7", and
     * resolving it at runtime. It then tints the clear button's icon. Any view that is not found
     * is skipped without changing anything.
     */
    private void changeKeyboard(int color) {
        KeyboardView keyboardView = (KeyboardView) findViewById(R.id.pin_code_keyboard_view);
        if (keyboardView != null) {
            for (int i = 0; i < 10; i++) {
                String text = String.format(Locale.ENGLISH, "pin_code_button_%d", i);

                Log.d(TAG, text);
                // getIdentifier returns 0 for an unknown name, so findViewById then finds nothing,
                // and the null check below skips that button.
                KeyboardButtonView button = (KeyboardButtonView) keyboardView.findViewById(getResources().getIdentifier(text, "id", getPackageName()));
                if (button != null) {
                    TypefaceTextView textView = (TypefaceTextView) button.findViewById(R.id.keyboard_button_textview);
                    if (textView != null) {
                        textView.setTextColor(color);
                    } else {
                        new RuntimeException("AppLock e(throwable)");
                    }
                } else {
                    new RuntimeException("AppLock e(throwable)");
                }
            }

            View button = keyboardView.findViewById(R.id.pin_code_button_clear);
            if (button != null) {
                ImageView imageView = (ImageView) button.findViewById(R.id.keyboard_button_imageview);
                if (imageView != null) {
                    // SRC_IN keeps the icon's shape and alpha but replaces its pixels with the
                    // given color.
                    imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                } else {
                    new RuntimeException("AppLock e(throwable)");
                }
            } else {
                new RuntimeException("AppLock e(throwable)");
            }
        } else {
            new RuntimeException("AppLock e(throwable)");
        }
    }

    /**
     * Builds one oval drawable used for every filled PIN dot: a solid fill in color_full with an
     * 8-pixel outline in color_stroke.
     */
    private void changedot(int color_full,int color_stroke) {

        PinCodeRoundView rv = (PinCodeRoundView) findViewById(R.id.pin_code_round_view);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(color_full);
        shape.setStroke(8, color_stroke);
        rv.setFullDotDrawable(shape);
    }

    private void changefinger(int color) {
        ImageView imageView=(ImageView)findViewById(R.id.pin_code_fingerprint_imageview);
        // OVERLAY blends the tint with the icon's own pixels instead of painting over them
        // completely.
        ImageViewCompat.setImageTintList(imageView, AppCompatResources.getColorStateList(this,color));
        ImageViewCompat.setImageTintMode(imageView, PorterDuff.Mode.OVERLAY);
    }

    /**
     * Returns the appropriate text to display at the top of the activity.
     * This will be different based on the activity type
     */
    @Override
    public String getStepText(int type) {
        // Types not handled by the switch leave this null, and null is returned.
        String text= null;

        switch (type) {
            case 0:
                text = "رمز جدید را وارد کنید";
                break;
            case 1:
                text = "رمز را وارد کنید";
                break;
            case 2:
                text = "رمز فعلی را وارد کنید";
                break;
            case 3:
                text = "رمز را دوباره وارد کنید";
                break;
            case 4:
                text = "رمز را وارد کنید";
                break;
        }

        return text;
    }

    @Override
    public void onPinFailure(int mWrongpassCount) {
    }

    @Override
    public void onPinSuccess(int mLeftAttemps) {
    }

    @Override
    public void showForgotDialog() {
        // Handler for the forgot link. If no non-empty security question is saved, only a toast
        // appears and the passcode cannot be reset this way.
        String text= MyApplication.settings.getPreferenceString("SECURITY_QUESTION");
        if (text!=null && !text.isEmpty())
        showSecurityQuestionDialog(text);
        else
            AliUtils.showAToast(this,"سؤال امنیتی تعریف نشده!");
    }

    /**
     * Reached only after a correct security answer. The passcode is cleared before
     * onPinCodeSuccess runs and before isPasscodeSet is read, so the relaunch type reflects the
     * cleared state: 1 if a passcode is still set, otherwise 0.
     */
    private void unlock() {
        AliUtils.showAToast(this, "رمز ورود حذف شد!");
        setResult(RESULT_OK);
        mLockManager.getAppLock().setPasscode(null);
        onPinCodeSuccess();
        final boolean isPinCodeEnabled = LockManager.getInstance().getAppLock().isPasscodeSet();
        int requestCode;
        if (isPinCodeEnabled) {
            requestCode = 1;
        } else {
            requestCode = 0;
        }
        Intent intent = new Intent(this, CustomPinActivity.class);
        intent.putExtra("type", requestCode);
        // The new instance starts before this one finishes, so the lock screen is replaced rather
        // than simply closed.
        startActivityForResult(intent, requestCode);
        finish();
    }
    @Override
    public void finish() {
        super.finish();
        // Any finish on this activity, whether called here or by a superclass, plays the
        // slide-down exit animation.
        overridePendingTransition(R.anim.nothing, R.anim.slide_down2);
    }

    private void showSecurityQuestionDialog(String txt){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_security_answer);

        // Full width with a transparent window background, so only the dialog layout's own shape
        // is visible.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final Button btnOk = (Button) dialog.findViewById(R.id.buttonOk);
        final TextView tvQuestion = (TextView) dialog.findViewById(R.id.tvQuestion);
        final EditText edtext=(EditText)dialog.findViewById(R.id.edAnswer);
        // The answer is kept as an int, not as text, so the typed answer can only be matched by
        // hashing it the same way.
        int organswer= MyApplication.settings.getPreferenceInteger("SECURITY_ANSWER");
        if(txt!=null && !txt.isEmpty())
            tvQuestion.setText(txt);
        // The stored answer is kept as its hash code
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ans=edtext.getText().toString();
                // Compared without trimming or case folding, so "Blue" and "blue " give different
                // hashes and are rejected.
                if(ans.hashCode()==organswer){
                    dialog.dismiss();
                    unlock();
                }
                else{
                    // On a wrong answer the dialog stays open with an inline error so the user can
                    // try again.
                    edtext.setError("پاسخ صحیح را وارد کنید!");
                }
            }
        });
        dialog.show();
    }
}
