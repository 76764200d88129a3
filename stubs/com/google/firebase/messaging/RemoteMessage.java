// Stand-in for com.google.firebase:firebase-messaging's RemoteMessage (Firebase is served from
// Google's repository only, not from Maven Central). Only the members the library reads: sender,
// data and the notification's title and body.
package com.google.firebase.messaging;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final String from;
    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(String from, Map<String, String> data, Notification notification) {
        this.from = from;
        this.data = data;
        this.notification = notification;
    }

    /** A message delivered as an intent: extras are the data, gcm.notification.* the notice. */
    static RemoteMessage fromIntent(Intent intent) {
        Map<String, String> data = new HashMap<>();
        Bundle extras = intent.getExtras();
        String title = null;
        String body = null;
        String from = null;
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value == null) {
                    continue;
                }
                if ("gcm.notification.title".equals(key)) {
                    title = value.toString();
                } else if ("gcm.notification.body".equals(key)) {
                    body = value.toString();
                } else if ("from".equals(key)) {
                    from = value.toString();
                } else {
                    // Every other extra lands in data, including google.* and other gcm.* keys,
                    // which Firebase's getData leaves out.
                    data.put(key, value.toString());
                }
            }
        }
        return new RemoteMessage(from, data, title == null && body == null ? null : new Notification(title, body));
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        public Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
