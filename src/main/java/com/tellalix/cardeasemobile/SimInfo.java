/*
 * Reads the subscriber id of the device's SIM through TelephonyManager. Every way the platform can
 * refuse becomes null, so callers need no permission or telephony checks of their own.
 */
package com.tellalix.cardeasemobile;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The SIM the device runs on, for the terminal management server.
 */
class SimInfo {
    private SimInfo() {
    }

    /** The subscriber id (IMSI), or null without a SIM, without telephony or without permission. */
    @SuppressWarnings("MissingPermission")
    public static String getImsi(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getSystemService can give null when the telephony service is absent, which is passed
            // on as null here.
            return telephonyManager == null ? null : telephonyManager.getSubscriberId();
        } catch (SecurityException | UnsupportedOperationException e) {
            return null;
        }
    }
}
