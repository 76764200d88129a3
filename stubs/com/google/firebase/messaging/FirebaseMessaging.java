// Stand-in for com.google.firebase:firebase-messaging's FirebaseMessaging (Firebase is served from
// Google's repository only, not from Maven Central). Only what the kiosk calls: the topic
// subscriptions through which the back office pushes its sync notices; without Google's push
// service they are recorded, so the device still knows which topics it listens to.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<String>());

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Only records the topic in a local set, unlike Firebase, which registers it with the push
     * service and returns a Task.
     */
    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }

    public void unsubscribeFromTopic(String topic) {
        topics.remove(topic);
    }
}
