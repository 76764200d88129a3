/*
 * Carries one server-described button; its getters fill in fallbacks so that a button which sent
 * only text still has a caption.
 */
package com.fenvevo.merchant.serverdriven.model;

/** A button of a server-driven screen: its text, whether it is the primary one, and what it does. */
public class ButtonData extends RefEntity {
    private String mText;
    private String mName;
    private boolean mApplyValidation;
    private boolean mPrimary;
    private Directive mDirective;

    /** The button's caption: its name, else its text. */
    public String getName() {
        // A name given by the server wins; when neither name nor text is set, the caption is null.
        return mName != null ? mName : mText;
    }

    /** Whether the button is enabled only while the screen's form is valid. */
    public boolean isApplyValidation() {
        return mApplyValidation;
    }

    public Directive getDirective() {
        return mDirective;
    }
}
