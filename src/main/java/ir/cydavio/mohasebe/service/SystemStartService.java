/*
 * Keeps alarms and AlarmService in step with system date, time, timezone and power broadcasts and
 * with the app's own day-change action. Date and time changes wipe and rebuild all alarms and tag
 * the service intent with a "type" extra; power plug events only reschedule task alarms and
 * return. Every other path then schedules the daily notification, backup, task and
 * notification-update alarms, starts AlarmService and may post a campaign reminder through
 * showNotification.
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
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.orm.SugarRecord;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.model.Campaign;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.util.AlarmUtils;
import ir.cydavio.mohasebe.util.AliUtils;

import java.util.List;
import java.util.Random;

public class SystemStartService extends BroadcastReceiver {

    private static final String TAG = "SystemStartService";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "onReceive");
        String action = intent.getAction();

        Intent alarmService = new Intent(context, AlarmService.class);

        // This if stands apart from the chain below, so a day change also runs the time-change
        // test and then falls through to the general scheduling.
        if (Intent.ACTION_DATE_CHANGED.equals(action) || "ir.cydavio.mohasebe.Day_Changed".equals(action)) {
            Log.i(TAG, "new day started!");
            AliUtils.getTextFromWeb(context, "https://raw.githubusercontent.com/persian-calendar/calendar/main/src/main/java/io/github/persiancalendar/calendar/islamic/IranianIslamicDateConverter.java");

            AlarmUtils.removeAllAlarms(context);
            AlarmUtils.updateAlarms(context);
            alarmService.putExtra("type", "day_changed");

        }
        if (Intent.ACTION_TIME_CHANGED.equals(action) || Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {

            AlarmUtils.removeAllAlarms(context);
            AlarmUtils.updateAlarms(context);
            alarmService.putExtra("type", "time_changed");

        }else if (Intent.ACTION_POWER_CONNECTED.equals(action) || Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
            try {
                AlarmUtils.setTasksAlarm(context);
            } catch (Throwable ignored) {
            }
            return;
        }


        // Separate catches keep a scheduling failure from blocking AlarmService and the campaign
        // reminders.
        try {
            AlarmUtils.setDailyNotificationAlarm(context);
            AlarmUtils.setDailyBackupAlarm(context);
            AlarmUtils.setTasksAlarm(context);
            AlarmUtils.setDailyNotificationUpdateAlarm(context);
        } catch (Throwable t) {
            Log.e(TAG, "failed to schedule alarms", t);
        }

        try {
            context.startService(alarmService);

            List<Campaign> campaigns = SugarRecord.listAll(Campaign.class);
            for (Campaign c : campaigns) {
                // Only campaigns where getDaysPast(start) equals period - 1 qualify. nextInt(11)
                // yields 0 to 10 and the low-bit test passes for the six even values, so each
                // qualifying campaign shows with odds 6 in 11.
                if (AliUtils.getDaysPast(c.start) == (c.period - 1)) {
                    Random rand = new Random();
                    if ((1 & rand.nextInt(11)) == 0)
                        showNotification(context, c.cid, c);
                }
            }

        } catch (Throwable t) {
            Log.e(TAG, "failed to start alarm service or show campaign notifications", t);
        }
    }


    /**
     * Posts the campaign notification under id mId. It starts the chosen sound, then sends a tap
     * to mainButtonListener, a dismissal to NotificationDismissedReceiver and Close to
     * cancelButtonListener; the tap and Close intents carry nid, campaign id and day period - 1.
     */
    public static void showNotification(Context context, int mId, Campaign c) {

        Uri defaultSoundUri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);

        String default_noti_sound = MyApplication.settings.getPreferenceString("default_noti_sound");
        // The user's sound replaces the system default only when the setting is non-empty, is not
        // the literal "null" or "default", and AliUtils.fileExists accepts it.
        if (default_noti_sound != null &&
                !default_noti_sound.isEmpty() && !default_noti_sound.equals("null") && !default_noti_sound.equals("default") &&
                AliUtils.fileExists(default_noti_sound)) {
            defaultSoundUri = Uri.parse(default_noti_sound);
        }


        Ringtone r = AliUtils.playSound(context, defaultSoundUri, true, false);
        NotificationDismissedReceiver.ringtone = r;
        Bundle o = new Bundle();
        o.putInt("nid", mId);
        o.putLong("camp", c.getId());
        o.putInt("day", c.period - 1);
        Intent openIntent = new Intent(context, mainButtonListener.class);
        openIntent.putExtras(o);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "MohasebeChannel")
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.mohasebe_notification)
                .setContentTitle("روز آخر برنامه است !")
                .setContentText("برنامه «" + c.name + "»")
                .setVibrate(new long[]{0, 300, 50, 300, 500})
                .setContentIntent(PendingIntent.
                        getBroadcast(context, getRandomInt(),
                                openIntent,
                                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE))
                .setDeleteIntent(PendingIntent.getBroadcast(context, getRandomInt(), new Intent(context, NotificationDismissedReceiver.class), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));


        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Each listener keeps one ringtone in a static field; the old one is stopped before it is
        // overwritten so an earlier alert's sound is not left playing with no holder.
        if (mainButtonListener.r != null)
            mainButtonListener.r.stop();
        mainButtonListener.r = r;

        if (cancelButtonListener.r != null)
            cancelButtonListener.r.stop();
        cancelButtonListener.r = r;
        Intent closeIntent = new Intent(context, cancelButtonListener.class);
        closeIntent.putExtras(o);
        builder.addAction(R.drawable.ic_close, "Close", PendingIntent.getBroadcast(context, getRandomInt(), closeIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));

        builder.setPriority(Notification.PRIORITY_MAX);
        Notification n = builder.build();
        n.tickerText = c.name;


        mNotifyMgr.notify(mId, n);


    }


    /**
     * Random request codes from 0 to 62499999 give each pending intent its own slot; a fixed code
     * would match an earlier pending intent for the same receiver and reuse its old extras.
     */
    private static int getRandomInt() {
        Random rand = new Random();

        return rand.nextInt(62500000);
    }

}
