/*
 * A checked exception carrying a ConfigurationErrorCode, readable from the public final field or
 * the getter. No message or cause is set, so callers rely on the code.
 */
package com.tellalix.cardeasemobile;

public class ConfigurationException extends Exception {

	private static final long serialVersionUID = -6029113795640755434L;
	public final CardEaseMobileErrorCode.ConfigurationErrorCode configurationErrorCode;
	
	public ConfigurationException(CardEaseMobileErrorCode.ConfigurationErrorCode configurationErrorCode) {
		this.configurationErrorCode = configurationErrorCode;
	}
	
	public CardEaseMobileErrorCode.ConfigurationErrorCode getConfigurationErrorCode() {
		return this.configurationErrorCode;
	}	

}
