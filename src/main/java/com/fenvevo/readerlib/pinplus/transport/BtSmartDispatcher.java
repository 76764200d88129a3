/*
 * Turns queued Handler messages into single GATT calls on one BluetoothGatt, so each operation
 * starts from the handler's thread in the order its message was sent. The message's obj carries
 * the target of the call. A call the stack won't start is logged and reported through
 * Callback.onFatalError; a started call completes through the GATT callback, not here.
 */
package com.fenvevo.readerlib.pinplus.transport;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Handler;
import android.os.Message;

import com.fenvevo.android.logging.Log;

/**
 * Runs the GATT operations BtSmartStackProtector queues, on its worker thread, one message each:
 * 10 discover services, 20 read / 30 write a characteristic, 40 read / 50 write a descriptor,
 * 60 switch on notifications of a characteristic. An operation the stack refuses is fatal.
 */
@SuppressLint("MissingPermission")
public class BtSmartDispatcher implements Handler.Callback {

    public static final int MSG_DISCOVER_SERVICES = 10;
    public static final int MSG_READ_CHARACTERISTIC = 20;
    public static final int MSG_WRITE_CHARACTERISTIC = 30;
    public static final int MSG_READ_DESCRIPTOR = 40;
    public static final int MSG_WRITE_DESCRIPTOR = 50;
    public static final int MSG_SET_NOTIFICATION = 60;

    public interface Callback {
        void onFatalError();
    }

    /** A characteristic and the value to write into it (kept apart, as the characteristic is shared). */
    public static class CharacteristicWithValue {
        private final BluetoothGattCharacteristic mCharacteristic;
        private final byte[] mValue;

        public CharacteristicWithValue(BluetoothGattCharacteristic characteristic, byte[] value) {
            mCharacteristic = characteristic;
            mValue = value;
        }

        public BluetoothGattCharacteristic getCharacteristic() {
            return mCharacteristic;
        }

        public byte[] getValue() {
            return mValue;
        }
    }

    private final BluetoothGatt mGatt;
    private final Callback mCallback;

    public BtSmartDispatcher(BluetoothGatt gatt, Callback callback) {
        mGatt = gatt;
        mCallback = callback;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean handleMessage(Message msg) {
        boolean ok;
        switch (msg.what) {
            case MSG_DISCOVER_SERVICES: {
                // A gatt passed in obj takes precedence over the one given at construction; if
                // neither exists, the discovery counts as refused.
                BluetoothGatt gatt = msg.obj instanceof BluetoothGatt ? (BluetoothGatt) msg.obj : mGatt;
                ok = gatt != null && gatt.discoverServices();
                break;
            }
            case MSG_READ_CHARACTERISTIC:
                ok = mGatt.readCharacteristic((BluetoothGattCharacteristic) msg.obj);
                break;
            case MSG_WRITE_CHARACTERISTIC: {
                CharacteristicWithValue data = (CharacteristicWithValue) msg.obj;
                // The value is set on the shared characteristic only now, just before the write
                // and on the same thread, so the value written is the one this message carries.
                data.getCharacteristic().setValue(data.getValue());
                ok = mGatt.writeCharacteristic(data.getCharacteristic());
                break;
            }
            case MSG_READ_DESCRIPTOR:
                ok = mGatt.readDescriptor((BluetoothGattDescriptor) msg.obj);
                break;
            case MSG_WRITE_DESCRIPTOR:
                ok = mGatt.writeDescriptor((BluetoothGattDescriptor) msg.obj);
                break;
            case MSG_SET_NOTIFICATION:
                // This only switches on delivery on the phone's side; the reader starts notifying
                // once the configuration descriptor is written, which is a separate
                // MSG_WRITE_DESCRIPTOR.
                ok = mGatt.setCharacteristicNotification((BluetoothGattCharacteristic) msg.obj, true);
                break;
            default:
                // Unknown codes return false so the Handler falls back to its own handleMessage.
                return false;
        }
        if (!ok) {
            Log.e("GATT operation " + msg.what + " refused");
            mCallback.onFatalError();
        }
        // A refused operation still counts as handled, and nothing is retried.
        return true;
    }
}
