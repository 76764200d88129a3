package com.fenvevo.readerlib;

import android.content.Context;

/**
 * Entry of the reader library: holds the application context the readers use.
 */
public final class CardReaderManager {

    private static CardReaderManager sInstance;

    private final Context mContext;

    private CardReaderManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized CardReaderManager init(Context context) {
        if (sInstance == null || sInstance.mContext != (context.getApplicationContext() != null ? context.getApplicationContext() : context)) {
            sInstance = new CardReaderManager(context);
        }
        return sInstance;
    }

    public static synchronized CardReaderManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("CardReaderManager.init(context) was not called");
        }
        return sInstance;
    }

    public Context getContext() {
        return mContext;
    }
}
