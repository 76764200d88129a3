/*
 * Maps the screen's densityDpi to one of six density names, then looks that name up in the given
 * map, with fallbacks.
 */
package com.fenvevo.merchant.util;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.Map;

/** Picks images of server-driven screens for the device's screen. */
public final class BitmapUtils {

    private static final String[] DENSITIES = {"ldpi", "mdpi", "hdpi", "xhdpi", "xxhdpi", "xxxhdpi"};
    private static final int[] DPIS = {DisplayMetrics.DENSITY_LOW, DisplayMetrics.DENSITY_MEDIUM, DisplayMetrics.DENSITY_HIGH,
            DisplayMetrics.DENSITY_XHIGH, DisplayMetrics.DENSITY_XXHIGH, DisplayMetrics.DENSITY_XXXHIGH};

    private BitmapUtils() {
    }

    /**
     * The URL for the screen's density out of images by density name; when that density is
     * missing, the nearest higher one, else the nearest lower one. null for no images.
     */
    public static String getImageUrlForScreenConfiguration(Context context, Map<String, String> imageMultiRes) {
        if (imageMultiRes == null || imageMultiRes.isEmpty()) {
            return null;
        }
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        int wanted = 0;
        // Finds the first density whose dpi is at least the screen's, capped at the last one: 320
        // gives xhdpi, 400 gives xxhdpi and 700 gives xxxhdpi.
        while (wanted < DPIS.length - 1 && DPIS[wanted] < dpi) {
            wanted++;
        }
        for (int i = wanted; i < DENSITIES.length; i++) {
            if (imageMultiRes.containsKey(DENSITIES[i])) {
                return imageMultiRes.get(DENSITIES[i]);
            }
        }
        // Lower names are tried, nearest first, only when no name at or above the wanted one is
        // present.
        for (int i = wanted - 1; i >= 0; i--) {
            if (imageMultiRes.containsKey(DENSITIES[i])) {
                return imageMultiRes.get(DENSITIES[i]);
            }
        }
        // None of the six names is a key here, so some entry is returned, chosen by the map's
        // iteration order.
        return imageMultiRes.values().iterator().next();
    }
}
