package com.tellalix.cardeasemobile;

/**
 * SettlementStateID identifies the current settlement state of the transaction
 * at the time the settlement details are requested.
 */
public class SettlementStateID
{

    // ================================================================
    // Static constants
    // ================================================================

    /**
     * SettlementStateID used for transactions which are not settled or whose
     * settlement state is unknown.
     */
    public static final SettlementStateID NotSettledUnknown = new SettlementStateID(0);

    /**
     * SettlementStateID used to indicate a transaction which has been
     * settled.
     */
    public static final SettlementStateID Settled = new SettlementStateID(1);

    // ================================================================
    // Static variables
    // ================================================================

    // ================================================================
    // Variables/Properties
    // ================================================================

    public int settlementStateCode;

    // ================================================================
    // Constructor & Initialiser
    // ================================================================

    /**
     * Constructor for SettlementStateID.
     * 
     * @param settlementStateCode
     *            code of the settlement state.
     */
    public SettlementStateID(int settlementStateCode) {
        // No range check is made: 0 and 1 are the defined states, but any int is accepted. The
        // field is public and non-final, so the shared constants can be changed by any holder.
        this.settlementStateCode = settlementStateCode;
    }

    // ================================================================
    // Accessors
    // ================================================================

    /**
     * Get the Settlement State ID Code for the CardEase Mobile Transaction.
     * 
     * @return the settlement state code
     */
    public int getSettlementStateID() {
        // Returns the raw code, for example 1 for Settled.
        return settlementStateCode;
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
