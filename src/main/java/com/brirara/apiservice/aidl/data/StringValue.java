/*
 * Wraps one String as a Parcelable holder, moved as a single Parcel string, so a null string comes
 * back as null. The String constructor reuses setData, and the Parcel constructor reuses
 * readFromParcel.
 */
package com.brirara.apiservice.aidl.data;

import android.os.Parcel;
import android.os.Parcelable;

public class StringValue implements Parcelable {
    public String data;

    public static final Parcelable.Creator<StringValue> CREATOR =
            new Parcelable.Creator<StringValue>(){
        public StringValue createFromParcel(Parcel parcel) {
            return new StringValue(parcel);
        }
        public StringValue[] newArray(int size) {
            return new StringValue[size];
        }
    };

    public StringValue() {
    }

    public StringValue(String data) {
        super();
        setData(data);
    }

    public StringValue(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Contents are compared only when this holder's string is non-null. With a null string,
        // Object.equals makes the holder equal only to itself. An argument that is not a
        // StringValue never matches.
        if (data != null && o != null && o instanceof StringValue) {
            return this.data.equals(((StringValue) o).getData());
        }
        return super.equals(o);
    }

    public String getData() {
        return data;
    }

    public void readFromParcel(Parcel parcel) {
        this.data = parcel.readString();
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Returns the raw string, which is null when no value has been set.
        return data;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.data);
    }

}
