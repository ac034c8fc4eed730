/*
 * Runs a home-screen counter widget that shows a title, a count and a period, and steps the count
 * on each tap. Taps on the main area and on the reset button send PLUS and RESET broadcasts back
 * to this provider. onReceive reloads the stored counter, changes it through setValue, which
 * vibrates and saves, then redraws every instance through onUpdate. The static zekr and vibrate
 * fields are shared by the static redraw code and the instance handlers. vibrate is read from
 * preferences only during a redraw, so it holds the value from the last redraw in this process.
 */
package ir.cydavio.mohasebe.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.widget.RemoteViews;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.activities.ZekrCounter;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.model.Zekr;
import ir.cydavio.mohasebe.service.WidgetService;
import ir.cydavio.mohasebe.util.AliUtils;
import ir.cydavio.mohasebe.util.TextUtils;

import java.util.Random;

public   class MohasebeWidgetZekr extends AppWidgetProvider {
    private static final String ACTION_PLUS = "ir.cydavio.mohasebe.PLUS";
    private static final String ACTION_RESET = "ir.cydavio.mohasebe.RESET";
    /**
     * Starts true and is overwritten from the "ZEKR_VIBRATE" preference in updateAppWidget;
     * vibrate() does nothing while it is false.
     */
    private static boolean vibrate = true;
    /**
     * Reloaded from AliUtils before each use in onReceive and updateAppWidget; setValue depends on
     * onReceive having loaded it first.
     */
    private static Zekr zekr;



    /**
     * super runs first so the standard widget broadcasts still reach onUpdate and the other
     * callbacks; only the two custom actions are handled after that.
     */
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        AppWidgetManager gm = AppWidgetManager.getInstance(context);
        int[] ids = gm.getAppWidgetIds(new ComponentName(context.getPackageName(), MohasebeWidgetZekr.class.getName()));
        if (intent.getAction() != null) {
            zekr = AliUtils.getZekr();
            if (intent.getAction().equals(ACTION_PLUS)) {
                // Example: count 32 with period 33 gives value 33, and 33 % 33 == 0, so the long
                // 1000 ms vibration plays.
                setValue(context, zekr.count + 1, true);
                onUpdate(context, gm, ids);
            }
            if (intent.getAction().equals(ACTION_RESET)) {
                // Reset lands on 0, and 0 % period is 0, so a reset also plays the long vibration.
                setValue(context, 0, true);
                onUpdate(context, gm, ids);
            }

        }
    }

    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId) {

        Intent intent = new Intent(context, WidgetService.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        RemoteViews widget = new RemoteViews(context.getPackageName(), R.layout.mohasebe_widget_zekr);
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        zekr = AliUtils.getZekr();
        vibrate = prefs.getBoolean("ZEKR_VIBRATE", true);
        int themeId = prefs.getInt("THEME_ID",1);
        // The background drawable is looked up by name, so theme 1 resolves to widgetback_1;
        // getIdentifier returns 0 when no such drawable exists.
        int themeback1 = context.getResources().getIdentifier("widgetback_" + themeId, "drawable", context.getPackageName());
        widget.setInt(R.id.widget_back, "setBackgroundResource", themeback1);
        widget.setTextColor(R.id.value,  MyApplication.accent+1);
        widget.setOnClickPendingIntent(R.id.rlmain, getRefreshPendingIntent(context, appWidgetId, ACTION_PLUS));
        widget.setOnClickPendingIntent(R.id.btReset, getRefreshPendingIntent(context, appWidgetId, ACTION_RESET));
        Intent zekrIntent=new Intent(context,ZekrCounter.class);
        zekrIntent.putExtra("taskId",1L);
        // A random action string makes this activity PendingIntent differ from earlier ones,
        // because PendingIntent matching compares actions but ignores extras.
        zekrIntent.setAction(new Random().nextInt(999999)+"_action");
        PendingIntent zreset=PendingIntent.getActivity(context,0,zekrIntent,PendingIntent.FLAG_IMMUTABLE);
        widget.setOnClickPendingIntent(R.id.settings,zreset);

        widget.setTextViewText(R.id.tvtitle,zekr.title);
        widget.setTextViewText(R.id.value, TextUtils.getPersianString2(zekr.count));
        widget.setTextViewText(R.id.tvmax, TextUtils.getPersianString2(zekr.period));
        Bundle extras = appWidgetManager.getAppWidgetOptions(appWidgetId);
        int minWidth = extras.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        appWidgetManager.updateAppWidget(appWidgetId, widget);
    }

    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                     int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);

        }
        // After every widget is redrawn, the value and tvmax views are told their collection data
        // changed.
        updateWidget(context);
    }

    public void onEnabled(Context context) {
        // Enter relevant functionality for when the first widget is created
    }

    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);

        updateAppWidget(context, appWidgetManager, appWidgetId);

    }

    public void onDisabled(Context context) {
        // Enter relevant functionality for when the last widget is disabled
    }

    public static void updateWidget(Context context) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        int[] ids = widgetManager.getAppWidgetIds(new ComponentName(context, MohasebeWidgetZekr.class));
        widgetManager.notifyAppWidgetViewDataChanged(ids, R.id.value);
        widgetManager.notifyAppWidgetViewDataChanged(ids, R.id.tvmax);

    }

    /**
     * All these broadcasts share request code 0, so intents with the same action match the same
     * PendingIntent. FLAG_UPDATE_CURRENT then replaces the widget-id extra with the latest one.
     * onReceive never reads that id and updates all widgets anyway.
     */
    public static PendingIntent getRefreshPendingIntent(Context context, int appWidgetId, String action) {
        Intent intent = new Intent(context, MohasebeWidgetZekr.class);
        intent.setAction(action);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

        return (PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    private void setValue(Context context, int value, boolean vibrateenable) {

        // A period of 0 makes this modulo throw ArithmeticException before the count is stored.
        if ((value % zekr.period==0)) {
            if (vibrateenable)
                vibrate(context, 1000);

        } else if (vibrateenable) vibrate(context, 50);
        zekr.count = value;
        // Saving here lets the next AliUtils.getZekr(), including the one in the redraw that
        // follows, see the new count.
        AliUtils.saveZekr(zekr,false);


    }

    private void vibrate(Context context, int duration) {
        if (vibrate) {
            Vibrator vibrator2 = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

            // Pattern {0, duration} starts at once and vibrates one time for duration ms; a repeat
            // index of -1 means it does not loop.
            vibrator2.vibrate(new long[]{0, duration}, -1);
        }
    }
}
