/*
 * Holds the data of one field accessory as received from the server, and compiles its regex
 * lazily.
 */
package com.fenvevo.merchant.serverdriven.model;

import java.io.Serializable;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Something shown beside a field, e.g. a card scheme's icon: images by screen density
 * ("mdpi", "hdpi", "xhdpi", "xxhdpi" -> URL) and the regex of the input it goes with (none = the
 * default accessory).
 */
public class Accessory implements Serializable {
    private String mRef;
    private Map<String, String> mImageMultiRes;
    private String mRegex;
    /**
     * Transient, so it is null after deserialization and getRegexPattern compiles it again on
     * first use.
     */
    private transient Pattern mRegexPattern;

    public Map<String, String> getImageMultiRes() {
        return mImageMultiRes;
    }

    public String getRegex() {
        return mRegex;
    }

    /** The compiled regex (cached); null when there is none. */
    public Pattern getRegexPattern() {
        if (mRegex != null && mRegexPattern == null) {
            // Compiled on the first call only. A malformed regex throws PatternSyntaxException
            // here rather than when the object is built.
            mRegexPattern = Pattern.compile(mRegex);
        }
        return mRegexPattern;
    }

    @Override
    public String toString() {
        return "Accessory{ref=" + mRef + ", regex=" + mRegex + "}";
    }
}
