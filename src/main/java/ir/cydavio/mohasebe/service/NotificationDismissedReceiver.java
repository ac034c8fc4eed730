/*
 * Stops the shared ringtone whenever this receiver fires; other code stores the playing Ringtone
 * in the static field, and null means nothing to stop.
 */
package ir.cydavio.mohasebe.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.util.Log;

public class NotificationDismissedReceiver extends BroadcastReceiver {

    public static Ringtone ringtone;

    @Override
    public final void onReceive(Context context, Intent intent) {
        Log.i("notiff", "NotificationDismissedReceiver");
        if (ringtone != null)
            ringtone.stop();
    }
}
