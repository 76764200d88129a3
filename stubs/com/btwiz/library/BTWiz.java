// Stand-in for BTWiz (com.btwiz.library, a GitHub Bluetooth SPP helper library, not served by
// Maven Central): connect to / look up bonded devices through the Android BluetoothAdapter.
// Only the members the app calls.
package com.btwiz.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public final class BTWiz {

    /** The well-known Serial Port Profile UUID. */
    public static final UUID DEFAULT_SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private BTWiz() {}

    private static BluetoothAdapter adapter() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            throw new DeviceNotSupportBluetooth();
        }
        return adapter;
    }

    public static boolean isEnabled(Context context) {
        return adapter().isEnabled();
    }

    /** Connects on a background thread and reports through the listener. */
    public static void connectAsClientAsync(Context context, final BluetoothDevice device,
                                            final IDeviceConnectionListener listener) {
        new Thread(() -> {
            try {
                BTSocket socket = connect(device);
                listener.onConnectSuccess(socket);
            } catch (Exception e) {
                listener.onConnectionError(e, e.getMessage());
            }
        }, "BTWiz-connect").start();
    }

    public static BTSocket connect(BluetoothDevice device) throws IOException {
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(DEFAULT_SPP_UUID);
        socket.connect();
        return new BTSocket(socket);
    }

    /** Looks the device up among the bonded devices on a background thread. */
    public static void lookupDeviceAsync(Context context, final IDeviceComparator comparator,
                                         final IDeviceLookupListener listener, final boolean discover) {
        new Thread(() -> {
            try {
                for (BluetoothDevice device : adapter().getBondedDevices()) {
                    if (comparator.match(device) && !listener.onDeviceFound(device, false)) {
                        return;
                    }
                }
            } catch (RuntimeException e) {
                // no adapter or no permission: nothing found
            }
            listener.onDeviceNotFound(discover);
        }, "BTWiz-lookup").start();
    }

    public static void closeAndRemoveSocket(BTSocket socket) {
        if (socket != null) {
            socket.close();
        }
    }
}
