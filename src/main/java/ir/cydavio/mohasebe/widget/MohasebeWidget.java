/*
 * Builds the clock widget's RemoteViews: updateAppWidget sets the theme background and date line,
 * the current time, the nearest-prayer text and six prayer times, then binds the task list to
 * WidgetService. onUpdate does this for each placed widget and then tells the list to reload its
 * rows. updateWidget rebuilds every instance and runs on CLOCK_TICK or JOB_CLOCK_TICK broadcasts,
 * while onEnabled schedules the periodic job. setBackAndDate, setTaskList and scheduleClockJob are
 * package-private and are reused by MohasebeWidgetSimple.
 */
package ir.cydavio.mohasebe.widget;

import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.activities.ActivityPopup;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.owghat.MyDate;
import ir.cydavio.mohasebe.service.WidgetService;
import ir.cydavio.mohasebe.util.AliUtils;
import ir.cydavio.mohasebe.util.TextUtils;

import java.util.Calendar;

/**
 * Clock, date, prayer times and today's tasks.
 */
public class MohasebeWidget extends AppWidgetProvider {
    /**
     * A fixed id, so scheduling again replaces the existing periodic job instead of adding a
     * second one.
     */
    private static final int CLOCK_JOB_ID = 14162;

    @Override
    public void onReceive(Context context, Intent intent) {
        // super dispatches the standard widget broadcasts such as update and enabled; the custom
        // tick actions are handled by the check below.
        super.onReceive(context, intent);
        if ("CLOCK_TICK".equals(intent.getAction()) || "JOB_CLOCK_TICK".equals(intent.getAction()))
            updateWidget(context);
    }

    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews widget = new RemoteViews(context.getPackageName(), R.layout.mohasebe_widget);
        Calendar calendar = Calendar.getInstance();
        setBackAndDate(context, widget, calendar);
        // One Calendar instance feeds both the date line and the times, so they describe the same
        // moment.
        MyDate owghat = new MyDate(calendar, 0, AliUtils.getCity());
        widget.setTextViewText(R.id.widget_time, owghat.getNow());
        widget.setTextViewText(R.id.widget_rem, owghat.getNearestPrayText(false));
        // Indexes 3 and 6 are not shown; each displayed time has its digits turned into Persian
        // digits.
        widget.setTextViewText(R.id.ivTimeFajr, TextUtils.getPersianString(owghat.getPrayTimes(0)));
        widget.setTextViewText(R.id.ivTimeSunrise, TextUtils.getPersianString(owghat.getPrayTimes(1)));
        widget.setTextViewText(R.id.ivTimeNoon, TextUtils.getPersianString(owghat.getPrayTimes(2)));
        widget.setTextViewText(R.id.ivTimeSunset, TextUtils.getPersianString(owghat.getPrayTimes(4)));
        widget.setTextViewText(R.id.ivTimeMaghrib, TextUtils.getPersianString(owghat.getPrayTimes(5)));
        widget.setTextViewText(R.id.ivTimeMidnight, TextUtils.getPersianString(owghat.getPrayTimes(7)));

        setTaskList(context, widget, appWidgetId);
        appWidgetManager.updateAppWidget(appWidgetId, widget);
    }

    /**
     * The theme's background and the weekday with the Persian date, shared by both task widgets.
     */
    static void setBackAndDate(Context context, RemoteViews widget, Calendar calendar) {
        int themeId = MyApplication.settings.getPreferenceInteger("THEME_ID");
        // Looks up a drawable named widgetback_ plus the theme id, e.g. widgetback_2 for THEME_ID
        // 2; getIdentifier returns 0 when no such drawable exists.
        int themeback = context.getResources().getIdentifier("widgetback_" + themeId, "drawable", context.getPackageName());
        widget.setInt(R.id.widget_back, "setBackgroundResource", themeback);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar gives 1 for Sunday through 7 for Saturday; moving Saturday to 0 yields a
        // Saturday-first index 0 to 6 into WeekDays, with Monday staying 2.
        if (dayOfWeek == 7)//Saturday
            dayOfWeek = 0;
        widget.setTextViewText(R.id.widget_date, MyApplication.WeekDays[dayOfWeek] + "، " + AliUtils.getPersianFormatedDate(calendar));
    }

    /**
     * Serves today's tasks from WidgetService; a row's tap opens ActivityPopup for its task.
     */
    static void setTaskList(Context context, RemoteViews widget, int appWidgetId) {
        Intent intent = new Intent(context, WidgetService.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Putting the intent's own URI into its data makes intents for different widget ids
        // unequal, so the system keeps a separate list adapter per widget instead of reusing one.
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        widget.setRemoteAdapter(R.id.tasks, intent);
        Intent popup = new Intent(context, ActivityPopup.class);
        // Request code appWidgetId keeps one template per widget; FLAG_MUTABLE lets each row's
        // fill-in intent add its own extras when tapped.
        widget.setPendingIntentTemplate(R.id.tasks, PendingIntent.getActivity(context, appWidgetId, popup,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
        // Makes WidgetService's factory reload its rows; rebinding the adapter in updateAppWidget
        // does not refresh the data by itself.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.tasks);
    }

    @Override
    public void onEnabled(Context context) {
        scheduleClockJob(context);
    }

    /**
     * RepeatingJob sends JOB_CLOCK_TICK, which keeps the widgets' clock and dates fresh when AlarmService is not running.
     */
    static void scheduleClockJob(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // 15 minutes is the shortest period JobScheduler accepts; setPersisted keeps the job
        // across reboots.
        scheduler.schedule(new JobInfo.Builder(CLOCK_JOB_ID, new ComponentName(context, RepeatingJob.class))
                .setPeriodic(15 * 60 * 1000L)
                .setPersisted(true)
                .build());
    }

    public static void updateWidget(Context context) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        int[] ids = widgetManager.getAppWidgetIds(new ComponentName(context, MohasebeWidget.class));
        // A fresh provider instance is enough because onUpdate uses only its arguments; with no
        // widgets placed, ids is empty and nothing is drawn.
        new MohasebeWidget().onUpdate(context, widgetManager, ids);
    }
}
