/*
 * Keeps an ongoing notification and the home-screen widgets current, and checks whether local data
 * and server data need syncing. Each start runs onStartCommand, which checks sync when the user is
 * logged in, re-arms the task alarms and this service's own 10-minute alarm, and registers a
 * minute-tick receiver that rebroadcasts "CLOCK_TICK". It then refreshes widgets or the
 * notification according to the "type" extra. The sync path goes from checkForSyncFromServer
 * through getDBver, which compares database versions, and then either starts MohasebeSyncService
 * to pull data or calls SyncToServer to push unsynced rows. The static SYNCED flag, isCounterRun
 * and the tick receiver are shared with code outside this instance, and onDestroy and
 * onTaskRemoved schedule a restart one second later.
 */
package ir.cydavio.mohasebe.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.orm.SugarRecord;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.activities.MainActivity;
import ir.cydavio.mohasebe.helper.SessionManager;
import ir.cydavio.mohasebe.model.Campaign;
import ir.cydavio.mohasebe.model.Category;
import ir.cydavio.mohasebe.model.Jaza;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.model.Note;
import ir.cydavio.mohasebe.model.Task;
import ir.cydavio.mohasebe.model.VolleySingleton;
import ir.cydavio.mohasebe.model.deletedSQL;
import ir.cydavio.mohasebe.model.myDB;
import ir.cydavio.mohasebe.owghat.MyDate;
import ir.cydavio.mohasebe.util.AlarmUtils;
import ir.cydavio.mohasebe.util.AliUtils;
import ir.cydavio.mohasebe.util.TextUtils;
import ir.cydavio.mohasebe.widget.MohasebeWidget;
import ir.cydavio.mohasebe.widget.MohasebeWidgetSimple;
import ir.cydavio.mohasebe.widget.MohasebeWidgetZekr;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import static ir.cydavio.mohasebe.model.MyApplication.SYNCED;
import static ir.cydavio.mohasebe.model.MyApplication.lightColor;
import static ir.cydavio.mohasebe.model.MyApplication.settings;
import static ir.cydavio.mohasebe.model.MyApplication.tag_string_req;
import static ir.cydavio.mohasebe.util.AliUtils.getLocDBVer;
import static ir.cydavio.mohasebe.util.AliUtils.getUser;
import static ir.cydavio.mohasebe.util.AliUtils.isNetworkConnected;
import static ir.cydavio.mohasebe.util.AliUtils.isSyncServiceRunning;

/**
 * Service for Mohasebe
 * Keeps Notification and Widgets up.
 * Starts the sync service when local and server data differ.
 */
public class AlarmService extends Service {
    private static final String TAG = "AlarmService";
    /**
     * Used both for startForeground and for updateNotification's notify, so an update replaces the
     * foreground notification instead of posting a second one.
     */
    private static final int NOTIF_ID = 14161;
    /**
     * Static, so it outlives a single instance: onStartCommand registers a receiver only while
     * this is null, and onDestroy unregisters it and nulls it so the next instance registers
     * again.
     */
    private static BroadcastReceiver mMinuteTickReceiver;
    /**
     * Set true by runTask and on each counter tick, and set false in onCreate and when the counter
     * finishes.
     */
    public static boolean isCounterRun = false;
    /**
     * A 10-minute timer built in onCreate and started only through runTask; once started, onFinish
     * calls runTask again, so it keeps looping.
     */
    private CountDownTimer counter;
    private Notification mNotification;
    /**
     * Collapsed layout, built only on Android 12 (S) and later; below that it stays null and is
     * only touched under the same S check.
     */
    private RemoteViews customview;
    /**
     * Expanded layout, null until buildForegroundNotification runs; onStartCommand treats a
     * non-null value as proof that the notification has been built.
     */
    private RemoteViews customviewex;
    private NotificationManager mNotificationManager;
    /**
     * Recreated on every onStartCommand; checkForSyncFromServer reads it, so that method must not
     * run before a start command has set it.
     */
    private SessionManager session;

    public AlarmService() {
    }

