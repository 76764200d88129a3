/*
 * A source of receipt wording, with one parameterless String getter for each label, heading or
 * fixed block. Callers fetch each piece separately as they build a receipt, and the interface
 * imposes no call order. Choices such as language and layout therefore rest entirely with the
 * implementing class.
 */
package com.tellalix.cardeasemobile;

public interface IReceiptTextManager {

    /**
     * None of these methods receives transaction data, so any content that varies per receipt must
     * come from state the implementation already holds.
     */
    public String getRefundPolicy();
    public String getMerchantCopyText();
    public String getCustomerCopyText();
    public String getPleaseSignBelowText();
    public String getPleaseCreditText();
    public String getPleaseDebitText();
    public String getTotalText();
    public String getAvailableOfflineSpendingAmountText();
    public String getMerchantText();
    public String getRefundText();
    public String getSaleText();
    public String getReceiptText();
    public String getGratuityText();
    public String getReceiptFromText();
    public String getTacDenialText();
    public String getTacDefaultText();
    public String getTacOnlineText();
    public String getCardText();
    public String getPanSequenceNoText();
    public String getChequeText();
    public String getCashText();
    public String getReferenceText();
    public String getApprovedText();
    public String getDeclinedText();
    public String getPartialAmountAuthorisedText();
    public String getAuthCodeText();
    public String getSignatureVerifiedText();
    public String getConsumerDeviceVerificationText();
    public String getPINVerifiedText();
    public String getNoCardholderVerificationText();
    public String getPINAndSignatureVerifiedText();
    public String getContactlessText();

    public String getRetentionReminderString();

    public String getTrailerLines();
    
    public String getPartialApprovalText();
    
    
    
}
