/*
 * Wraps one boolean so it can travel through Binder calls as a Parcelable, for example as a holder
 * a call can fill in. The flag is encoded as the int 1 or 0, and readFromParcel, which the Parcel
 * constructor also uses, decodes it.
 */
package com.brirara.apiservice.aidl.data;

import android.os.Parcel;
import android.os.Parcelable;

public class BooleanValue implements Parcelable {
    public boolean value;

    public static final Creator<BooleanValue> CREATOR = new Creator<BooleanValue>() {

        public BooleanValue createFromParcel(Parcel parcel) {
            return new BooleanValue(parcel);
        }

        public BooleanValue[] newArray(int size) {
            return new BooleanValue[size];
        }
    };

    public BooleanValue() {
    }

    public BooleanValue(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Two holders are equal when their flags match. Any argument that is not a BooleanValue,
        // including null, compares unequal.
        if (o instanceof BooleanValue) {
            BooleanValue other = (BooleanValue) o;
            return this.value == other.isTrue();
        }
        return false;
    }

    public boolean isTrue() {
        return value;
    }

    public void readFromParcel(Parcel parcel) {
        // Only exactly 1 decodes as true, so any other int, such as 2, decodes as false.
        this.value = parcel.readInt() == 1;
    }

    public void setValue(boolean value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return (value) ? "true" : "false";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(value ? 1 : 0);
    }
}
