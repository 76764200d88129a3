/*
 * Holds one server-described input field. Its getters merge alternative keys, taking title over
 * label and placeholder text over hint, and never return a null accessory list.
 */
package com.fenvevo.merchant.serverdriven.model;

import java.util.Collections;
import java.util.List;

/**
 * An input field of a server-driven screen: title, placeholder, pre-filled value, whether the
 * input is masked, its validation and its accessories (e.g. card-scheme icons for a card number).
 */
public class Field extends RefEntity {
    private String mTitle;
    private String mLabel;
    private String mHint;
    private String mPlaceholderText;
    private String mValue;
    private boolean mMasked;
    private Validation mValidation;
    private List<Accessory> mAccessories;

    public String getTitle() {
        // Null only when both title and label are missing.
        return mTitle != null ? mTitle : mLabel;
    }

    public String getPlaceholderText() {
        return mPlaceholderText != null ? mPlaceholderText : mHint;
    }

    public boolean isMasked() {
        return mMasked;
    }

    public Validation getValidation() {
        return mValidation;
    }

    /** The accessories, or an empty list when there are none. */
    public List<Accessory> getAccessories() {
        // Collections.emptyList is immutable, so callers must not add to the list this returns.
        return mAccessories == null ? Collections.<Accessory>emptyList() : mAccessories;
    }
}
