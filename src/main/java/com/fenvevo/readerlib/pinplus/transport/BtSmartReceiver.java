/*
 * Receives Android GATT callbacks on the thread the Bluetooth stack uses and re-posts each one as
 * a Message to a dedicated "BtSmart-Receiver" HandlerThread, where the inner Receiver unpacks it
 * and calls the matching method of the supplied Callback. Each callback packs its arguments into a
 * GattMessage subclass. Characteristic and descriptor events also carry the array returned by
 * getValue() at the moment the callback fires. Connection state changes also send a "BtCycle" log
 * event through CardReaderManager. After cleanup() drops pending messages and quits the thread, a
 * disconnect event is only logged and is not forwarded.
 */
package com.fenvevo.readerlib.pinplus.transport;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.fenvevo.readerlib.CardReaderManager;
import com.fenvevo.readerlib.model.PythiaReaderLibLogEvent;
import com.fenvevo.readerlib.pinplus.util.BluetoothUtils;

import java.util.HashMap;
import java.util.Map;

@TargetApi(18)
public class BtSmartReceiver extends BluetoothGattCallback {

    /**
     * Values for Message.what. Each one must have a case in Receiver.handleMessage, because an
     * unmatched code throws there.
     */
    private static final int MSG_CONNECTION_STATE_CHANGE = 0x01;
    private static final int MSG_SERVICES_DISCOVERED = 0x02;
    private static final int MSG_CHARACTERISTIC_READ = 0x3;
    private static final int MSG_CHARACTERISTIC_WRITE = 0x4;
    private static final int MSG_CHARACTERISTIC_CHANGED = 0x5;
    private static final int MSG_DESCRIPTOR_READ = 0x6;
    private static final int MSG_DESCRIPTOR_WRITE = 0x7;
    private static final int MSG_RELIABLE_WRITE_COMPLETED = 0x8;

    // Thread which is responsible for receiving data
    private final HandlerThread mReceiverThread;

    // Callback implementing the BT Smart stack
    private final Callback mCallback;

    // Handler for receive the messages on the receiver thread
    private final Handler mHandler;

    /**
     * Determines if the underneath connection has been closed correctly
     */
    private boolean mIsFinished;

    /**
     * Callback to pass events to the BT Stack
     */
    public interface Callback {
        void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value);

