package com.tellalix.cardeasemobile;

/**
 * Holds information about the simple transaction which retrieved from
 * CardEaseXML through SOAP Transaction History. Only listed properties can be
 * provided based on fields returned from server. See
 * {@link SOAPTransactionHistory} class.
 */
public class SOAPTransactionStatistics
{

    // ================================================================
    // Static constants
    // ================================================================

    // ================================================================
    // Static variables
    // ================================================================

    // ================================================================
    // Variables/Properties
    // ================================================================

    public StateID stateId;

    /**
     * Each instance summarises a group of transactions sharing this result, state, type and
     * currency, and volume counts how many are in the group.
     */
    public ResultID resultId;

    public TransactionTypeID transactionTypeId;

    public String currencyAlpha;

    public int currencyCode;

    /**
     * volume is a count of transactions, and amount is their total in the stated currency.
     */
    public int volume;

    public double amount;

    // ================================================================
    // Constructor & Initialiser
    // ================================================================

    /**
     * Constructor for the SOAPTransactionStatistics Object.
     * 
     * @param result
     *            id of the processing result of the {@link CardEaseMobile}
     *            transaction.
     * @param stateId
     *            id of the transaction statistics.
     * @param transactionTypeId
     *            transaction type id is id of the transaction.
     * @param currencyAlpha
     *            code in (String) format of the currency.
     * @param currencyCode
     *            code in (int) format of the currency.
     * @param volume
     *            of the transaction.
     * @param amount
     *            of the transaction statistics.
     */
    public SOAPTransactionStatistics(ResultID result, StateID stateId, TransactionTypeID transactionTypeId, String currencyAlpha, int currencyCode, int volume, double amount) {
        // The parameter is named result rather than resultId, so the field is assigned without
        // "this.".
        resultId = result;
        this.stateId = stateId;
        this.transactionTypeId = transactionTypeId;
        this.currencyAlpha = currencyAlpha;
        this.currencyCode = currencyCode;
        this.volume = volume;
        // Values are stored as received; the amount is not checked against the volume.
        this.amount = amount;
    }

    // ================================================================
    // Accessors
    // ================================================================

    /**
     * Get the amount of the transactions.
     * 
     * @return the total amount
     */
    public double getAmount() {
        return amount;
    }

    /**
     * Get the 3 character Currency code alpha representation (e.g.
     * USD,GBP,EUR).
     * 
     * @return the currency alpha
     */
    public String getCurrencyAlpha() {
        return currencyAlpha;
    }

    /**
     * Get the 3 digit ISO 4217 Currency code (e.g. 840, 826, 978).
     * 
     * @return the currency code
     */
    public int getCurrencyCode() {
        return currencyCode;
    }

    /**
     * Get the processing result of the transactions.
     * 
     * @return the result ID
     */
    public ResultID getResultID() {
        return resultId;
    }

    /**
     * Get the current state of the transactions.
     * 
     * @return the state ID
     */
    public StateID getStateID() {
        return stateId;
    }

    /**
     * Get the identifier of the transaction types.
     * 
     * @return the transaction type ID
     */
    public TransactionTypeID getTransactionTypeID() {
        return transactionTypeId;
    }

    /**
     * Get the number of transactions.
     * 
     * @return the volume
     */
    public int getVolume() {
        return volume;
    }

    // ================================================================
    // Public methods
    // ================================================================

    // ================================================================
    // Abstract Implementations
    // ================================================================

    // ================================================================
    // Private methods
    // ================================================================

    // ================================================================
    // Private listener classes
    // ================================================================

}
