/*
 * Base Android service that gives subclasses the POSlibApp and toast shortcuts forwarding to it.
 */
package com.galmelor.poslib.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.galmelor.poslib.POSlibApp;

/**
 * Base of the library's started services (PrinterService): the app object they work for and the
 * toasts they show through it. They are started with intents, not bound.
 */
public abstract class BistroService extends Service {

    public POSlibApp getApp() {
        // The cast holds only when the application object is a POSlibApp; otherwise it throws
        // ClassCastException.
        return (POSlibApp) getApplication();
    }

    /** Shows the text (formatted with the arguments) through the app's toast. */
    public void showToast(int textResId, int type, Object... formatArgs) {
        getApp().showToast(textResId, type, formatArgs);
    }

    /** Shows a ready text through the app's toast. */
    public void showToast(String text, int type) {
        getApp().showToast(text, type);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses every bind request.
        return null;
    }
}
