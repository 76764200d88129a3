/*
 * Lets controllers start, stop or abort a scan without touching the platform's calls; results and
 * aborts come back through Callback.
 */
package com.fenvevo.merchant.helpers;

import android.bluetooth.BluetoothDevice;

import java.util.UUID;

/** A scan for Bluetooth Smart card readers. */
public interface BtSmartScanner {

    /** What the scan finds, and its end when it had to give up. */
    interface Callback {
        void onDeviceFound(BluetoothDevice device, int rssi, UUID serviceUuid);

        void onScanAborted();
    }

    interface ScanStopListener {
        void onScanStopped();
    }

    /**
     * The callback receives each result until the scan stops.
     */
    void startScan(Callback callback);

    /** Stops the scan; the listener (may be null) is told once it stopped. */
    void stopScan(ScanStopListener listener);

    /** Stops the scan because it can't go on; the callback's onScanAborted is told. */
    void abortScan();
}
