/*
 * Receives Firebase Cloud Messaging events and keeps their results for the app. A refreshed
 * registration token is saved under the "FireBase" preference, where getToken_2 reads it back.
 * Each incoming message becomes a local notification, and its data-payload "type" and "data"
 * values ride along as extras of the MainActivity intent that a tap opens.
 */
package ir.cydavio.mohasebe.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.activities.MainActivity;
import ir.cydavio.mohasebe.model.MyApplication;


public class FB_Service extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    public FB_Service() {
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        Log.e("newToken", token);
        MyApplication.settings.setPreferenceString("FireBase", token);
    }

    /**
     * Returns the token last stored by onNewToken; the context argument is not read.
     */
    public static String getToken_2(Context context) {
        return MyApplication.settings.getPreferenceString("FireBase");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Both stay "0" only when the data payload is empty; a payload lacking either key yields
        // null for that value from the map.
        String _type = "0";
        String _data = "0";

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            _type = remoteMessage.getData().get("type");
            _data = remoteMessage.getData().get("data");
        }

        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // Messages without a notification part still produce a notification, with null title and
        // body.
        String activity = notification != null ? notification.getClickAction() : null;

        sendNotification(notification != null ? notification.getBody() : null, notification != null ? notification.getTitle() : null, _type, _data, activity);

    }

    private void sendNotification(String messageBody, String title, String Type, String Data, String activity) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("type", Type);
        intent.putExtra("data", Data);



        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier pending intent for
        // MainActivity made here, so the newest message's extras are the ones delivered;
        // FLAG_ONE_SHOT lets it fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 //Request code
                , intent,
                PendingIntent.FLAG_ONE_SHOT |
                        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, "MohasebeChannel")
                        .setAutoCancel(true)
                        .setSmallIcon(R.mipmap.mohasebe_notification)
                        .setContentTitle(title)
                        .setContentText(messageBody)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setVibrate(new long[]{0, 300, 50, 300, 500})
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 makes every push replace the one before it instead of stacking.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());

    }


}
