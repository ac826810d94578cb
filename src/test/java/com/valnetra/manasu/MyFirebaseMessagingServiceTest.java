package com.valnetra.manasu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.valnetra.manasu.Activities.MainActivity;
import com.valnetra.manasu1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotification;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private final MyFirebaseMessagingService service =
            Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    private final NotificationManager manager =
            (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

    private void receive(String title, String body) {
        Bundle bundle = new Bundle();
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", title);
        bundle.putString("gcm.n.body", body);
        service.onMessageReceived(new RemoteMessage(bundle));
    }

    @Test
    public void messagePostsAutoCancelNotificationWithTitleTextIconsAndSound() {
        // the manifest joins the service to the action firebase-messaging sends a message with
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(service.getPackageName());
        assertEquals(MyFirebaseMessagingService.class.getName(),
                service.getPackageManager().resolveService(event, 0).serviceInfo.name);
        receive("Hosa baraha", "Ondu saalu");
        Notification n = shadowOf(manager).getNotification(0);
        assertNotNull(n);
        // On Android 8+ the sound is the channel's (NotificationCompat clears the notification's own).
        NotificationChannel channel = manager.getNotificationChannel(n.getChannelId());
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), channel.getSound());
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, channel.getImportance());
        ShadowNotification shadow = shadowOf(n);
        assertEquals("Hosa baraha", shadow.getContentTitle());
        assertEquals("Ondu saalu", shadow.getContentText());
        assertEquals(R.drawable.ic_notif, n.getSmallIcon().getResId());
        assertNotNull(n.getLargeIcon());
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
    }

    @Test
    public void tapOpensMainActivityWithClearTop() {
        receive("t", "b");
        Intent tap = shadowOf(shadowOf(manager).getNotification(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue((tap.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void secondMessageReplacesTheFirst() {
        receive("first", "one");
        receive("second", "two");
        assertEquals(1, shadowOf(manager).size());
        assertEquals("second", shadowOf(shadowOf(manager).getNotification(0)).getContentTitle());
    }

    @Test
    public void dataOnlyMessageShowsNothing() {
        Bundle bundle = new Bundle();
        bundle.putString("post", "1");
        service.onMessageReceived(new RemoteMessage(bundle));
        assertEquals(0, shadowOf(manager).size());
    }

    /** From Android 12 on, creating a PendingIntent that doesn't say whether it is mutable throws. */
    @Test
    public void tapIntentSaysItIsImmutable() {
        receive("t", "b");
        assertTrue(shadowOf(shadowOf(manager).getNotification(0).contentIntent).isImmutable());
    }
}
