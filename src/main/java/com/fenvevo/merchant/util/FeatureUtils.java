/*
 * Reads and writes boolean feature flags in the "sumup_prefs" shared preferences of the CoreState
 * context, which must be set before either call.
 */
package com.fenvevo.merchant.util;

import android.content.Context;

import com.fenvevo.merchant.CoreState;

/**
 * Feature switches of the library ("sumup_feature_sumup_2_0", "sumup_debug_theme", ...): off
 * unless the host turned them on in the library's preferences.
 */
public final class FeatureUtils {

    private static final String PREFIX = "feature_";

    private FeatureUtils() {
    }

    public static boolean isFeatureEnabled(String feature) {
        // Keys carry the prefix: feature x is stored as "feature_x", and an unset key reads false.
        return CoreState.Instance().getContext()
                .getSharedPreferences("sumup_prefs", Context.MODE_PRIVATE)
                .getBoolean(PREFIX + feature, false);
    }

    public static void setFeatureEnabled(String feature, boolean enabled) {
        // apply writes to disk in the background, but the new value is visible to isFeatureEnabled
        // at once.
        CoreState.Instance().getContext()
                .getSharedPreferences("sumup_prefs", Context.MODE_PRIVATE)
                .edit().putBoolean(PREFIX + feature, enabled).apply();
    }
}
