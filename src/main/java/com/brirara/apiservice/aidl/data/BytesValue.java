/*
 * Wraps a byte array as a Parcelable holder and can render it as uppercase hex. The Parcel
 * constructor delegates to readFromParcel, which mirrors the single array write in writeToParcel,
 * so a null array comes back as null.
 */
package com.brirara.apiservice.aidl.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public class BytesValue implements Parcelable {
    public byte[] data;

    public static final Parcelable.Creator<BytesValue> CREATOR =
            new Parcelable.Creator<BytesValue>(){
        public BytesValue createFromParcel(Parcel parcel) {
            return new BytesValue(parcel);
        }
        public BytesValue[] newArray(int size) {
            return new BytesValue[size];
        }
    };

    public BytesValue() {
    }

    public BytesValue(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public byte[] getData() {
        return this.data;
    }

    public void readFromParcel(Parcel parcel) {
        this.data = parcel.createByteArray();
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public String toHexString() {
        // A null array yields an empty string rather than an exception.
        if (data == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (byte b : this.data) {
            // Masking with 0xFF maps a negative byte into 0..255, so (byte) -1 becomes ff instead
            // of the sign-extended ffffffff.
            String hex = Integer.toHexString(b & 0xFF);
            // Pads single-digit values, so 0x0A becomes 0a and every byte takes exactly two
            // characters.
            if (hex.length() == 1) {
                stringBuilder.append('0');
            }
            stringBuilder.append(hex);
        }
        return stringBuilder.toString().toUpperCase(Locale.US);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByteArray(this.data);
    }

}
