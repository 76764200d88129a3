package com.tellalix;

/**
 * Represents a public key used in a secure payment transaction.
 */
public class PublicKey {
	/**
	 * All values are kept as plain strings with no parsing or checks; dates only make sense
	 * together with their matching format field.
	 */
	public String index;
	public String hash;
	public String hashAlgorithm;
	public String algorithm = null;
	public String modulus = null;
	public String exponent = null;
	public String validFromDate = null;
	public String validFromDateFormat = null;
	public String validToDate = null;
	public String validToDateFormat = null;
	
	/**
	 * Instantiates a new public key with the specified parameters.
	 * 
	 * @param index The public key index.
	 * @param hash The public key hash.
	 * @param hashAlgorithm The public key hash algorithm.
	 */
	public PublicKey(String index, String hash, String hashAlgorithm) {
		this.index = index; 
		this.hash = hash; 
		this.hashAlgorithm = hashAlgorithm;
	}

	/**
	 * The public key algorithm.
	 * 
	 * @return The public key algorithm.
	 */
	public String getAlgorithm() {
		return algorithm;
	}

	/**
	 * The public key exponent.
	 * 
	 * @return The public key exponent.
	 */
	public String getExponent() {
		return exponent;
	}

	/**
	 * The public key hash.
	 * 
	 * @return The public key hash.
	 */
	public String getHash() {
		return hash;
	}

	/**
	 * The public key hash algorithm.
	 * 
	 * @return The public key hash algorithm.
	 */
	public String getHashAlgorithm() {
		return hashAlgorithm;
	}

	/**
	 * The public key index.
	 * 
	 * @return The public key index.
	 */
	public String getIndex() {
		return index;
	}

	/**
	 * The public key modulus.
	 * 
	 * @return The public key modulus.
	 */
	public String getModulus() {
		return modulus;
	}

	/**
	 * The start date the public key is valid from.
	 * 
	 * @return The public key date valid from.
	 */
	public String getValidFromDate() {
		return validFromDate;
	}

	/**
	 * The date format of when the public key is valid from.
	 * 
	 * @return The public key date valid format.
	 */
	public String getValidFromDateFormat() {
		return validFromDateFormat;
	}

	/**
	 * The end date of when the public key expires.
	 * 
	 * @return The public key valid to date.
	 */
	public String getValidToDate() {
		return validToDate;
	}

	/**
	 * The date format of when the public key expires.
	 * 
	 * @return The public key date valid to format.
	 */
	public String getValidToDateFormat() {
		return validToDateFormat;
	}

	/**
	 * Sets the public key algorithm.
	 * 
	 * @param algorithm The public key algorithm.
	 */
	public void setAlgorithm(String algorithm) {
		this.algorithm = algorithm;
	}

	/**
	 * Sets the public key exponent.
	 * 
	 * @param exponent The public key exponent.
	 */
	public void setExponent(String exponent) {
		this.exponent = exponent;
	}

	/**
	 * Sets the public key modulus.
	 * 
	 * @param modulus The public key modulus.
	 */
	public void setModulus(String modulus) {
		this.modulus = modulus;
	}

	/**
	 * Sets the start date the public key is valid from.
	 * 
	 * @param validFromDate The public key valid from date.
	 */
	public void setValidFromDate(String validFromDate) {
		this.validFromDate = validFromDate;
	}

	/**
	 * Sets the date format of when the public key is valid from.
	 * 
	 * @param validFromDateFormat The public key date valid from format.
	 */
	public void setValidFromDateFormat(String validFromDateFormat) {
		this.validFromDateFormat = validFromDateFormat;
	}

	/**
	 * Sets the end date of when the public key expires.
	 * 
	 * @param validToDate The public key valid to date.
	 */
	public void setValidToDate(String validToDate) {
		this.validToDate = validToDate;
	}

	/**
	 * Sets the date format of when the public key expires.
	 * 
	 * @param validToDateFormat The public key date valid to format.
	 */
	public void setValidToDateFormat(String validToDateFormat) {
		this.validToDateFormat = validToDateFormat;
	}

	/**
	 * Lists every field on its own line with the system line separator, printing null for unset
	 * fields; the result ends with a separator.
	 */
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder(100);
		
		String lineSeparator = System.getProperty("line.separator");

		stringBuilder.append("PUBLIC_KEY: ");
		stringBuilder.append(lineSeparator);
		stringBuilder.append("  Index: ");
		stringBuilder.append(index);
		stringBuilder.append(lineSeparator);
		stringBuilder.append("  Hash: ");
		stringBuilder.append(hash);
		stringBuilder.append(lineSeparator);
		stringBuilder.append("  HashAlgorithm: ");
		stringBuilder.append(hashAlgorithm);
		stringBuilder.append(lineSeparator);
		stringBuilder.append("  Algorithm: ");
		stringBuilder.append(algorithm);
		stringBuilder.append(lineSeparator);
		stringBuilder.append("  Modulus: ");
		stringBuilder.append(modulus);
		stringBuilder.append(lineSeparator);
		stringBuilder.append("  Exponent: ");
		stringBuilder.append(exponent);
		stringBuilder.append(lineSeparator);
		stringBuilder.append("  ValidFromDate: ");
		stringBuilder.append(validFromDate);
		stringBuilder.append(lineSeparator);
		stringBuilder.append("  ValidFromDateFormat: ");
		stringBuilder.append(validFromDateFormat);
		stringBuilder.append(lineSeparator);
		stringBuilder.append("  ValidToDate: ");
		stringBuilder.append(validToDate);
		stringBuilder.append(lineSeparator);
		stringBuilder.append("  ValidToDateFormat: ");
		stringBuilder.append(validToDateFormat);
		stringBuilder.append(lineSeparator);
		
		return stringBuilder.toString();
	}
}
