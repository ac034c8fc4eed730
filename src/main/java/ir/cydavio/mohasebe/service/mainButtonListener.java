package ir.cydavio.mohasebe.service;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;

import ir.cydavio.mohasebe.activities.ActiveCampaign;
import ir.cydavio.mohasebe.activities.MainActivity;

/**
 * Tap on a task or campaign notification: opens the campaign at its day, or the app for a single task.
 */
public class mainButtonListener extends BroadcastReceiver {

    public static Ringtone r;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (r != null)
            r.stop();
        if (intent.getExtras() != null) {
            NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotifyMgr.cancel(intent.getIntExtra("nid", 0));

            long camp = intent.getLongExtra("camp", 0);
            Intent open;
            if (camp == 0) {
                open = new Intent(context, MainActivity.class).setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            } else {
                open = new Intent(context, ActiveCampaign.class);
                open.putExtra("campaign", camp);
                open.putExtra("day", intent.getIntExtra("day", 0));
            }
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(open);
        }
    }
}
