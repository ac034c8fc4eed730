/*
 * Turns a task alarm broadcast into either a full-screen alarm activity or a notification with
 * buttons. onReceive holds a wake lock and looks up the one task whose ALARM_ID matches the intent
 * extra. It passes that task to showNotification only while it is pending and enabled, then
 * reschedules the next task alarm and releases the lock. showNotification picks and starts a
 * sound, and its tap, Done, Snooze, Close and dismiss actions are broadcasts to listener receivers
 * that share one extras bundle and keep the playing ringtone in static fields.
 */
package ir.cydavio.mohasebe.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.github.omadahealth.lollipin.lib.managers.AppLock;
import com.github.omadahealth.lollipin.lib.managers.LockManager;
import com.orm.SugarRecord;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.activities.ActivityAlarmScreen;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.model.Task;
import ir.cydavio.mohasebe.model.TempAlarm;
import ir.cydavio.mohasebe.util.AlarmUtils;
import ir.cydavio.mohasebe.util.AliUtils;
import ir.cydavio.mohasebe.util.PowerManager;

import java.util.List;
import java.util.Random;

/**
 * Alarm Receiver
 */
public class TasksAlarmReceiver extends BroadcastReceiver {
    private static final String TAG = "Alarm Receiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        PowerManager.wake(context, 0);
        String alarmid = intent.getStringExtra("ir.cydavio.mohasebe.TaskAlarm");
        Log.d(TAG, "alarmid = " + alarmid);
        // With no alarm id or no matching task nothing is shown, but the next alarm is still
        // scheduled and the wake lock released.
        if (alarmid != null) {
            List<Task> Tasks = SugarRecord.find(Task.class, "ALARM_ID = ? LIMIT 1", alarmid);
            Log.d(TAG, "size = " + Tasks.size());
            if (Tasks.size() > 0) {
                Task task = Tasks.get(0);
                Log.d(TAG, "task = " + task.title + "state = " + task.state);
                // skip tasks that are done, disabled, ignored or have their alarm turned off
                if (task.state == 0 && !task.disabled && !task.ignored && !task.disableAlarm) {
                    // The alarm id's hashCode is the notification id, so the same alarm firing
                    // again replaces its earlier notification rather than adding another.
                    showNotification(context, task.alarmId.hashCode(), task);
                }
            }
        }
        AlarmUtils.setTasksAlarm(context);
        PowerManager.release(context);


    }

    /**
     * shows the notification
     *
     * @param context context
     * @param mId     notification id
     * @param t       the task
     */
    public static void showNotification(Context context, int mId, Task t) {
        Log.d(TAG, "showNotification");

        TempAlarm alarm = AliUtils.createTempAlarm(t.alarm);
        // The full-screen path is taken only when the task's alarm parses, alarm.ring is 1, no
        // alarm screen is showing and the ALARM_ENABLED setting is nonzero; otherwise control
        // falls through to the notification.
        if (alarm != null && alarm.ring == 1 && !ActivityAlarmScreen.isActive) {

            if (MyApplication.settings.getPreferenceInteger("ALARM_ENABLED") != 0) {
                AppLock appLock = LockManager.getInstance().getAppLock();
                // This runs before startActivity, so the lock is already off when
                // ActivityAlarmScreen opens.
                if (appLock.isPasscodeSet())
                    appLock.disable();

                Bundle o = new Bundle();
                o.putLong("taskid", t.getId());
                Intent openIntent = new Intent(context, ActivityAlarmScreen.class);
                // NEW_TASK is needed to start an activity from a receiver's context; CLEAR_TOP
                // finishes activities above an existing instance of the alarm screen.
                openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                openIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                openIntent.putExtras(o);

                try {
                    context.startActivity(openIntent);
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
                return;
            }
        }

        Ringtone r;

        Uri defaultSoundUri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);

        String default_noti_sound = MyApplication.settings.getPreferenceString("default_noti_sound");
        if (default_noti_sound != null &&
                !default_noti_sound.isEmpty() && !default_noti_sound.equals("null") && !default_noti_sound.equals("default") &&
                AliUtils.fileExists(default_noti_sound)) {
            defaultSoundUri = Uri.parse(default_noti_sound);
        }

        // Sound precedence, lowest to highest: the system default notification ringtone, then the
        // app-wide default_noti_sound setting, then this alarm's own ringtone. The alarm's
        // ringtone is used only if it is set, is not "null" or "default", is an existing file and
        // is not the path of the system default notification URI.
        String cr = alarm != null ? alarm.ringtone : null;


        if (!TextUtils.isEmpty(cr) &&
                !cr.equals("null") && !cr.equals("default") &&
                AliUtils.fileExists(cr) &&
                !cr.equals(Settings.System.DEFAULT_NOTIFICATION_URI.getPath()))

            defaultSoundUri = Uri.parse(cr);

        r = AliUtils.playSound(context, defaultSoundUri, true, false);
        NotificationDismissedReceiver.ringtone = r;

        Bundle o = new Bundle();
        o.putString("alarmid", t.alarmId);
        o.putLong("task", t.getId());
        o.putInt("nid", mId);


        String subtitel = "";
        // The campaign value 123456789 skips the campaign lookup: camp and day go out as 0 and the
        // subtitle stays empty; otherwise day is passed as t.day - 1.
        if (t.campaign == 123456789) {
            o.putLong("camp", 0);
            o.putInt("day", 0);
        } else {
            o.putLong("camp", t.getCampaign().getId());
            o.putInt("day", t.day - 1);
            subtitel = t.getCampaign().name;
        }


        Intent openIntent = new Intent(context, mainButtonListener.class);
        openIntent.putExtras(o);
        // This local shares its name with the mainButtonListener class and hides it inside the
        // method, which is why the static fields below are reached through fully qualified names.
        PendingIntent mainButtonListener = PendingIntent.getBroadcast(context, getRandomInt(),
                openIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);


        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "MohasebeChannel")
                .setContentTitle(t.title)
                .setContentText(subtitel)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.mohasebe_notification)
                .setPriority(Notification.PRIORITY_HIGH)
                .setVibrate(new long[]{0, 300, 50, 300, 500})
                .setContentIntent(mainButtonListener)
                .setDeleteIntent(PendingIntent.getBroadcast(context, getRandomInt(), new Intent(context, NotificationDismissedReceiver.class), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));

        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Each listener's static ringtone is stopped before it is replaced, so an earlier alarm's
        // sound is silenced as the new one starts and all four listeners end up holding the same
        // ringtone.
        if (ir.cydavio.mohasebe.service.mainButtonListener.r != null)
            ir.cydavio.mohasebe.service.mainButtonListener.r.stop();

        ir.cydavio.mohasebe.service.mainButtonListener.r = r;

        if (ir.cydavio.mohasebe.service.doneButtonListener.r != null)
            ir.cydavio.mohasebe.service.doneButtonListener.r.stop();

        ir.cydavio.mohasebe.service.doneButtonListener.r = r;
        Intent openIntent2 = new Intent(context, doneButtonListener.class);
        openIntent2.putExtras(o);
        PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(context, getRandomInt(),
                openIntent2, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        if (ir.cydavio.mohasebe.service.cancelButtonListener.r != null)
            ir.cydavio.mohasebe.service.cancelButtonListener.r.stop();

        ir.cydavio.mohasebe.service.cancelButtonListener.r = r;
        Intent openIntent3 = new Intent(context, cancelButtonListener.class);
        openIntent3.putExtras(o);
        PendingIntent cancelPendingIntent2 = PendingIntent.getBroadcast(context, getRandomInt(),
                openIntent3, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        if (ir.cydavio.mohasebe.service.snoozeButtonListener.r != null)
            ir.cydavio.mohasebe.service.snoozeButtonListener.r.stop();

        ir.cydavio.mohasebe.service.snoozeButtonListener.r = r;
        Intent openIntent4 = new Intent(context, snoozeButtonListener.class);
        openIntent4.putExtras(o);
        PendingIntent cancelPendingIntent3 = PendingIntent.getBroadcast(context, getRandomInt(),
                openIntent4, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        builder.addAction(R.drawable.ic_check, "Done", cancelPendingIntent);

        builder.addAction(R.drawable.cat_alarm, "Snooze", cancelPendingIntent3);
        builder.addAction(R.drawable.ic_close, "Close", cancelPendingIntent2);

         // This overrides the PRIORITY_HIGH set on the builder.
         builder.setPriority(Notification.PRIORITY_MAX);
        Notification n = builder.build();
        n.tickerText = t.title;
        Log.d("Alarm Receiver", "11");

        // From API 24 the post is skipped when the user has turned off the app's notifications;
        // older versions always post.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            if(mNotifyMgr.areNotificationsEnabled())
                mNotifyMgr.notify(mId, n);


        } else {

            mNotifyMgr.notify(mId, n);
        }


    }


    /**
     * generates a random int for the pending intent request code
     *
     * @return value of random int
     */
    private static int getRandomInt() {
        // A new Random per call; values run from 0 to 62499999, so two pending intents can share a
        // code only by chance.
        Random rand = new Random();

        return rand.nextInt(62500000);
    }


}
