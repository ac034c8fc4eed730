/*
 * Restores background scheduling when this broadcast arrives: it increments the "RESTART" counter
 * in settings, reschedules the task alarms, registers the idle-change listener through
 * AliUtils.IDLEregister and starts AlarmService.
 */
package ir.cydavio.mohasebe.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.util.AlarmUtils;
import ir.cydavio.mohasebe.util.AliUtils;

public class RestartReceiver extends BroadcastReceiver {
    private static final String TAG = "RESTART SERVICE";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The counter records how many times this receiver has run.
        int restartChecker = MyApplication.settings.getPreferenceInteger("RESTART");
        restartChecker++;
        MyApplication.settings.setPreferenceInteger("RESTART", restartChecker);


        AlarmUtils.setTasksAlarm(context);
        AliUtils.IDLEregister(context);

        Intent alarmService = new Intent(context, AlarmService.class);
        context.startService(alarmService);
    }
}
