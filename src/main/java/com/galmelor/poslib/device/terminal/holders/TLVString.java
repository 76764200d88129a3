/*
 * String counterpart of TLV, whose equality compares names only, case-sensitively, and ignores
 * length and value.
 */
package com.galmelor.poslib.device.terminal.holders;

public class TLVString {
    public String name;
    public int length;
    public String value;

    public TLVString(String name, int length, String value) {
        this.name = name;
        this.length = length;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TLVString) {
            // name must be non-null here, or this call throws NullPointerException.
            return this.name.equals(((TLVString) obj).getName());
        }
        return false;
    }
}
