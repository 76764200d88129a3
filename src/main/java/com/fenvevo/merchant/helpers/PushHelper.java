/*
 * Reads the "dl" string extra as a deep link. A null intent gives an empty string, and a missing
 * extra gives null.
 */
package com.fenvevo.merchant.helpers;

import android.content.Intent;

import androidx.annotation.Nullable;

public class PushHelper {

    @Nullable
    public static String retrieveDeepLink(Intent intent) {
        return intent != null ? intent.getStringExtra("dl") : "";
    }
}
