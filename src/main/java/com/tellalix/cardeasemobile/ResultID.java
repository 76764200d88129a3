package com.tellalix.cardeasemobile;

/**
 * ResultID will identify the code of the result of an authorization for a
 * transaction.
 */
public class ResultID
{

    // ================================================================
    // Static constants
    // ================================================================

    /**
     * ResultID for a successfully approved transaction for the settlement which
     * was approved.
     */
    public static final ResultID Approved = new ResultID(0);

    /**
     * ResultID for a declined transaction; refer to the details for the reason
     * for decline.
     */
    public static final ResultID Declined = new ResultID(1);

    /**
     * ResultID for a transaction which incurred a voice referral.
     */
    public static final ResultID VoiceReferral = new ResultID(2);

    /**
     * ResultID for a transaction which was approved for some amount, less than
     * the originally intended amount passed into the settlement.
     */
    public static final ResultID PartialApproval = new ResultID(10);

    // ================================================================
    // Static variables
    // ================================================================

    // ================================================================
    // Variables/Properties
    // ================================================================

    public int resultCode;

    // ================================================================
    // Constructor & Initialiser
    // ================================================================

    /**
     * Constructor for ResultID.
     * 
     * @param resultCode
     *            integer value of Result Code for Transaction.
     */
    public ResultID(int resultCode) {
        // The code is a plain public int with no range check. The constants use 0, 1, 2 and 10,
        // and any other value is accepted. Because the field is not final, code holding one of the
        // shared constants can change it for every user.
        this.resultCode = resultCode;
    }

    // ================================================================
    // Accessors
    // ================================================================

    /**
     * Get Result ID Code for the CardEase Mobile Transaction.
     * 
     * @return int Code for result ID
     */
    public int getResultID() {
        // Returns the raw result code, for example 10 for PartialApproval.
        return resultCode;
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
