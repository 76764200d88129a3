/*
 * Keeps one shared scanner and turns its callbacks into bus events. Each startScan first stops the
 * previous scan and stores the new scanner in mScanner. Each callback checks that its scanner is
 * still mScanner, so late results from a replaced or stopped scan are dropped. The UUIDs given to
 * setServiceUuids are passed to every new scanner.
 */
package com.fenvevo.merchant.controllers;

import android.bluetooth.BluetoothDevice;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.helpers.BluetoothHelper;
import com.fenvevo.merchant.helpers.BtSmartScanner;
import com.fenvevo.merchant.helpers.ModernBtSmartScanner;
import com.fenvevo.readerlib.model.ReaderType;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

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
        private final UUID mServiceUuid;

        public DeviceFoundEvent(String address, String name, int rssi, boolean previouslyPaired, UUID serviceUuid) {
            mAddress = address;
            mName = name;
            mRssi = rssi;
            mPreviouslyPaired = previouslyPaired;
            mServiceUuid = serviceUuid;
        }

        /** The first service the reader advertises (tells the reader model apart). */
        public UUID getServiceUuid() {
            return mServiceUuid;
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

    /**
     * Created on first use by getInstance, which is synchronized so two threads can't build two
     * instances.
     */
    private static PinPlusBTSmartDiscoveryController sInstance;

    /**
     * The running scan, or null. Callbacks compare their own scanner against it to tell whether
     * they are still current.
     */
    private ModernBtSmartScanner mScanner;
    private ReaderType mReaderType;
    private final List<UUID> mServiceUuids = new ArrayList<>();

    public static synchronized PinPlusBTSmartDiscoveryController getInstance() {
        if (sInstance == null) {
            sInstance = new PinPlusBTSmartDiscoveryController();
        }
        return sInstance;
    }

    /**
     * Stops the shared instance's scan. The listener is told only when a scan was actually
     * running, so a call with nothing running is silent.
     */
    public static void abortScan(ScanAbortListener listener) {
        boolean wasScanning = getInstance().stopScan();
        if (listener != null && wasScanning) {
            listener.onScanAborted();
        }
    }

    /**
     * The Bluetooth Smart services the readers advertise; scans look only for them. Empty = any
     * device that advertises a service (the readers' own UUIDs belong to their transports).
     */
    public void setServiceUuids(List<UUID> serviceUuids) {
        // The list is emptied and refilled in place, and a null argument leaves it empty.
        mServiceUuids.clear();
        if (serviceUuids != null) {
            mServiceUuids.addAll(serviceUuids);
        }
    }

    /** Starts a scan for readers of the type; a reader at previousAddress (may be null) is flagged. */
    public void startScan(ReaderType readerType, final String previousAddress) {
        // Stopping first keeps at most one scanner live, and the old scanner's callbacks then fail
        // the identity check below.
        stopScan();
        mReaderType = readerType;
        BluetoothHelper helper = new BluetoothHelper(CoreState.Instance().getContext());
        // isEnabled is false when there is no adapter, so getAdapter() is non-null by the time it
        // is asked for an LE scanner. A missing LE scanner also fails at once with -1.
        if (!helper.isEnabled() || helper.getAdapter().getBluetoothLeScanner() == null) {
            CoreState.getBus().post(new ScanFailedEvent(-1));
            return;
        }
        final ModernBtSmartScanner scanner = new ModernBtSmartScanner(helper, mServiceUuids, previousAddress);
        mScanner = scanner;
        scanner.startScan(new BtSmartScanner.Callback() {
            @SuppressWarnings("MissingPermission")
            @Override
            public void onDeviceFound(BluetoothDevice device, int rssi, UUID serviceUuid) {
                // The result comes from a scanner that has since been stopped or replaced, so it
                // is ignored.
                if (mScanner != scanner) {
                    return;
                }
                String address = device.getAddress();
                // Addresses are compared without regard to case; a null previousAddress or a null
                // device address gives false.
                CoreState.getBus().post(new DeviceFoundEvent(address, device.getName(), rssi,
                        address != null && address.equalsIgnoreCase(previousAddress), serviceUuid));
            }

            @Override
            public void onScanAborted() {
                // Only the current scanner's abort counts. Clearing mScanner makes a later
                // stopScan return false, and listeners get a ScanFailedEvent with -1.
                if (mScanner == scanner) {
                    Log.w("Bluetooth Smart scan aborted");
                    mScanner = null;
                    CoreState.getBus().post(new ScanFailedEvent(-1));
                }
            }
        });
    }

    /** Stops the running scan; false when none was running. */
    public boolean stopScan() {
        // mScanner is cleared before the scanner is stopped, so any callback fired during stopScan
        // already fails the identity check and is ignored.
        ModernBtSmartScanner scanner = mScanner;
        if (scanner == null) {
            return false;
        }
        mScanner = null;
        scanner.stopScan(null);
        return true;
    }
}
