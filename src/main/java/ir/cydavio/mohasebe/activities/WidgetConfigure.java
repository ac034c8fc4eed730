/*
 * Configuration screen for a home-screen widget, where the user picks a display mode and the
 * campaigns the widget covers. onCreate reads the widget id from the launch intent and restores
 * earlier choices from MyApplication.settings under keys built from that id. It also adds one
 * checkbox per stored Campaign. The save button writes the choices back under the same keys,
 * returns the id with RESULT_OK, updates the widget and closes.
 */
package ir.cydavio.mohasebe.activities;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RemoteViews;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.model.Campaign;
import ir.cydavio.mohasebe.model.MyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WidgetConfigure extends BaseActivity{

    /**
     * Stays INVALID_APPWIDGET_ID until read from the launch extras; every settings key is suffixed
     * with it, so each widget keeps its own choices.
     */
    public int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    public MaterialButton btnSave;
    public LinearLayout campaignLL;
    public RadioGroup modeGroup;
    public String[] sel_cams;


    @Override
    public final void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Must come before setContentView; with the wrap-content size and transparent background
        // below, the screen shows as a small floating dialog.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Set first so that leaving by back or an outside touch reports cancellation to the widget
        // host; only the save button replaces it with RESULT_OK.
        setResult(RESULT_CANCELED);
        setContentView(R.layout.activity_widget_configure);
        this.setFinishOnTouchOutside(true);
        WidgetConfigure.this.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WidgetConfigure.this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btnSave = findViewById(R.id.btnSave);
        campaignLL = findViewById(R.id.camp_list_widget);
        modeGroup = findViewById(R.id.ModeGroup);
        MaterialRadioButton modeCalc = findViewById(R.id.modCalc);
        MaterialRadioButton modePer = findViewById(R.id.modPer);
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 00);
        }
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        }
        modeGroup.setOnCheckedChangeListener(new RadioCheckListener(this));
        // The stored mode is the checked button's position in modeGroup, so 0 checks modCalc and 1
        // checks modPer; any other value leaves the group as the layout sets it.
        int mod = MyApplication.settings.getInt("WIDGET_MOD_" + appWidgetId);
        switch (mod) {
            case 0:
                modeGroup.check(R.id.modCalc);
                break;
            case 1:
                modeGroup.check(R.id.modPer);
                break;
        }
        String sel = MyApplication.settings.getString("WIDGET_CAMPS" + appWidgetId);
        if (sel != null) {
            // The list is saved with a trailing comma, for example "3,7,", and split drops the
            // trailing empty piece, giving ["3","7"].
            sel_cams = sel.split(",");
        }

        List<Campaign> clist = new ArrayList<>();

        clist = Campaign.listAll(Campaign.class);
        for (Campaign campaign : clist) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(campaign.name);
            // The view id doubles as the campaign id, which the save handler reads back with
            // getId.
            checkBox.setId(campaign.cid);
            // The boxes are enabled, so the user can change which campaigns are selected.
            checkBox.setEnabled(true);
            if (sel_cams != null && sel_cams.length > 0) {
                if (Arrays.asList(sel_cams).contains(String.valueOf(campaign.cid))) {
                    checkBox.setChecked(true);
                }
            }
            campaignLL.addView(checkBox);
        }



        btnSave.setOnClickListener(view -> {
            final Context context = this;

            String str_sel_cam = "";

            RadioButton radioButton = findViewById(modeGroup.getCheckedRadioButtonId());
            // Same position value that the switch in onCreate restores, so the children must stay
            // in the order modCalc, then modPer.
            int modId = modeGroup.indexOfChild(radioButton);

            // Collect the ids of the checked campaigns
            for (int i = 0; i < campaignLL.getChildCount(); i++) {
                // The cast relies on campaignLL holding only the boxes added in onCreate.
                CheckBox chbx = (CheckBox) campaignLL.getChildAt(i);
                if (chbx.isChecked()) {
                    str_sel_cam += chbx.getId() + ",";
                }
            }
            MyApplication.settings.putString("WIDGET_CAMPS" + appWidgetId, str_sel_cam);
            MyApplication.settings.putInt("WIDGET_MOD_" + appWidgetId, modId);

            // Return the widget id as the result
            final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            Intent resultValue = new Intent();
            // The host reads this id from the result to know which widget was configured.
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            setResult(RESULT_OK, resultValue);

            // Update the widget now
            final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_group);
            // Pushes the widget_group layout with nothing set on it.
            appWidgetManager.updateAppWidget(appWidgetId, views);

            // Close the configuration screen
            finish();
        });

    }
}
