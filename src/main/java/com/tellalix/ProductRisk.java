package com.tellalix;

/**
 * Risk levels of a product.
 *
 */
public enum ProductRisk {
	/**
	 * Very Low risk product.
	 */
	VeryLow("VeryLow"),
	/**
	 * Low risk product.
	 */
	Low("Low"),
	/**
	 * Medium risk product.
	 */
	Medium("Medium"),
	/**
	 * High risk product.
	 */
	High("High"),
	/**
	 * Very High risk product.
	 */
	VeryHigh("VeryHigh");
	
	public final String label; 
	
	ProductRisk(String label) {
		this.label = label;
	}

	/**
	 * Returns the label, the same text parse matches.
	 */
	public String toString() {
		return this.label;
	}
	
	/**
	 * Case-insensitive label match, e.g. veryhigh gives VeryHigh; an unknown code throws
	 * IllegalArgumentException and null throws NullPointerException.
	 */
	public static ProductRisk parse(String code) {
		for (ProductRisk value : ProductRisk.values()) {
			if (code.equalsIgnoreCase(value.label)) {
				return value;
			}
		}

		throw new IllegalArgumentException("Unknown code: " + code);
	}
}
