/*
 * Decides whether an advertised Bluetooth name belongs to a supported PIN pad, by a
 * case-insensitive prefix test against KNOWN_MODEL_PREFIXES; a null name is never known.
 */
package com.tellalix.cardeasemobile;

import java.util.Locale;

/**
 * PIN pad models the library knows by the Bluetooth name they advertise (model prefix, then the
 * serial number).
 */
class DeviceUtil {
    static final String[] KNOWN_MODEL_PREFIXES = {"BLUEPAD", "PINPAD", "PED"};

    private DeviceUtil() {
    }

    public static boolean isKnownDevice(String name) {
        if (name == null) {
            return false;
        }
        // Locale.US keeps upper-casing free of local rules, so "bluepad0123" becomes "BLUEPAD0123"
        // and matches the first prefix.
        String upper = name.toUpperCase(Locale.US);
        for (String prefix : KNOWN_MODEL_PREFIXES) {
            if (upper.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
