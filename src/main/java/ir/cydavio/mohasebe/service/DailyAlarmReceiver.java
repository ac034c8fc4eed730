/*
 * Handles the app's daily alarm broadcasts, where a long action code in the intent picks one of
 * two jobs. One is a reminder notification with vibration, gated by the "reminder" setting. The
 * other is a database backup: it shuts the Sugar ORM context down, copies the database file into
 * the app folder under a timestamped name, prunes old backups, then starts the context again.
 * Whatever the code, each broadcast ends by rescheduling the task alarms through AlarmUtils.
 */
package ir.cydavio.mohasebe.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.orm.SugarContext;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.activities.MainActivity;
import ir.cydavio.mohasebe.calendar.PersianDate;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.util.AlarmUtils;
import ir.cydavio.mohasebe.util.AliUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Calendar;

/**
 * Alarm Receiver
 */
public class DailyAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("DailyAlarm", "Alarm Received");
        Bundle extras = intent.getExtras();
        long action = extras.getLong("ir.cydavio.mohasebe.AlarmAction");
        Log.i("DailyAlarm", "" + action);
        if (action == MyApplication.ALARM_DAILY_NOTIF)
            if (MyApplication.settings.getPreferenceBoolean("reminder")) {
                // The action code doubles as the notification id: it goes over as a string and
                // sendNotification parses it back, to a long for the extra and to an int for the
                // id.
                sendNotification(context, "ticker", context.getString(R.string.app_name), context.getString(R.string.notification_msg), action + "");
                Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                // Vibrate with a short repeated pattern
                long[] pattern = {0, 200, 200, 200, 200, 200, 500};
                // Delays alternate off and on in milliseconds from a zero start; repeat index -1
                // plays the pattern once.
                v.vibrate(pattern, -1);
            }

        if (action == MyApplication.ALARM_DAILY_BAKCUP) {

            // The Sugar context is closed so the database file is idle while it is copied. It is
            // reopened after the try block, so it comes back even when the export throws, and
            // pruning runs only after a successful export.
            SugarContext.terminate();
            try {
                exportDB(context);
                del_bac(context);
            } catch (IOException e) {
                e.printStackTrace();
            }
            SugarContext.init(context);
        }

        AlarmUtils.setTasksAlarm(context);
    }


    public void sendNotification(Context context, String ticker, String title, String text, String id) {

        Intent intent = new Intent(context, MainActivity.class);
        // parseLong and parseInt both throw NumberFormatException on a non-numeric id.
        intent.putExtra("test-id", Long.parseLong(id));
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "MohasebeChannel")
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.mohasebe_notification)
                .setContentTitle(title)
                .setContentText(text)
                .setVibrate(new long[]{0, 300, 50, 300, 500})
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | 1))
                ;
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // id allows you to update the notification later on.
        mNotificationManager.notify(id, Integer.parseInt(id), mBuilder.build());
        AliUtils.playSound(context, null, true, false);
    }

    /**
     * Builds a file-name stamp from the Persian date given by AliUtils.miladi2shamsi, an
     * underscore, then the 24-hour time, with fields unpadded, so hour 9, minute 3, second 7 give
     * 9-3-7.
     */
    private String getPersianDateFromDay() {
        String day = "";

        Calendar c = Calendar.getInstance();
        PersianDate date = AliUtils.miladi2shamsi(c);
        day += date.getYear() + "-" + date.getMonth() + "-" + date.getDayOfMonth() + "_";
        day += c.get(Calendar.HOUR_OF_DAY) + "-" + c.get(Calendar.MINUTE) + "-" + c.get(Calendar.SECOND);

        return day;
    }

    public void exportDB(Context context) throws IOException {
        String path = context.getDatabasePath("sugar_example.db").getAbsolutePath();

        String dateTime = getPersianDateFromDay();

        try (FileInputStream inStream = new FileInputStream(new File(path))) {
        File baDir = new File(MyApplication.APP_FOLDER);
        //noinspection ResultOfMethodCallIgnored
        baDir.mkdirs();
        // Names are unique only to the second; a second export within the same second overwrites
        // the first.
        try (FileOutputStream outStream = new FileOutputStream(new File(baDir, "moh_autobac_" + dateTime + ".mbac"))) {

        FileChannel inChannel = inStream.getChannel();
        FileChannel outChannel = outStream.getChannel();
        outChannel.transferFrom(inChannel, 0, inChannel.size());

        inChannel.close();
        outChannel.close();
        }
        }
    }


    /**
     * Deletes backups modified before 00:00:01 on the day (backup_keep_day - 1) days ago. A
     * setting of 3 puts the cutoff two days back, while 0 puts it at tomorrow and removes every
     * backup, the one just written included.
     */
    public void del_bac(Context context) {

        int keep_day = MyApplication.settings.getPreferenceInteger("backup_keep_day");
        keep_day--;

        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, keep_day * -1);


        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 1);
        long yesterdayTimestamp = c.getTimeInMillis(); // Milliseconds

        File filePath = new File(MyApplication.APP_FOLDER);
        // Selection is by the prefix anywhere in the path, not by extension.
        File d[] = filePath.listFiles(pathname -> pathname.getPath().contains("moh_autobac_"));

        Log.d("Files", "Size: " + d.length);
        for (File file : d) {
            Log.d("Files", "FileDate:" + file.lastModified());

            long fileTimestamp = file.lastModified(); // Milliseconds

            Log.d("Files", "KeepDate:" + yesterdayTimestamp);
            if (fileTimestamp < yesterdayTimestamp) {
                Log.d("Files", "file.delete");
                file.delete();
            }
        }
    }

}
