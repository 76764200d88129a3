/*
 * Adds only its type and the Parcelable CREATOR to MerchantConfigElement. The public constructor
 * copies and trims through the base class, and the private one rebuilds the name and attributes
 * from a Parcel.
 */
package com.tellalix.cardeasemobile;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * The payment service provider running the gateway for the account.
 */
class Provider extends MerchantConfigElement {
    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<Provider> CREATOR = new Parcelable.Creator<Provider>() {
        public Provider createFromParcel(Parcel in) {
            return new Provider(in);
        }

        public Provider[] newArray(int size) {
            return new Provider[size];
        }
    };

    public Provider(String name, HashMap attributes) {
        super(name, attributes);
    }

    private Provider(Parcel in) {
        super(in);
    }
}
