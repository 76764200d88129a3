/*
 * Carries the data a signature screen shows: amount, payee, card details, legal texts and button
 * labels, plus a Type chosen from three signature kinds. Setters fill it one field at a time, and
 * setType also accepts a string name that it maps onto the enum. Card scheme logos sit in a
 * loosely typed image map that getCardSchemeLogos reads.
 */
package com.fenvevo.merchant.serverdriven.model;

import java.util.Locale;
import java.util.Map;

public class SignatureData extends RefEntity {


    public static final String SIGNATURE_SCREEN_TYPE = "signature_screen_type";

    private String mAmount;
    private String mCancelButtonText;
    private String mCardNumber;
    private String mCardSchemeLogo;
    private String mCardholderName;
    /**
     * Values are untyped; getCardSchemeLogos expects the card_scheme_logo entry to be a map of
     * strings.
     */
    private Map<String, Object> mImages;
    private String mLegalText;
    private String mLongLegalText;
    private String mPayButtonText;
    private String mShortLegalText;
    private String mToBusiness;
    private Type mType;

    public String getAmount() {
        return mAmount;
    }

    public String getCancelButtonText() {
        return mCancelButtonText;
    }

    public String getCardNumber() {
        return mCardNumber;
    }

    public String getCardSchemeLogo() {
        return mCardSchemeLogo;
    }

    /**
     * Returns null when the map is null or lacks the key. The cast is unchecked, so a value that
     * is not a map throws ClassCastException here, while wrong key or value types inside a map
     * pass until they are read.
     */
    public Map<String, String> getCardSchemeLogos() {
        return mImages != null && mImages.containsKey("card_scheme_logo") ? (Map<String, String>) mImages.get("card_scheme_logo") : null;
    }

    public String getCardholderName() {
        return mCardholderName;
    }

    /**
     * Legal text, falling back to the long legal text if not set.
     */
    public String getLegalText() {
        // The short legal text takes no part in this fallback; if both fields are null, the result
        // is null.
        return mLegalText != null ? mLegalText : mLongLegalText;
    }

    public String getPayButtonText() {
        return mPayButtonText;
    }

    public String getShortLegalText() {
        return mShortLegalText;
    }

    /**
     * Get the last x digits of the card number.
     *
     * @param digitsAmount - amount of digits to show ( starting from the last one ).
     * @return Substring with the last digits (amount from digitsAmount param ).
     */
    public String getSubstringOfCardNumber(int digitsAmount) {
        // Requires a non-null card number and 0 <= digitsAmount <= its length, otherwise substring
        // throws. For example, 1234567812345678 with 4 gives substring(12, 16), which is 5678.
        return mCardNumber.substring(mCardNumber.length() - digitsAmount, mCardNumber.length());
    }

    public String getToBusiness() {
        return mToBusiness;
    }

    public Type getType() {
        return mType;
    }

    public void setAmount(String amount) {
        mAmount = amount;
    }

    public void setCancelButtonText(String cancelButtonText) {
        mCancelButtonText = cancelButtonText;
    }

    public void setCardNumber(String cardNumber) {
        mCardNumber = cardNumber;
    }

    public void setCardSchemeLogo(String cardSchemeLogo) {
        mCardSchemeLogo = cardSchemeLogo;
    }

    public void setCardholderName(String cardholderName) {
        mCardholderName = cardholderName;
    }

    public void setImages(Map<String, Object> images) {
        mImages = images;
    }

    public void setLegalText(String legalText) {
        mLegalText = legalText;
    }

    public void setLongLegalText(String longLegalText) {
        mLongLegalText = longLegalText;
    }

    public void setPayButtonText(String payButtonText) {
        mPayButtonText = payButtonText;
    }

    public void setShortLegalText(String shortLegalText) {
        mShortLegalText = shortLegalText;
    }

    public void setToBusiness(String toBusiness) {
        mToBusiness = toBusiness;
    }

    public void setType(Type type) {
        mType = type;
    }

    @Override
    public String toString() {
        return "SignatureData{" +
                "mType=" + mType +
                ", mToBusiness='" + mToBusiness + '\'' +
                ", mAmount='" + mAmount + '\'' +
                ", mCardholderName='" + mCardholderName + '\'' +
                ", mCardSchemeLogo='" + mCardSchemeLogo + '\'' +
                ", mCardNumber='" + mCardNumber + '\'' +
                ", mLegalText='" + mLegalText + '\'' +
                ", mShortLegalText='" + mShortLegalText + '\'' +
                ", mLongLegalText='" + mLongLegalText + '\'' +
                ", mPayButtonText='" + mPayButtonText + '\'' +
                ", mCancelButtonText='" + mCancelButtonText + '\'' +
                ", mImages=" + mImages +
                '}';
    }

    /**
     * Upper-cases with Locale.US so the name maps the same way under any device locale; a Turkish
     * default locale would turn i into a dotted capital I. For example, signature_elv becomes
     * SIGNATURE_ELV. An unknown name makes valueOf throw IllegalArgumentException, and a null name
     * throws NullPointerException.
     */
    public void setType(String type) {
        mType = Type.valueOf(type.toUpperCase(Locale.US));
    }

    /**
     * Constant names must match the upper-cased strings passed to setType(String).
     */
    public enum Type {
        SIGNATURE_CREDIT,
        SIGNATURE_ELV,
        SIGNATURE_ELV_LONG
    }
}
