/*
 * Supplies the rows for a widget's task list. initData loads today's tasks from Sugar ORM: for
 * each campaign, the tasks on that campaign's day number, plus tasks stored under a fixed campaign
 * value with today's Persian date as their day. It then re-sorts them and shows or hides the list
 * in the widget layout. onCreate and onDataSetChanged both run initData. getViewAt builds each row
 * with a status icon, text colour, optional alarm time and a click fill-in intent that carries the
 * task id.
 */
package ir.cydavio.mohasebe.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.orm.SugarRecord;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.calendar.PersianDate;
import ir.cydavio.mohasebe.model.Campaign;
import ir.cydavio.mohasebe.model.Task;
import ir.cydavio.mohasebe.util.AliUtils;
import ir.cydavio.mohasebe.util.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WidgetViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    /**
     * Replaced on each load and read by getCount and getViewAt; it starts empty, so the count is 0
     * until the first load.
     */
    private ArrayList<Task> todayItems= new ArrayList<>();

    private final Context context;
    private final int appWidgetId;

    public WidgetViewsFactory(Context ctxt, Intent intent) {
        context = ctxt;
        // The widget id falls back to 0 when the intent has no such extra.
        appWidgetId =intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,0);
    }

    @Override
    public void onCreate() {
        initData();
    }

    private void initData() {
        // If anything throws, the list keeps whatever was added before the failure, and
        // initializeAdapter still runs afterwards.
        try {
            List<Campaign> cs =SugarRecord.listAll(Campaign.class);
            todayItems = new ArrayList<>();

            String sessionName= AliUtils.getPersianDate(Calendar.getInstance().getTimeInMillis());
            for (Campaign campaign:cs){
                PersianDate pd = AliUtils.getShamsi(String.valueOf(campaign.start));
                // A 1-based day number computed from Julian day numbers: a campaign that starts
                // today gives 1, and one that started two days ago gives 3.
                int day = (int) ((AliUtils.getToday().toJdn() - pd.toJdn())+1);
                try {
                    todayItems.addAll(SugarRecord.find(Task.class, "campaign = ? AND day = ? AND ignored <> 1 ORDER BY has_alarm DESC, (alarm_hour*60)+alarm_minute ASC, title ASC", String.valueOf(campaign.cid), String.valueOf(day)));
                }catch (Throwable t){
                    // A failed query for one campaign is logged, and the loop moves on to the next
                    // campaign.
                    Log.e("WidgetViewsFactory", "Failed to load tasks for campaign " + campaign.cid, t);
                }
            }
            try {
                // Failures in this query are swallowed without logging.
                todayItems.addAll(SugarRecord.find(Task.class, "campaign = '123456789' AND day = ? AND ignored <> 1 ORDER BY has_alarm DESC, (alarm_hour*60)+alarm_minute ASC, title ASC", sessionName));
            }catch (Throwable t){}
            // Collections.sort is stable, so three passes in reverse priority give the final
            // order. Tasks with alarms come first, then tasks by minute of day, then by title
            // ignoring case. This replaces the SQL ORDER BY, which only ordered rows within each
            // query. Example: A (no alarm), B (7:05, 425) and C (6:50, 410) end up as C, B, A.
            Collections.sort(todayItems, new Comparator<Task>() {
                @Override
                public int compare(Task task, Task task1) {
                    return task.title.compareToIgnoreCase(task1.title);
                }
            });
            Collections.sort(todayItems, new Comparator<Task>() {
                @Override
                public int compare(Task task, Task task1) {
                    // Minute of day is hour*60+minute; for example, 7:05 gives 425.
                    return task.alarmHour*60+task.alarmMinute-(task1.alarmHour*60+task1.alarmMinute);
                }
            });
            Collections.sort(todayItems, new Comparator<Task>() {
                @Override
                public int compare(Task task, Task task1) {
                    // task1 minus task puts tasks with an alarm before tasks without one.
                    return  (task1.hasAlarm?1:0)-(task.hasAlarm?1:0);
                }
            });
        }catch (Throwable t) {
            Log.e("WidgetViewsFactory", "Failed to load widget data", t);
        }
        initializeAdapter();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getCount() {
        return todayItems.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        // position is between 0 and getCount()-1, the list the last load produced.
        final Task task = todayItems.get(position);

        RemoteViews row = new RemoteViews(context.getPackageName(),
                R.layout.widget_row);

        row.setTextViewText(android.R.id.text1, task.title);
        // States 1, 0 and -1 each show exactly one of six icons. The plain icons (ivCheckbox,
        // ivDone, ivNotDone) appear when the type is TYPE_TIME or maxNomre >= 0; otherwise the Red
        // icons appear. Any other state leaves the layout's default visibility.
        if (task.state == 1) {
            if (task.type == Task.TYPE_TIME || task.maxNomre >= 0) {
                row.setViewVisibility(R.id.ivCheckbox, View.GONE);
                row.setViewVisibility(R.id.ivDone, View.VISIBLE);
                row.setViewVisibility(R.id.ivCheckboxRed, View.GONE);
                row.setViewVisibility(R.id.ivDoneRed, View.GONE);
                row.setViewVisibility(R.id.ivNotDone, View.GONE);
                row.setViewVisibility(R.id.ivNotDoneRed, View.GONE);
            } else {
                row.setViewVisibility(R.id.ivCheckbox, View.GONE);
                row.setViewVisibility(R.id.ivDone, View.GONE);
                row.setViewVisibility(R.id.ivCheckboxRed, View.GONE);
                row.setViewVisibility(R.id.ivDoneRed, View.VISIBLE);
                row.setViewVisibility(R.id.ivNotDone, View.GONE);
                row.setViewVisibility(R.id.ivNotDoneRed, View.GONE);
            }
        }
        if (task.state == 0) {
            if (task.type == Task.TYPE_TIME || task.maxNomre >= 0) {
                row.setViewVisibility(R.id.ivCheckbox, View.VISIBLE);
                row.setViewVisibility(R.id.ivDone, View.GONE);
                row.setViewVisibility(R.id.ivCheckboxRed, View.GONE);
                row.setViewVisibility(R.id.ivDoneRed, View.GONE);
                row.setViewVisibility(R.id.ivNotDone, View.GONE);
                row.setViewVisibility(R.id.ivNotDoneRed, View.GONE);
            } else {
                row.setViewVisibility(R.id.ivCheckbox, View.GONE);
                row.setViewVisibility(R.id.ivDone, View.GONE);
                row.setViewVisibility(R.id.ivCheckboxRed, View.VISIBLE);
                row.setViewVisibility(R.id.ivDoneRed, View.GONE);
                row.setViewVisibility(R.id.ivNotDone, View.GONE);
                row.setViewVisibility(R.id.ivNotDoneRed, View.GONE);
            }
        }
        if (task.state == -1) {
            if (task.type == Task.TYPE_TIME || task.maxNomre >= 0) {
                row.setViewVisibility(R.id.ivCheckbox, View.GONE);
                row.setViewVisibility(R.id.ivDone, View.GONE);
                row.setViewVisibility(R.id.ivCheckboxRed, View.GONE);
                row.setViewVisibility(R.id.ivDoneRed, View.GONE);
                row.setViewVisibility(R.id.ivNotDone, View.VISIBLE);
                row.setViewVisibility(R.id.ivNotDoneRed, View.GONE);
            } else {
                row.setViewVisibility(R.id.ivCheckbox, View.GONE);
                row.setViewVisibility(R.id.ivDone, View.GONE);
                row.setViewVisibility(R.id.ivCheckboxRed, View.GONE);
                row.setViewVisibility(R.id.ivDoneRed, View.GONE);
                row.setViewVisibility(R.id.ivNotDone, View.GONE);
                row.setViewVisibility(R.id.ivNotDoneRed, View.VISIBLE);
            }
        }


        // The same condition as the icon choice: white text for those tasks, red text for the
        // rest.
        if (task.type==Task.TYPE_TIME ||  task.maxNomre>=0) {
            row.setTextColor(android.R.id.text1, Color.parseColor("#FFFFFF"));
        }else{
            row.setTextColor(android.R.id.text1,Color.parseColor("#E0002D"));
        }
        if (task.hasAlarm) {
            row.setViewVisibility(android.R.id.text2, View.VISIBLE);
            // Pads with zeros, so 7 and 5 become "07:05" before TextUtils.getPersianString
            // converts the text.
            String h=String.valueOf(task.alarmHour);
            String m=String.valueOf(task.alarmMinute);
            if (task.alarmHour<10) h="0"+task.alarmHour;
            if (task.alarmMinute<10) m="0"+task.alarmMinute;

            row.setTextViewText(android.R.id.text2, TextUtils.getPersianString(h+":"+m));
        }else {
            row.setViewVisibility(android.R.id.text2, View.GONE);
        }
        Intent i = new Intent();
        if (todayItems.get(position) != null) {
            final Task task1 = todayItems.get(position);
            Bundle extras = new Bundle();
            extras.putLong("taskId", task1.uniqId);
            extras.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            i.putExtras(extras);
        }
        // The fill-in extras (task id and widget id) are merged into whatever pending-intent
        // template the list view was given.
        row.setOnClickFillInIntent(R.id.llrow, i);
        return (row);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, which matches hasStableIds returning false.
        return position;
    }


    @Override
    public void onDataSetChanged() {
     initData();
    }

    /**
     * A partial update changes only the tasks view in the mohasebe_widget layout and leaves the
     * widget's other views as they were. The list hides when there are no tasks.
     */
    private void initializeAdapter() {
        RemoteViews updatedViews;
            updatedViews = new RemoteViews(context.getPackageName(),
                    R.layout.mohasebe_widget);

        if (todayItems.size() > 0) {
            updatedViews.setViewVisibility(R.id.tasks, View.VISIBLE);
        } else {
            updatedViews.setViewVisibility(R.id.tasks, View.GONE);
        }
        AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, updatedViews);


    }


    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the host show its default loading view.
        return (null);
    }

    @Override
    public int getViewTypeCount() {
        // Every row uses the one widget_row layout.
        return (1);
    }

    @Override
    public boolean hasStableIds() {
        return (false);
    }
}
