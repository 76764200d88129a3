/*
 * Wraps one long as a Parcelable holder, moved as a single Parcel long by readFromParcel and
 * writeToParcel. The Parcel constructor reuses readFromParcel, and the long constructor reuses
 * setData.
 */
package com.brirara.apiservice.aidl.data;

import android.os.Parcel;
import android.os.Parcelable;

public class LongValue implements Parcelable {
    public long data;

    public static final Parcelable.Creator<LongValue> CREATOR =
            new Parcelable.Creator<LongValue>(){
        public LongValue createFromParcel(Parcel parcel) {
            return new LongValue(parcel);
        }
        public LongValue[] newArray(int size) {
            return new LongValue[size];
        }
    };

    public LongValue() {
    }

    public LongValue(long data) {
        super();
        setData(data);
    }

    public LongValue(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Two holders are equal when the other object is a LongValue with the same number.
        // Otherwise Object.equals applies, and for null or any argument that is not a LongValue it
        // returns false.
        if (o != null && o instanceof LongValue) {
            return this.data == ((LongValue) o).getData();
        }
        return super.equals(o);
    }

    public long getData() {
        return data;
    }

    public void readFromParcel(Parcel parcel) {
        // Must stay readLong to match writeLong. Reading a narrower type here would leave bytes
        // behind and shift anything read after it.
        this.data = parcel.readLong();
    }

    public void setData(long data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "" + data;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.data);
    }

}
