/*
 * Runs GATT operations on one connection one at a time. Callers queue actions with the add*
 * methods. BtActionQueue starts an action only when none is in flight, and each action posts a
 * Message to the worker handler, whose BtSmartDispatcher makes the GATT call. The matching result
 * arrives through BtSmartReceiver on the receiver thread. There it clears the current action,
 * starts the next one on success and forwards the result to Callback, while a failure status
 * reports onFatalError without advancing. mBluetoothGatt and the worker handler are set up only
 * when a connected state arrives, so actions and discoverServices() depend on onConnected having
 * happened.
 */
package com.fenvevo.readerlib.pinplus.transport;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.fenvevo.android.logging.Log;
import com.fenvevo.readerlib.pinplus.util.BluetoothUtils;
import com.fenvevo.readerlib.utils.HexUtils;

import java.util.Objects;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Protector layer for all BluetoothGatt actions. It queues the actions so that only one
 * is processed by the underneath BtSmart stack at a time.
 */
@RequiresApi(api = 18)
public class BtSmartStackProtector implements BtSmartReceiver.Callback {

    /**
     * Server's callback interface, definining callback which are called when it is safe
     * to process their logic
     */
    public interface Callback {
        void onConnected();

        void onDisconnected();

        void onCharacteristicRead(BluetoothGattCharacteristic characteristic, byte[] value);

        void onCharacteristicWritten(BluetoothGattCharacteristic characteristic, byte[] value);

        void onCharacteristicChanged(BluetoothGattCharacteristic characteristic, byte[] value);

        void onFatalError();

        void onServicesDiscovered();

        void onDescriptorRead(BluetoothGattDescriptor descriptor, byte[] value);

        void onDescriptorWritten(BluetoothGattDescriptor descriptor, byte[] value);
    }

    /**
     * Represents a BtSmart action, so it can be queued
     */
    public abstract class BtSmartServiceAction {
        /**
         * The private constructor means only the action classes nested in this class can extend
         * it.
         */
        private BtSmartServiceAction() {}

        public abstract void execute();
    }

    /**
     * Write a notification action
     */
    public class WriteCharacteristicNotification extends BtSmartServiceAction {

        @NonNull
        private final BluetoothGattCharacteristic mCharacteristic;

        public WriteCharacteristicNotification(@NonNull BluetoothGattCharacteristic characteristic) {
            mCharacteristic = characteristic;
        }

        @Override
        public void execute() {
            // A notification setup gets no GATT completion callback of its own, so the slot is
            // freed here and the next action is started right after dispatch.
            mActionQueue.onActionExecuted();
            // The next action is started right after the notification message is posted, so the
            // next GATT call can be dispatched without waiting for the notification setup to be
            // acknowledged.
            mBTSmartHandler.obtainMessage(BtSmartDispatcher.MSG_SET_NOTIFICATION, mCharacteristic).sendToTarget();
            mActionQueue.executeNextAction();
        }
    }

    /**
     * Read a characteristic action
     */
    public class ReadCharacteristicAction extends BtSmartServiceAction {

        @NonNull
        private final BluetoothGattCharacteristic mCharacteristic;

        private ReadCharacteristicAction(@NonNull BluetoothGattCharacteristic characteristic) {
            mCharacteristic = characteristic;
        }

        @Override
        public void execute() {
            // The queue slot stays occupied until onCharacteristicRead clears it.
            mBTSmartHandler.obtainMessage(BtSmartDispatcher.MSG_READ_CHARACTERISTIC, mCharacteristic).sendToTarget();
        }
    }

    /**
     * Write a characteristic action
     */
    public class WriteCharacteristicAction extends BtSmartServiceAction {

        @NonNull
        private final BluetoothGattCharacteristic mCharacteristic;
        @NonNull
        private final byte[] mValue;

        public WriteCharacteristicAction(@NonNull BluetoothGattCharacteristic characteristic, @NonNull byte[] value) {
            mCharacteristic = characteristic;
            mValue = value;
        }

        @Override
        public void execute() {
            Message msg = mBTSmartHandler.obtainMessage(BtSmartDispatcher.MSG_WRITE_CHARACTERISTIC,
                    new BtSmartDispatcher.CharacteristicWithValue(mCharacteristic, mValue));
            // The write is posted 5 ms later, not at once. The slot is held until
            // onCharacteristicWrite arrives.
            mBTSmartHandler.sendMessageDelayed(msg, 5);
        }
    }

    /**
     * Read a descriptor action
     */
    public class ReadDescriptorAction extends BtSmartServiceAction {

        @NonNull
        private final BluetoothGattDescriptor mDescriptor;

