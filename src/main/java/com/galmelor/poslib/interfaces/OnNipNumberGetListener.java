package com.galmelor.poslib.interfaces;

import android.os.Handler;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Client;

/**
 * NIP lookup callbacks: a fetched Client, an error, an exception, or expired with the closest time
 * ago as text. The listener also supplies the app and a Handler.
 */
public interface OnNipNumberGetListener {
    void onNipNumberFetched(Client client);
    void onNipNumberError();
    void onNipNumberException();
    void onNipNumberExpired(String closestTimeAgo);
    POSlibApp getApp();
    Handler getHandler();
}
