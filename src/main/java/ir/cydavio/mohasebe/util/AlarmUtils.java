/*
 * Keeps AlarmManager in step with the task rows stored through Sugar ORM and with the app's daily
 * alarms. setAlarmTime turns a task's alarm description into Task.time on the task's day, from
 * either a fixed clock time or a prayer time plus or minus an offset; updateAlarms and updateAlarm
 * store the results. setTasksAlarm then finds the earliest future time among due tasks and arms
 * one PendingIntent per task at that time. The daily reminder, backup and midnight date-change
 * alarms are separate PendingIntents, keyed by action code; removeAllAlarms cancels these and the
 * recent task alarms.
 */
package ir.cydavio.mohasebe.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.orm.SugarRecord;

import ir.cydavio.mohasebe.activities.ActivityDummy;
import ir.cydavio.mohasebe.model.Campaign;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.model.Task;
import ir.cydavio.mohasebe.model.TempAlarm;
import ir.cydavio.mohasebe.owghat.MyDate;
import ir.cydavio.mohasebe.service.DailyAlarmReceiver;
import ir.cydavio.mohasebe.service.SystemStartService;
import ir.cydavio.mohasebe.service.TasksAlarmReceiver;

import java.util.Calendar;
import java.util.List;

/**
 * Task alarms: each task row with an alarm has its own alarm id and its absolute time in
 * Task.time. Only the next due alarm is armed; TasksAlarmReceiver arms the one after it.
 */
public class AlarmUtils {

    /**
     * The campaign value of standalone tasks. For these, Task.day goes straight to shamsi2cal,
     * while campaign tasks count days from the campaign start.
     */
    private static final int SINGLE_TASKS = 123456789;
    /**
     * A task alarm is due only if it is enabled, the task is in state 0 and not disabled, ignored
     * or archived, and it has an alarm id, which keys its PendingIntent.
     */
    private static final String DUE = "HAS_ALARM = 1 AND DISABLE_ALARM = 0 AND STATE = 0 AND DISABLED = 0"
            + " AND IGNORED = 0 AND ARCHIVED = 0 AND ALARM_ID IS NOT NULL";
    private static final int BACKUP_HOUR = 3;

    private static AlarmManager alarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * The request code is the id's hash, since PendingIntent matching ignores extras; otherwise
     * every task would share one PendingIntent and each arming would replace the last.
     */
    private static PendingIntent taskIntent(Context context, String alarmId, int flags) {
        Intent intent = new Intent(context, TasksAlarmReceiver.class);
        intent.putExtra(MyApplication.ALARM_TASK_ID, alarmId);
        return PendingIntent.getBroadcast(context, alarmId.hashCode(), intent, flags | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Before Android 12 exact alarms need no permission; from 12 on, the permission may be
     * withheld.
     */
    private static boolean exactAllowed(AlarmManager am) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S || am.canScheduleExactAlarms();
    }

    // arms the alarm of every due task that rings first after now
    public static void setTasksAlarm(Context context) {
        // The earliest due time strictly after now, found by ordering TIME ascending with a limit
        // of 1. When there is none, nothing is armed or cancelled.
        String now = String.valueOf(System.currentTimeMillis());
        List<Task> next = SugarRecord.find(Task.class, DUE + " AND TIME > ?", new String[]{now}, null, "TIME", "1");
        if (next.isEmpty()) return;
        long time = next.get(0).time;
        AlarmManager am = alarmManager(context);
        // Every due task at exactly that millisecond gets its own alarm; e.g. two tasks both at
        // 07:30 ring together.
        for (Task task : SugarRecord.find(Task.class, DUE + " AND TIME = ?", String.valueOf(time))) {
            PendingIntent pi = taskIntent(context, task.alarmId, PendingIntent.FLAG_UPDATE_CURRENT);
            if (exactAllowed(am)) {
                // setAlarmClock needs an intent for showing the alarm; this one opens
                // ActivityDummy.
                PendingIntent show = PendingIntent.getActivity(context, 0, new Intent(context, ActivityDummy.class), PendingIntent.FLAG_IMMUTABLE);
                am.setAlarmClock(new AlarmManager.AlarmClockInfo(time, show), pi);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pi);
            } else {
                am.set(AlarmManager.RTC_WAKEUP, time, pi);
            }
        }
    }

