/*
 * Declares what the library needs from a location provider: a check of whether location is usable
 * (with an optional settings dialog), control of scanning and updates, and the latest fix, which
 * may be null.
 */
package com.fenvevo.merchant.location;

import android.app.Activity;
import android.location.Location;

/** Where the terminal is: the library asks for it before card payments and Bluetooth scans. */
public interface LocationManager {

    /** Tells the listener whether location can be used (after offering the settings dialog, given an activity). */
    void areLocationServicesEnabled(LocationStatusListener listener, Activity activity);

    void startLocationScanning();

    void endLocationScanning();

    void requestLocationUpdates();

    /** The last location known; null when none. */
    Location getLatestLocation();

    boolean hasRecentLocation();
}
