/*
 * Carries the outcome of one exchange across a Binder boundary as a Parcelable: an int return
 * code, a byte-array payload and two single status bytes. writeToParcel writes them in the order
 * int, array, byte, byte. The Parcel constructor, reached through CREATOR, reads them back in that
 * same order, so the two methods must change together.
 */
package com.brirara.apiservice.aidl.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ApduResponse implements Parcelable {
    public int APDURet;
    public byte[] data;
    public byte sw1;
    public byte sw2;

    public static final Parcelable.Creator<ApduResponse> CREATOR =
            new Parcelable.Creator<ApduResponse>(){
        public ApduResponse createFromParcel(Parcel parcel) {
            return new ApduResponse(parcel);
        }
        public ApduResponse[] newArray(int size) {
            return new ApduResponse[size];
        }
    };

    public ApduResponse() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so changing one order
     * without the other misassigns every later field. A null data array comes back as null.
     */
    public ApduResponse(Parcel in) {
        APDURet = in.readInt();
        data = in.createByteArray();
        sw1 = in.readByte();
        sw2 = in.readByte();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getAPDURet() {
        return APDURet;
    }

    public byte[] getData() {
        return data;
    }

    public byte getSW1() {
        return sw1;
    }

    public byte getSW2() {
        return sw2;
    }

    public void setAPDURet(int APDURet) {
        this.APDURet = APDURet;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setSW1(byte sw1) {
        this.sw1 = sw1;
    }

    public void setSW2(byte sw2) {
        this.sw2 = sw2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(APDURet);
        parcel.writeByteArray(data);
        parcel.writeByte(sw1);
        parcel.writeByte(sw2);
    }

}
