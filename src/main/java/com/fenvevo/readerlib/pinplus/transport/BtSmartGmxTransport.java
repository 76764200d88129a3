/*
 * Binds the PIN+ (GMX) GATT layout to the Bluetooth Smart link and adds the optional
 * end-of-message write. The EOM characteristic is taken from the found service in onServiceFound,
 * before notifications are switched on. sendData then queues the frame's chunks and, unless the
 * new EOM was declared, one extra byte to that characteristic after them. The frame is still
 * reported sent on the last data chunk's write, because the EOM write goes to a different
 * characteristic.
 */
package com.fenvevo.readerlib.pinplus.transport;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.fenvevo.readerlib.model.ReaderParameters;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * The PIN+ (GMX: Lite, CSR, Wuble) over Bluetooth Smart. Older firmware takes a frame only after
 * an end-of-message byte is written to its EOM characteristic; firmware with the new EOM finds the
 * end by the frame's length, so the extra write is left out once setNewEOMSupported() is called.
 */
public class BtSmartGmxTransport extends BtSmartTransport {

    public static final UUID GMX_PIN_LITE_SERVICE_UUID = UUID.fromString("6e4c0001-3b2a-4f1d-8c7e-5a6b7c8d9e10");
    public static final UUID GMX_PIN_LITE_V2_SERVICE_UUID = UUID.fromString("6e4c0001-3b2a-4f1d-8c7e-5a6b7c8d9e12");
    public static final UUID GMX_PINCSR_SERVICE_UUID = UUID.fromString("6e4c0001-3b2a-4f1d-8c7e-5a6b7c8d9e20");
    public static final UUID GMX_PINCSR_WAKE_FIX_SERVICE_UUID = UUID.fromString("6e4c0001-3b2a-4f1d-8c7e-5a6b7c8d9e21");
    public static final UUID GMX_WUBLE_SERVICE_UUID = UUID.fromString("6e4c0001-3b2a-4f1d-8c7e-5a6b7c8d9e30");

    /** The services a PIN+ (GMX) reader may advertise, in order of preference. */
    public static final List<UUID> SERVICE_UUIDS = Collections.unmodifiableList(Arrays.asList(GMX_PIN_LITE_V2_SERVICE_UUID,
            GMX_PIN_LITE_SERVICE_UUID, GMX_PINCSR_WAKE_FIX_SERVICE_UUID, GMX_PINCSR_SERVICE_UUID, GMX_WUBLE_SERVICE_UUID));

    /**
     * The base transport looks these up in whichever listed service it found first.
     */
    public static final UUID GMX_SEND_CHARACTERISTIC_UUID = UUID.fromString("6e4c0002-3b2a-4f1d-8c7e-5a6b7c8d9e10");
    public static final UUID GMX_RECEIVE_CHARACTERISTIC_UUID = UUID.fromString("6e4c0003-3b2a-4f1d-8c7e-5a6b7c8d9e10");
    public static final UUID GMX_EOM_CHARACTERISTIC_UUID = UUID.fromString("6e4c0004-3b2a-4f1d-8c7e-5a6b7c8d9e10");

    /**
     * Cloned for each write so that no queued action holds this shared array.
     */
    private static final byte[] END_OF_MESSAGE = new byte[]{0x01};

    /**
     * Stays null when the found service has no EOM characteristic; the extra write is then never
     * made.
     */
    private BluetoothGattCharacteristic mEomCharacteristic;
    /**
     * Volatile so that a call from any thread is seen by the next sendData.
     */
    private volatile boolean mNewEOMSupported;

    public BtSmartGmxTransport(Context context, TransportListener listener, ReaderParameters params) {
        super(context, listener, params);
    }

    public void setNewEOMSupported() {
        mNewEOMSupported = true;
    }

    @Override
    protected List<UUID> getServiceUuids() {
        return SERVICE_UUIDS;
    }

    @Override
    protected UUID getSendCharacteristicUuid() {
        return GMX_SEND_CHARACTERISTIC_UUID;
    }

    @Override
    protected UUID getReceiveCharacteristicUuid() {
        return GMX_RECEIVE_CHARACTERISTIC_UUID;
    }

    @Override
    protected void onServiceFound(BluetoothGattService service) {
        mEomCharacteristic = service.getCharacteristic(GMX_EOM_CHARACTERISTIC_UUID);
    }

    @Override
    public void sendData(byte[] data) {
        super.sendData(data);
        // The connection is checked again because, when not connected, the base sendData reports a
        // fatal error and returns without queueing anything; the EOM byte is then not queued
        // either.
        if (!mNewEOMSupported && mEomCharacteristic != null && mStack.isConnected()) {
            mStack.addWriteCharacteristicAction(mEomCharacteristic, END_OF_MESSAGE.clone());
        }
    }
}
