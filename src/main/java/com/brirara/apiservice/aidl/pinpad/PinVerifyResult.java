/*
 * Carries three single-byte results of a verification, a return code and two status bytes, between
 * processes as a Parcelable.
 */
package com.brirara.apiservice.aidl.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

public class PinVerifyResult implements Parcelable {

    public static final Creator<PinVerifyResult> CREATOR = new Creator<PinVerifyResult>() {
        @Override
        public PinVerifyResult createFromParcel(Parcel in) {
            return new PinVerifyResult(in);
        }

        @Override
        public PinVerifyResult[] newArray(int size) {
            return new PinVerifyResult[size];
        }
    };

    public byte apduRet;
    public byte sw1;
    public byte sw2;

    public PinVerifyResult() {
    }

    /**
     * Reads apduRet, sw1 and sw2 in the same order that writeToParcel writes them.
     */
    public PinVerifyResult(Parcel src) {
        apduRet = src.readByte();
        sw1 = src.readByte();
        sw2 = src.readByte();
    }

    public byte getAPDURet() {
        return apduRet;
    }

    public byte getSW1() {
        return sw1;
    }

    public byte getSW2() {
        return sw2;
    }

    /**
     * Refills an existing object in place, using the same read order as the constructor, so an
     * instance the caller already holds can receive the three bytes. This order must stay in step
     * with writeToParcel.
     */
    public void readFromParcel(Parcel src) {
        apduRet = src.readByte();
        sw1 = src.readByte();
        sw2 = src.readByte();
    }

    public void setAPDURet(byte ret) {
        apduRet = ret;
    }

    public void setSW1(byte b) {
        sw1 = b;
    }

    public void setSW2(byte b) {
        sw2 = b;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(apduRet);
        dest.writeByte(sw1);
        dest.writeByte(sw2);
    }
}
