/*
 * A serializable holder of one card scheme. Its regex is exposed as a raw, uncompiled string, and
 * toString shows both name and regex.
 */
package com.fenvevo.merchant.serverdriven.model;

import java.io.Serializable;

/** A card scheme the reader accepts: its name and the regular expression its card numbers match. */
public class CardScheme implements Serializable {
    private String mName;
    private String mRegex;

    public String getRegex() {
        return mRegex;
    }

    @Override
    public String toString() {
        return "CardScheme{name='" + mName + "', regex='" + mRegex + "'}";
    }
}
