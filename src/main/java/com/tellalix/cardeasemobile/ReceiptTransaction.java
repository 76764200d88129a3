/*
 * Holds what a receipt prints for one finished transaction. The constructor fixes the merchant,
 * type, outcome, read mode, card number, terminal, time, amount, currency and EMV tags. The
 * online, fallback and declined-by-card flags, the gateway references, the authorisation codes,
 * the cardholder verification and the gratuity are set afterwards through setters, and read back
 * as null or their defaults until then. Acquirer data lives in a map that callers fill in place.
 */
package com.tellalix.cardeasemobile;

import com.tellalix.ICCTag;

import java.util.HashMap;
import java.util.Vector;

/**
 * What the library knows of one finished transaction, as its receipts print it: the merchant
 * account, how the card was read, the card's EMV tags, the outcome and the references the gateway
 * gave.
 */
class ReceiptTransaction {
    private final MerchantConfig merchant;
    private final TransactionTypeEnum type;
    private final TransactionResultEnum result;
    private final CardReadMode cardReadMode;
    private final String cardNumber;
    private final String terminalId;
    private final String dateTime;
    private final String amount;
    private final Currency currency;
    private final Vector<ICCTag> iccTags;
    /**
     * Starts true, so a transaction counts as online unless setOnline(false) is called, while
     * fallback and declinedByCard start false and the string fields start null.
     */
    private boolean online = true;
    private boolean fallback;
    private boolean declinedByCard;
    private String cardEaseReference;
    private String authCode;
    private String authorisationResponseCode;
    /** Cardholder verification: "PIN VERIFIED", "PIN & SIGNATURE VERIFIED" or "NO CARDHOLDER VERIFICATION". */
    private String cvm;
    private String gratuity;
    /**
     * Created once and never replaced; getTransactionData returns this same map, so entries put
     * through that getter are the ones later readers see.
     */
    private final HashMap<String, String> transactionData = new HashMap<>();

    ReceiptTransaction(MerchantConfig merchant, TransactionTypeEnum type, TransactionResultEnum result, CardReadMode cardReadMode,
                 String cardNumber, String terminalId, String dateTime, String amount, Currency currency, Vector<ICCTag> iccTags) {
        this.merchant = merchant;
        this.type = type;
        this.result = result;
        this.cardReadMode = cardReadMode;
        this.cardNumber = cardNumber;
        this.terminalId = terminalId;
        this.dateTime = dateTime;
        this.amount = amount;
        this.currency = currency;
        // A null tag list becomes an empty Vector, so getIccTags never returns null; a non-null
        // list is stored by reference, so changes the caller makes to it later show up here too.
        this.iccTags = iccTags != null ? iccTags : new Vector<ICCTag>();
    }

    public MerchantConfig getMerchant() {
        return merchant;
    }

    public TransactionTypeEnum getTransactionType() {
        return type;
    }

    public TransactionResultEnum getResult() {
        return result;
    }

    public CardReadMode getCardReadMode() {
        return cardReadMode;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public String getDateTime() {
        return dateTime;
    }

    /** In minor units of the currency. */
    public String getAmount() {
        return amount;
    }

    public Currency getCurrency() {
        return currency;
    }

    public Vector<ICCTag> getIccTags() {
        return iccTags;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    /** A magnetic stripe read after the chip failed. */
    public boolean isFallback() {
        return fallback;
    }

    public void setFallback(boolean fallback) {
        this.fallback = fallback;
    }

    /** Declined by the card itself (offline), not by the issuer. */
    public boolean isDeclinedByCard() {
        return declinedByCard;
    }

    public void setDeclinedByCard(boolean declinedByCard) {
        this.declinedByCard = declinedByCard;
    }

    public String getCardEaseReference() {
        return cardEaseReference;
    }

    public void setCardEaseReference(String cardEaseReference) {
        this.cardEaseReference = cardEaseReference;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getAuthorisationResponseCode() {
        return authorisationResponseCode;
    }

    public void setAuthorisationResponseCode(String authorisationResponseCode) {
        this.authorisationResponseCode = authorisationResponseCode;
    }

    public String getCvm() {
        return cvm;
    }

    public void setCvm(String cvm) {
        this.cvm = cvm;
    }

    public String getGratuity() {
        return gratuity;
    }

    public void setGratuity(String gratuity) {
        this.gratuity = gratuity;
    }

    /** Acquirer data for the receipt (ItemNumber, BatchNumber, TransReference, ValidationCode). */
    public HashMap<String, String> getTransactionData() {
        // The live map is returned, not a copy, so a caller adds the acquirer entries by putting
        // them into the returned map directly.
        return transactionData;
    }
}
