package com.galmelor.poslib.interfaces;

import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.db.beans.Preferences;

/**
 * Access token callbacks: one at start, one with the Preferences and Location obtained.
 */
public interface OnAccessTokenRetrievedListener {
    void onAccessTokenRetrieved(Preferences preferences, Location location);
    void accessTokenRetrievedStarted();
}
