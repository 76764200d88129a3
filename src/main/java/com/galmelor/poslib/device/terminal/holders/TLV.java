/*
 * Holds one tag-length-value entry as raw bytes, with helpers that read the tag and value as text.
 * Equality looks only at the tag bytes, so two entries with the same tag but different values
 * compare equal.
 */
package com.galmelor.poslib.device.terminal.holders;

import android.util.Log;

import java.util.Arrays;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

public class TLV {
    public byte[] name;
    /**
     * The length is stored as given and is never checked against value.length.
     */
    public int length;
    public byte[] value;

    public TLV(byte[] name, int length, byte[] value) {
        this.name = name;
        this.length = length;
        this.value = value;
    }

    public byte[] getName() {
        return name;
    }

    /**
     * Decodes with the platform default charset, as getValueString does.
     */
    public String getNameString() {
        return new String(name);
    }

    public void setName(byte[] name) {
        this.name = name;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public byte[] getValue() {
        return value;
    }

    public String getValueString() {
        return new String(value);
    }

    public void setValue(byte[] value) {
        this.value = value;
    }

    /**
     * Treats the value bytes as text made of hex digits, decodes them to bytes and builds a string
     * from those, so value "4142" gives "AB". Odd length or non-hex characters log the
     * DecoderException and return null.
     */
    public String getValueParsedString() {
        String parsedValue = null;
        try {
            parsedValue = new String(Hex.decodeHex(getValueString().toCharArray()));
        } catch (DecoderException e) {
            Log.e(TLV.class.getSimpleName(), e.toString(), e);
        }
        return parsedValue;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TLV) {
            return Arrays.equals(name, ((TLV) obj).getName());
        }
        return false;
    }
}
