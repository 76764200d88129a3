/*
 * Tracks whether a plug with a microphone line sits in the headset jack by listening for
 * ACTION_HEADSET_PLUG broadcasts between start() and stop(). The last known state is cached for
 * isTrrsConnected(), and the listener is called only when it flips.
 */
package com.fenvevo.readerlib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Follows the headset jack: an audio-jack reader is a TRRS plug (a plug with a microphone line),
 * announced by ACTION_HEADSET_PLUG with state=1 and microphone=1. Listeners hear each change.
 */
public class AudioPlugStateManager {

    public interface ConnectionStateChangeListener {
        void onStateChanged(boolean isTrrsConnected);
    }

    private final Context mContext;
    private final ConnectionStateChangeListener mListener;
    /**
     * Volatile because the receiver writes it on the main thread while isTrrsConnected() may be
     * read from other threads.
     */
    private volatile boolean mTrrsConnected;
    private boolean mStarted;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A plug without a microphone (state 1, microphone 0) counts as disconnected.
            boolean connected = intent.getIntExtra("state", 0) == 1 && intent.getIntExtra("microphone", 0) == 1;
            // Repeated broadcasts with an unchanged state never reach the listener.
            if (connected != mTrrsConnected) {
                mTrrsConnected = connected;
                if (mListener != null) {
                    mListener.onStateChanged(connected);
                }
            }
        }
    };

    public AudioPlugStateManager(Context context, ConnectionStateChangeListener listener) {
        mContext = context;
        mListener = listener;
    }

    public boolean isTrrsConnected() {
        return mTrrsConnected;
    }

    /** Registers for plug changes; the sticky last broadcast gives the current state at once. */
    public synchronized void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        Intent sticky = mContext.registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        if (sticky != null) {
            // Sets the initial state without calling the listener; a null sticky intent leaves the
            // previous value.
            mTrrsConnected = sticky.getIntExtra("state", 0) == 1 && sticky.getIntExtra("microphone", 0) == 1;
        }
    }

    public synchronized void stop() {
        // Guards against unregistering a receiver that is not registered, which throws
        // IllegalArgumentException.
        if (mStarted) {
            mStarted = false;
            mContext.unregisterReceiver(mReceiver);
        }
    }
}
