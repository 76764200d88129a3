/*
 * Defines the shared lifecycle and data of a card reader device. start stores the listener and
 * asks the subclass to start its reader thread, while stop clears the listener and stops the
 * thread; each call moves mReaderState only on success. Subclasses supply thread handling and the
 * readiness and connection checks. Name, version, serial number and battery level are set from
 * outside and packed into a CardReaderDeviceInfo. The nested types describe device identity, the
 * listener callbacks, card data and the reader state machine.
 */
package com.fenvevo.readerlib.Devices;

import android.content.Context;

import com.fenvevo.android.logging.Log;
import com.fenvevo.readerlib.CardReaderManager;
import com.fenvevo.readerlib.model.CardReaderDeviceInfo;
import com.fenvevo.readerlib.model.ConnectionMode;
import com.fenvevo.readerlib.model.ReaderError;
import com.fenvevo.readerlib.model.ReaderResponse;
import com.fenvevo.readerlib.model.ReaderType;
import com.fenvevo.readerlib.model.UpdateDatecsFirmwareInfo;
import com.fenvevo.readerlib.pinplus.model.PinPlusParseErrorException;

import java.util.List;

public abstract class CardReaderDevice {

    /**
     * Value for readers that cannot report battery level; mBatteryLevel itself starts at 0, not at
     * this value.
     */
    public static final int BATTERY_READ_UNSUPPORTED = -1;
    private CardReaderManager mManager;
    private DeviceId mDeviceId;
    private String mDeviceName;
    private String mDeviceVersion;
    private String mSerialNumber;
    private int mBatteryLevel;
    /**
     * Starts at READY. start moves it to STARTED and stop moves it to STOPPED, each only when the
     * thread call returns true; subclasses may also set PAUSED.
     */
    protected ReaderState mReaderState = ReaderState.STATE_READY;
    /**
     * Public, replaced on each start and cleared on stop; the Datecs EMV thread copies it when the
     * thread is created.
     */
    public OnCardReaderListener mListener;

    public CardReaderDevice(CardReaderManager manager, DeviceId deviceID) {
        mManager = manager;
        mDeviceId = deviceID;
    }

    public int getBatteryLevel() {
        return mBatteryLevel;
    }

    public Context getContext() {
        return mManager.getContext();
    }

    public final DeviceId getDeviceId() {
        return mDeviceId;
    }

