/*
 * Drives one Bluetooth Smart link in a fixed order: the constructor starts the connect and
 * onConnected asks for service discovery. onServicesDiscovered then picks the first listed service
 * present and queues the notification and descriptor steps, and onDescriptorWritten marks the link
 * ready. Subclasses supply the UUIDs and may pick up further characteristics in onServiceFound.
 * Outgoing frames are split into chunks, and the last chunk's write reports the frame sent;
 * incoming notifications go to the cache, which returns whole frames through onMessageComplete. A
 * stack failure, a missing service or characteristic, or a send before connection is reported as a
 * fatal transport error.
 */
package com.fenvevo.readerlib.pinplus.transport;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.fenvevo.android.logging.Log;
import com.fenvevo.readerlib.model.ReaderParameters;
import com.fenvevo.readerlib.pinplus.AirInputCacheManager;
import com.fenvevo.readerlib.pinplus.CacheManager;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * The PIN+ link over Bluetooth Smart: connect to the reader's address, find its service, switch on
 * notifications of its receive characteristic, then write frames in chunks of at most
 * {@link #CHUNK_SIZE} bytes into its send characteristic. Notified chunks are put together into
 * frames by the cache. All GATT calls go through a BtSmartStackProtector, one at a time.
 */
public abstract class BtSmartTransport implements PinPlusTransport, BtSmartStackProtector.Callback,
        AirInputCacheManager.MessageListener {

    /** The default ATT payload (MTU 23 less 3). */
    public static final int CHUNK_SIZE = 20;
    /** Client characteristic configuration descriptor of the Bluetooth spec. */
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    protected final TransportListener mListener;
    protected final ReaderParameters mParams;
    protected final BtSmartStackProtector mStack;
    protected final CacheManager mCache;
    protected BluetoothGattCharacteristic mSendCharacteristic;
    protected BluetoothGattCharacteristic mReceiveCharacteristic;
    /**
     * The last chunk queued by sendData; a write of an equal value on the send characteristic is
     * taken as the end of the frame.
     */
    private byte[] mLastChunk;
    /**
     * True from onLinkReady until a disconnect, fatal error or cleanup; isConnected needs this as
     * well as a stack connection.
     */
    private boolean mReady;

    protected BtSmartTransport(Context context, TransportListener listener, ReaderParameters params) {
        mListener = listener;
        mParams = params;
        mCache = new AirInputCacheManager(this);
        mStack = new BtSmartStackProtector(context, this);
        // If the connect can't be started, the fatal error is reported from inside the
        // constructor, before the caller holds the transport.
        if (!mStack.connect(params.getAddress())) {
            Log.e("Bluetooth Smart connect to " + params.getAddress() + " not started");
            listener.onFatalTransportError();
        }
    }

    /** The services the reader may offer, in order of preference. */
    protected abstract List<UUID> getServiceUuids();

    protected abstract UUID getSendCharacteristicUuid();

    protected abstract UUID getReceiveCharacteristicUuid();

    /** Called once the notifications are on; the reader can take frames after it. */
    protected void onLinkReady() {
        mReady = true;
        mListener.onTransportReady();
    }

    @Override
    public void sendData(byte[] data) {
        if (mSendCharacteristic == null || !mStack.isConnected()) {
            Log.e("sendData while not connected");
            mListener.onFatalTransportError();
            return;
        }
        // For 45 bytes this queues chunks 0..19, 20..39 and 40..44. Empty data queues nothing and
        // leaves mLastChunk as it was, so no onMessageSent follows.
        for (int i = 0; i < data.length; i += CHUNK_SIZE) {
            byte[] chunk = Arrays.copyOfRange(data, i, Math.min(data.length, i + CHUNK_SIZE));
            mLastChunk = chunk;
            mStack.addWriteCharacteristicAction(mSendCharacteristic, chunk);
        }
    }

    @Override
    public boolean isConnected() {
        return mReady && mStack.isConnected();
    }

    @Override
    public void disconnect() {
        mStack.disconnect();
    }

    @Override
    public void cleanup() {
        // mReady is cleared first so isConnected turns false before the stack is torn down; the
        // cache then loses any half-built frame.
        mReady = false;
        mStack.disconnect();
        mStack.close();
        mStack.cleanup();
        mCache.reset();
    }

    @Override
    public void onConnected() {
        mStack.discoverServices();
    }

    @Override
    public void onDisconnected() {
        mReady = false;
        // A partial frame can't be completed once the link drops, so the cache is emptied.
        mCache.reset();
        mListener.onTransportDisconnected();
    }

    @Override
    public void onServicesDiscovered() {
        BluetoothGatt gatt = mStack.getGatt();
        BluetoothGattService service = null;
        for (UUID uuid : getServiceUuids()) {
            service = gatt.getService(uuid);
            if (service != null) {
                break;
            }
        }
        if (service == null) {
            Log.e("Reader service not found");
            mListener.onFatalTransportError();
            return;
        }
        mSendCharacteristic = service.getCharacteristic(getSendCharacteristicUuid());
        mReceiveCharacteristic = service.getCharacteristic(getReceiveCharacteristicUuid());
        if (mSendCharacteristic == null || mReceiveCharacteristic == null) {
            Log.e("Reader characteristics not found");
            mListener.onFatalTransportError();
            return;
        }
        // The subclass hook runs before notifications are requested, so its extra characteristics
        // are known before the link can be reported ready.
        onServiceFound(service);
        mStack.addCharacteristicNotificationAction(mReceiveCharacteristic);
        BluetoothGattDescriptor config = mReceiveCharacteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        // Without the configuration descriptor there is no write to wait for, so the link is ready
        // at once.
        if (config == null) {
            onLinkReady();
            return;
        }
        config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        mStack.addWriteDescriptorAction(config);
    }

    /** A subclass picks up further characteristics of the service here. */
    protected void onServiceFound(BluetoothGattService service) {
    }

    @Override
    public void onDescriptorWritten(BluetoothGattDescriptor descriptor, byte[] value) {
        // Only the first configuration write marks the link ready, so a later one doesn't raise
        // onTransportReady again.
        if (CLIENT_CHARACTERISTIC_CONFIG.equals(descriptor.getUuid()) && !mReady) {
            onLinkReady();
        }
    }

    @Override
    public void onDescriptorRead(BluetoothGattDescriptor descriptor, byte[] value) {
    }

    @Override
    public void onCharacteristicRead(BluetoothGattCharacteristic characteristic, byte[] value) {
    }

    @Override
    public void onCharacteristicWritten(BluetoothGattCharacteristic characteristic, byte[] value) {
        // The characteristic is compared by reference, so writes to other characteristics, such as
        // a subclass's extra ones, never count as a sent frame.
        if (characteristic == mSendCharacteristic && Arrays.equals(value, mLastChunk)) {
            onFrameWritten();
        }
    }

    /** The last chunk of a frame went out. */
    protected void onFrameWritten() {
        mListener.onMessageSent();
    }

    @Override
    public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic, byte[] value) {
        // Matched by UUID rather than by the stored reference.
        if (getReceiveCharacteristicUuid().equals(characteristic.getUuid()) && value != null) {
            mCache.addChunk(value);
        }
    }

    @Override
    public void onMessageComplete(byte[] message) {
        mListener.onReceive(message);
    }

    @Override
    public void onFatalError() {
        mReady = false;
        mListener.onFatalTransportError();
    }
}
