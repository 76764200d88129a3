/*
 * Holds the details of one payment terminal transaction in mutable public fields with getters and
 * setters, and converts to and from JSON with Gson. toString and fromJson both use
 * DATE_FORMAT_STRING, so a string from toString parses back with the same date. Unset fields stay
 * null, except tip and amount, which start at 0, and transactionDate, which starts at
 * PBLDateUtils.getDate() when the object is built.
 */
package com.galmelor.poslib.utils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galmelor.poslib.db.beans.Device;

import java.util.Date;

public class PaymentTerminalInfo {
    /**
     * Day, abbreviated month name, four-digit year and 24-hour time; changing it stops JSON
     * written with the old pattern from parsing.
     */
    public static final String DATE_FORMAT_STRING = "dd-MMM-yyyy HH:mm:ss";
    public Device.TerminalProtocol protocol;
    public String extraInfo;
    /**
     * Filled when the object is created; the full constructor then overwrites it, even with null.
     */
    public Date transactionDate = PBLDateUtils.getDate();
    public String transactionAuthCode;
    public String transactionCode;
    public String mid;
    public String pan;
    public String transactionStatus;
    public String currencyCode;
    public double tip = 0;
    public double amount = 0;
    public String merchantName;
    public String posid;
    public String authCode;
    public String aid;

    /**
     * transactionCode comes before transactionAuthCode in the parameter list; extraInfo, tip and
     * amount are not set here and keep their defaults.
     */
    public PaymentTerminalInfo(Device.TerminalProtocol protocol, Date transactionDate, String transactionCode,
                               String transactionAuthCode, String mid, String pan,
                               String transactionStatus, String currencyCode, String merchantName, String posid, String authCode, String aid) {
        this.transactionDate = transactionDate;
        this.transactionCode = transactionCode;
        this.transactionAuthCode = transactionAuthCode;
        this.mid = mid;
        this.pan = pan;
        this.transactionStatus = transactionStatus;
        this.currencyCode = currencyCode;
        this.merchantName = merchantName;
        this.posid = posid;
        this.authCode = authCode;
        this.aid = aid;
        this.protocol = protocol;
    }

    public PaymentTerminalInfo(Device.TerminalProtocol protocol) {
        this.protocol = protocol;
    }

    public PaymentTerminalInfo() {
    }

    /**
     * Gson builds the object through the no-argument constructor, so fields absent from the JSON
     * keep their initial values, including a transactionDate taken at parse time.
     */
    public static PaymentTerminalInfo fromJson(String json) {
        Gson gson = new GsonBuilder()
                .setDateFormat(DATE_FORMAT_STRING).create();
        // A date string that does not match DATE_FORMAT_STRING makes Gson throw
        // JsonSyntaxException.
        return gson.fromJson(json, PaymentTerminalInfo.class);
    }

    public Device.TerminalProtocol getProtocol() {
        return protocol;
    }

    public void setProtocol(Device.TerminalProtocol protocol) {
        this.protocol = protocol;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Date getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(Date transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getTransactionAuthCode() {
        return transactionAuthCode;
    }

    public void setTransactionAuthCode(String transactionAuthCode) {
        this.transactionAuthCode = transactionAuthCode;
    }

    public String getTransactionCode() {
        return transactionCode;
    }

    public void setTransactionCode(String transactionCode) {
        this.transactionCode = transactionCode;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public double getTip() {
        return tip;
    }

    public void setTip(double tip) {
        this.tip = tip;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getPosid() {
        return posid;
    }

    public void setPosid(String posid) {
        this.posid = posid;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    @NonNull
    @Override
    public String toString() {
        // Builds a new Gson on each call with the same date format as fromJson; by Gson's default,
        // null fields are left out of the output.
        Gson gson = new GsonBuilder()
                .setDateFormat(DATE_FORMAT_STRING).create();
        return gson.toJson(this);
    }
}