    public CardReaderDeviceInfo getDeviceInfo() {
        // ReaderType and ConnectionMode are fixed to CHIPSIG and CABLE unless a subclass overrides
        // this; the version is passed both as text and as its parsed integer.
        return new CardReaderDeviceInfo(
                mDeviceId,
                mBatteryLevel,
                mSerialNumber,
                mDeviceVersion,
                getDeviceVersionInt(),
                null,
                mDeviceName,
                ReaderType.CHIPSIG,
                ConnectionMode.CABLE
        );
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public String getDeviceVersion() {
        return mDeviceVersion;
    }

    /**
     * Removes every dot and parses the rest, so "1.2.3" gives 123 and "1.20" gives 120; a null,
     * non-numeric or overflowing version yields null instead of throwing.
     */
    public Integer getDeviceVersionInt() {
        Integer version;
        try {
            version = Integer.parseInt(mDeviceVersion.replace(".", ""));
        } catch (Exception e) {
            version = null;
        }
        return version;
    }

    public CardReaderManager getManager() {
        return mManager;
    }

    public String getSerialNumber() {
        return mSerialNumber;
    }

    /**
     * Reports an error without responses; when no listener is set, the error is only logged.
     */
    public final void onCardReaderError(ReaderError error) {
        Log.e("onError(): " + error);
        if (mListener != null) {
            Log.e("onError(): " + error);
            mListener.onError(this, null, error);
        }
    }

    public abstract boolean isReady();

    public void setBatteryLevel(int batteryLevel) {
        mBatteryLevel = batteryLevel;
    }

    public void setDeviceName(String deviceName) {
        mDeviceName = deviceName;
    }

    public void setDeviceVersion(String deviceVersion) {
        mDeviceVersion = deviceVersion;
    }

    public void setSerialNumber(String serialNumber) {
        mSerialNumber = serialNumber;
    }

    /**
     * The listener must be stored before startReaderThread, because subclasses pass mListener to
     * the thread they create there.
     */
    public boolean start(OnCardReaderListener listener) {
        mListener = listener;
        boolean success = startReaderThread();
        if (success) {
            mReaderState = ReaderState.STATE_STARTED;
        }
        return success;
    }

    /**
     * The listener is cleared first, so later device-level errors are not reported; a thread that
     * is already running keeps its own listener and can still send onStopped.
     */
    public boolean stop() {
        mListener = null;
        boolean success = stopReaderThread();
        if (success) {
            mReaderState = ReaderState.STATE_STOPPED;
        }
        return success;
    }

    public abstract boolean startReaderThread();

    public abstract boolean stopReaderThread();

    public abstract void disconnect();

    public abstract boolean isConnected();

    /**
     * Pairs each device identity with its type and model; for example, ID_DATECS_EMV prints as
     * "Device: Type=TYPE_EMV, Model=MODEL_DATECS_TRRS".
     */
    public enum DeviceId {

        ID_UNKOWN(DeviceType.TYPE_UNKOWN, DeviceModel.MODEL_UNKOWN),
        ID_DATECS_CHIP(DeviceType.TYPE_ECOM, DeviceModel.MODEL_DATECS_TRRS),
        ID_DATECS_EMV(DeviceType.TYPE_EMV, DeviceModel.MODEL_DATECS_TRRS),
        ID_PINPLUS(DeviceType.TYPE_PINPLUS, DeviceModel.MODEL_PINPLUS);

        DeviceModel mDeviceModel;
        DeviceType mDeviceType;

        DeviceId(DeviceType deviceType, DeviceModel deviceModel) {
            mDeviceType = deviceType;
            mDeviceModel = deviceModel;
        }

        public final DeviceModel getModel() {
            return mDeviceModel;
        }

        public final DeviceType getType() {
            return mDeviceType;
        }

        @Override
        public final String toString() {
            return String.format("Device: Type=%s, Model=%s", mDeviceType.toString(), mDeviceModel.toString());
        }
    }

    public enum DeviceModel {
        MODEL_UNKOWN,
        MODEL_DATECS_TRRS,
        MODEL_PINPLUS
    }

    public enum DeviceType {
        TYPE_UNKOWN,
        TYPE_ECOM,
        TYPE_EMV,
        TYPE_PINPLUS
    }

    /**
     * In the Datecs EMV device most of these callbacks run on its reader thread, while onError can
     * also come from the calling thread through onCardReaderError.
     */
    public interface OnCardReaderListener {
        void onCardStatusResult(CardReaderDevice device, ReaderResponse response);

        void onDeviceInfoError(PinPlusParseErrorException e, ConnectionMode connectionMode);

        void onDeviceInfoReceived(CardReaderDevice device);

        void onDisplayTextPleaseWait(CardReaderDevice device);

        void onEchoResult(CardReaderDevice device, ReaderResponse response);

        void onEnteredProtectedMode(CardReaderDevice device, ReaderResponse response);

        void onError(CardReaderDevice device, List<ReaderResponse> responses, ReaderError error);

        void onLoadFileResult(CardReaderDevice device);

        void onPrepareFileLoadResult(CardReaderDevice device);

        void onProcessedMessage(CardReaderDevice device, List<ReaderResponse> responses);

        void onReadComplete(CardReaderDevice device, CardInfo cardInfo);

        void onReady(CardReaderDevice device);

        void onSetComParams(CardReaderDevice device);

        void onStarted(CardReaderDevice device);

        void onStopped(CardReaderDevice device);

        void onUpdateFirmwareInfo(CardReaderDevice device, UpdateDatecsFirmwareInfo info);

        void onWaitingForCardResultDatecs(CardReaderDevice device, Integer result);

        void onWaitingForCardResultPinPlus(CardReaderDevice device, ReaderResponse response);
    }

    public interface CardInfo {
        String getCard();

        byte[] getData();

        String getHolder();

        int getMonth();

        int getYear();

        boolean isELV();

        boolean isEncrypted();
    }

    /**
     * The audio-plug handling uses PAUSED to mark a device whose thread was stopped by an unplug
     * and may be restarted on replug.
     */
    public static enum ReaderState {
        STATE_READY,
        STATE_STARTED,
        STATE_PAUSED,
        STATE_STOPPED,
    }

}
