package ir.cydavio.mohasebe.service;

import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;

import ir.cydavio.mohasebe.activities.ActiveCampaign;
import ir.cydavio.mohasebe.activities.MainActivity;

/**
 * Tap on a task or campaign notification: opens the campaign at its day, or the app for a single task.
 */
public class mainButtonListener extends cancelButtonListener {

    public static Ringtone r;

    @Override
    protected Ringtone ringtone() {
        return r;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent); // stops this receiver's ringtone, clears the notification
        if (intent.getExtras() != null) {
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