        private ReadDescriptorAction(@NonNull BluetoothGattDescriptor descriptor) {
            mDescriptor = descriptor;
        }

        @Override
        public void execute() {
            // The slot is freed by onDescriptorRead.
            mBTSmartHandler.obtainMessage(BtSmartDispatcher.MSG_READ_DESCRIPTOR, mDescriptor).sendToTarget();
        }
    }

    /**
     * Write a descriptor action
     */
    public class WriteDescriptorAction extends BtSmartServiceAction {

        @NonNull
        private final BluetoothGattDescriptor mDescriptor;

        private WriteDescriptorAction(@NonNull BluetoothGattDescriptor descriptor) {
            mDescriptor = descriptor;
        }

        @Override
        public void execute() {
            // The descriptor is posted as it is, and the slot is freed by onDescriptorWrite.
            mBTSmartHandler.obtainMessage(BtSmartDispatcher.MSG_WRITE_DESCRIPTOR, mDescriptor).sendToTarget();
        }
    }


    /**
     * Holds pending actions in FIFO order plus the single in-flight slot mCurrentAction. At most
     * one action is executing at any time, and a completion callback must clear the slot before
     * the next action can start.
     */
    public class BtActionQueue extends LinkedBlockingQueue<BtSmartServiceAction> {

        /**
         * Current state of the queue
         */
        @Nullable
        private BtSmartServiceAction mCurrentAction;

        private BtActionQueue() {}

        /**
         * Executes next action
         */
        private synchronized void executeNextAction() {
            // If an action is added before onConnected or after a disconnect, it stays queued and
            // the listener receives onFatalError instead.
            if (mBluetoothGatt == null || mConnectionState != BluetoothProfile.STATE_CONNECTED) {
                Log.e("Device is disconnected, aborting");
                mCallback.onFatalError();
                return;
            }

            // While an action is in flight, nothing is started here. The completion callback for
            // that action calls this method again.
            if (mCurrentAction != null) {
                Log.w("Already processing action, stack is busy");
                return;
            }

            if (isEmpty()) {
                return;
            }

            // The slot is set before execute() runs, so WriteCharacteristicNotification.execute
            // can clear it and start the next action itself.
            mCurrentAction = remove();
            mCurrentAction.execute();
        }

        /**
         * Action has been executed
         */
        public void onActionExecuted() {
            // This only empties the slot. Callers decide whether to advance by calling
            // executeNextAction.
            mCurrentAction = null;
        }

        @Override
        public boolean add(@NonNull BtSmartServiceAction btSmartServiceAction) {
            // The action is always enqueued first, so an immediate start below removes the same
            // action again.
            boolean ret = super.add(btSmartServiceAction);

            // Auto-start happens only from a fully idle state. For example, an empty queue with no
            // current action becomes size 1 and the action runs at once on the caller's thread. If
            // older entries are still waiting, size is above 1 and the add only enqueues.
            if (mCurrentAction == null && size() == 1) {
                executeNextAction();
            }

            return ret;
        }
    }

    /**
     * Holds a BluetoothProfile state. connect() sets CONNECTING and disconnect() sets
     * DISCONNECTING, and every other change comes from onConnectionStateChange.
     */
    private int mConnectionState;
    private Context mContext;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Assigned only when a STATE_CONNECTED callback arrives, and reset to null by close().
     */
    private BluetoothGatt mBluetoothGatt;
    /**
     * Recreated by initHandler on every connected event, and null until the first one.
     */
    private Handler mBTSmartHandler;
    private final BtActionQueue mActionQueue;
    private final BtSmartReceiver mBtSmartReceiver;
    private Callback mCallback;

    public BtSmartStackProtector(Context context, Callback callback) {
        mContext = context;
        mCallback = callback;

        // Queue that serializes all the Gatt actions
        mActionQueue = new BtActionQueue();

        // The receiver calls this object's Callback methods on its own thread, so every on* method
        // below runs there.
        mBtSmartReceiver = new BtSmartReceiver(this);

        // A missing adapter is reported through the callback while the constructor is still
        // running.
        final boolean initializationSuccesful = initializeBluetooth();

        if (!initializationSuccesful) {
            mCallback.onFatalError();
        }
    }

    private void initHandler() {
        final HandlerThread btSmartWorker = new HandlerThread("BtSmart-Worker");
        btSmartWorker.start();

        // The dispatcher is bound to the gatt that has just connected, and each connection gets
        // its own worker thread and dispatcher.
        mBTSmartHandler = new Handler(btSmartWorker.getLooper(), new BtSmartDispatcher(mBluetoothGatt, new BtSmartDispatcher.Callback() {
            @Override
            public void onFatalError() {
                mCallback.onFatalError();
            }
        }));
    }

