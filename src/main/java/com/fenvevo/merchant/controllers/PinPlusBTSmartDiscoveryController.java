package com.fenvevo.merchant.controllers;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.CoreState;
import com.fenvevo.readerlib.model.ReaderType;

/**
 * Scans for PIN+ readers over Bluetooth Smart and reports what it finds on the bus
 * (DeviceFoundEvent; ScanFailedEvent when the scan can't run). One scan at a time.
 */
public class PinPlusBTSmartDiscoveryController {

    /** Told when a running scan was stopped by abortScan. */
    public interface ScanAbortListener {
        void onScanAborted();
    }

    /** A reader answered the scan. previouslyPaired = it is the reader of the last setup. */
    public static class DeviceFoundEvent {
        private final String mAddress;
        private final String mName;
        private final int mRssi;
        private final boolean mPreviouslyPaired;

        public DeviceFoundEvent(String address, String name, int rssi, boolean previouslyPaired) {
            mAddress = address;
            mName = name;
            mRssi = rssi;
            mPreviouslyPaired = previouslyPaired;
        }

        public String getAddress() {
            return mAddress;
        }

        public String getName() {
            return mName;
        }

        public int getRssi() {
            return mRssi;
        }

        public boolean isPreviouslyPaired() {
            return mPreviouslyPaired;
        }
    }

    /** The scan could not start or stopped with an error (code of ScanCallback, or -1: no Bluetooth). */
    public static class ScanFailedEvent {
        private final int mErrorCode;

        public ScanFailedEvent(int errorCode) {
            mErrorCode = errorCode;
        }

        public int getErrorCode() {
            return mErrorCode;
        }
    }

    private static PinPlusBTSmartDiscoveryController sInstance;

    private ScanCallback mScanCallback;
    private ReaderType mReaderType;

    public static synchronized PinPlusBTSmartDiscoveryController getInstance() {
        if (sInstance == null) {
            sInstance = new PinPlusBTSmartDiscoveryController();
        }
        return sInstance;
    }

    public static void abortScan(ScanAbortListener listener) {
        boolean wasScanning = getInstance().stopScan();
        if (listener != null && wasScanning) {
            listener.onScanAborted();
        }
    }

    private static BluetoothLeScanner getScanner() {
        BluetoothManager manager = (BluetoothManager) CoreState.Instance().getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        return adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
    }

    public boolean isScanning() {
        return mScanCallback != null;
    }

    public ReaderType getReaderType() {
        return mReaderType;
    }

    /** Starts a scan for readers of the type; a reader at previousAddress (may be null) is flagged. */
    @SuppressWarnings("MissingPermission")
    public void startScan(ReaderType readerType, final String previousAddress) {
        stopScan();
        mReaderType = readerType;
        BluetoothLeScanner scanner = getScanner();
        if (scanner == null) {
            CoreState.getBus().post(new ScanFailedEvent(-1));
            return;
        }
        mScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                if (result.getDevice() == null || mScanCallback != this) {
                    return;
                }
                String address = result.getDevice().getAddress();
                CoreState.getBus().post(new DeviceFoundEvent(address, result.getDevice().getName(), result.getRssi(),
                        address != null && address.equalsIgnoreCase(previousAddress)));
            }

            @Override
            public void onScanFailed(int errorCode) {
                Log.w("Bluetooth Smart scan failed: " + errorCode);
                mScanCallback = null;
                CoreState.getBus().post(new ScanFailedEvent(errorCode));
            }
        };
        scanner.startScan(mScanCallback);
    }

    /** Stops the running scan; false when none was running. */
    @SuppressWarnings("MissingPermission")
    public boolean stopScan() {
        ScanCallback callback = mScanCallback;
        if (callback == null) {
            return false;
        }
        mScanCallback = null;
        BluetoothLeScanner scanner = getScanner();
        if (scanner != null) {
            scanner.stopScan(callback);
        }
        return true;
    }
}