    public static void removeTaskAlarm(Context context, Task task) {
        if (task.alarmId == null) return;
        // NO_CREATE returns null when no alarm was made for this id, so nothing is cancelled or
        // created.
        PendingIntent pi = taskIntent(context, task.alarmId, PendingIntent.FLAG_NO_CREATE);
        if (pi != null) {
            alarmManager(context).cancel(pi);
            // Cancelling the PendingIntent itself too makes later NO_CREATE lookups return null.
            pi.cancel();
        }
    }

    private static void removeTaskAlarms(Context context, List<Task> tasks) {
        for (Task task : tasks) removeTaskAlarm(context, task);
    }

    // the alarms of one task of a campaign (taskId is Task.taskId, not a category)
    public static void removeTaskAlarmsByCat(Context context, String taskId, String campaign) {
        removeTaskAlarms(context, SugarRecord.find(Task.class, "TASK_ID = ? AND CAMPAIGN = ?", taskId, campaign));
    }

    // the same, for one of the task's alarms
    public static void removeTaskAlarmsByCat2(Context context, String taskId, String campaign, String alarm) {
        removeTaskAlarms(context, SugarRecord.find(Task.class, "TASK_ID = ? AND CAMPAIGN = ? AND ALARM = ?", taskId, campaign, alarm));
    }

    public static void removeTasksAlarm(Context context, Campaign campaign) {
        removeTaskAlarms(context, SugarRecord.find(Task.class, "CAMPAIGN = ? AND HAS_ALARM = 1", String.valueOf(campaign.cid)));
    }

    public static void removeAllAlarms(Context context) {
        // Only tasks timed after 24 hours ago are touched; older task alarms are left as they are.
        String since = String.valueOf(System.currentTimeMillis() - AlarmManager.INTERVAL_DAY);
        removeTaskAlarms(context, SugarRecord.find(Task.class, "HAS_ALARM = 1 AND TIME > ?", since));
        AlarmManager am = alarmManager(context);
        am.cancel(dailyIntent(context, MyApplication.ALARM_DAILY_NOTIF));
        am.cancel(dailyIntent(context, MyApplication.ALARM_DAILY_BAKCUP));
        am.cancel(dayChangedIntent(context));
    }

    // works the alarm times of today's and later tasks out again (a new city, time zone or
    // calculation method moves them)
    public static void updateAlarms(Context context) {
        // since is yesterday's midnight, so yesterday's and today's tasks are recomputed as well
        // as later ones.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        String since = String.valueOf(today.getTimeInMillis() - AlarmManager.INTERVAL_DAY);
        for (Task task : SugarRecord.find(Task.class, "HAS_ALARM = 1 AND TIME > ?", since)) {
            // Tasks whose alarm cannot be parsed, or whose campaign is gone, keep their old time
            // and are not saved.
            if (setAlarmTime(task)) {
                task.sync = task.synced;
                task.update();
            }
        }
    }

    // a task that came from the server: its alarm time is worked out here, then it is stored
    public static void updateAlarm(Task task) {
        // The result is ignored, so the task is stored even when its time could not be worked out.
        setAlarmTime(task);
        task.update();
    }

    // Task.alarmHour/alarmMinute/time from Task.alarm on the task's day, as NewCampaign does
    private static boolean setAlarmTime(Task task) {
        TempAlarm alarm = AliUtils.createTempAlarm(task.alarm);
        if (alarm == null) return false;
        Calendar cal;
        if (task.campaign == SINGLE_TASKS) {
            // For a standalone task the day field is a Shamsi date.
            cal = AliUtils.shamsi2cal(task.day);
        } else {
            List<Campaign> campaigns = SugarRecord.find(Campaign.class, "CID = ?", String.valueOf(task.campaign));
            if (campaigns.isEmpty()) return false;
            cal = AliUtils.shamsi2cal(campaigns.get(0).start);
            // Campaign days are 1-based: day 1 is the start date itself, and day 3 is two days
            // after it.
            cal.add(Calendar.DATE, task.day - 1);
        }
        if (alarm.Owghat == null) {
            task.alarmHour = alarm.alarmHour;
            task.alarmMinute = alarm.alarmMinute;
        } else {
            // Owghat holds three dash-separated numbers: the prayer-time index passed to
            // getPrayTimes, an offset in minutes and a direction flag.
            String[] owghat = alarm.Owghat.split("-");
            // The prayer time for that day and the current city comes back as hour:minute text.
            String[] prayTime = new MyDate(cal, 0, AliUtils.getCity()).getPrayTimes(Integer.parseInt(owghat[0])).split(":");
            task.alarmHour = Integer.parseInt(prayTime[0]);
            task.alarmMinute = Integer.parseInt(prayTime[1]);
        }
        cal.set(Calendar.HOUR_OF_DAY, task.alarmHour);
        cal.set(Calendar.MINUTE, task.alarmMinute);
        cal.set(Calendar.SECOND, 0);
        if (alarm.Owghat != null) {
            String[] owghat = alarm.Owghat.split("-");
            int offset = Integer.parseInt(owghat[1]);
            // A nonzero flag puts the alarm before the prayer time and zero puts it after; e.g.
            // "2-15-1" with a 05:10 prayer time gives 04:55. Hour and minute are read back because
            // the offset can cross an hour or midnight.
            cal.add(Calendar.MINUTE, Integer.parseInt(owghat[2]) != 0 ? -offset : offset);
            task.alarmHour = cal.get(Calendar.HOUR_OF_DAY);
            task.alarmMinute = cal.get(Calendar.MINUTE);
        }
        // This absolute ring time is what setTasksAlarm and the snooze receiver work with.
        task.time = cal.getTimeInMillis();
        return true;
    }

