package com.tellalix.cardeasemobile;

/**
 * Holds a list of final keys for accessing merchant/acquirer specific details.
 * These should be accessed using the getReceiptField method on the relavent
 * class.
 */
public class ReceiptFieldKey
{

    // ================================================================
    // Static constants
    // ================================================================

    /**
     * EMV Tag string to get Application Cryptogram.
     */
    public static final String APPLICATION_CRYPTOGRAM = "cem.receipt.ac";

    /**
     * EMV Tag string to get Issuer Application Data.
     */
    public static final String ISSUER_APPLICATION_DATA = "cem.receipt.iad";

    /**
     * EMV Tag string to get Transaction Sequence Counter.
     */
    public static final String TRANSACTION_SEQUENCE_COUNTER = "cem.receipt.tsc";

    /**
     * EMV Tag string to get Application Transaction Counter.
     */
    public static final String APPLICATION_TRANSACTION_COUNTER = "cem.receipt.atc";

    /**
     * EMV Tag string to get Authorisation Response Code.
     */
    public static final String AUTHORISATION_RESPONSE_CODE = "cem.receipt.arc";

    /**
     * EMV Tag string to get Terminal Action Code Denial.
     */
    public static final String TERMINAL_ACTION_CODE_DENIAL = "cem.receipt.tac.denial";

    /**
     * EMV Tag string to get Terminal Action Code Online.
     */
    public static final String TERMINAL_ACTION_CODE_ONLINE = "cem.receipt.tac.online";

    /**
     * EMV Tag string to get Terminal Action Code Default.
     */
    public static final String TERMINAL_ACTION_CODE_DEFAULT = "cem.receipt.tac.default";

    /**
     * EMV Tag string to get Terminal Verification Result.
     */
    public static final String TERMINAL_VERIFICATION_RESULT = "cem.receipt.tvr";

    /**
     * EMV Tag string to get Transaction Status Information.
     */
    public static final String TRANSACTION_STATUS_INFORMATION = "cem.receipt.tsn";

    /**
     * EMV Tag string to get Acquirer Transaction Reference.
     */
    public static final String ACQUIRER_TRANSACTION_REF = "cem.receipt.ac.transaction.ref";

    /**
     * EMV Tag string to get Item Number.
     */
    public static final String ITEM_NUMBER = "cem.receipt.ac.itemnum";

    /**
     * EMV Tag string to get Batch Number.
     */
    public static final String BATCH_NUMBER = "cem.receipt.ac.batchnum";

    /**
     * EMV Tag string to get MaskedCardNumber.
     */
    public static final String MASKED_CARD_NUMBER = "cem.receipt.maskedcardnumber";

    /**
     * EMV Tag string to get ApplicationID.
     */
    public static final String APPLICATION_ID = "cem.receipt.applicationid";

    /**
     * EMV Tag string to get Application Preferred Name.
     */
    public static final String APPLICATION_PREFERRED_NAME = "cem.receipt.app.preferred.name";

    /**
     * EMV Tag string to get CardEaseReference.
     */
    public static final String CARD_EASE_REFERENCE = "cem.receipt.cereference";

    /**
     * EMV Tag string to get Header.
     */
    public static final String HEADER = "cem.receipt.header";

    /**
     * EMV Tag string to get TransactionType.
     */
    public static final String TRANSACTION_TYPE = "cem.receipt.transactiontype";

    /**
     * EMV Tag string to get TransactionCurrency.
     */
    public static final String TRANSACTION_CURRENCY = "cem.receipt.transactioncurrency";

    /**
     * EMV Tag string to get TransactionTotal.
     */
    public static final String TRANSACTION_TOTAL = "cem.receipt.transcationtotal";

    /**
     * EMV Tag string to get TransactionAvailableOfflineSpendingAmount.
     */
    public static final String TRANSACTION_AVAILABLE_OFFLINE_SPENDING_AMOUNT = "cem.receipt.transcationavailableofflinespendingamount";

    /**
     * EMV Tag string to get TransactionSource.
     */
    public static final String TRANSACTION_SOURCE = "cem.receipt.transactionsource";

    /**
     * EMV Tag string to get Description.
     */
    public static final String DESCRIPTION = "cem.receipt.description";

    /**
     * EMV Tag string to get DateTime of the transaction.
     */
    public static final String DATE_TIME = "cem.receipt.datetime";

    /**
     * EMV Tag string to get TransactionResult.
     */
    public static final String TRANSACTION_RESULT = "cem.receipt.result";

    /**
     * EMV Tag string to get Terminal ID.
     */
    public static final String TERMINAL_ID = "cem.receipt.terminalid";

    /**
     * EMV Tag string to get MerchantNumber.
     */
    public static final String MERCHANT_NUMBER = "cem.receipt.merchantnumber";

    /**
     * EMV Tag string to get Merchant's Name and Address.
     */
    public static final String MERCHANT_NAME_AND_ADDRESS = "cem.receipt.nameandaddress";

    /**
     * EMV Tag string to get PANSequenceNumber.
     */
    public static final String PAN_SEQUENCE_NUMBER = "cem.receipt.pansequencenumber";

    /**
     * EMV Tag string to get TransactionAuthMode.
     */
    public static final String AUTH_MODE = "cem.receipt.authmode";

