/*
 * Wraps one int as a Parcelable holder, written and read as a single Parcel int. The Parcel
 * constructor reuses readFromParcel, and the int constructor reuses setData.
 */
package com.brirara.apiservice.aidl.data;

import android.os.Parcel;
import android.os.Parcelable;

public class IntValue implements Parcelable {
    public int data;

    public static final Parcelable.Creator<IntValue> CREATOR =
            new Parcelable.Creator<IntValue>(){
        public IntValue createFromParcel(Parcel parcel) {
            return new IntValue(parcel);
        }
        public IntValue[] newArray(int size) {
            return new IntValue[size];
        }
    };

    public IntValue() {
    }

    public IntValue(int data) {
        super();
        setData(data);
    }

    public IntValue(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Two holders are equal when the other object is an IntValue with the same number.
        // Otherwise Object.equals applies, and for null or any argument that is not an IntValue it
        // returns false.
        if (o != null && o instanceof IntValue) {
            return this.data == ((IntValue) o).getData();
        }
        return super.equals(o);
    }

    public int getData() {
        return data;
    }

    public void readFromParcel(Parcel parcel) {
        this.data = parcel.readInt();
    }

    public void setData(int data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Gives the decimal text of the value, so 42 yields the string 42.
        return "" + data;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.data);
    }

}
