/*
 * Turns each message this service receives into both an immediate launch of MainActivity and a
 * notification that reopens it when tapped. The payload's "id" value, or "0" when absent, travels
 * as the "id" extra that MainActivity parses into its starting quote index, and the "message"
 * value becomes the notification text.
 */
package com.alteren.adversityquotes.Services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v7.app.NotificationCompat;

import com.alteren.agequotes.MainActivity;
import com.alteren.agequotes.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String deger="0";

        if(remoteMessage.getData().get("id")!=null)
            deger= remoteMessage.getData().get("id");

        showNotification(remoteMessage.getData().get("message"),deger);
    }

    private void showNotification(String message, String deger) {
        Intent i = new Intent(this, MainActivity.class);
        i.putExtra("id",deger);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The activity starts right away, before the notification is posted, so a received message
        // opens the quote screen even without a tap.
        startActivity(i);

        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification reuse one PendingIntent
        // and replace its extras with the newest id.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,0,i,PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = (NotificationCompat.Builder) new NotificationCompat.Builder(this)
                .setAutoCancel(true)
                .setContentTitle("Love Quotes")
                .setContentText(message)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent);

        NotificationManager manager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        // Notification id 0 is fixed, so each new message replaces the previous notification
        // instead of stacking.
        manager.notify(0, builder.build());
    }
}