    /**
     * TIME_TICK is delivered only to receivers registered at runtime, which is why this is done
     * from code. Each minute tick, and each time the screen turns on, is turned into the app's own
     * "CLOCK_TICK" broadcast.
     */
    private void registerOnTickReceiver() {
        Log.i(TAG, "registerOnTickReceiver");
        mMinuteTickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Intent intentAlarm;
                intentAlarm = new Intent("CLOCK_TICK");
                // From Android 8 (O) on, implicit broadcasts no longer reach manifest-declared
                // receivers, so each matching receiver is addressed explicitly instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    sendImplicitBroadcast(context, intentAlarm);
                    return;
                } else {
                    sendBroadcast(intentAlarm);
                }
            }

        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.TIME_TICK");
        filter.addAction("android.intent.action.SCREEN_ON");
        registerReceiver(mMinuteTickReceiver, filter);

    }

    /**
     * Asks the package manager for every receiver that matches the intent. It copies the intent
     * once per match, points the copy at that receiver's package and class, and sends each copy
     * separately. When nothing matches, nothing is sent.
     */
    private static void sendImplicitBroadcast(Context ctxt, Intent i) {
        PackageManager pm = ctxt.getPackageManager();
        List<ResolveInfo> matches = pm.queryBroadcastReceivers(i, 0);
        for (ResolveInfo resolveInfo : matches) {
            Intent explicit = new Intent(i);
            ComponentName cn = new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name);

            explicit.setComponent(cn);
            ctxt.sendBroadcast(explicit);
        }
    }

    /**
     * Runs when the app's task is removed from recents. It schedules a one-shot start of this
     * service one second later, using request code 1.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Intent restartService = new Intent(getApplicationContext(), AlarmService.class);
        restartService.setPackage(getApplicationContext().getPackageName());
        PendingIntent restartServicePI = PendingIntent.getService(getApplicationContext(), 1, restartService, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
        // ELAPSED_REALTIME does not wake the device, so if the device is asleep the restart
        // happens at the next wake.
        alarmService.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, restartServicePI);
        super.onTaskRemoved(rootIntent);
    }

    /**
     * Arms the next start of this service. Because the same intent, the same request code 1 and
     * FLAG_UPDATE_CURRENT are reused, each call replaces the pending alarm rather than adding
     * another, so repeated starts push it forward. On O and later with the notification on, a
     * foreground-service start is used so the service may be launched from the background;
     * otherwise a plain service start is used.
     */
    public void setServiceAlarm() {
        Intent alarmIntent = new Intent(getApplicationContext(), AlarmService.class);
        alarmIntent.setPackage(getApplicationContext().getPackageName());
        AlarmManager alarm = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
        PendingIntent pending_intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && settings.getPreferenceBoolean("NOTIFICATION"))
            pending_intent = PendingIntent.getForegroundService(getApplicationContext(), 1, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        else {
            // a foreground start set while the notification was on would no longer call startForeground
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                alarm.cancel(PendingIntent.getForegroundService(getApplicationContext(), 1, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            pending_intent = PendingIntent.getService(getApplicationContext(), 1, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        // 1000 * 60 * 10 = 600000 ms, which is 10 minutes. onStartCommand calls this method on
        // every start, so each alarm-triggered start arms the next one.
        alarm.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000 * 60 * 10, pending_intent);  // every 10 minutes

    }

    /**
     * Removes the foreground state together with its notification (true), then stops the service.
     * onDestroy will then schedule a restart one second later; onStartCommand clears STOP_SERVICE
     * before calling this, so that restart runs normally.
     */
    private void destroyNotification() {
        stopForeground(true);
        stopSelf();
    }

    /**
     * Relies on counter, which is created in onCreate, so this must not run before onCreate.
     */
    public void runTask() {
        isCounterRun = true;
        counter.start();
    }

    /**
     * For MohasebeWidget and MohasebeWidgetSimple, reads the ids of the placed widgets and renders
     * them at once through a fresh provider's onUpdate. When updateOwghat is true, the main widget
     * uses the static MohasebeWidget.updateWidget instead, which the time_changed and day_changed
     * commands request. It then also broadcasts ACTION_APPWIDGET_UPDATE with the same ids, so the
     * providers receive a second update through the normal broadcast path.
     */
    private void updateWidget(boolean updateOwghat) {
        Intent refresh = new Intent(getApplicationContext(), MohasebeWidget.class);
        refresh.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(getApplication());
        ComponentName widgetComponent = new ComponentName(getApplication(), MohasebeWidget.class);
        // Empty when no widget of this kind is placed on the home screen.
        int ids[] = widgetManager.getAppWidgetIds(widgetComponent);
        if (updateOwghat)
            MohasebeWidget.updateWidget(getApplicationContext());
        else
            new MohasebeWidget().onUpdate(getApplicationContext(), AppWidgetManager.getInstance(getApplicationContext()), ids);

        // "appWidgetIds" is the string value of AppWidgetManager.EXTRA_APPWIDGET_IDS, which is the
        // key providers read in onUpdate.
        refresh.putExtra("appWidgetIds", ids);
        sendBroadcast(refresh);

        Intent refresh_simple = new Intent(getApplicationContext(), MohasebeWidgetSimple.class);
        refresh_simple.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        AppWidgetManager widgetManagerSimple = AppWidgetManager.getInstance(getApplication());
        ComponentName widgetComponentSimple = new ComponentName(getApplication(), MohasebeWidgetSimple.class);
        int ids_simple[] = widgetManagerSimple.getAppWidgetIds(widgetComponentSimple);
        new MohasebeWidgetSimple().onUpdate(getApplicationContext(), AppWidgetManager.getInstance(getApplicationContext()), ids_simple);

        refresh_simple.putExtra("appWidgetIds", ids_simple);
        sendBroadcast(refresh_simple);

    }

    /**
     * Same two-step refresh as updateWidget, but for the zekr widget, and it always goes through
     * onUpdate.
     */
    private void updateWidgetZekr(boolean updateOwghat) {
        Intent refresh = new Intent(getApplicationContext(), MohasebeWidgetZekr.class);
        refresh.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(getApplication());
        ComponentName widgetComponent = new ComponentName(getApplication(), MohasebeWidgetZekr.class);
        int ids[] = widgetManager.getAppWidgetIds(widgetComponent);
        new MohasebeWidgetZekr().onUpdate(getApplicationContext(), AppWidgetManager.getInstance(getApplicationContext()), ids);
        refresh.putExtra("appWidgetIds", ids);
        sendBroadcast(refresh);
    }

    /**
     * Rebuilds the whole notification from the current settings and reposts it under NOTIF_ID,
     * replacing the foreground one. It does nothing while the NOTIFICATION setting is off.
     */
    private void updateNotification() {
        if (!settings.getPreferenceBoolean("NOTIFICATION"))
            return;
        mNotification = buildForegroundNotification();

        mNotificationManager.notify(NOTIF_ID, mNotification);

    }

    /**
     * Posts a separate notification with id 54564564 on "MohasebeChannel", showing the hadith
     * title and text in notification_layout.
     */
    private void sendnotif() {
        SpannableStringBuilder sTitle, sContent;
        sTitle = AliUtils.applyFontTostring3(getString(R.string.notification_hadith));
        sContent = AliUtils.applyFontTostring3(getString(R.string.profet));


        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        RemoteViews mContentViews = new RemoteViews(getPackageName(), R.layout.notification_layout);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mContentViews = new RemoteViews(getPackageName(), R.layout.notification_layout);
        }

        mContentViews.setImageViewResource(R.id.icon, R.mipmap.mohasebe_notification);
        mContentViews.setTextViewText(R.id.title, sTitle);
        mContentViews.setTextViewText(R.id.desc, sContent);

        final Intent intent = new Intent(getApplicationContext(), MainActivity.class).setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        final String CHANNEL_ID = "MohasebeChannel";
        BitmapFactory.decodeResource(getResources(),
                R.mipmap.mohasebe_notification);
        // The small icon is the drawable named after the day of the month: day 7 gives "f7".
        // getIdentifier returns 0 when no such drawable exists.
        int day = AliUtils.getToday().getDayOfMonth();
        String iconname = "f" + day;
        int id = getResources().getIdentifier(iconname, "drawable", getPackageName());


        final NotificationCompat.Builder notificationBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID)
                    .setContentTitle(sTitle)
                    .setContentText(sContent)
                    .setSmallIcon(id)
                    .setColor(lightColor)
                    .setColorized(true)
                    .setContentIntent(PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE | 1))
                    .setContent(mContentViews)
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                    .setGroup("PublicGroup");

        } else {
            notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID)
                    .setContentTitle(sTitle)
                    .setContentText(sContent)
                    .setSmallIcon(id)
                    .setContentIntent(PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE | 1))
                    .setContent(mContentViews)
                    .setPriority(NotificationCompat.PRIORITY_MIN);

        }

        mNotificationManager.notify(54564564, notificationBuilder.build());
    }

    /**
     * Builds the foreground notification from settings. The expanded view is always filled; the
     * collapsed view is filled only on S and later. Optional prayer-time and date panels are shown
     * or hidden, the small icon is chosen, and the notification is built per API level. The result
     * is stored in mNotification and also returned.
     */
    private Notification buildForegroundNotification() {


        // A text size in dip. Example with 14: on S and later the title is 14 and the description
        // 13; below S the title is 16 and the description 15.
        int notform = settings.getPreferenceInteger("NOTIFICATION_SIZE");
        SpannableStringBuilder sTitle, sContent;
        int colorgrayid=ContextCompat.getColor(getApplicationContext(), R.color.gray_notif);
        sTitle = AliUtils.applyFont(colorgrayid, getString(R.string.notification_hadith));
        int colorgrayid2=ContextCompat.getColor(getApplicationContext(), R.color.gray_notif2);
        sContent = AliUtils.applyFont(colorgrayid2, getString(R.string.profet));


        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        customviewex = new RemoteViews(getPackageName(), R.layout.notification_layout_expanded);
        customviewex.setImageViewResource(R.id.icon, R.mipmap.mohasebe_notification);
        customviewex.setTextViewText(R.id.title, sTitle);
        customviewex.setTextViewText(R.id.desc, sContent);

        // On S and later, the collapsed view is a separate compact layout. Below S, the expanded
        // layout serves as both views (see the builders below), gets lightColor as its background
        // and uses text 2 dip larger.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            customviewex.setTextViewTextSize(R.id.title, TypedValue.COMPLEX_UNIT_DIP, notform);
            customviewex.setTextViewTextSize(R.id.desc, TypedValue.COMPLEX_UNIT_DIP, notform-1);

            customviewex.setTextViewTextSize(R.id.shamsi, TypedValue.COMPLEX_UNIT_DIP, notform);
            customviewex.setTextViewTextSize(R.id.qamari, TypedValue.COMPLEX_UNIT_DIP, notform-1);
            customviewex.setTextViewTextSize(R.id.miladi, TypedValue.COMPLEX_UNIT_DIP, notform-1);

            customview = new RemoteViews(getPackageName(), R.layout.notification_layout);
            customview.setImageViewResource(R.id.icon, R.mipmap.mohasebe_notification);
            customview.setTextViewText(R.id.title, sTitle);
            customview.setTextViewText(R.id.desc, sContent);

            customview.setTextViewTextSize(R.id.title, TypedValue.COMPLEX_UNIT_DIP, notform);
            customview.setTextViewTextSize(R.id.desc, TypedValue.COMPLEX_UNIT_DIP, notform-1);
        } else {
            customviewex.setInt(R.id.llnotification, "setBackgroundColor", lightColor);
            customviewex.setTextViewTextSize(R.id.title, TypedValue.COMPLEX_UNIT_DIP, notform+2);
            customviewex.setTextViewTextSize(R.id.desc, TypedValue.COMPLEX_UNIT_DIP, notform+1);

            customviewex.setTextViewTextSize(R.id.shamsi, TypedValue.COMPLEX_UNIT_DIP, notform+2);
            customviewex.setTextViewTextSize(R.id.qamari, TypedValue.COMPLEX_UNIT_DIP, notform+1);
            customviewex.setTextViewTextSize(R.id.miladi, TypedValue.COMPLEX_UNIT_DIP, notform+1);
        }

        // Fills the prayer-time row for today and the selected city. Each time string goes through
        // getPersianString into the view named after it.
        if (settings.getPreferenceBoolean("SHOW_OWGHAT_NOTIF")) {
            customviewex.setViewVisibility(R.id.llowghat, View.VISIBLE);
            Calendar calendar = Calendar.getInstance();
            MyDate owghat = new MyDate(calendar, 0, AliUtils.getCity());
            String timefajr = owghat.getPrayTimes(0);
            customviewex.setTextViewText(R.id.ivTimeFajr, TextUtils.getPersianString(timefajr));
            String timesunrise = owghat.getPrayTimes(1);
            customviewex.setTextViewText(R.id.ivTimeSunrise, TextUtils.getPersianString(timesunrise));
            String timenoon = owghat.getPrayTimes(2);
            customviewex.setTextViewText(R.id.ivTimeNoon, TextUtils.getPersianString(timenoon));
            String timesunset = owghat.getPrayTimes(4);
            customviewex.setTextViewText(R.id.ivTimeSunset, TextUtils.getPersianString(timesunset));
            String timemaghrib = owghat.getPrayTimes(5);
            customviewex.setTextViewText(R.id.ivTimeMaghrib, TextUtils.getPersianString(timemaghrib));
            String timemidnight = owghat.getPrayTimes(7);
            customviewex.setTextViewText(R.id.ivTimeMidnight, TextUtils.getPersianString(timemidnight));

            // Backgrounds come from theme-numbered drawables: THEME_ID 3 selects "widgetback_3".
            // Only id is applied to the cells.
            int theme = MyApplication.settings.getPreferenceInteger("THEME_ID");

            String iconname = "widgetback_" + theme;
            int id = getResources().getIdentifier(iconname, "drawable", getPackageName());
            String iconname2 = "widgetrect_" + theme;
            int id2 = getResources().getIdentifier(iconname2, "drawable", getPackageName());

            customviewex.setInt(R.id.llTimeMidnight, "setBackgroundResource", id);
            customviewex.setInt(R.id.llTimeMidnightTitle, "setBackgroundResource", id);

            customviewex.setInt(R.id.llTimeFajr, "setBackgroundResource", id);
            customviewex.setInt(R.id.llTimeFajrTitle, "setBackgroundResource", id);

            customviewex.setInt(R.id.llTimeMaghrib, "setBackgroundResource", id);
            customviewex.setInt(R.id.llTimeMaghribTitle, "setBackgroundResource", id);

            customviewex.setInt(R.id.llTimeNoon, "setBackgroundResource", id);
            customviewex.setInt(R.id.llTimeNoonTitle, "setBackgroundResource", id);

            customviewex.setInt(R.id.llTimeSunrise, "setBackgroundResource", id);
            customviewex.setInt(R.id.llTimeSunriseTitle, "setBackgroundResource", id);

            customviewex.setInt(R.id.llTimeSunset, "setBackgroundResource", id);
            customviewex.setInt(R.id.llTimeSunsetTitle, "setBackgroundResource", id);

        } else
            customviewex.setViewVisibility(R.id.llowghat, View.GONE);


        // The date block shows the weekday and Persian date, the lunar (ghamari) date and the
        // Gregorian (miladi) date.
        if (settings.getPreferenceBoolean("SHOW_DATE_NOTIF")) {
            Calendar calendar = Calendar.getInstance();
            // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); Saturday is remapped to
            // 0, so WeekDays is indexed from Saturday. Example: Tuesday is 3 and reads
            // WeekDays[3], while Saturday reads WeekDays[0].
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            if (dayOfWeek == 7)//Saturday
                dayOfWeek = 0;
            String WeekDay = MyApplication.WeekDays[dayOfWeek];
            String mPersianDate = AliUtils.getPersianFormatedDate(calendar);
            MyDate owghat = new MyDate(calendar, 0, AliUtils.getCity());
            String mGhamari = owghat.getGhamariD() + " " + owghat.getGhamariMonthName() + " " + owghat.getGhamariY();
            String mMiladi = owghat.getMiladiD() + " " + owghat.getMiladiPersianMonthName() + " " + owghat.getMiladiY();
            mGhamari = TextUtils.getPersianString(mGhamari);
            mMiladi = TextUtils.getPersianString(mMiladi);
            // In replace mode the date takes the hadith's place (lldate shown, llhadith and
            // lldate0 hidden), and on S and later the collapsed view does the same. Otherwise the
            // hadith stays and the date goes into the separate lldate0 block with its own "0" text
            // views, while the collapsed view shows only the hadith.
            if (settings.getPreferenceBoolean("REPLACE_DATE_NOTIF")) {
                customviewex.setViewVisibility(R.id.llhadith, View.GONE);
                customviewex.setViewVisibility(R.id.lldate0, View.GONE);
                customviewex.setViewVisibility(R.id.lldate, View.VISIBLE);
                customviewex.setTextViewText(R.id.shamsi, WeekDay + "، " + mPersianDate);
                customviewex.setTextViewText(R.id.qamari, mGhamari);
                customviewex.setTextViewText(R.id.miladi, mMiladi);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    customview.setViewVisibility(R.id.llhadith, View.GONE);
                    customview.setViewVisibility(R.id.lldate, View.VISIBLE);
                    customview.setTextViewText(R.id.shamsi, WeekDay + "، " + mPersianDate);
                    customview.setTextViewText(R.id.qamari, mGhamari);
                    customview.setTextViewText(R.id.miladi, mMiladi);
                }

            } else {
                customviewex.setViewVisibility(R.id.llhadith, View.VISIBLE);
                customviewex.setViewVisibility(R.id.lldate0, View.VISIBLE);
                customviewex.setViewVisibility(R.id.lldate, View.GONE);
                customviewex.setTextViewText(R.id.shamsi0, WeekDay + "، " + mPersianDate);
                customviewex.setTextViewText(R.id.qamari0, mGhamari);
                customviewex.setTextViewText(R.id.miladi0, mMiladi);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    customview.setViewVisibility(R.id.llhadith, View.VISIBLE);
                    customview.setViewVisibility(R.id.lldate, View.GONE);
                }
            }

        } else {
            // With the date turned off, both date blocks are hidden and only the hadith is shown.
            customviewex.setViewVisibility(R.id.llhadith, View.VISIBLE);
            customviewex.setViewVisibility(R.id.lldate, View.GONE);
            customviewex.setViewVisibility(R.id.lldate0, View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                customview.setViewVisibility(R.id.llhadith, View.VISIBLE);
                customview.setViewVisibility(R.id.lldate, View.GONE);
            }
        }

        final Intent intent = new Intent(getApplicationContext(), MainActivity.class).setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        BitmapFactory.decodeResource(getResources(),
                R.mipmap.mohasebe_notification);
        int day = AliUtils.getToday().getDayOfMonth();
        int id;
        // Uses the day-of-month drawable, for example day 21 gives "f21", or the app icon when the
        // date icon is turned off.
        if (settings.getPreferenceBoolean("SHOW_DATE_ICON_NOTIF")) {
            String iconname = "f" + day;
            id = getResources().getIdentifier(iconname, "drawable", getPackageName());
        } else
            id = R.mipmap.mohasebe_notification;
        // Three builders. On S and later, separate collapsed and expanded views are set. From O to
        // R, the expanded view is used for both. Before O, setContent is used. All three are
        // ongoing and not auto-cancelled, and setOnlyAlertOnce keeps the repeated reposts from
        // updateNotification from alerting again. FOREGROUND_SERVICE_IMMEDIATE asks the system to
        // show the notification without the delay Android 12 may apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                mNotification = new NotificationCompat.Builder(getApplicationContext(), "NewServiceChannel")
                        .setContentTitle(sTitle)
                        .setContentText(sContent)
                        .setSmallIcon(id)
                        .setColor(lightColor)
                        .setColorized(true)
                        .setContentIntent(PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE | 1))
                        .setCustomContentView(customview)
                        .setCustomBigContentView(customviewex)
                        .setGroup("ServiceGroup")
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setAutoCancel(false)
                        .setOngoing(true)
                        .setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE)
                        .setOnlyAlertOnce(true)
                        .build();
            } else {
                mNotification = new NotificationCompat.Builder(getApplicationContext(), "NewServiceChannel")
                        .setContentTitle(sTitle)
                        .setContentText(sContent)
                        .setSmallIcon(id)
                        .setColor(lightColor)
                        .setColorized(true)
                        .setContentIntent(PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE | 1))
                        .setCustomContentView(customviewex)
                        .setCustomBigContentView(customviewex)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setAutoCancel(false)
                        .setOngoing(true)
                        .setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE)
                        .setOnlyAlertOnce(true)
                        .build();
            }
        } else

            mNotification = new NotificationCompat.Builder(getApplicationContext(), "NewServiceChannel")
                    .setContentTitle(sTitle)
                    .setContentText(sContent)
                    .setSmallIcon(id)
                    .setContentIntent(PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE | 1))
                    .setContent(customviewex)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE)
                    .setOnlyAlertOnce(true)
                    .build();

        return mNotification;
    }


    /**
     * When the notification is enabled, startForeground is called right away, because a start
     * through getForegroundService requires it within a few seconds. On Q and later, the
     * media-playback service type is passed. The counter is created here but not started.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");

        isCounterRun = false;
        if (settings.getPreferenceBoolean("NOTIFICATION")) {
            mNotification = buildForegroundNotification();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(NOTIF_ID, mNotification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
            } else {
                startForeground(NOTIF_ID, mNotification);
            }
        }

        // Runs 600000 ms with 1000 ms ticks. Each tick keeps isCounterRun true; when it finishes
        // it re-arms the task alarms and starts itself again through runTask.
        counter = new CountDownTimer(1000 * 60 * 10, 1000) {
            public void onTick(long millisUntilFinished) {
                isCounterRun = true;
            }

            public void onFinish() {
                Log.i(TAG, "onFinish");
                isCounterRun = false;
                AlarmUtils.setTasksAlarm(getApplicationContext());
                runTask();
            }

        };
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The order is: sync check, task alarms and the service alarm, the STOP_SERVICE request,
     * tick-receiver registration, then the "type" command. START_STICKY makes the system recreate
     * the service after it is killed, possibly with a null intent, which is why the intent is
     * null-checked below.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand");
        session = new SessionManager(getApplicationContext());
        // Sync is skipped while reset_db is set, even for a logged-in user.
        if (session.isLoggedIn() && !settings.getPreferenceBoolean("reset_db"))
            checkForSyncFromServer();

        Log.i(TAG, "isLoggedIn = " + session.isLoggedIn() + " reset_db = " + settings.getPreferenceBoolean("reset_db"));
        AlarmUtils.setTasksAlarm(getApplicationContext());
        setServiceAlarm();
        // STOP_SERVICE is a one-shot request: it is cleared before stopping so the restart from
        // onDestroy does not stop again.
        if (settings.getPreferenceBoolean("STOP_SERVICE")) {
            settings.setPreferenceBoolean("STOP_SERVICE", false);
            destroyNotification();
        }

        if (mMinuteTickReceiver == null) {
            registerOnTickReceiver();
        }
        if (intent != null && intent.getExtras() != null) {
            String myValue = (String) intent.getExtras().get("type");
            if (myValue != null) {
                // Theme and notification changes refresh the notification and all three widget
                // kinds, but only once customviewex exists. City changes refresh only the main and
                // simple widgets and the notification. Time and day changes pass true so the main
                // widget also recomputes prayer times.
                if (customviewex != null && (myValue.equals("theme_updated") || myValue.equals("notif_updated"))) {
                    updateNotification();
                    updateWidget(false);
                    updateWidgetZekr(false);
                }
                if (myValue.equals("city_changed")) {
                    updateWidget(false);
                    updateNotification();
                }
                if (myValue.equals("time_changed")) {
                    updateWidget(true);
                    updateNotification();
                }
                if (myValue.equals("day_changed")) {
                    updateWidget(true);
                    updateNotification();
                }
            }
        }

        return START_STICKY;
    }

    /**
     * POSTs the user to the server and reads "error" and "version" from the JSON reply. If the
     * local version is higher, the version in myDB record 1 is set to server minus one and the
     * check runs again. Example: local 12 and server 10 stores 9. If they are equal, local changes
     * are pushed through SyncToServer. If the local version is lower, MohasebeSyncService is
     * started with "SyncFromServer" unless it is already running. A failed request or an
     * unparsable reply changes nothing, and the next service start checks again.
     */
    private void getDBver(final Long db_ver) {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://sync.example/app/getDBver.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "getdb ver Response: " + response);
                Intent serviceIntent = null;
                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean error = jObj.getBoolean("error");
                    // Check for error node in json
                    if (!error) {
                        long ser_dbver = jObj.getLong("version");
                        Log.d(TAG, "ser dbver: " + ser_dbver + ", loc dbver: " + db_ver);
                        if (db_ver >= ser_dbver) {
                            if (db_ver > ser_dbver) {
                                SYNCED = false;
                                myDB mydb = SugarRecord.findById(myDB.class, 1);
                                if (mydb == null) {
                                    mydb = new myDB(ser_dbver - 1);
                                    mydb.save();
                                } else {
                                    mydb.version = ser_dbver - 1;
                                    mydb.save();
                                }
                                Log.d(TAG, "checkForSyncFromServer because loc dbver > server dbver");

                                checkForSyncFromServer();
                            } else {
                                Log.d(TAG, "SyncToServer because (loc dbver = ser dbver) no new data in server");
                                SyncToServer(getApplicationContext());
                            }

                        } else {
                            // Marked unsynced before the pull starts, so a skipped or failed start
                            // still leaves SYNCED false.
                            SYNCED = false;
                            if (!isSyncServiceRunning(getApplicationContext())) {
                                Log.d(TAG, "SyncFromServer starts from alarm service.");
                                serviceIntent = new Intent(getApplicationContext(), MohasebeSyncService.class);
                                serviceIntent.putExtra("type", "SyncFromServer");
                                try {
                                    getApplicationContext().startService(serviceIntent);
                                } catch (Throwable ignore) {
                                    /* ignore */
                                }
                            }
                        }
                    } else {
                        // Get the error message
                        String errorMsg = jObj.getString("error_msg");
                    }
                } catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {

            // The only parameter sent is the user value from getUser.
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters
                Map<String, String> params = new HashMap<String, String>();
                params.put("user", AliUtils.getUser(getApplicationContext()));
                Log.d(TAG, "getdb params = " + params);
                return params;
            }
        };
        // Tag used to cancel the request
        strReq.setTag(tag_string_req);
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(strReq);
    }

    /**
     * checktoserver runs first so that pending local changes clear SYNCED even when offline.
     * Offline, only refreshSync runs. Online, the version check starts only if no sync service is
     * running and the user is logged in.
     */
    public void checkForSyncFromServer() {
        checktoserver();
        if (!isNetworkConnected(getApplicationContext())) {
            AliUtils.refreshSync(getApplicationContext());
        } else {
            Log.d(TAG, "checkForSyncFromServer");

            if (!isSyncServiceRunning(getApplicationContext()) && session.isLoggedIn()) {
                getDBver(getLocDBVer());
            }
        }

    }

    /**
     * Local data counts as pending if there is any deletion record or any row with synced = 0 in
     * the five synced tables. This method only ever sets SYNCED to false; it becomes true only in
     * SyncToServer.
     */
    public void checktoserver() {
        final List<deletedSQL> del_exercises = SugarRecord.listAll(deletedSQL.class);
        final List<Campaign> tC = SugarRecord.find(Campaign.class, "synced = 0");
        final List<Task> tT = SugarRecord.find(Task.class, "synced = 0");
        final List<Note> tN = SugarRecord.find(Note.class, "synced = 0");
        final List<Category> tCat = SugarRecord.find(Category.class, "synced = 0");
        final List<Jaza> tJ = SugarRecord.find(Jaza.class, "synced = 0");
        if (del_exercises.size() > 0 || tC.size() > 0 || tT.size() > 0 || tN.size() > 0 || tCat.size() > 0 || tJ.size() > 0)
            SYNCED = false;

    }

    /**
     * Static, so it can be called with any Context. While a sync service is running, it only marks
     * the data unsynced. Otherwise it runs the same pending check and either starts
     * MohasebeSyncService with "SyncToServer" or sets SYNCED to true. refreshSync runs in every
     * case.
     */
    public static void SyncToServer(Context context) {
        Log.d(TAG, "SyncToServer");

        if (isSyncServiceRunning(context)) {
            SYNCED = false;
        } else {

            final List<deletedSQL> del_exercises = SugarRecord.listAll(deletedSQL.class);
            final List<Campaign> tC = SugarRecord.find(Campaign.class, "synced = 0");
            final List<Task> tT = SugarRecord.find(Task.class, "synced = 0");
            final List<Note> tN = SugarRecord.find(Note.class, "synced = 0");
            final List<Category> tCat = SugarRecord.find(Category.class, "synced = 0");
            final List<Jaza> tJ = SugarRecord.find(Jaza.class, "synced = 0");

            if (del_exercises.size() > 0 || tC.size() > 0 || tT.size() > 0 || tN.size() > 0 || tCat.size() > 0 || tJ.size() > 0) {
                SYNCED = false;

                Log.d(TAG, "SyncToServer starts from alarm service.");
                Intent serviceIntent = new Intent(context, MohasebeSyncService.class);
                serviceIntent.putExtra("type", "SyncToServer");
                try {
                    // A failure to start, such as a background-start restriction on O and later,
                    // is swallowed, leaving SYNCED false so a later run tries again.
                    context.startService(serviceIntent);
                } catch (Throwable ignore) {
                    /* ignore */
                }
            } else {
                SYNCED = true;
                Log.d(TAG, "no need to sync to server");
            }
        }
        Log.e("Rotation", "refreshSync from SyncDataToServer");
        AliUtils.refreshSync(context);
    }

    /**
     * Unregisters the tick receiver and nulls the static field so the next instance registers a
     * fresh one. Like onTaskRemoved, it schedules a one-shot restart one second later, so every
     * stop of the service, including destroyNotification, is followed by a new start.
     */
    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");

        if (mMinuteTickReceiver != null) {
            unregisterReceiver(mMinuteTickReceiver);
            mMinuteTickReceiver = null;
        }
        Intent alarmIntent = new Intent(getApplicationContext(), AlarmService.class);
        alarmIntent.setPackage(getApplicationContext().getPackageName());
        PendingIntent pending_intent = PendingIntent.getService(getApplicationContext(), 1, alarmIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarm = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
        alarm.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, pending_intent);

        super.onDestroy();
    }
}
