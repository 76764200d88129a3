/*
 * A named merchant configuration element with attributes; all state and parcel handling is in
 * MerchantConfigElement.
 */
package com.tellalix.cardeasemobile;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * The acquirer (the merchant's bank) of the account.
 */
class Acquirer extends MerchantConfigElement {
    private static final long serialVersionUID = 1L;

    /**
     * The static CREATOR field that Android's Parcelable contract requires, used to rebuild an
     * Acquirer from a Parcel through the private constructor.
     */
    public static final Parcelable.Creator<Acquirer> CREATOR = new Parcelable.Creator<Acquirer>() {
        public Acquirer createFromParcel(Parcel in) {
            return new Acquirer(in);
        }

        public Acquirer[] newArray(int size) {
            return new Acquirer[size];
        }
    };

    public Acquirer(String name, HashMap attributes) {
        super(name, attributes);
    }

    /**
     * Reachable only through CREATOR; reads the fields in the order the superclass wrote them.
     */
    private Acquirer(Parcel in) {
        super(in);
    }
}
