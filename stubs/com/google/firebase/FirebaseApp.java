// Stand-in for com.google.firebase:firebase-common's FirebaseApp (Firebase is served from Google's
// repository only, not from Maven Central). Only what the kiosk calls: initializeApp(context),
// which here just keeps the application context of the one default app.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context applicationContext;

    private FirebaseApp(Context context) {
        this.applicationContext = context.getApplicationContext();
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp(context);
        }
        return instance;
    }
}
