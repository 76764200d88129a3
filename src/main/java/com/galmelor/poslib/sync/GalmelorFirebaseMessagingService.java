/*
 * Turns incoming push messages into system notifications for the POS app. A message with a
 * notification part and a "title" data key gets a notification that opens the app's start activity
 * with the message data attached. The same data is also broadcast within the app's own package. A
 * message with a notification part but no such key gets a plain notification with no tap action,
 * and a data-only message produces nothing. On Android O and later the channel is created before
 * each post.
 */
package com.galmelor.poslib.sync;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.helpers.FirebaseContainer;

import unnamed.NotificationChannelFactory;

public class GalmelorFirebaseMessagingService extends FirebaseMessagingService {
    public static final String logTag = GalmelorFirebaseMessagingService.class.getName();
    /**
     * Request code shared by every tap intent; with FLAG_UPDATE_CURRENT the system keeps a single
     * PendingIntent, so its extras are those of the latest message.
     */
    public static final int FIREBASE_SERVICE_REQUEST = 912211;

    /**
     * Incremented after each post, so every notification gets its own id and none replaces an
     * earlier one; being static, it starts again from 0 when the process restarts.
     */
    public static int notificationId = 0;

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.e(logTag, remoteMessage.getFrom());

        if (remoteMessage.getNotification() != null &&
                remoteMessage.getData().containsKey("title")) {
            // The activity class comes from the application object, so the cast in getPosApp must
            // hold.
            Intent intent = new Intent(GalmelorFirebaseMessagingService.this, getPosApp().getStartActivity());
            FirebaseContainer firebaseData = new FirebaseContainer(remoteMessage.getData());
            intent.putExtra("notification_data", firebaseData);

            final int androidSDK = Build.VERSION.SDK_INT;
            // FLAG_IMMUTABLE is required for PendingIntents when targeting Android 12 or later.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            final PendingIntent pendingIntent = PendingIntent.getActivity(GalmelorFirebaseMessagingService.this, FIREBASE_SERVICE_REQUEST, intent, flags);

            // On Android O and later the notice is posted on the channel created below
            // ("notificationGalmelorChannel").
            final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "notificationGalmelorChannel")
                    .setContentTitle(remoteMessage.getNotification().getTitle())
                    .setContentText(remoteMessage.getNotification().getBody())
                    .setOnlyAlertOnce(false)
                    .setAutoCancel(true)
                    .setCategory(Notification.CATEGORY_MESSAGE)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setSmallIcon((getPosApp().isPOSwalker() ? R.drawable.poswalker_logo : R.drawable.postbistro_logo_white))
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                if (androidSDK >= Build.VERSION_CODES.O) {
                    // Creating a channel whose id already exists does not add a second channel, so
                    // doing this on every message is harmless.
                    NotificationChannel channel = NotificationChannelFactory.create("notificationGalmelorChannel", "galmelorChannel",
                            NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(channel);
                }
                notificationManager.notify(notificationId++, notificationBuilder.build());
            }

            // setPackage limits delivery to receivers in this app that listen for the
            // "notification_data" action.
            Intent broadcastIntent = new Intent("notification_data");
            broadcastIntent.setPackage(getPackageName());
            broadcastIntent.putExtra("notification_data", firebaseData);
            getApplication().sendBroadcast(broadcastIntent);

        } else if (remoteMessage.getNotification() != null) {
            // No content intent is set here, so tapping only dismisses the notification through
            // auto-cancel.
            final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "notificationGalmelorChannel")
                    .setContentTitle(remoteMessage.getNotification().getTitle())
                    .setContentText(remoteMessage.getNotification().getBody())
                    .setOnlyAlertOnce(false)
                    .setAutoCancel(true)
                    .setCategory(Notification.CATEGORY_MESSAGE)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setSmallIcon((getPosApp().isPOSwalker() ? R.drawable.poswalker_logo : R.drawable.postbistro_logo_white));

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = NotificationChannelFactory.create("notificationGalmelorChannel", "galmelorChannel",
                            NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(channel);
                }
                notificationManager.notify(notificationId++, notificationBuilder.build());
            }
        }
    }

    @Override
    public void onNewToken(@NonNull String token) {
        // The token is only passed on to the superclass; nothing here stores or sends it.
        super.onNewToken(token);
    }

    /**
     * Casts the application object; this throws ClassCastException if the app's Application class
     * is not a POSlibApp.
     */
    public final POSlibApp getPosApp() {
        return ((POSlibApp) getApplication());
    }
}
