/*
 * Adds nothing to MerchantConfigElement but its own type and the CREATOR that Android needs to
 * rebuild it from a Parcel. The public constructor copies and trims through the base class, and
 * the private one reads the name and then the attributes.
 */
package com.tellalix.cardeasemobile;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * The merchant of the account: its trading name, with attributes such as its number and address.
 */
class Merchant extends MerchantConfigElement {
    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<Merchant> CREATOR = new Parcelable.Creator<Merchant>() {
        public Merchant createFromParcel(Parcel in) {
            return new Merchant(in);
        }

        public Merchant[] newArray(int size) {
            return new Merchant[size];
        }
    };

    public Merchant(String name, HashMap attributes) {
        super(name, attributes);
    }

    private Merchant(Parcel in) {
        super(in);
    }
}
