/*
 * startScan stores the callback, sets the scanning flag and calls start(). Subclasses report each
 * platform result through onNewResult, which passes it on only while the flag is set. stopScan
 * clears the flag before calling stop(), so repeated stops call stop() only once.
 */
package com.fenvevo.merchant.helpers;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.fenvevo.merchant.CoreState;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The common part of the Bluetooth Smart scanners: the readers' service UUIDs to look for, the
 * address of the reader of the last setup (looked for instead, when known), and the callback the
 * results go to while the scan runs. Subclasses start and stop the platform's scan.
 */
public abstract class BaseBtSmartScanner implements BtSmartScanner {

    protected final BluetoothAdapter mBluetoothAdapter;
    protected final List<UUID> mServicesUuids;
    protected final String mPreviousAddress;
    protected Callback mCallback;
    private boolean mScanning;

    protected BaseBtSmartScanner(List<UUID> servicesUuids, String previousAddress) {
        BluetoothManager manager = (BluetoothManager) CoreState.Instance().getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        // If there is no BluetoothManager, the adapter is null.
        mBluetoothAdapter = manager == null ? null : manager.getAdapter();
        // The list is copied, so later changes to the caller's list don't reach a scanner already
        // built; null becomes an empty list.
        mServicesUuids = servicesUuids == null ? new ArrayList<UUID>() : new ArrayList<>(servicesUuids);
        mPreviousAddress = previousAddress;
    }

    /** Starts the platform's scan. */
    public abstract void start();

    /** Stops the platform's scan. */
    public abstract void stop();

    @Override
    public void startScan(Callback callback) {
        mCallback = callback;
        mScanning = true;
        start();
    }

    @Override
    public void stopScan(ScanStopListener listener) {
        if (mScanning) {
            mScanning = false;
            stop();
        }
        // The listener is told even when no scan was running.
        if (listener != null) {
            listener.onScanStopped();
        }
    }

    @Override
    public void abortScan() {
        stopScan(null);
        if (mCallback != null) {
            mCallback.onScanAborted();
        }
    }

    /** A scan result: passed on while the scan runs. */
    protected void onNewResult(BluetoothDevice device, int rssi, UUID serviceUuid) {
        // Drops results that arrive after a stop or before any startScan, and results with a null
        // device.
        if (mScanning && mCallback != null && device != null) {
            mCallback.onDeviceFound(device, rssi, serviceUuid);
        }
    }
}
