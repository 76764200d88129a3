package com.tellalix.cardeasemobile;

/**
 * Holds information about the extended transaction which retrieved from
 * CardEaseXML through SOAP Transaction History. Only listed properties can be
 * provided based on fields returned from server. See
 * {@link SOAPTransactionHistory} class.
 */
public class SOAPExtendedTransaction extends SOAPTransaction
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
	 * All fields are public and non-final, so values set by the constructor can be overwritten
	 * directly, bypassing the accessors.
	 */
	public ResultID resultId;

	public SettlementStateID settlementState;

	public String userReference;

	public CardSchemeID cardSchemeId;

	public CardTypeID cardTypeId;

	public TransactionTypeID transactionTypeId;

	public double amountRefunded;

	public String expiryDate;

	/**
	 * refundable and voidable are kept as the server returned them and are not derived from the
	 * state or result.
	 */
	public boolean refundable;

	public boolean voidable;

	// ================================================================
	// Constructor & Initialiser
	// ================================================================

	/**
	 * Constructor for the SOAPExtendedTransaction Object. The fields of the
	 * class are set by the members passed through this constructor. Refer to
	 * members section to know more about the definition of these members.
	 * 
	 * @param guid
	 *            of the transaction.
	 * @param dateAndTimeUtc
	 *            in string format.
	 * @param currencyAlpha
	 *            currency code in string format.
	 * @param currencyCode
	 *            integer value of currency code.
	 * @param amount
	 *            of the transaction.
	 * @param cardDigits
	 *            which holds the card details.
	 * @param resultId
	 *            processing result of the {@link CardEaseMobile} transaction.
	 *            Refer to {@link ResultID}
	 * @param stateId
	 *            associated with the transaction. Refer to {@link StateID}.
	 * @param settlementState
	 *            associated with the transaction.
	 * @param userReference
	 *            the user reference assigned to the transaction at the
	 *            payment or refund stage.
	 * @param cardSchemeId
	 *            identifier of the card scheme used in the
	 * 
	 *            transaction.
	 * @param cardTypeId
	 *            identifier of the card type used in the transaction.
	 * @param transactionTypeId
	 *            identifier of the transaction type.
	 * @param amountRefunded
	 *            the amount refunded against this this transaction, if any.
	 * @param expiryDate
	 *            date on which the payment card expires.
	 * @param refundable
	 *            is this transaction refundable.
	 * @param voidable
	 *            is this transaction voidable.
	 * @param dateAndTimeLocal
	 *            is date and time in locale format.
	 */
	public SOAPExtendedTransaction(String guid, String dateAndTimeUtc, String currencyAlpha, int currencyCode, double amount, String cardDigits, ResultID resultId, StateID stateId,
			SettlementStateID settlementState, String userReference, CardSchemeID cardSchemeId, CardTypeID cardTypeId, TransactionTypeID transactionTypeId, double amountRefunded, String expiryDate,
			boolean refundable, boolean voidable, String dateAndTimeLocal) {
		// dateAndTimeLocal is the last argument to the base class even though it comes after other
		// parameters here; the base class stores the common fields.
		super(guid, dateAndTimeUtc, currencyAlpha, currencyCode, amount, cardDigits, dateAndTimeLocal);
		this.resultId = resultId;
		this.stateId = stateId;
		this.settlementState = settlementState;
		this.userReference = userReference;
		this.cardSchemeId = cardSchemeId;
		this.cardTypeId = cardTypeId;
		this.transactionTypeId = transactionTypeId;
		this.amountRefunded = amountRefunded;
		this.expiryDate = expiryDate;
		this.refundable = refundable;
		this.voidable = voidable;
	}

	// ================================================================
	// Accessors
	// ================================================================

	/**
	 * Get the amount refunded.
	 * 
	 * @return the amount refunded
	 */
	public double getAmountRefunded() {
		return amountRefunded;
	}

	/**
	 * Get the the identifier of the card scheme used in the transaction.
	 * 
	 * @return the card scheme ID
	 */
	public CardSchemeID getCardSchemeID() {
		return cardSchemeId;
	}

	/**
	 * Get the identifier of the card type used in of the transaction.
	 * 
	 * @return the card type ID
	 */
	public CardTypeID getCardTypeID() {
		return cardTypeId;
	}

	/**
	 * Get the expiry date of the payment card.
	 * 
	 * @return the expiry date
	 */
	public String getExpiryDate() {
		return expiryDate;
	}

	/**
	 * Get the processing result of the {@link CardEaseMobile} transaction.
	 * 
	 * @return the result ID
	 */
	public ResultID getResultID() {
		return resultId;
	}

	/**
	 * Get the current settlement state of the transaction.
	 * 
	 * @return the settlemets state ID
	 */
	public SettlementStateID getSettlementID() {
		// Returns the settlement state, for example Settled with code 1, or NotSettledUnknown with
		// code 0.
		return settlementState;
	}

	/**
	 * Get the current state of the transaction.
	 * 
	 * @return the transaction state ID
	 */
	public StateID getStateID() {
		return stateId;
	}

	/**
	 * Get the identifier of the transaction type.
	 * 
	 * @return a unique identifier for the transaction type
	 */
	public TransactionTypeID getTransactionTypeID() {
		return transactionTypeId;
	}

	/**
	 * Get the user reference assigned to the transaction at the payment
	 * or refund stage
	 * 
	 * @return the assigned user reference
	 */
	public String getUserReference() {
		return userReference;
	}

	/**
	 * Is this transaction refundable.
	 * 
	 * @return true: It's refundable, otherwise: false
	 */
	public boolean isRefundable() {
		return refundable;
	}

	/**
	 * Is this transaction voidable.
	 * 
	 * @return true: It's voidable, otherwise: false
	 */
	public boolean isVoidable() {
		return voidable;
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
