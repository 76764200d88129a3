/*
 * Turns Android GATT connection states and operation status codes into short text for log lines;
 * both methods are pure lookups with no state.
 */
package com.fenvevo.readerlib.pinplus.util;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;

/** Readable names of the Bluetooth Smart (GATT) states and operation results, for the logs. */
public final class BluetoothUtils {

    /**
     * Private so the class, which holds only static helpers, is never instantiated.
     */
    private BluetoothUtils() {
    }

    /**
     * Takes the BluetoothProfile connection states a GATT callback reports; any other value comes
     * back with its number, so the log never loses it.
     */
    public static String getBluetoothGattStateString(int state) {
        switch (state) {
            case BluetoothProfile.STATE_DISCONNECTED:
                return "disconnected";
            case BluetoothProfile.STATE_CONNECTING:
                return "connecting";
            case BluetoothProfile.STATE_CONNECTED:
                return "connected";
            case BluetoothProfile.STATE_DISCONNECTING:
                return "disconnecting";
            default:
                return "unknown state " + state;
        }
    }

    /**
     * Covers the named BluetoothGatt status codes; any code not listed falls to the default and
     * keeps its number, for example 200 gives "status 200".
     */
    public static String getGattOperationStateString(int status) {
        switch (status) {
            case BluetoothGatt.GATT_SUCCESS:
                return "success";
            case BluetoothGatt.GATT_READ_NOT_PERMITTED:
                return "read not permitted";
            case BluetoothGatt.GATT_WRITE_NOT_PERMITTED:
                return "write not permitted";
            case BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION:
                return "insufficient authentication";
            case BluetoothGatt.GATT_REQUEST_NOT_SUPPORTED:
                return "request not supported";
            case BluetoothGatt.GATT_INSUFFICIENT_ENCRYPTION:
                return "insufficient encryption";
            case BluetoothGatt.GATT_INVALID_OFFSET:
                return "invalid offset";
            case BluetoothGatt.GATT_INVALID_ATTRIBUTE_LENGTH:
                return "invalid attribute length";
            case BluetoothGatt.GATT_CONNECTION_CONGESTED:
                return "connection congested";
            case BluetoothGatt.GATT_FAILURE:
                return "failure";
            default:
                return "status " + status;
        }
    }
}
