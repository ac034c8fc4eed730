/*
 * Handles the Close action: it stops the ringtone held in the static field r, which the
 * notification builders set, and cancels the notification whose id came in the "nid" extra.
 */
package ir.cydavio.mohasebe.service;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;

public class cancelButtonListener extends BroadcastReceiver {

    public static Ringtone r;

    @Override
    public void onReceive(Context context, Intent intent) {

        Ringtone r = ringtone();
        if (r != null)
            r.stop();
        if (intent.getExtras() != null) {
            NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // A missing nid falls back to id 0.
            mNotifyMgr.cancel(intent.getIntExtra("nid", 0));


        }

    }

    /** The ringtone this receiver stops: each notification receiver keeps its own static field. */
    protected Ringtone ringtone() {
        return r;
    }
}
