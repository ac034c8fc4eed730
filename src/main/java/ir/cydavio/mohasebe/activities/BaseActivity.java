/*
 * Serves as the PIN-locked base for the app's activities: it applies the user's colour theme and
 * shares a toolbar and header setup. onCreate calls updateTheme right after super, so a subclass
 * that calls super.onCreate before setContentView inflates its layout with the chosen style.
 * updateTheme reads the THEME_ID setting, applies the matching style and status-bar colour, and
 * writes the palette into public static fields. Those fields are shared by every activity, and the
 * most recent updateTheme call sets their values. onPause records activity time with the lollipin
 * LockManager, and recreateActivity restarts the screen without animation.
 */
package ir.cydavio.mohasebe.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.github.omadahealth.lollipin.lib.PinCompatActivity;
import com.github.omadahealth.lollipin.lib.managers.LockManager;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.model.MyApplication;

public class BaseActivity extends PinCompatActivity {

    public static final String RESULT_CODE = "resultcode";
    /**
     * Values of the THEME_ID setting that updateTheme maps to styles and palettes.
     */
    private static final int THEME_GREEN = 1;
    private static final int THEME_BLUE = 2;
    private static final int THEME_PURPLE = 3;
    private static final int THEME_PINK = 4;
    private static final int THEME_TEAL = 5;
    private static final int THEME_ORANGE = 6;
    private static final int THEME_INDIGO = 7;
    private static final int THEME_BLUEGREY = 8;
    /**
     * Starts as teal; it keeps its last value when the saved id matches no theme.
     */
    public static String theme_name = "teal";
    /**
     * Palette of the current theme, filled only by a matching branch of updateTheme; as static
     * ints they stay 0 until some activity first loads a known theme.
     */
    public static int accent, primary, darkPrimary, lightColor, lightPrimary, darkAccent;
    /**
     * Fixed colours that every updateTheme call reloads, whatever the theme.
     */
    public static int mygreen, mygreendark, myred, myreddark, mygray, mygraydark, darkgray;
    public static String THEME_ID = "THEME_ID";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateTheme();
    }

    /**
     * Must run before the activity's views are inflated, since setTheme affects only views created
     * after it.
     */
    public void updateTheme() {

        mygreen = getResources().getColor(R.color.my_green);
        mygreendark = getResources().getColor(R.color.my_greenDark);
        mygreen = getResources().getColor(R.color.my_green);
        mygreendark = getResources().getColor(R.color.my_greenDark);
        myred = getResources().getColor(R.color.my_red);
        myreddark = getResources().getColor(R.color.my_redDark);
        mygray = getResources().getColor(R.color.lightgray);
        mygraydark = getResources().getColor(R.color.gray);
        darkgray = getResources().getColor(R.color.darkgray);


        // A saved id outside 1 to 8 matches no branch, so no style is set and the static palette
        // and theme_name keep the values from earlier calls.
        int themeid = MyApplication.settings.getPreferenceInteger(THEME_ID);
        if (themeid == THEME_GREEN) {
            setTheme(R.style.AppTheme_Green);
            // setStatusBarColor exists only from API 21; the system-bar flag is needed for the
            // window to draw the colour at all.
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(getResources().getColor(R.color.primaryColorDark_green));
            }
            accent = getResources().getColor(R.color.primaryAccent_green);
            primary = getResources().getColor(R.color.primaryColor_green);
            darkPrimary = getResources().getColor(R.color.primaryColorDark_green);
            lightColor = getResources().getColor(R.color.primaryColorLight_green);
            lightPrimary = getResources().getColor(R.color.primaryColorLight2_green);
            darkAccent = getResources().getColor(R.color.primaryAccentDark_green);

            theme_name = "green";
        } else if (themeid == THEME_BLUE) {
            setTheme(R.style.AppTheme_Blue);
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(getResources().getColor(R.color.primaryColorDark_blue));
            }
            accent = getResources().getColor(R.color.primaryAccent_blue);
            primary = getResources().getColor(R.color.primaryColor_blue);
            darkPrimary = getResources().getColor(R.color.primaryColorDark_blue);
            lightColor = getResources().getColor(R.color.primaryColorLight_blue);
            lightPrimary = getResources().getColor(R.color.primaryColorLight2_blue);
            darkAccent = getResources().getColor(R.color.primaryAccentDark_blue);

            theme_name = "blue";
        } else if (themeid == THEME_PURPLE) {
            setTheme(R.style.AppTheme_Purple);
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(getResources().getColor(R.color.primaryColorDark_purple));
            }
            accent = getResources().getColor(R.color.primaryAccent_purple);
            primary = getResources().getColor(R.color.primaryColor_purple);
            darkPrimary = getResources().getColor(R.color.primaryColorDark_purple);
            lightColor = getResources().getColor(R.color.primaryColorLight_purple);
            lightPrimary = getResources().getColor(R.color.primaryColorLight2_purple);
            darkAccent = getResources().getColor(R.color.primaryAccentDark_purple);

            theme_name = "purple";
        } else if (themeid == THEME_PINK) {
            setTheme(R.style.AppTheme_Pink);
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(getResources().getColor(R.color.primaryColorDark_pink));
            }
            accent = getResources().getColor(R.color.primaryAccent_pink);
            primary = getResources().getColor(R.color.primaryColor_pink);
            darkPrimary = getResources().getColor(R.color.primaryColorDark_pink);
            lightColor = getResources().getColor(R.color.primaryColorLight_pink);
            lightPrimary = getResources().getColor(R.color.primaryColorLight2_pink);
            darkAccent = getResources().getColor(R.color.primaryAccentDark_pink);

            theme_name = "pink";
        } else if (themeid == THEME_TEAL) {
            setTheme(R.style.AppTheme_Teal);
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(getResources().getColor(R.color.primaryColorDark_teal));
            }
            accent = getResources().getColor(R.color.primaryAccent_teal);
            primary = getResources().getColor(R.color.primaryColor_teal);
            darkPrimary = getResources().getColor(R.color.primaryColorDark_teal);
            lightColor = getResources().getColor(R.color.primaryColorLight_teal);
            lightPrimary = getResources().getColor(R.color.primaryColorLight2_teal);
            darkAccent = getResources().getColor(R.color.primaryAccentDark_teal);

            theme_name = "teal";
        } else if (themeid == THEME_ORANGE) {
            setTheme(R.style.AppTheme_Orange);
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(getResources().getColor(R.color.primaryColorDark_orange));
            }

            accent = getResources().getColor(R.color.primaryAccent_orange);
            primary = getResources().getColor(R.color.primaryColor_orange);
            darkPrimary = getResources().getColor(R.color.primaryColorDark_orange);
            lightColor = getResources().getColor(R.color.primaryColorLight_orange);
            lightPrimary = getResources().getColor(R.color.primaryColorLight2_orange);
            darkAccent = getResources().getColor(R.color.primaryAccentDark_orange);

            theme_name = "orange";
        } else if (themeid == THEME_INDIGO) {
            setTheme(R.style.AppTheme_Indigo);
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(getResources().getColor(R.color.primaryColorDark_indigo));
            }
            accent = getResources().getColor(R.color.primaryAccent_indigo);
            primary = getResources().getColor(R.color.primaryColor_indigo);
            darkPrimary = getResources().getColor(R.color.primaryColorDark_indigo);
            lightColor = getResources().getColor(R.color.primaryColorLight_indigo);
            lightPrimary = getResources().getColor(R.color.primaryColorLight2_indigo);
            darkAccent = getResources().getColor(R.color.primaryAccentDark_indigo);

            theme_name = "indigo";
        } else if (themeid == THEME_BLUEGREY) {
            setTheme(R.style.AppTheme_BlueGrey);
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(getResources().getColor(R.color.primaryColorDark_bluegrey));
            }
            accent = getResources().getColor(R.color.primaryAccent_bluegrey);
            primary = getResources().getColor(R.color.primaryColor_bluegrey);
            darkPrimary = getResources().getColor(R.color.primaryColorDark_bluegrey);
            lightColor = getResources().getColor(R.color.primaryColorLight_bluegrey);
            lightPrimary = getResources().getColor(R.color.primaryColorLight2_bluegrey);
            darkAccent = getResources().getColor(R.color.primaryAccentDark_bluegrey);

            theme_name = "bluegrey";
        }


    }

    /**
     * Relaunches with the same intent, so all its extras survive, plus a scroll extra; for
     * example, recreateActivity(240) gives the new instance "scroll" = 240.
     */
    public void recreateActivity(int scroll) {
        Intent intent = getIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("scroll", scroll);
        // Finishing before starting lets the new instance replace this one in the back stack, and
        // the two overridePendingTransition(0, 0) calls turn off the exit and enter animations.
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Saving the time before super.onPause gives the lock the moment the app left the
        // foreground, from which its timeout is measured.
        LockManager.getInstance().getAppLock().setLastActiveMillis();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    // the wave header as the wave_header setting says, the content below it, and the toolbar with the screen's title
    protected void initHeader(View waveHeader, ViewGroup llMain, int title) {
        // When the setting is off, the header is hidden and the content has no top padding.
        if (!MyApplication.settings.getPreferenceBoolean("wave_header")) {
            waveHeader.setVisibility(View.GONE);
            llMain.setPadding(0, 0, 0, 0);
        } else {
            waveHeader.setVisibility(View.VISIBLE);
            // Converts 30 dp to pixels for the current screen; at a density of 2.0 this gives 60
            // px of top padding, leaving room for the header.
            llMain.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics()), 0, 0);
        }
        // Lets the content scroll through the padded area instead of being cut off at it.
        llMain.setClipToPadding(false);
        // The layout must contain my_toolbar with a child TextView whose id is title; the default
        // action-bar title is blanked so that only this view shows the screen's title.
        Toolbar myToolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");
        ((TextView) myToolbar.findViewById(R.id.title)).setText(title);
    }


}
