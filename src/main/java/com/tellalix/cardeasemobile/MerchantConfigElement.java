/*
 * Holds a trimmed name and a string attribute map, and carries both through a Parcel or through
 * Java serialization; subclasses only supply the Parcelable CREATOR.
 */
package com.tellalix.cardeasemobile;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One element of a merchant account's configuration (MerchantConfig): its text, which is the
 * element's name (merchant name, acquirer name, scheme name...), and its attributes.
 */
abstract class MerchantConfigElement implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;

    public final String name;
    public final HashMap<String, String> attributes;

    @SuppressWarnings("unchecked")
    protected MerchantConfigElement(String name, HashMap attributes) {
        // Surrounding spaces are trimmed; a null name stays null.
        this.name = name == null ? null : name.trim();
        // The map is copied, so later changes to the caller's map don't reach this element; a null
        // map gives an empty one, so getAttribute never meets a null map on this path.
        this.attributes = attributes != null ? new HashMap<String, String>(attributes) : new HashMap<String, String>();
    }

    @SuppressWarnings("unchecked")
    protected MerchantConfigElement(Parcel in) {
        // Reads in the order writeToParcel writes, name then attribute map; the name is taken as
        // written and not trimmed again.
        name = in.readString();
        attributes = (HashMap<String, String>) in.readSerializable();
    }

    public String getName() {
        return name;
    }

    /** The attribute's value, or null. */
    public String getAttribute(String key) {
        return attributes.get(key);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeSerializable(attributes);
    }
}
