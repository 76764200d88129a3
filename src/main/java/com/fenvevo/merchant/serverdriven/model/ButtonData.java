package com.fenvevo.merchant.serverdriven.model;

/** A button of a server-driven screen: its text, whether it is the primary one, and what it does. */
public class ButtonData extends RefEntity {
    private String mText;
    private boolean mPrimary;
    private Directive mDirective;

    public String getText() {
        return mText;
    }

    public boolean isPrimary() {
        return mPrimary;
    }

    public Directive getDirective() {
        return mDirective;
    }
}
