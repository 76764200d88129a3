package com.fenvevo.merchant.serverdriven.model;

/** An input field of a server-driven screen: label, hint, pre-filled value and its validation. */
public class Field extends RefEntity {
    private String mLabel;
    private String mHint;
    private String mValue;
    private Validation mValidation;

    public String getLabel() {
        return mLabel;
    }

    public String getHint() {
        return mHint;
    }

    public String getValue() {
        return mValue;
    }

    public Validation getValidation() {
        return mValidation;
    }
}
