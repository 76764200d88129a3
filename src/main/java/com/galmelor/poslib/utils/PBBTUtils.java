/*
 * Wraps the asynchronous Bluetooth calls of the BTWiz library into blocking calls. syncConnect and
 * syncLookup each start an async operation. They then park the calling thread on a local
 * AtomicReference monitor until a listener callback sets the done flag and notifies, or until a 20
 * second deadline passes. The reference then holds the socket or device, or null on error, when
 * nothing is found, or on timeout.
 */
package com.galmelor.poslib.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.btwiz.library.BTSocket;
import com.btwiz.library.BTWiz;
import com.btwiz.library.DeviceAddressComparator;
import com.btwiz.library.DeviceNotSupportBluetooth;
import com.btwiz.library.IDeviceConnectionListener;
import com.btwiz.library.IDeviceLookupListener;
import com.galmelor.poslib.POSlibApp;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class PBBTUtils {

    public static final String LOG_TAG = "PBBTUtils";

    /**
     * Discards the result of BTWiz.isEnabled; DeviceNotSupportBluetooth is swallowed, so the
     * method returns normally on a device without Bluetooth.
     */
    public static void enableBTWiz(POSlibApp app) {
        try {
            BTWiz.isEnabled(app);
        }
        catch (DeviceNotSupportBluetooth e) {
        }

    }

    /**
     * True whenever the device has a Bluetooth adapter, whether or not the adapter is switched on.
     */
    public static boolean isBluetoothEnabled() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return bluetoothAdapter != null;
    }

    public static BTSocket syncConnect(BluetoothDevice bluetoothDevice, POSlibApp app) {
        final AtomicReference<BTSocket> result = new AtomicReference<BTSocket>(null);
        final AtomicBoolean done = new AtomicBoolean(false);

        BTWiz.connectAsClientAsync(app, bluetoothDevice, new IDeviceConnectionListener() {
            public void onConnectSuccess(BTSocket bluetoothSocket) {
                // Setting done inside the lock before notify lets the waiting loop see completion
                // even if this callback runs before the caller starts waiting.
                synchronized (result) {
                    result.set(bluetoothSocket);
                    done.set(true);
                    result.notify();
                }
            }

            public void onConnectionError(Exception e, String message) {
                Log.e(PBBTUtils.LOG_TAG, "error establishing bluetooth connection", e);
                synchronized (result) {
                    // An error still sets done, so the caller stops waiting at once and receives
                    // null.
                    result.set(null);
                    done.set(true);
                    result.notify();
                }
            }
        });

        // The deadline is 20 * 1000 ms = 20 s from now. Both conditions are rechecked after each
        // wake, and once the deadline is passed the current reference value is returned, normally
        // null.
        long timeout = System.currentTimeMillis() + 20 * 1000;
        synchronized (result) {
            while (System.currentTimeMillis() < timeout && !done.get()) {
                PBLUtils.wait(result);
            }
        }

        return result.get();
    }

    public static BluetoothDevice syncLookup(String bluetoothAddress, POSlibApp app) {
        final AtomicReference<BluetoothDevice> result = new AtomicReference<BluetoothDevice>(null);
        final AtomicBoolean done = new AtomicBoolean(false);

        IDeviceLookupListener iDeviceLookupListener = new IDeviceLookupListener() {
            public boolean onDeviceFound(BluetoothDevice bluetoothDevice, boolean byDiscovery) {
                synchronized (result) {
                    result.set(bluetoothDevice);

                    done.set(true);
                    result.notify();
                }
                return false;
            }

            // Not found leaves result at null, so the caller sees the same null as on a timeout.
            public void onDeviceNotFound(boolean byDiscovery) {
                synchronized (result) {
                    done.set(true);
                    result.notify();
                }
            }
        };

        DeviceAddressComparator comparator = new DeviceAddressComparator(bluetoothAddress);

        BTWiz.lookupDeviceAsync(app, comparator, iDeviceLookupListener, false);

        // wait for the asynchronous lookup to report a result
        long timeout = System.currentTimeMillis() + 20 * 1000;
        // The same wait pattern as in syncConnect, under the same 20 s deadline.
        synchronized (result) {
            while (System.currentTimeMillis() < timeout && !done.get()) {
                PBLUtils.wait(result);
            }
        }

        return  result.get();
    }
}
