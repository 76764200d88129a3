/*
 * Holds the address and RSSI of a scanned device. Equality and hashing use only the address.
 * Ordering compares the other device's RSSI against this one's, as in
 * ScannedPinPlusBluetoothDevice.
 */
package com.fenvevo.merchant.helpers;

import androidx.annotation.NonNull;

import com.fenvevo.merchant.util.Utils;

import java.io.Serializable;

public class ScannedUnkownBTDevice implements Serializable, Comparable<ScannedUnkownBTDevice> {

    private final String mAddress;

    private final int mRssi;

    /**
     * The address must be non-null, because equals and hashCode dereference it.
     */
    public ScannedUnkownBTDevice(String address, int rssi) {
        mAddress = address;
        mRssi = rssi;
    }

    @Override
    public boolean equals(Object o) {
        final ScannedUnkownBTDevice that = (ScannedUnkownBTDevice) o;
        return this.mAddress.equals(that.getAddress());
    }

    @Override
    public int hashCode() {
        return mAddress.hashCode();
    }

    public String getAddress() {
        return mAddress;
    }

    public int getRssi() {
        return mRssi;
    }

    @Override
    public String toString() {
        return "ScannedUnkownBTDevice{" +
                "mAddress='" + mAddress + '\'' +
                ", mRssi=" + mRssi +
                '}';
    }

    @Override
    public int compareTo(@NonNull final ScannedUnkownBTDevice scannedUnkownBTDevice) {
        return Utils.compare(scannedUnkownBTDevice.mRssi, mRssi);
    }


}
