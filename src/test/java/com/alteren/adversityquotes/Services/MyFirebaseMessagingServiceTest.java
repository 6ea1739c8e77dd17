/*
 * Checks the push-message service under Robolectric. It confirms that the manifest routes Firebase
 * messaging events to the service. It also checks that a received message opens the main screen on
 * the matching quote and posts a notification. gonder builds the service through its lifecycle and
 * calls onMessageReceived directly with a RemoteMessage made from a Bundle. It returns the
 * activity the service started, which the test then runs through MainActivity before it inspects
 * the notification.
 */
package com.alteren.adversityquotes.Services;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alteren.agequotes.MainActivity;
import com.alteren.agequotes.MainActivityTest;
import com.alteren.agequotes.R;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * Returns null if the service started no activity. getNextStartedActivity also consumes the
     * intent it returns, so each call sees only the newest start.
     */
    private static Intent gonder(Bundle veri) {
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(veri));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void mesajSozuAcarVeBildirimGosterir() {
        // The first service resolved for the messaging action in this package must be this class,
        // which proves the manifest entry.
        Intent olay = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage("com.alteren.agequotes");
        assertEquals(MyFirebaseMessagingService.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(olay, 0).get(0).serviceInfo.name);

        Bundle veri = new Bundle();
        veri.putString("id", "2");
        veri.putString("message", "A new quote");
        Intent acilan = gonder(veri);
        // The service starts the screen from a non-activity context, which Android allows only
        // with FLAG_ACTIVITY_NEW_TASK.
        assertEquals(MainActivity.class.getName(), acilan.getComponent().getClassName());
        assertTrue((acilan.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, acilan).setup().get();
        // The extra counts from 0 while row ids start at 1, so id "2" shows the quote of row 3.
        assertEquals(MainActivityTest.oku("Bilgi", "3"), ((TextView) activity.findViewById(R.id.txtSoz)).getText().toString());

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under id 0. Its PendingIntent must carry the same id extra
        // as the started activity.
        Notification bildirim = shadowOf(nm).getNotification(0);
        assertEquals("A new quote", shadowOf(bildirim).getContentText().toString());
        assertEquals("2", shadowOf(bildirim.contentIntent).getSavedIntent().getStringExtra("id"));

        // Without an id, the service still opens the screen and sends "0", which is the first
        // quote.
        veri.remove("id");
        assertEquals("0", gonder(veri).getStringExtra("id"));
    }
}