        void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status, byte[] value);

        void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status, byte[] value);

        void onConnectionStateChange(BluetoothGatt gatt, int status, int newState);

        void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status, byte[] value);

        void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status, byte[] value);

        void onReliableWriteCompleted(BluetoothGatt gatt, int status);

        void onServicesDiscovered(BluetoothGatt gatt, int status);
    }

    public BtSmartReceiver(final Callback callback) {
        // Each instance starts its own thread here, and the thread runs until cleanup() quits its
        // looper.
        mReceiverThread = new HandlerThread("BtSmart-Receiver");
        mReceiverThread.start();

        // The thread must already be started before this line, because getLooper() waits for the
        // looper of a running HandlerThread. Receiver is the Handler.Callback, so all events are
        // delivered one at a time, in posting order, on the receiver thread.
        mHandler = new Handler(mReceiverThread.getLooper(), new Receiver());
        mCallback = callback;
    }

    /**
     * Quit looper and clear all messages
     */
    public void cleanup() {
        // Removing every pending message (the null token matches all) before quitting means no
        // queued event reaches the callback after cleanup.
        mHandler.removeCallbacksAndMessages(null);
        mReceiverThread.quit();
        // This flag is read only in onConnectionStateChange, where it stops disconnect events from
        // being posted to the handler whose looper has now quit.
        mIsFinished = true;
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // The status is null because the stack gives no status for a notification, and Receiver
        // never reads the status for this message type.
        mHandler.obtainMessage(MSG_CHARACTERISTIC_CHANGED,
                new GattCharateristicMessage(gatt, characteristic, null, characteristic.getValue())
        ).sendToTarget();
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // The value is taken from the characteristic now, on the stack's thread, and not later
        // when the receiver thread handles the message.
        mHandler.obtainMessage(MSG_CHARACTERISTIC_READ,
                new GattCharateristicMessage(gatt, characteristic, status, characteristic.getValue())
        ).sendToTarget();
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        mHandler.obtainMessage(MSG_CHARACTERISTIC_WRITE,
                new GattCharateristicMessage(gatt, characteristic, status, characteristic.getValue())
        ).sendToTarget();
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // After cleanup() the receiver looper is gone, so a disconnect is logged but not
        // forwarded. Any other state, even after cleanup, goes through the else branch.
        if (mIsFinished && newState == BluetoothProfile.STATE_DISCONNECTED) {
            Map<String, String> detailsMap = new HashMap<>();
            detailsMap.put("bt_cycle", BluetoothUtils.getBluetoothGattStateString(newState));
            detailsMap.put("bt_status", String.valueOf(status));
            detailsMap.put("success", "true");

            CardReaderManager.getInstance().logToPythia(new PythiaReaderLibLogEvent("BtCycle", detailsMap));
        } else {
            // A GattConnectionStateChange is posted so the callback receives status and newState
            // together on the receiver thread.
            mHandler.obtainMessage(MSG_CONNECTION_STATE_CHANGE,
                new GattConnectionStateChange(gatt, status, newState)
            ).sendToTarget();

            // Both branches log the same three fields: the state name, the raw status and success
            // "true".
            Map<String, String> detailsMap = new HashMap<>();
            detailsMap.put("bt_cycle", BluetoothUtils.getBluetoothGattStateString(newState));
            detailsMap.put("bt_status", String.valueOf(status));
            detailsMap.put("success", "true");

            CardReaderManager.getInstance().logToPythia(new PythiaReaderLibLogEvent("BtCycle", detailsMap));
        }
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        mHandler.obtainMessage(MSG_DESCRIPTOR_READ,
                new GattDescriptorMessage(gatt, descriptor, status, descriptor.getValue())
        ).sendToTarget();
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        mHandler.obtainMessage(MSG_DESCRIPTOR_WRITE,
                new GattDescriptorMessage(gatt, descriptor, status, descriptor.getValue())
        ).sendToTarget();
    }

    @Override
    public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
        // Reliable-write completion and service discovery carry no attribute or value, so the base
        // GattMessage is enough.
        mHandler.obtainMessage(MSG_RELIABLE_WRITE_COMPLETED,
                new GattMessage(gatt, status)
        ).sendToTarget();
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        mHandler.obtainMessage(MSG_SERVICES_DISCOVERED,
                new GattMessage(gatt, status)
        ).sendToTarget();
    }

    public class Receiver implements Handler.Callback {
        private Receiver() {}

        @Override
        public boolean handleMessage(Message msg) {
            // Each cast must match the object posted for that code. For example,
            // MSG_CONNECTION_STATE_CHANGE is always posted with a GattConnectionStateChange, so
            // the cast to that type holds.
            switch (msg.what) {
                case MSG_CHARACTERISTIC_CHANGED: {
                    GattCharateristicMessage data = (GattCharateristicMessage) msg.obj;
                    mCallback.onCharacteristicChanged(data.getBluetoothGatt(), data.getCharacteristic(), data.getValue());
                    break;
                }
                case MSG_CHARACTERISTIC_READ: {
                    GattCharateristicMessage data = (GattCharateristicMessage) msg.obj;
                    // getStatus() returns an Integer that is auto-unboxed here. Read, write and
                    // descriptor messages are always built with a non-null status, so unboxing
                    // succeeds.
                    mCallback.onCharacteristicRead(data.getBluetoothGatt(), data.getCharacteristic(), data.getStatus(), data.getValue());
                    break;
                }
                case MSG_CHARACTERISTIC_WRITE: {
                    GattCharateristicMessage data = (GattCharateristicMessage) msg.obj;
                    mCallback.onCharacteristicWrite(data.getBluetoothGatt(), data.getCharacteristic(), data.getStatus(), data.getValue());
                    break;
                }
                case MSG_CONNECTION_STATE_CHANGE: {
                    GattConnectionStateChange data = (GattConnectionStateChange) msg.obj;
                    mCallback.onConnectionStateChange(data.getBluetoothGatt(), data.getStatus(), data.getNewState());
                    break;
                }
                case MSG_DESCRIPTOR_READ: {
                    GattDescriptorMessage data = (GattDescriptorMessage) msg.obj;
                    mCallback.onDescriptorRead(data.getBluetoothGatt(), data.getDescriptor(), data.getStatus(), data.getValue());
                    break;
                }
                case MSG_DESCRIPTOR_WRITE: {
                    GattDescriptorMessage data = (GattDescriptorMessage) msg.obj;
                    mCallback.onDescriptorWrite(data.getBluetoothGatt(), data.getDescriptor(), data.getStatus(), data.getValue());
                    break;
                }
                case MSG_RELIABLE_WRITE_COMPLETED: {
                    GattMessage data = (GattMessage) msg.obj;
                    mCallback.onReliableWriteCompleted(data.getBluetoothGatt(), data.getStatus());
                    break;
                }
                case MSG_SERVICES_DISCOVERED: {
                    GattMessage data = (GattMessage) msg.obj;
                    mCallback.onServicesDiscovered(data.getBluetoothGatt(), data.getStatus());
                    break;
                }
                default: {
                    // An unknown code throws on the receiver thread, not on the thread that posted
                    // the message.
                    throw new IllegalArgumentException("Unkown message type");
                }
            }
            // Returning true marks the message as handled, so the Handler does not pass it on to
            // its own handleMessage.
            return true;
        }
    }

    /**
     * The status is a boxed Integer so that characteristic-change messages can carry null instead
     * of a status.
     */
    public class GattMessage {
        private Integer mStatus;
        private BluetoothGatt mBluetoothGatt;

        public GattMessage(BluetoothGatt bluetoothGatt, Integer status) {
            mBluetoothGatt = bluetoothGatt;
            mStatus = status;
        }

        public BluetoothGatt getBluetoothGatt() {
            return mBluetoothGatt;
        }

        public Integer getStatus() {
            return mStatus;
        }
    }

    /**
     * Adds the new BluetoothProfile state to the gatt and status of the base message.
     */
    public class GattConnectionStateChange extends GattMessage {
        private int mNewState;

        public GattConnectionStateChange(BluetoothGatt bluetoothGatt, Integer status, int newState) {
            super(bluetoothGatt, status);
            mNewState = newState;
        }

        public int getNewState() {
            return mNewState;
        }
    }

    /**
     * Pairs a characteristic with the value array captured when the callback fired. The Receiver
     * passes this captured array to the callback, not the characteristic's current value.
     */
    public class GattCharateristicMessage extends GattMessage {
        private BluetoothGattCharacteristic mCharacteristic;
        private final byte[] mValue;

        public GattCharateristicMessage(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic, Integer status, byte[] value) {
            super(bluetoothGatt, status);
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

    /**
     * The descriptor counterpart of GattCharateristicMessage, with the same captured-value rule.
     */
    public class GattDescriptorMessage extends GattMessage {
        private BluetoothGattDescriptor mDescriptor;
        private final byte[] mValue;

        public GattDescriptorMessage(BluetoothGatt bluetoothGatt, BluetoothGattDescriptor descriptor, Integer status, byte[] value) {
            super(bluetoothGatt, status);
            mDescriptor = descriptor;
            mValue = value;
        }

        public BluetoothGattDescriptor getDescriptor() {
            return mDescriptor;
        }

        public byte[] getValue() {
            return mValue;
        }
    }
}
