/*
 * Sends a key slot id over the binder as two ints, the region first and then the group number.
 */
package com.brirara.apiservice.aidl.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Key-area id of an application's key slot: region and group numbers, sent over the binder as
 * two ints in this order.
 */
public class KAPId implements Parcelable {
    public static final Creator<KAPId> CREATOR = new Creator<KAPId>() {
        @Override
        public KAPId createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first readInt becomes regionId and
            // the second kapNum, matching writeToParcel; swapping the order in only one place
            // silently exchanges the two numbers.
            return new KAPId(in.readInt(), in.readInt());
        }

        @Override
        public KAPId[] newArray(int size) {
            return new KAPId[size];
        }
    };

    public int regionId;
    public int kapNum;

    public KAPId(int regionId, int kapNum) {
        this.regionId = regionId;
        this.kapNum = kapNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(regionId);
        dest.writeInt(kapNum);
    }
}
