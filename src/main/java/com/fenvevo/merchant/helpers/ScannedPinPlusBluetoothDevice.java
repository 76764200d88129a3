/*
 * Holds a PIN-plus reader seen in a Bluetooth scan: its name, address, advertised service UUID and
 * RSSI. Identity is the address alone, so two sightings of one device with different RSSI or name
 * count as one entry in a set or map. The is* methods identify the reader family by comparing the
 * service UUID with transport constants.
 */
package com.fenvevo.merchant.helpers;

import androidx.annotation.NonNull;

import com.fenvevo.merchant.util.Utils;
import com.fenvevo.readerlib.pinplus.transport.BtSmartAirTransport;
import com.fenvevo.readerlib.pinplus.transport.BtSmartGmxTransport;

import java.io.Serializable;
import java.util.UUID;

public class ScannedPinPlusBluetoothDevice implements Serializable, Comparable<ScannedPinPlusBluetoothDevice> {

    private final String mName;
    private final String mAddress;
    private final UUID mServiceUUID;

    private final int mRssi;

    public ScannedPinPlusBluetoothDevice(String name, String address, UUID serviceUUID, int rssi) {
        mName = name;
        mAddress = address;
        mServiceUUID = serviceUUID;
        mRssi = rssi;
    }

    /**
     * Without a service UUID, each is* check compares a constant with null and returns false.
     */
    public ScannedPinPlusBluetoothDevice(String name, String address, int rssi) {
        this(name, address, null, rssi);
    }

    @Override
    public boolean equals(Object o) {
        // equals and hashCode both dereference mAddress, so the address must be non-null.
        final ScannedPinPlusBluetoothDevice that = (ScannedPinPlusBluetoothDevice) o;
        return this.mAddress.equals(that.getAddress());
    }

    @Override
    public int hashCode() {
        return mAddress.hashCode();
    }

    public String getAddress() {
        return mAddress;
    }

    public String getName() {
        return mName;
    }

    public UUID getServiceUUID() {
        return mServiceUUID;
    }

    public int getRssi() {
        return mRssi;
    }

    /**
     * The name is left out of this string.
     */
    @Override
    public String toString() {
        return "ScannedPinPlusBTDevice{" +
                "mAddress='" + mAddress + '\'' +
                ", mRssi=" + mRssi +
                ", mServiceUUID=" + mServiceUUID +
                '}';
    }

    @Override
    public int compareTo(@NonNull final ScannedPinPlusBluetoothDevice scannedPinPlusBTDevice) {
        // Passes the other device's RSSI first, the reverse of a this-first comparison, so the
        // order runs opposite to ascending RSSI.
        return Utils.compare(scannedPinPlusBTDevice.mRssi, mRssi);
    }

    public boolean isAirPin() {
        return BtSmartAirTransport.AIR_PIN_SERVICE_UUID.equals(this.getServiceUUID()) ||
                BtSmartAirTransport.AIR_V3_SERVICE_UUID.equals(this.getServiceUUID());
    }

    public boolean isPinPlusLite() {
        return BtSmartGmxTransport.GMX_PIN_LITE_SERVICE_UUID.equals(this.getServiceUUID()) ||
                BtSmartGmxTransport.GMX_PIN_LITE_V2_SERVICE_UUID.equals(this.getServiceUUID());
    }


    /**
     * Lite UUIDs also count as CSR, so a Lite device returns true from both isPinPlusLite and this
     * method.
     */
    public boolean isPinPlusCSR() {
        return BtSmartGmxTransport.GMX_PINCSR_SERVICE_UUID.equals(this.getServiceUUID()) ||
                BtSmartGmxTransport.GMX_PINCSR_WAKE_FIX_SERVICE_UUID.equals(this.getServiceUUID()) ||
                isPinPlusLite();
    }

    public boolean isPinPlusWuble() {
        return BtSmartGmxTransport.GMX_WUBLE_SERVICE_UUID.equals(getServiceUUID());
    }

    /**
     * Checks a constant from the Air transport, not the GMX one.
     */
    public boolean isThreeG() {
        return BtSmartAirTransport.BP_55_PIN_SERVICE_UUID.equals(getServiceUUID());
    }
}
