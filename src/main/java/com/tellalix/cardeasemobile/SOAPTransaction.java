package com.tellalix.cardeasemobile;

/**
 * Holds information about the simple transaction which retrieved from
 * CardEaseXML through SOAP Transaction History. Only listed properties can be
 * provided based on fields returned from server. See
 * {@link SOAPTransactionHistory} class.
 */
public class SOAPTransaction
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

	public String guid;

	/**
	 * Date strings are stored exactly as received, with no parsing or validation in this class.
	 */
	public String dateAndTimeUtc;

	public String currencyAlpha;

	/**
	 * Holds the numeric currency code alongside the alphabetic form. The two are not checked
	 * against each other.
	 */
	public int currencyCode;

	/**
	 * The amount is held as a double, so fractional currency values are subject to binary
	 * rounding.
	 */
	public double amount;

	public String cardDigits;

	public String dateAndTimeLocal;

	// ================================================================
	// Constructor & Initialiser
	// ================================================================

	/**
	 * Constructor for the SOAPTransaction Object. The following parameters are
	 * used consturct this Object.
	 * 
	 * @param guid
	 *            of the transaction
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
	 * @param dateAndTimeLocal
	 *            is date and time in local format.
	 */
	public SOAPTransaction(String guid, String dateAndTimeUtc, String currencyAlpha, int currencyCode, double amount, String cardDigits, String dateAndTimeLocal) {
		// Every argument is stored as given, and null is accepted for every reference field.
		this.guid = guid;
		this.dateAndTimeUtc = dateAndTimeUtc;
		this.currencyAlpha = currencyAlpha;
		this.currencyCode = currencyCode;
		this.amount = amount;
		this.cardDigits = cardDigits;
		this.dateAndTimeLocal = dateAndTimeLocal;
	}

	// ================================================================
	// Accessors
	// ================================================================

	/**
	 * Get the amount of the transaction.
	 * 
	 * @return the payment amount
	 */
	public double getAmount() {
		return amount;
	}

	/**
	 * Get the card digits of the transaction.
	 * 
	 * @return the masked card
	 */
	public String getCardDigits() {
		return cardDigits;
	}

	/**
	 * Get the 3 character Currency code alpha representation (e.g.
	 * USD,GBP,EUR etc).
	 * 
	 * @return the currency alpha
	 */
	public String getCurrencyAlpha() {
		return currencyAlpha;
	}

	/**
	 * Get the 3 digit ISO 4217 Currency code (e.g. 840, 826, 978 etc).
	 * 
	 * @return the currency code
	 */
	public int getCurrencyCode() {
		return currencyCode;
	}

	/**
	 * Get the local date and time of the transaction.
	 * 
	 * @return the local date and time
	 */
	public String getDateAndTimeLocal() {
		return dateAndTimeLocal;
	}

	/**
	 * Get the UTC date and time of the transaction.
	 * 
	 * @return the transaction date and time
	 */
	public String getDateAndTimeUtc() {
		return dateAndTimeUtc;
	}

	/**
	 * Get the GUID which uniquely identifies the transaction.
	 * 
	 * @return the guid for the transaction
	 */
	public String getGUID() {
		return guid;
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
