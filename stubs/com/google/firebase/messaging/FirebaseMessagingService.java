// Stand-in for com.google.firebase:firebase-messaging's FirebaseMessagingService (Firebase is served
// from Google's repository only, not from Maven Central). Only what the library's push service
// overrides: a started service that hands each received message to onMessageReceived; without
// Google's push service, messages arrive as intents with the action MESSAGING_EVENT whose extras
// are the message data (and "gcm.notification.title" / "gcm.notification.body" for the notice).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;

public class FirebaseMessagingService extends Service {

    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            // Only message intents reach a handler here; this stub never calls onNewToken or
            // onDeletedMessages, while Firebase calls them on a token refresh and on deleted
            // messages.
            onMessageReceived(RemoteMessage.fromIntent(intent));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(@NonNull RemoteMessage message) {
    }

    public void onDeletedMessages() {
    }

    public void onNewToken(@NonNull String token) {
    }
}
