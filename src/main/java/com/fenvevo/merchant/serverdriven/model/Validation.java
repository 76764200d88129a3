/*
 * Describes how a field's input is validated: a full regex with its error message, a separate
 * regex checked while typing, a PHONE or LUHN type, a phone spec and an optional flag. Each regex
 * is compiled on first request, and the Pattern is cached for later calls.
 */
package com.fenvevo.merchant.serverdriven.model;

import java.io.Serializable;
import java.util.regex.Pattern;

public class Validation implements Serializable {

    private String mErrorDuringTyping;
    private String mErrorMessage;
    private String mMatches;
    /**
     * Boxed, so isOptional returns null until setOptional runs.
     */
    private Boolean mOptional;
    private PhoneSpec mPhoneSpec;
    private String mRegex;
    private String mRegexDuringTyping;
    /**
     * Filled by getRegexPattern and never cleared by the setters.
     */
    private Pattern mRegexPattern;
    private Pattern mRegexTypingPattern;
    private Type mType;

    public String getErrorDuringTyping() {
        return mErrorDuringTyping;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public String getMatches() {
        return mMatches;
    }

    public PhoneSpec getPhoneSpec() {
        return mPhoneSpec;
    }

    public String getRegex() {
        return mRegex;
    }

    public String getRegexDuringTyping() {
        return mRegexDuringTyping;
    }

    public Pattern getRegexPattern() {
        // Compiles only once, so calling setRegex after the first call leaves the old pattern in
        // place; set the regex first. A malformed regex throws PatternSyntaxException here, and
        // because nothing is cached, it is thrown again on every call.
        if (mRegex != null && mRegexPattern == null) {
            mRegexPattern = Pattern.compile(mRegex);
        }
        return mRegexPattern;
    }

    /**
     * @return pattern for the field entry while typing or null if
     * getRegexDuringTyping returns null.
     */
    public Pattern getRegexWhileTypingPattern() {
        // Follows the same caching rule as getRegexPattern, based on the typing regex.
        if (mRegexDuringTyping != null && mRegexTypingPattern == null) {
            mRegexTypingPattern = Pattern.compile(mRegexDuringTyping);
        }
        return mRegexTypingPattern;
    }

    public Type getType() {
        return mType;
    }

    public Boolean isOptional() {
        return mOptional;
    }

    public void setErrorMessage(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    public void setMatches(String matches) {
        mMatches = matches;
    }

    public void setOptional(boolean optional) {
        mOptional = optional;
    }

    public void setRegex(String regex) {
        mRegex = regex;
    }

    public void setRegexDuringTyping(String regexDuringTyping) {
        mRegexDuringTyping = regexDuringTyping;
    }

    public void setType(Type type) {
        mType = type;
    }

    @Override
    public String toString() {
        return new StringBuffer("Validation{")
                .append("optional='").append(mOptional).append('\'')
                .append(", type='").append(mType).append('\'')
                .append(", regex='").append(mRegex).append('\'')
                .append(", regexDuringTyping='").append(mRegexDuringTyping).append('\'')
                .append(", errorMessage='").append(mErrorMessage).append('\'')
                .append(", matches='").append(mMatches).append('\'')
                .append('}').toString();
    }

    public enum Type {
        PHONE,
        LUHN
    }

}
