/*
 * Handles the notification's Snooze action. After the base receiver's onReceive, it looks up the
 * task from the "task" extra, moves Task.time to now plus the snooze length and saves it. It then
 * calls setTasksAlarm, so the earliest due alarm, possibly this one, is armed.
 */
package ir.cydavio.mohasebe.service;

import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;

import com.orm.SugarRecord;

import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.model.Task;
import ir.cydavio.mohasebe.model.TempAlarm;
import ir.cydavio.mohasebe.util.AlarmUtils;
import ir.cydavio.mohasebe.util.AliUtils;

/**
 * "Snooze" on a task notification: moves the task's alarm SNOOZE_TIME minutes on, as the alarm screen does.
 */
public class snoozeButtonListener extends cancelButtonListener {

    public static Ringtone r;

    @Override
    protected Ringtone ringtone() {
        return r;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent); // stops this receiver's ringtone, clears the notification
        if (intent.getExtras() != null) {
            Task task = SugarRecord.findById(Task.class, intent.getLongExtra("task", 0));
            if (task != null) {
                int snoozeTime = MyApplication.settings.getPreferenceInteger("SNOOZE_TIME");
                TempAlarm temp = AliUtils.createTempAlarm(task.alarm);
                // The task's own snooze length wins when positive; otherwise the SNOOZE_TIME
                // preference is used.
                if (temp != null && temp.snoozeduration > 0) snoozeTime = temp.snoozeduration;
                // Minutes become milliseconds in long arithmetic: 10 minutes add 600000 ms.
                task.time = (System.currentTimeMillis() + snoozeTime * 60L * 1000);
                task.save();
                AlarmUtils.setTasksAlarm(context);
            }
        }
    }
}
