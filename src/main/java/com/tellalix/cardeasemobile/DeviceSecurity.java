/*
 * Keeps one boolean flag under the key ROOTED in the library's private shared preferences:
 * onDeviceRooted sets it and isMarkedRooted reads it, and nothing here clears it.
 */
package com.tellalix.cardeasemobile;

import android.content.Context;

/**
 * What the library does on a rooted device: it marks the device in its stored settings, and
 * CardEaseMobile refuses terminal updates on a marked device.
 */
class DeviceSecurity {
    static final String ROOTED = "deviceRooted";

    private DeviceSecurity() {
    }

    public static void onDeviceRooted(Context context) {
        // A null context is ignored, so nothing is stored.
        if (context == null) {
            return;
        }
        // apply() writes to disk in the background, but a following isMarkedRooted already reads
        // true from the in-memory preferences.
        context.getSharedPreferences(CardEaseMobileProperties.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putBoolean(ROOTED, true)
                .apply();
    }

    public static boolean isMarkedRooted(Context context) {
        // A null context and a flag never set both read as false.
        return context != null && context.getSharedPreferences(CardEaseMobileProperties.PREFERENCES, Context.MODE_PRIVATE)
                .getBoolean(ROOTED, false);
    }
}
