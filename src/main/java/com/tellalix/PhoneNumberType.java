package com.tellalix;

/**
 * Enumeration of valid phone number types for {@link PhoneNumber}.
 *
 */
public enum PhoneNumberType {
	/**
	 * Home phone number.
	 */
	Home("Home"),
	/**
	 * Mobile phone number.
	 */
	Mobile("Mobile"),
	/**
	 * Other phone number.
	 */
	Other("Other"),
	/**
	 * Work phone number.
	 */
	Work("Work"),
	
	/**
	 * Unknown phone number type.
	 */
	Unknown("Unknown");
	
	public final String label; 
	
	PhoneNumberType(String label) {
		this.label = label;
	}

	/**
	 * Returns the label, which parse accepts back.
	 */
	public String toString() {
		return this.label;
	}
	
	/**
	 * Matches labels case-insensitively, so mobile gives Mobile; an unmatched code throws
	 * IllegalArgumentException and a null code throws NullPointerException.
	 */
	public static PhoneNumberType parse(String code) {
		for (PhoneNumberType value : PhoneNumberType.values()) {
			if (code.equalsIgnoreCase(value.label)) {
				return value;
			}
		}

		throw new IllegalArgumentException("Unknown code: " + code);
	}
}
