/*
 * Describes a card reader: its API directive, button and description text, supported Android
 * versions, and an optional list of card schemes that each carry a regex. getCardScheme matches a
 * card number against those regexes in list order, and isIgnoreCardSchemes tells a caller to skip
 * that matching. A ready-made PIN+ reader is kept in a static constant.
 */
package com.fenvevo.merchant.serverdriven.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public class Reader implements Serializable {

    /**
     * Built once when the class is initialized; getPinPlusReader itself returns a new instance on
     * each call.
     */
    public static final Reader PIN_PLUS_READER = getPinPlusReader();

    private Directive.Api mApi;
    private List<CardScheme> mCardSchemes;
    private String mButtonText;
    private Notification mNotificationUnmatchedCard;
    private List<String> mVersionAndroid;
    private String mDescription;
    private boolean mIgnoreCardSchemes;

    /**
     * Sets no card schemes, so getCardScheme on this reader returns null unless setCardSchemes is
     * called on it later; the ignore-card-schemes flag is set to true instead.
     */
    public static Reader getPinPlusReader() {
        Reader reader = new Reader();
        reader.mVersionAndroid = Collections.singletonList("1.0");
        reader.mApi = Directive.Api.TXGW_PINPLUS_READER;
        reader.mIgnoreCardSchemes = true;
        reader.mDescription = "PIN+";
        return reader;
    }

    public Directive.Api getApi() {
        return mApi;
    }

    public String getButtonText() {
        return mButtonText;
    }

    /**
     * Returns the first scheme whose regex occurs anywhere in the PAN, since find is used rather
     * than a full match; for example, the regex ^4 matches 4111111111111111. Schemes with a null
     * regex are skipped, and each pattern is compiled again on every call.
     */
    public CardScheme getCardScheme(String pan) {
        if (TextUtils.isEmpty(pan)) {
            return null;
        }

        List<CardScheme> schemes = getCardSchemes();
        if (schemes == null) {
            return null;
        }

        for (CardScheme scheme : schemes) {
            Pattern pattern = scheme.getRegex() != null ? Pattern.compile(scheme.getRegex()) : null;
            if (pattern != null && pattern.matcher(pan).find()) {
                return scheme;
            }
        }

        return null;
    }

    public List<CardScheme> getCardSchemes() {
        return mCardSchemes;
    }

    public String getDescription() {
        return mDescription;
    }

    public Notification getNotificationUnmatchedCard() {
        return mNotificationUnmatchedCard;
    }

    public List<String> getVersionAndroid() {
        return mVersionAndroid;
    }

    public boolean isIgnoreCardSchemes() {
        return mIgnoreCardSchemes;
    }

    public void setCardSchemes(CardScheme... cardSchemes) {
        // Arrays.asList gives a fixed-size list backed by the varargs array.
        mCardSchemes = Arrays.asList(cardSchemes);
    }

    @Override
    public String toString() {
        return "Reader{" +
                "description=" + mDescription +
                "', notification=" + mNotificationUnmatchedCard +
                ", version=" + mVersionAndroid +
                ", ignore card schemes=" + mIgnoreCardSchemes +
                ", api=" + mApi +
                '}';
    }
}
