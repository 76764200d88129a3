/*
 * Runs a Bluetooth LE scan through the platform BluetoothLeScanner and reports each advertisement
 * that carries service UUIDs to the base class via onNewResult, passing the device, its RSSI and
 * the first advertised UUID. start builds the filters and a ScanCallback and begins a low-latency
 * scan. stop ends it with the same callback object, so mScanCallback links the two calls and start
 * must come first. On a registration failure the scan is stopped, Bluetooth is toggled once
 * through BluetoothStateChangeHelper and scanning restarts. Any other failure, or a later
 * registration failure on the same instance, aborts the scan.
 */
package com.fenvevo.merchant.helpers;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Build;
import android.os.ParcelUuid;

import com.fenvevo.android.logging.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ModernBtSmartScanner extends BaseBtSmartScanner {

    /**
     * Handed only to BluetoothStateChangeHelper.toggleBluetooth during the registration-failure
     * recovery.
     */
    private BluetoothHelper mBluetoothHelper;

    private BluetoothLeScanner mLeScanner;
    private ScanCallback mScanCallback;

    /**
     * Set after the first recovery toggle and never cleared here, so each instance toggles
     * Bluetooth at most once.
     */
    private boolean mIsBluetoothToggled;

    public ModernBtSmartScanner(BluetoothHelper bluetoothHelper, List<UUID> servicesUuids, String previousScannedAddress) {
        super(servicesUuids, previousScannedAddress);
        mBluetoothHelper = bluetoothHelper;
    }

    /**
     * STATE_TURNING_ON and STATE_TURNING_OFF count as off here, so both start and stop bail out
     * during transitions.
     */
    private boolean isAdapterOn() {
        return mBluetoothAdapter != null && mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON;
    }

    @Override
    public void start() {

        if (!isAdapterOn()) {
            Log.w("Adapter was turned off before start. Skipping.");
            return;
        }

        mLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
        ScanSettings scanSettings = (new ScanSettings.Builder())
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build();

        List<ScanFilter> filters = new ArrayList<>();
        // A stored address overrides the UUID list entirely. Otherwise one filter is added per
        // UUID, and a result passes if it matches any of them.
        if (mPreviousAddress != null) {
            //only look for the previously used device
            ScanFilter previousAddressScanFilter = new ScanFilter.Builder()
                    .setDeviceAddress(mPreviousAddress)
                    .build();
            filters.add(previousAddressScanFilter);
        } else {
            for (UUID serviceUuid : mServicesUuids) {
                ScanFilter serviceUuidScanFilter = new ScanFilter.Builder()
                        .setServiceUuid(new ParcelUuid(serviceUuid))
                        .build();
                filters.add(serviceUuidScanFilter);
            }
        }

        mScanCallback = new ScanCallback() {
            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                for (ScanResult result : results) {
                    // Results without service UUIDs are dropped; only the first UUID in the record
                    // is forwarded.
                    if (result.getScanRecord().getServiceUuids() != null) {
                        onNewResult(result.getDevice(), result.getRssi(), result.getScanRecord().getServiceUuids().get(0).getUuid());
                    }
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                super.onScanFailed(errorCode);

                // Recovery order matters: the scan is stopped first, the flag is set before
                // toggling, and scanning restarts only once the toggle completes.
                if (errorCode == ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED && !mIsBluetoothToggled) {
                    stopScan(new BtSmartScanner.ScanStopListener() {
                        @Override
                        public void onScanStopped() {
                            mIsBluetoothToggled = true;
                            BluetoothStateChangeHelper.toggleBluetooth(mBluetoothHelper, new BluetoothStateChangeHelper.Callback() {
                                @Override
                                public void onComplete() {
                                    // Restarts with the base class's stored mCallback, which runs
                                    // start again with fresh filters and a new ScanCallback.
                                    startScan(mCallback);
                                }
                            });
                        }
                    });
                } else {
                    abortScan();
                }
            }

            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                // Same guard as the batch path, so single and batch results are filtered alike.
                if (result.getScanRecord().getServiceUuids() == null) {
                    return;
                }
                onNewResult(result.getDevice(), result.getRssi(), result.getScanRecord().getServiceUuids().get(0).getUuid());
            }
        };

        mLeScanner.startScan(filters, scanSettings, mScanCallback);
    }


    @Override
    public void stop() {

        // Returning here leaves mScanCallback set, because the adapter is no longer in a state
        // where stopScan can be called.
        if (!isAdapterOn()) {
            Log.w("Adapter was turned off while scanning. Skipping.");
            return;
        }

        if (mLeScanner == null) {
            return;
        }

        mLeScanner.stopScan(mScanCallback);
        // Cleared so a later stop passes no stale callback; start always creates a new one.
        mScanCallback = null;

    }
}
