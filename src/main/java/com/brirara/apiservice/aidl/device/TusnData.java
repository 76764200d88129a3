/*
 * Carries the serial-number answer across the binder as a string followed by a byte array;
 * createFromParcel and writeToParcel must keep the same order.
 */
package com.brirara.apiservice.aidl.device;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Terminal unique serial number answer of UDeviceManager.getTUSN: the serial and the MAC the
 * device computed over it and the caller's random number.
 */
public class TusnData implements Parcelable {
    public static final Creator<TusnData> CREATOR = new Creator<TusnData>() {
        @Override
        public TusnData createFromParcel(Parcel in) {
            TusnData data = new TusnData();
            // Fields are read in the exact order writeToParcel writes them; a null mac written
            // with writeByteArray comes back as null from createByteArray.
            data.tusn = in.readString();
            data.mac = in.createByteArray();
            return data;
        }

        @Override
        public TusnData[] newArray(int size) {
            return new TusnData[size];
        }
    };

    public String tusn;
    public byte[] mac;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tusn);
        dest.writeByteArray(mac);
    }
}
