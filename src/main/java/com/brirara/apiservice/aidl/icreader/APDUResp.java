/*
 * Carries a response length and two status bytes between processes as a Parcelable: lenOut as an
 * int, then SW1 and SW2 as single bytes. The constructor, readFromParcel and writeToParcel must
 * keep that order.
 */
package com.brirara.apiservice.aidl.icreader;

import android.os.Parcel;
import android.os.Parcelable;

public class APDUResp implements Parcelable {

    /**
     * Length of response data
     */
    public int lenOut;

    /**
     * Status(SW1) byte
     */
    public byte SW1;

    /**
     * Status(SW2) byte
     */
    public byte SW2;

    public static final Parcelable.Creator<APDUResp> CREATOR = new Parcelable.Creator<APDUResp>() {

        @Override
        public APDUResp createFromParcel(Parcel source) {
            return new APDUResp(source);
        }

        @Override
        public APDUResp[] newArray(int size) {
            return new APDUResp[size];
        }

    };

    public APDUResp() {
    }

    public APDUResp(Parcel in) {
        lenOut = in.readInt();
        SW1 = in.readByte();
        SW2 = in.readByte();
    }

    /**
     * Overwrites all three fields of an existing object, reading from the parcel's current
     * position.
     */
    public void readFromParcel(Parcel source) {
        lenOut = source.readInt();
        SW1 = source.readByte();
        SW2 = source.readByte();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeInt(lenOut);
        dest.writeByte(SW1);
        dest.writeByte(SW2);
    }
}
