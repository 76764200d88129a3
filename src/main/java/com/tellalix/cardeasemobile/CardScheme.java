/*
 * Wraps one card-scheme element of the merchant configuration and reads its scheme id from the
 * "id" attribute; parcelling is left to the superclass.
 */
package com.tellalix.cardeasemobile;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * A card scheme the account accepts: its name (text) and its scheme id (attribute "id", the codes
 * of CardSchemeID).
 */
class CardScheme extends MerchantConfigElement {
    private static final long serialVersionUID = 1L;

    /**
     * Android looks up this static field to rebuild CardScheme objects from a Parcel, which it
     * does through the private Parcel constructor.
     */
    public static final Parcelable.Creator<CardScheme> CREATOR = new Parcelable.Creator<CardScheme>() {
        public CardScheme createFromParcel(Parcel in) {
            return new CardScheme(in);
        }

        public CardScheme[] newArray(int size) {
            return new CardScheme[size];
        }
    };

    public CardScheme(String name, HashMap attributes) {
        super(name, attributes);
    }

    private CardScheme(Parcel in) {
        super(in);
    }

    /** The scheme of the "id" attribute; null when it is missing or unknown. */
    public CardSchemeID getSchemeId() {
        String id = getAttribute("id");
        if (id == null) {
            return null;
        }
        try {
            // The attribute is trimmed before parsing, so " 12 " is read as 12; text that is not
            // an integer gives null instead of an exception.
            return CardSchemeID.fromSchemeId(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
