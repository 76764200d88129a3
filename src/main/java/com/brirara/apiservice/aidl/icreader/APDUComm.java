/*
 * Carries seven byte fields of a command header between processes as a Parcelable. The Parcel
 * constructor, readFromParcel and writeToParcel all use the same order, CLA through LeFlag, one
 * byte each. Changing the order in one place but not the others scrambles the fields on the
 * receiving side.
 */
package com.brirara.apiservice.aidl.icreader;

import android.os.Parcel;
import android.os.Parcelable;

public class APDUComm implements Parcelable {

    /**
     * Class byte
     */
    public byte CLA;

    /**
     * Instruction byte
     */
    public byte INS;

    /**
     * Parameter byte
     */
    public byte P1;
    /**
     * Second parameter byte, written right after P1.
     */
    public byte P2;

    /**
     * Length of command data
     */
    public byte Lc;

    /**
     * Expected length of response data
     */
    public byte Le;

    /**
     * Extended APDU flag
     */
    public byte LeFlag;

    /**
     * The framework uses this to rebuild instances from a Parcel; it delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<APDUComm> CREATOR = new Parcelable.Creator<APDUComm>() {

        @Override
        public APDUComm createFromParcel(Parcel source) {
            return new APDUComm(source);
        }

        @Override
        public APDUComm[] newArray(int size) {
            return new APDUComm[size];
        }

    };

    public APDUComm() {
    }

    public APDUComm(Parcel in) {
        CLA = in.readByte();
        INS = in.readByte();
        P1 = in.readByte();
        P2 = in.readByte();
        Lc = in.readByte();
        Le = in.readByte();
        LeFlag = in.readByte();
    }

    /**
     * Overwrites an existing object in place. Values above 127 come back negative because the
     * fields are signed bytes, so 0xC8 reads as -56.
     */
    public void readFromParcel(Parcel source) {
        CLA = source.readByte();
        INS = source.readByte();
        P1 = source.readByte();
        P2 = source.readByte();
        Lc = source.readByte();
        Le = source.readByte();
        LeFlag = source.readByte();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeByte(CLA);
        dest.writeByte(INS);
        dest.writeByte(P1);
        dest.writeByte(P2);
        dest.writeByte(Lc);
        dest.writeByte(Le);
        dest.writeByte(LeFlag);
    }
}