    /**
     * EMV Tag string to get AgreementText.
     */
    public static final String AGREEMENT = "cem.receipt.agreement";

    /**
     * EMV Tag string to get RetentionMessage.
     */
    public static final String RETENTION_REMINDER = "cem.receipt.retention";

    /**
     * EMV Tag string to get FooterText.
     */
    public static final String FOOTER = "cem.receipt.footer";

    /**
     * EMV Tag string to get AuthenticationCode.
     */
    public static final String AUTH_CODE = "cem.receipt.authcode";

    /**
     * EMV Tag string to get CardScheme.
     */
    public static final String CARD_SCHEME = "cem.receipt.card.scheme";

    /**
     * EMV Tag string to get GratuityAmount.
     */
    public static final String GRATUITY_AMOUNT = "cem.receipt.gratuity";

    /**
     * EMV Tag string to get IDValidationCode.
     */
    public static final String VALIDATION_CODE = "cem.receipt.validation.code";

    /**
     * EMV Tag string to get PartialAmountAuthorized.
     */
    public static final String PARTIAL_AMOUNT_AUTHORISED = "cem.receipt.partialamountauthorised";

    /**
     * EMV Tag string to get TransactionType(purchase/refund).
     */
    public static final String PAYMENT_TYPE = "cem.receipt.transaction.type";

    /**
     * EMV Tag string to get CVM.
     */
    public static final String CVM = "cem.receipt.cvm";

    /**
     * EMV Tag string to get VoiceReferralNumber.
     */
    public static final String VOICE_REFERRAL = "cem.receipt.voice.referral";

    /**
     * EMV Tag string to get CardExpiryDate.
     */
    public static final String EXPIRY_DATE = "cem.receipt.expiry.date";

    /**
     * EMV Tag Amount, Authorised (Numeric).
     */
    public static final String EMV_TAG_9F02 = "9F02";

    /**
     * EMV Tag Amount, Other (Numeric).
     */
    public static final String EMV_TAG_9F03 = "9F03";

    /**
     * EMV Tag Transaction Currency Code.
     */
    public static final String EMV_TAG_5F2A = "5F2A";

    /**
     * EMV Tag Application Interchange Profile.
     */
    public static final String EMV_TAG_82 = "82";

    /**
     * EMV Tag Terminal Country Code.
     */
    public static final String EMV_TAG_9F1A = "9F1A";

    /**
     * EMV Tag Terminal Verification Result.
     */
    public static final String EMV_TAG_95 = "95";

    /**
     * EMV Tag Transaction Date.
     */
    public static final String EMV_TAG_9A = "9A";

    /**
     * EMV Tag Transaction Type.
     */
    public static final String EMV_TAG_9C = "9C";

    /**
     * EMV Tag Unpredictable Number.
     */
    public static final String EMV_TAG_9F37 = "9F37";

    /**
     * EMV Tag Application Transaction Counter.
     */
    public static final String EMV_TAG_9F36 = "9F36";

    /**
     * EMV Tag Application Cryptogram.
     */
    public static final String EMV_TAG_9F26 = "9F26";

    /**
     * EMV Tag Cryptogram Information Data.
     */
    public static final String EMV_TAG_9F27 = "9F27";

    /**
     * EMV Tag Issuer Application Data.
     */
    public static final String EMV_TAG_9F10 = "9F10";

    /**
     * EMV Tag Dedicated File Name.
     */
    public static final String EMV_TAG_84 = "84";

    /**
     * EMV Tag Terminal Capabilities.
     */
    public static final String EMV_TAG_9F33 = "9F33";

    /**
     * EMV Tag Terminal Type.
     */
    public static final String EMV_TAG_9F35 = "9F35";

    /**
     * EMV Tag Interface Device Serial Number.
     */
    public static final String EMV_TAG_9F1E = "9F1E";

    /**
     * EMV Tag Application Version Number.
     */
    public static final String EMV_TAG_9F09 = "9F09";

    /**
     * EMV Tag Application Usage Control.
     */
    public static final String EMV_TAG_9F07 = "9F07";

    /**
     * EMV Tag Issuer Action Code - Default.
     */
    public static final String EMV_TAG_9F0D = "9F0D";

    /**
     * EMV Tag Issuer Action Code - Denial.
     */
    public static final String EMV_TAG_9F0E = "9F0E";

    /**
     * EMV Tag Issuer Action Code - Online.
     */
    public static final String EMV_TAG_9F0F = "9F0F";

    /**
     * EMV Tag Cardholder Verification Method (CVM) Results.
     */
    public static final String EMV_TAG_9F34 = "9F34";

    /**
     * EMV Tag Application Preferred Name.
     */
    public static final String EMV_TAG_9F12 = "9F12";

    /**
     * EMV Tag Transaction Time.
     */
    public static final String EMV_TAG_9F21 = "9F21";

    /**
     * EMV Tag Application Label.
     */
    public static final String EMV_TAG_50 = "50";

    /**
     * EMV Tag Application Primary Account Number (PAN).
     */
    public static final String EMV_TAG_5A = "5A";

    /**
     * EMV Tag Application PAN Sequence Number.
     */
    public static final String EMV_TAG_5F34 = "5F34";
}
