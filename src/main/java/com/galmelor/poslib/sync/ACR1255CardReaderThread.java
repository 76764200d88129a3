/*
 * Opens a Bluetooth LE GATT connection to the device's address and waits up to CONNECT_TIMEOUT for
 * it to come up. It logs whether the connection came up, then closes it and unregisters the
 * thread. The GATT callback only records the connection state, which run polls. No number is ever
 * passed to processNumber.
 */
package com.galmelor.poslib.sync;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Device;

/**
 * The ACS ACR1255U-J1 NFC reader on Bluetooth LE: connects to the device's Bluetooth address and
 * keeps the link while the thread runs.
 * <p>
 * Reading cards from this reader needs ACS's Bluetooth reader library (mutual authentication with
 * the reader's key, then its framed APDUs), which is neither in this tree nor served; so the
 * thread connects, reports that it can't read and ends, and the device shows as not connected.
 */
public class ACR1255CardReaderThread extends AbstractDeviceInputThread {

    public static final String TAG = ACR1255CardReaderThread.class.getSimpleName();
    /**
     * In milliseconds; the wait in run checks the state every 100 ms.
     */
    public static final long CONNECT_TIMEOUT = 10_000;

    /**
     * Volatile because the GATT callback writes it on a Bluetooth thread while run reads it.
     */
    private volatile int state = BluetoothProfile.STATE_DISCONNECTED;

    public ACR1255CardReaderThread(POSlibApp app, Device device) {
        super(app, device);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void run() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        String address = device.getDeviceAddress();
        // Without an enabled adapter or a valid address, the thread unregisters at once.
        if (adapter == null || !adapter.isEnabled() || address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            Log.e(TAG, "Bluetooth not available for " + address);
            stopThread(true);
            return;
        }
        BluetoothDevice reader = adapter.getRemoteDevice(address);
        // autoConnect false asks for a direct connection now, rather than waiting for the device
        // to appear.
        BluetoothGatt gatt = reader.connectGatt(app, false, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                state = newState;
            }
        });
        try {
            long end = System.currentTimeMillis() + CONNECT_TIMEOUT;
            // Ends on stopThread, on connection, or after about ten seconds.
            while (running && state != BluetoothProfile.STATE_CONNECTED && System.currentTimeMillis() < end) {
                Thread.sleep(100);
            }
            if (state == BluetoothProfile.STATE_CONNECTED) {
                Log.e(TAG, "ACR1255U connected; reading needs ACS's reader library, which this build lacks");
            } else {
                Log.e(TAG, "ACR1255U at " + address + " did not connect");
            }
        } catch (InterruptedException e) {
            // stopped
        } finally {
            // Runs on every exit, including an interrupt, so the GATT client is always released
            // and the thread always unregisters.
            if (gatt != null) {
                gatt.close();
            }
            stopThread(true);
        }
    }
}
