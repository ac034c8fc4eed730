/*
 * Holds a wake lock through PowerManager.wake while it reschedules the task alarms and, on API 23
 * and up, logs whether the device entered or left Doze. It then releases the lock and bumps the
 * "IDLE_CHECKER" counter in settings.
 */
package ir.cydavio.mohasebe.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.util.AlarmUtils;
import ir.cydavio.mohasebe.util.PowerManager;

public class IdleCheckerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        PowerManager.wake(context, 0);
        AlarmUtils.setTasksAlarm(context);
        Intent alarmService = new Intent(context, AlarmService.class);

        Log.d("IdleCheckerReceiver", "DEVICE_IDLE_MODE_CHANGED: onReceive ");
        android.os.PowerManager pMgr = (android.os.PowerManager) context.getSystemService(Context.POWER_SERVICE);

        // The SDK check comes first because ACTION_DEVICE_IDLE_MODE_CHANGED and isDeviceIdleMode
        // exist only from API 23; short-circuiting keeps older devices from touching them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && intent.getAction().equals(android.os.PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED)) {
            if (pMgr.isDeviceIdleMode()) {
                Log.d("IdleCheckerReceiver", "DEVICE_IDLE_MODE_CHANGED: START_IDLE ");
                //device is in Doze Mode
            } else {
                Log.d("IdleCheckerReceiver", "DEVICE_IDLE_MODE_CHANGED: STOP_IDLE ");
                //device is NOT in Doze Mode
            }
        }
        PowerManager.release(context);
        int idleChecker = MyApplication.settings.getPreferenceInteger("IDLE_CHECKER");
        MyApplication.settings.setPreferenceInteger("IDLE_CHECKER", ++idleChecker);
    }
}
