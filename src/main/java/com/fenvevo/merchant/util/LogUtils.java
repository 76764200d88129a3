/*
 * logToBackend writes the message to the local log at once and hands the back-end upload to the
 * main thread.
 */
package com.fenvevo.merchant.util;

import android.os.Handler;
import android.os.Looper;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.Network.rpcActions.rpcActionLog;
import com.fenvevo.merchant.Network.rpcManager;

/** Logs a diagnostic locally and to the back end (through the rpc queue, from any thread). */
public class LogUtils {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public void logToBackend(final String message) {
        Log.w(message);
        // Posting to the main looper means rpcManager is reached from here only on the main
        // thread, and messages keep their posting order.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                rpcManager.Instance().postAction(new rpcActionLog(message));
            }
        });
    }
}
