package ir.cydavio.mohasebe.util;

import android.content.Context;

// keeps the CPU awake while an alarm is handled; one lock for the whole app
public class PowerManager {

    private static android.os.PowerManager.WakeLock wakeLock;

    // timeout in ms; 0 holds the lock until release
    public static synchronized void wake(Context context, long timeout) {
        if (wakeLock == null) {
            android.os.PowerManager pm = (android.os.PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(android.os.PowerManager.PARTIAL_WAKE_LOCK, "mohasebe:wake");
            wakeLock.setReferenceCounted(false);
        }
        if (timeout > 0) wakeLock.acquire(timeout);
        else wakeLock.acquire();
    }

    public static synchronized void release(Context context) {
        if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
    }
}
