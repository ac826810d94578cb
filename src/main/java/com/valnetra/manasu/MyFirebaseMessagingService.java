/*
 * Turns each incoming Firebase message that has a notification payload into a system notification.
 * The notification shows the payload's title and body, plays the default notification sound, and
 * opens MainActivity when tapped. Every message is posted with id 0, so a new notification
 * replaces the previous one instead of stacking. Messages that carry only data are ignored.
 */
package com.valnetra.manasu;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.valnetra.manasu.Activities.MainActivity;
import com.valnetra.manasu1.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A data-only message has no notification payload to show.
        if (remoteMessage.getNotification() == null) {
            return;
        }
        Intent i = new Intent(this, MainActivity.class);
        // CLEAR_TOP reuses a running MainActivity and finishes any activities above it.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // ONE_SHOT lets the intent fire only once. IMMUTABLE keeps receivers from changing it and
        // is required from Android 12 on.
        final PendingIntent tapIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The channel id "default" must match the channel created below for Android 8 and later.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "default");
        builder.setSmallIcon(R.drawable.ic_notif);
        builder.setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(),R.mipmap.ic_launcher));
        builder.setContentTitle(remoteMessage.getNotification().getTitle());
        builder.setContentText(remoteMessage.getNotification().getBody());
        // Auto cancel removes the notification once it is tapped.
        builder.setAutoCancel(true);
        builder.setSound(sound);
        builder.setContentIntent(tapIntent);
        NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8+ drops a notification whose channel does not exist.
            manager.createNotificationChannel(new NotificationChannel("default", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(0, builder.build());
    }
}