    // ---------------------------------------------------------------- daily alarms

    private static PendingIntent dailyIntent(Context context, long action) {
        Intent intent = new Intent(context, DailyAlarmReceiver.class);
        intent.putExtra(MyApplication.ALARM_ACTION, action);
        // The action number serves as both extra and request code, so the reminder and backup
        // alarms are separate PendingIntents.
        return PendingIntent.getBroadcast(context, (int) action, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static PendingIntent dayChangedIntent(Context context) {
        Intent intent = new Intent(context, SystemStartService.class);
        intent.setAction(MyApplication.ACTION_DATE_CHANGED2);
        // Request code 0 with its own action and target class; arming and cancelling both rebuild
        // this same intent.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    // the next time the clock shows hour:minute
    private static long next(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // A time equal to now counts as passed: at 23:00, both next(22, 0) and next(23, 0) give
        // tomorrow.
        if (c.getTimeInMillis() <= System.currentTimeMillis()) c.add(Calendar.DATE, 1);
        return c.getTimeInMillis();
    }

    // the daily reminder at r_hour:r_minute (22:00 unless set); it rings while pref "reminder" is on
    public static void setDailyNotificationAlarm(Context context) {
        // With the preference off it returns without cancelling anything;
        // removeDailyNotificationAlarm does that.
        if (!MyApplication.settings.getPreferenceBoolean("reminder")) return;
        int hour = MyApplication.settings.getPreferenceInteger("r_hour");
        int minute = MyApplication.settings.getPreferenceInteger("r_minute");
        // A negative hour is read as 22 and a negative minute as 0. Setting the same PendingIntent
        // again replaces an earlier reminder.
        alarmManager(context).setRepeating(AlarmManager.RTC_WAKEUP, next(hour < 0 ? 22 : hour, Math.max(minute, 0)),
                AlarmManager.INTERVAL_DAY, dailyIntent(context, MyApplication.ALARM_DAILY_NOTIF));
    }

    public static void removeDailyNotificationAlarm(Context context) {
        alarmManager(context).cancel(dailyIntent(context, MyApplication.ALARM_DAILY_NOTIF));
    }

    // the nightly backup while pref "AutoBackup" is on
    public static void setDailyBackupAlarm(Context context) {
        PendingIntent pi = dailyIntent(context, MyApplication.ALARM_DAILY_BAKCUP);
        // Repeats daily from the next 03:00; with the preference off, the alarm is cancelled
        // instead.
        if (MyApplication.settings.getPreferenceBoolean("AutoBackup"))
            alarmManager(context).setRepeating(AlarmManager.RTC_WAKEUP, next(BACKUP_HOUR, 0), AlarmManager.INTERVAL_DAY, pi);
        else
            alarmManager(context).cancel(pi);
    }

    // SystemStartService gets Day_Changed at midnight; it arms the next one
    public static void setDailyNotificationUpdateAlarm(Context context) {
        AlarmManager am = alarmManager(context);
        // The next midnight. This is a one-shot alarm, so it has to be armed again each day.
        long time = next(0, 0);
        PendingIntent pi = dayChangedIntent(context);
        // Exact before Android 6. From 6 on it is exact and fires while idle when exact alarms are
        // allowed; otherwise it fires while idle but inexactly, so the midnight update may come
        // late.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            am.setExact(AlarmManager.RTC_WAKEUP, time, pi);
        else if (exactAllowed(am))
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pi);
        else
            am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pi);
    }
}
