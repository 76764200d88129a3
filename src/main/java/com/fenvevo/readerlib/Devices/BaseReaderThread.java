/*
 * Base for reader worker threads. It keeps the listener given at construction, so the thread can
 * still report after the device clears its own listener. It forwards errors to that listener and
 * skips the call when the listener is null.
 */
package com.fenvevo.readerlib.Devices;

import com.fenvevo.readerlib.model.ReaderError;
import com.fenvevo.readerlib.model.ReaderResponse;

import java.util.List;

public class BaseReaderThread extends Thread {

    protected final CardReaderDevice.OnCardReaderListener mCardReaderListener;

    public BaseReaderThread(CardReaderDevice.OnCardReaderListener listener) {
        mCardReaderListener = listener;
    }

    public void sendError(CardReaderDevice device, ReaderError error) {
        sendError(device, error, null);
    }

    public void sendError(CardReaderDevice device, ReaderError error, List<ReaderResponse> responses) {
        if (mCardReaderListener != null) {
            mCardReaderListener.onError(device, responses, error);
        }
    }

}
