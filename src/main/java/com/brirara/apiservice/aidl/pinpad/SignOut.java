/*
 * Passes a signature byte array with an int state over binder as a Parcelable, written and read as
 * the int first and then the array.
 */
package com.brirara.apiservice.aidl.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

public class SignOut implements Parcelable {
    public static final Creator<SignOut> CREATOR = new Creator<SignOut>() {
        @Override
        public SignOut createFromParcel(Parcel in) {
            return new SignOut(in);
        }

        @Override
        public SignOut[] newArray(int size) {
            return new SignOut[size];
        }
    };

    public int cidState;
    public byte[] signature;

    public SignOut() {
    }

    public SignOut(Parcel src) {
        readFromParcel(src);
    }

    public int getCIDState() {
        return cidState;
    }

    public byte[] getSignature() {
        return signature;
    }

    public boolean isValidCID() {
        return cidState == 0xA0;
    }

    public void readFromParcel(Parcel src) {
        cidState = src.readInt();
        signature = src.createByteArray();
    }

    /**
     * Masks to the low eight bits so a signed byte can be passed in. For example, setCIDState(-96)
     * stores 0xFFFFFFA0 & 0xFF = 0xA0 (160), which isValidCID then accepts. Writes straight to the
     * public field skip this mask.
     */
    public void setCIDState(int cidState) {
        this.cidState = cidState & 0xFF;
    }

    public void setSignature(byte[] signature) {
        this.signature = signature;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cidState);
        dest.writeByteArray(signature);
    }
}
