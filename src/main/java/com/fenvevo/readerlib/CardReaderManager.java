/*
 * Process-wide holder of the context the reader code uses, created by init() and then fetched
 * through getInstance(); it also sends reader and log events to the default EventBus.
 */
package com.fenvevo.readerlib;

import android.content.Context;

import com.fenvevo.android.logging.Log;
import com.fenvevo.readerlib.model.PythiaReaderLibLogEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Entry of the reader library: holds the application context the readers use.
 */
public final class CardReaderManager {

    private static CardReaderManager sInstance;

    private final Context mContext;

    private CardReaderManager(Context context) {
        // Keeps the application context where there is one, so an activity passed in is not held
        // past its life.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized CardReaderManager init(Context context) {
        // A call with the same application context returns the existing instance; a different one
        // replaces it.
        if (sInstance == null || sInstance.mContext != (context.getApplicationContext() != null ? context.getApplicationContext() : context)) {
            sInstance = new CardReaderManager(context);
        }
        return sInstance;
    }

    public static synchronized CardReaderManager getInstance() {
        if (sInstance == null) {
            // init() must run before any getInstance() call.
            throw new IllegalStateException("CardReaderManager.init(context) was not called");
        }
        return sInstance;
    }

    public Context getContext() {
        return mContext;
    }

    /** The bus the readers post their events on (unsolicited reader messages, link quality, log events). */
    public EventBus getEventBus() {
        return EventBus.getDefault();
    }

    /** Writes a reader-library event to the log and posts it for the diagnostics upload. */
    public void logToPythia(PythiaReaderLibLogEvent event) {
        Log.i("Pythia " + event);
        getEventBus().post(event);
    }
}