    /**
     * Initializes a reference to the local Bluetooth adapter.
     *
     * @return Return true if the initialization is successful.
     */
    private boolean initializeBluetooth() {
        if (mBluetoothAdapter == null) {
            // BluetoothAdapter.getDefaultAdapter() returns null on hardware without Bluetooth.
            // That null makes construction report a fatal error and makes connect() return false.
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            if (mBluetoothAdapter == null) {
                Log.e("Unable to initialize Bluetooth adapter");
                return false;
            }
        }

        return true;
    }

    public void addCharacteristicNotificationAction(@NonNull BluetoothGattCharacteristic characteristic) {
        // Enqueues the action and, if the queue is idle, runs it immediately on the calling
        // thread.
        mActionQueue.add(new WriteCharacteristicNotification(characteristic));
    }

    public void addReadCharacteristicAction(@NonNull BluetoothGattCharacteristic characteristic) {
        mActionQueue.add(new ReadCharacteristicAction(characteristic));
    }

    public void addReadDescriptorAction(@NonNull BluetoothGattDescriptor descriptor) {
        mActionQueue.add(new ReadDescriptorAction(descriptor));
    }

    public void addWriteCharacteristicAction(@NonNull BluetoothGattCharacteristic characteristic, byte[] value) {
        mActionQueue.add(new WriteCharacteristicAction(characteristic, value));
    }

    public void addWriteDescriptorAction(@NonNull BluetoothGattDescriptor descriptor) {
        mActionQueue.add(new WriteDescriptorAction(descriptor));
    }

    public void cleanup() {
        // Clear all pending messages from the BT queue
        clearQueue();

        if (mBTSmartHandler != null) {
            // Stop the worker thread
            mBTSmartHandler.getLooper().quit();
        }


        // After this, disconnect callbacks are only logged by the receiver and no longer reach
        // this class.
        mBtSmartReceiver.cleanup();
    }

    public void clearQueue() {
        // Clear all pending messages from the BT queue
        mActionQueue.clear();

        if (mBTSmartHandler != null) {
            mBTSmartHandler.removeCallbacksAndMessages(null);
        }
    }

    public void close() {
        if (mBluetoothGatt == null) {
            return;
        }
        // Once mBluetoothGatt is null, isConnected() returns false, executeNextAction aborts, and
        // connect() may be called again.
        mBluetoothGatt.close();
        mBluetoothGatt = null;
    }

    /**
     * Connects to the GATT server hosted on the Bluetooth LE device.
     *
     * @param address The device address of the destination device.
     * @return Return true if the connection is initiated successfully. The connection result
     * is reported asynchronously through the
     * Callback.
     */
    public boolean connect(final String address) {
        if (mBluetoothAdapter == null || address == null) {
            return false;
        }

        // A previous client must be released with close() before connecting again.
        if (mBluetoothGatt != null) {
            throw new RuntimeException("BluetoothGATT not null");
        }

        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            Log.w("Device not found. Unable to connect.");
            return false;
        }

        mConnectionState = BluetoothProfile.STATE_CONNECTING;
        device.toString();

