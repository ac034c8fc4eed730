/*
 * Builds the simpler widget from MohasebeWidget's shared pieces: the same background and weekday
 * line, Hijri and Gregorian dates from MyDate, and the same task list. Updates arrive the same
 * ways, through onUpdate and the CLOCK_TICK and JOB_CLOCK_TICK broadcasts. onEnabled schedules the
 * shared periodic job, whose fixed id means both widget types run a single job.
 */
package ir.cydavio.mohasebe.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.owghat.MyDate;
import ir.cydavio.mohasebe.util.TextUtils;

import java.util.Calendar;

/**
 * Shamsi, Hijri and Miladi dates and today's tasks.
 */
public class MohasebeWidgetSimple extends AppWidgetProvider {

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if ("CLOCK_TICK".equals(intent.getAction()) || "JOB_CLOCK_TICK".equals(intent.getAction()))
            updateWidget(context);
    }

    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews widget = new RemoteViews(context.getPackageName(), R.layout.mohasebe_widget_simple);
        Calendar calendar = Calendar.getInstance();
        MohasebeWidget.setBackAndDate(context, widget, calendar);
        MyDate date = new MyDate(calendar);
        // Day, month name and year are joined with spaces, then every ASCII digit is turned into a
        // Persian digit.
        widget.setTextViewText(R.id.widget_date_hijri, TextUtils.getPersianString(date.getGhamariD() + " " + date.getGhamariMonthName() + " " + date.getGhamariY()));
        widget.setTextViewText(R.id.widget_date_miladi, TextUtils.getPersianString(date.getMiladiD() + " " + date.getMiladiPersianMonthName() + " " + date.getMiladiY()));
        MohasebeWidget.setTaskList(context, widget, appWidgetId);
        appWidgetManager.updateAppWidget(appWidgetId, widget);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.tasks);
    }

    @Override
    public void onEnabled(Context context) {
        MohasebeWidget.scheduleClockJob(context);
    }

    public static void updateWidget(Context context) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        // Only instances of this provider are refreshed; MohasebeWidget's instances are left
        // untouched.
        int[] ids = widgetManager.getAppWidgetIds(new ComponentName(context, MohasebeWidgetSimple.class));
        new MohasebeWidgetSimple().onUpdate(context, widgetManager, ids);
    }
}
