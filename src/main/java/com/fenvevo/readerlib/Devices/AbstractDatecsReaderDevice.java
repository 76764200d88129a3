/*
 * Adds audio-plug handling to a card reader device. The AudioPlugStateManager built in the
 * constructor reports plug changes back to this object, which pauses the reader thread when the
 * plug is removed and restarts it when the plug returns. start and stop wrap the base lifecycle by
 * starting or stopping plug monitoring first. One static AudioReaderWrapper is shared by all
 * instances.
 */
package com.fenvevo.readerlib.Devices;

import com.fenvevo.readerlib.AudioPlugStateManager;
import com.fenvevo.readerlib.CardReaderManager;
import com.fenvevo.readerlib.datecs.AudioReaderFactoryImpl;
import com.fenvevo.readerlib.datecs.AudioReaderWrapper;

public abstract class AbstractDatecsReaderDevice extends CardReaderDevice implements AudioPlugStateManager.ConnectionStateChangeListener {

    private static AudioReaderWrapper sAudioReaderWrapper;

    protected AudioPlugStateManager mAudioPlugStateManager;

    public AbstractDatecsReaderDevice(CardReaderManager manager, DeviceId deviceId) {
        super(manager, deviceId);
        mAudioPlugStateManager = new AudioPlugStateManager(manager.getContext(), this);
    }

    /**
     * Created on the first call with that caller's context, then returned to every instance of
     * every subclass.
     */
    public AudioReaderWrapper getAudioReaderWrapper() {
        if (sAudioReaderWrapper == null) {
            sAudioReaderWrapper = new AudioReaderWrapper(new AudioReaderFactoryImpl(getContext()));
        }
        return sAudioReaderWrapper;
    }

    @Override
    public boolean isConnected() {
        return mAudioPlugStateManager.isTrrsConnected();
    }

    @Override
    public void onStateChanged(boolean isTrrsConnected) {
        if (!isTrrsConnected && mReaderState == ReaderState.STATE_STARTED) {
            if (stopReaderThread()) {
                mReaderState = ReaderState.STATE_PAUSED;
            }
        } else if (isTrrsConnected && mReaderState == ReaderState.STATE_PAUSED) {
            if (startReaderThread()) {
                mReaderState = ReaderState.STATE_STARTED;
            }
        }
    }

    @Override
    public boolean start(OnCardReaderListener listener) {
        mAudioPlugStateManager.start();
        return super.start(listener);
    }

    @Override
    public boolean stop() {
        mAudioPlugStateManager.stop();
        return super.stop();
    }

}
