/*
 * A merchant configuration element standing for one transaction type. MerchantConfigElement keeps
 * the name and attributes. CREATOR lets Android rebuild an instance from a Parcel through the
 * private constructor, which hands the Parcel to the parent.
 */
package com.tellalix.cardeasemobile;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * A kind of transaction the account may make (sale, refund...), by name.
 */
class TransactionType extends MerchantConfigElement {
    private static final long serialVersionUID = 1L;

    /**
     * Android looks up this static field by name when unparcelling, so it must stay public and
     * static.
     */
    public static final Parcelable.Creator<TransactionType> CREATOR = new Parcelable.Creator<TransactionType>() {
        public TransactionType createFromParcel(Parcel in) {
            return new TransactionType(in);
        }

        public TransactionType[] newArray(int size) {
            return new TransactionType[size];
        }
    };

    public TransactionType(String name, HashMap attributes) {
        super(name, attributes);
    }

    private TransactionType(Parcel in) {
        super(in);
    }
}
