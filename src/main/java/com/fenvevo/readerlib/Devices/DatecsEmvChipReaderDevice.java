/*
 * Drives a Datecs audio-jack EMV reader through a worker thread. The public methods wrap each
 * request as a ReaderCommand and put it on a blocking queue, and TRRSReaderThread takes the
 * commands one at a time and runs them against the shared AudioReaderWrapper. The thread reports
 * onStarted, probes the reader until it is ready, reports onReady, then loops until it takes
 * StopReader, which powers off and closes the wrapper before onStopped. An error clears pending
 * commands and asks the device to stop the thread. Command results reach the listener from the
 * worker thread.
 */
package com.fenvevo.readerlib.Devices;

import android.content.Context;
import android.os.SystemClock;

import com.datecs.audioreader.AudioReader;
import com.datecs.audioreader.AudioReaderException;
import com.datecs.audioreader.AudioReaderManager;
import com.fenvevo.android.logging.Log;
import com.fenvevo.readerlib.CardReaderManager;
import com.fenvevo.readerlib.model.ChipSigReaderError;
import com.fenvevo.readerlib.model.ReaderCommandType;
import com.fenvevo.readerlib.model.ReaderError;
import com.fenvevo.readerlib.model.ReaderResponse;
import com.fenvevo.readerlib.utils.HexUtils;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class DatecsEmvChipReaderDevice extends AbstractDatecsReaderDevice  {

    private TRRSReaderThread mReaderThread = null;
    /**
     * A new queue is created on each successful startReaderThread and shared with the thread
     * created at the same time.
     */
    private LinkedBlockingQueue<TRRSReaderThread.ReaderCommand> mMessageQueue = null;

    public DatecsEmvChipReaderDevice(CardReaderManager manager) {
        super(manager, DeviceId.ID_DATECS_EMV);
    }

    /**
     * Returns true when the command is queued and also when the device is not ready, in which case
     * ChipSigReaderError(1) goes to the listener instead; it returns false only if put is
     * interrupted.
     */
    private boolean sendReaderCommand(TRRSReaderThread.ReaderCommand command) {
        try {
            if (isReady()) {
                mMessageQueue.put(command);
            } else {
                onCardReaderError(new ChipSigReaderError(1));
            }
        } catch (InterruptedException e) {
            return false;
        }
        return true;
    }

    public boolean enterProtectedMode() {
        return sendReaderCommand(new TRRSReaderThread.ReaderCommand(ReaderCommandType.EnterProtectedMode));
    }

    public boolean isReady() {
        // PAUSED, STOPPED and READY all count as not ready, so commands are refused while the plug
        // is out or before start.
        return isConnected() && mReaderState == ReaderState.STATE_STARTED;
    }

    public boolean processMessage(List<String> messages) {
        return sendReaderCommand(new TRRSReaderThread.ReaderCommand(ReaderCommandType.ProcessMessage, messages));
    }

    public boolean startReaderThread() {
        // Refuses to start a second thread while the held thread is alive; a thread released by
        // stopReaderThread is no longer held, so this check does not see it.
        if (mReaderThread != null && mReaderThread.isAlive()) {
            // Thread already/still running
            return false;
        }
        if (isConnected()) {
            // A fresh queue keeps the StopReader left in the old queue from reaching the new
            // thread.
            mMessageQueue = new LinkedBlockingQueue<TRRSReaderThread.ReaderCommand>();
            mReaderThread = new TRRSReaderThread(getContext(), mMessageQueue, this, mListener);
            mReaderThread.start();
        } else {
            return false;
        }
        return true;
    }

    /**
     * Only queues StopReader and forgets the thread; it does not wait for it to end. The stop
     * command is queued even when the reader is not ready.
     */
    public boolean stopReaderThread() {
        boolean success = false;
        if (mReaderThread != null) {
            mMessageQueue.offer(new TRRSReaderThread.ReaderCommand(ReaderCommandType.StopReader));
            mReaderThread = null;
            success = true;
        }
        return success;
    }

    public void waitForCard() {
        sendReaderCommand(new TRRSReaderThread.ReaderCommand(ReaderCommandType.WaitForCard));
    }

    public void disconnect() {}

    public static class TRRSReaderThread extends BaseReaderThread {

        private static final int POLL_INTERVAL_DEVICE_READY_MS = 250;

        private static final int TIMEOUT_DEVICE_READY_MS = 2500;

        private Context mContext;
        private LinkedBlockingQueue<ReaderCommand> mMessageQueue;
        private DatecsEmvChipReaderDevice mDevice;

        public TRRSReaderThread(Context context, LinkedBlockingQueue<ReaderCommand> messageQueue, DatecsEmvChipReaderDevice device, OnCardReaderListener listener) {
            super(listener);
            mContext = context;
            mMessageQueue = messageQueue;
            mDevice = device;
        }

        /**
         * Probes the hardware by opening a reader and powering it on. Whenever a reader was
         * obtained, it is powered off and closed, then the thread sleeps 2500 ms, even if powerOn
         * failed, so each such probe blocks for at least that long.
         */
        private boolean isAudioReaderDeviceConnected() {
            boolean connected = false;
            AudioReader reader = null;
            try {
                reader = AudioReaderManager.getReader(mContext);
                reader.powerOn();
                connected = true;
            } catch (Exception e) {
                Log.e("Exception during powerOn()", e);
            } finally {
                if (reader != null) {
                    try {
                        reader.powerOff();
                    } catch (Exception e) {
                        Log.e("Exception during powerOff()", e);
                    }
                    reader.close();

                    SystemClock.sleep(TIMEOUT_DEVICE_READY_MS);
                }
            }

            return connected;
        }

        /**
         * Powering on and entering protected mode are each skipped when already done, and
         * onEnteredProtectedMode is sent only when this call entered protected mode. A reader
         * exception keeps its status code in the error; an IOException maps to code 1.
         */
        private void sendEnterProtectedMode() {
            try {
                if (!mDevice.getAudioReaderWrapper().isPoweredOn()) {
                    mDevice.getAudioReaderWrapper().powerOn();
                } else {
                    Log.w("audioReader is already in powered on");
                }

                if (!mDevice.getAudioReaderWrapper().isProtectedMode()) {
                    byte[] response = mDevice.getAudioReaderWrapper().enterProtectedMode();
                    HexUtils.bsToString(response, true);
                    if (mCardReaderListener != null) {
                        mCardReaderListener.onEnteredProtectedMode(mDevice, new ReaderResponse(response));
                    }
                } else {
                    Log.w("AudioReader is already in protected mode");
                }
            } catch (AudioReaderException e) {
                sendError(mDevice, new ChipSigReaderError(e.getStatusCode()));
            } catch (IOException e) {
                sendError(mDevice, new ChipSigReaderError(1));
            }
        }

        private void sendProcessMessages(ReaderCommand command) {
            // Not caught here: an exception from processMessages reaches the catch in run and is
            // reported as ChipSigReaderError(1).
            List<ReaderResponse> responses = mDevice.getAudioReaderWrapper().processMessages(command.getPayLoad());
            if (mCardReaderListener != null) {
                mCardReaderListener.onProcessedMessage(mDevice, responses);
            }
        }

        private void sendWaitForCard(ReaderCommand command) {
            try {
                // Only the result field of the returned object is passed on; reader and I/O
                // failures are logged and turned into errors as in sendEnterProtectedMode.
                int result = mDevice.getAudioReaderWrapper().waitForCardAndEMVReset(100).result;
                if (mCardReaderListener != null) {
                    mCardReaderListener.onWaitingForCardResultDatecs(mDevice, result);
                }
            } catch (AudioReaderException e) {
                Log.e("AudioReaderException: ", e);
                sendError(mDevice, new ChipSigReaderError(e.getStatusCode()));
            } catch (IOException e) {
                Log.e("IOException: ", e);
                sendError(mDevice, new ChipSigReaderError(1));
            }
        }

        private boolean waitForDeviceReady() {
            // The deadline is set before the first probe, so time spent inside probes counts
            // against the 2500 ms; if getReader throws, no sleep occurs and probes repeat every
            // 250 ms until the deadline.
            long timeout = System.currentTimeMillis() + TIMEOUT_DEVICE_READY_MS;
            boolean connected = isAudioReaderDeviceConnected();
            while (!connected && System.currentTimeMillis() < timeout) {
                SystemClock.sleep(POLL_INTERVAL_DEVICE_READY_MS);
                connected = isAudioReaderDeviceConnected();
            }
            return connected;
        }

        @Override
        public void run() {
            if (mCardReaderListener != null) {
                mCardReaderListener.onStarted(mDevice);
            }
            if (waitForDeviceReady()) {
                if (mCardReaderListener != null) {
                    mCardReaderListener.onReady(mDevice);
                }

                boolean running = true;
                while (running) {
                    try {
                        // Blocks until a command arrives; an interrupt here is caught below,
                        // reported as an error, and the loop goes on.
                        ReaderCommand command = mMessageQueue.take();
                        command.getType().name();
                        switch (command.getType()) {
                            case EnterProtectedMode: {
                                sendEnterProtectedMode();
                                break;
                            }
                            case ProcessMessage: {
                                sendProcessMessages(command);
                                break;
                            }
                            case WaitForCard: {
                                sendWaitForCard(command);
                                break;
                            }
                            case StopReader: {
                                running = false;
                                // The wrapper is the static one, so powering off and closing it
                                // ends the session for every device that uses it.
                                mDevice.getAudioReaderWrapper().powerOff();
                                mDevice.getAudioReaderWrapper().close();
                            }
                        }
                    } catch (Exception e) {
                        sendError(mDevice, new ChipSigReaderError(1));
                    }
                }
            } else {
                // Reached when the reader never powered on before the deadline; onStopped still
                // follows.
                sendError(mDevice, new ChipSigReaderError(1));
            }

            if (mCardReaderListener != null) {
                mCardReaderListener.onStopped(mDevice);
            }
        }

        @Override
        public void sendError(CardReaderDevice device, ReaderError error, List<ReaderResponse> responses) {
            // Drops pending commands first, so the StopReader that stopReaderThread queues, while
            // the device still holds this thread, is the next command taken.
            mMessageQueue.clear();
            mDevice.stopReaderThread();
            super.sendError(device, error, responses);
        }

        /**
         * Pairs a command type with an optional list of strings; only ProcessMessage reads the
         * payload, and the single-argument constructor leaves it null.
         */
        public static class ReaderCommand {

            private final List<String> mPayLoad;
            private final ReaderCommandType mType;

            public ReaderCommand(ReaderCommandType commandType) {
                mType = commandType;
                mPayLoad = null;
            }

            public ReaderCommand(ReaderCommandType commandType, List<String> payload) {
                mType = commandType;
                mPayLoad = payload;
            }

            public List<String> getPayLoad() {
                return mPayLoad;
            }

            public ReaderCommandType getType() {
                return mType;
            }

            @Override
            public String toString() {
                return "ReaderCommand{" +
                        "mPayLoad=" + mPayLoad +
                        ", mType=" + mType +
                        '}';
            }

        }

    }

}
