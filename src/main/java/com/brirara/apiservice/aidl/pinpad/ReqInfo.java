/*
 * Packs three byte arrays, r1 and two terminal certificate arrays, into a Parcelable so they can
 * be passed over binder. writeToParcel and readFromParcel handle the arrays in the same fixed
 * order.
 */
package com.brirara.apiservice.aidl.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

public class ReqInfo implements Parcelable {
    public static final Creator<ReqInfo> CREATOR = new Creator<ReqInfo>() {
        @Override
        public ReqInfo createFromParcel(Parcel in) {
            return new ReqInfo(in);
        }

        @Override
        public ReqInfo[] newArray(int size) {
            return new ReqInfo[size];
        }
    };

    public byte[] r1;
    public byte[] terminalCrt;
    public byte[] terminalCrtE;

    public ReqInfo() {

    }

    /**
     * Delegates to readFromParcel, so the read order is defined in one place for both new objects
     * and reused ones.
     */
    public ReqInfo(Parcel src) {
        readFromParcel(src);
    }

    public byte[] getR1() {
        return r1;
    }

    public byte[] getTerminalCrt() {
        return terminalCrt;
    }

    /**
     * The accessor pair for terminalCrtE has an underscore in its name and the field does not.
     * Both accessors read and write that same field.
     */
    public byte[] getTerminalCrt_E() {
        return terminalCrtE;
    }

    public void readFromParcel(Parcel src) {
        r1 = src.createByteArray();
        terminalCrt = src.createByteArray();
        terminalCrtE = src.createByteArray();
    }

    public void setR1(byte[] r1) {
        this.r1 = r1;
    }

    public void setTerminalCrt(byte[] terminalCrt) {
        this.terminalCrt = terminalCrt;
    }

    public void setTerminalCrt_E(byte[] terminalCrt_E) {
        this.terminalCrtE = terminalCrt_E;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(r1);
        dest.writeByteArray(terminalCrt);
        dest.writeByteArray(terminalCrtE);
    }
}
