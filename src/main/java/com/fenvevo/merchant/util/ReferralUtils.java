/*
 * Reduces the text form of a chosen component to its package name.
 */
package com.fenvevo.merchant.util;

import android.content.ComponentName;

/** Referral sharing helpers. */
public final class ReferralUtils {

    private ReferralUtils() {
    }

    /**
     * The package of the app chosen in the share sheet, from the chosen component as text
     * ("ComponentInfo{pkg/cls}" or "pkg/cls"); the text itself when it names no component.
     */
    public static String getSharedApp(String chosenComponent) {
        // chosenComponent must not be null; surrounding whitespace is ignored.
        String text = chosenComponent.trim();
        if (text.startsWith("ComponentInfo{") && text.endsWith("}")) {
            text = text.substring("ComponentInfo{".length(), text.length() - 1);
        }
        // "ComponentInfo{com.example.app/.Share}" becomes "com.example.app/.Share" and then
        // "com.example.app"; text without a slash gives null here, so that text is returned as is.
        ComponentName component = ComponentName.unflattenFromString(text);
        return component != null ? component.getPackageName() : text;
    }
}