        // autoConnect is false, so this makes a direct connection attempt. The returned client is
        // not stored; it is published only when onConnectionStateChange reports STATE_CONNECTED.
        device.connectGatt(mContext, false, mBtSmartReceiver);
        return true;
    }

    /**
     * Disconnects an existing connection or cancel a pending connection. The disconnection result
     * is reported asynchronously through the
     * Callback.
     */
    public void disconnect() {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Log.w("BluetoothAdapter not initialized");
            return;
        }

        // Only the first call while connected or connecting issues a disconnect. Later calls
        // during DISCONNECTING or DISCONNECTED change nothing.
        if (mConnectionState != BluetoothProfile.STATE_DISCONNECTING &&
                mConnectionState != BluetoothProfile.STATE_DISCONNECTED) {
            mConnectionState = BluetoothProfile.STATE_DISCONNECTING;
            mBluetoothGatt.disconnect();
        }
    }

    public void discoverServices() {
        // Discovery bypasses BtActionQueue and is posted directly to the worker. This needs a
        // worker handler, which exists only after onConnected.
        mBTSmartHandler.obtainMessage(BtSmartDispatcher.MSG_DISCOVER_SERVICES, mBluetoothGatt).sendToTarget();
    }

    /**
     * Get a reference to the GATT object
     */
    public BluetoothGatt getGatt() {
        return mBluetoothGatt;
    }

    /**
     * Increaes connection priority - only on Android 5+
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void increaseConnectionPriority() {
        // Needs API 21 and a connected client, because it calls the stored gatt directly.
        mBluetoothGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
    }


    public boolean isConnected() {
        // Both a published client and a CONNECTED state are required. The client is set before the
        // state callback ends, but close() can clear it while the state still says connected.
        return  mBluetoothGatt != null && mConnectionState == BluetoothProfile.STATE_CONNECTED;
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        Objects.toString(characteristic.getUuid());
        HexUtils.bsToString(value, false);

        // Notifications free the slot and advance the queue only while a
        // WriteCharacteristicNotification is in flight; a pending read or write keeps the slot.
        if (mActionQueue.mCurrentAction instanceof WriteCharacteristicNotification) {
            mActionQueue.onActionExecuted();
            mActionQueue.executeNextAction();
        }
        mCallback.onCharacteristicChanged(characteristic, value);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status, byte[] value) {
        // The slot is cleared before the status check. After a failure the queue is left idle and
        // nothing further is started.
        mActionQueue.onActionExecuted();

        if (status == BluetoothGatt.GATT_SUCCESS) {
            HexUtils.bsToString(value, false);

            // The next action starts before the listener is notified, so it may already be
            // dispatched while onCharacteristicRead runs.
            mActionQueue.executeNextAction();
            mCallback.onCharacteristicRead(characteristic, value);
        } else {
            Log.e("Error reading characteristic! Status code: " + BluetoothUtils.getGattOperationStateString(status));
            mCallback.onFatalError();
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status, byte[] value) {
        mActionQueue.onActionExecuted();

        if (status == BluetoothGatt.GATT_SUCCESS) {
            HexUtils.bsToString(value, false);

            mActionQueue.executeNextAction();
            mCallback.onCharacteristicWritten(characteristic, value);
        } else {
            Log.e("Error writing characteristic! Status code " + BluetoothUtils.getGattOperationStateString(status));
            mCallback.onFatalError();
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        BluetoothUtils.getBluetoothGattStateString(newState);
        // Every reported state is stored, including intermediate ones such as CONNECTING, which
        // makes isConnected() and executeNextAction reflect the latest callback.
        mConnectionState = newState;

        if (mConnectionState == BluetoothProfile.STATE_CONNECTED) {
            mBluetoothGatt = gatt;
            // A new worker thread and dispatcher are created for this connection.
            initHandler(); // Spawn a new handler

            // Notify the listener about the state change
            mCallback.onConnected();
        } else if (mConnectionState == BluetoothProfile.STATE_DISCONNECTED) {
            // Drops the queued actions and the action in flight, so the next add on a reconnect
            // starts execution.
            mActionQueue.clear();
            // Clearing the slot as well as the queue means the first add after a reconnect finds
            // the queue idle and starts at once.
            mActionQueue.onActionExecuted();

            // A client that never reached the connected state is not published, so release it here.
            if (gatt != mBluetoothGatt) {
                gatt.close();
            }

            // Notify the listener about the state change
            mCallback.onDisconnected();
        }
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status, byte[] value) {
        mActionQueue.onActionExecuted();

        if (status == BluetoothGatt.GATT_SUCCESS) {
            HexUtils.bsToString(value, false);

            mActionQueue.executeNextAction();
            mCallback.onDescriptorRead(descriptor, value);
        } else {
            Log.e("Error reading mDescriptor! Status code: " + BluetoothUtils.getGattOperationStateString(status));
            mCallback.onFatalError();
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status, byte[] value) {
        mActionQueue.onActionExecuted();

        if (status == BluetoothGatt.GATT_SUCCESS) {
            HexUtils.bsToString(value, false);

            mActionQueue.executeNextAction();
            mCallback.onDescriptorWritten(descriptor, value);
        } else {
            Log.e("Error writing descriptor! Status code " + BluetoothUtils.getGattOperationStateString(status));
            mCallback.onFatalError();
        }
    }

    @Override
    public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
        // No status check is made, so a reliable-write completion always frees the slot and
        // advances the queue.
        mActionQueue.onActionExecuted();
        mActionQueue.executeNextAction();
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // The slot is freed but the next queued action is not started here. Waiting actions start
        // on the next add into an empty queue or on a later completion callback.
        mActionQueue.onActionExecuted();

        if (status == BluetoothGatt.GATT_SUCCESS) {
            mCallback.onServicesDiscovered();
        } else {
            Log.e("Discovery failed! Status code:" + BluetoothUtils.getGattOperationStateString(status));
            mCallback.onFatalError();
        }
    }

}
