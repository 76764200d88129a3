/*
 * A checked exception carrying a TmsConfigurationErrorCode, readable through getErrorCode or the
 * public final field. It is built with no message and no cause.
 */
package com.tellalix.cardeasemobile;

import com.tellalix.cardeasemobile.CardEaseMobileErrorCode.TmsConfigurationErrorCode;

class TmsConfigurationException extends Exception
{
	private static final long serialVersionUID = -5922248736618111741L;
	public final TmsConfigurationErrorCode errorCode;

	public TmsConfigurationException(TmsConfigurationErrorCode errorCode)
    {
        super();
        this.errorCode = errorCode;
    }
	
	public TmsConfigurationErrorCode getErrorCode() {
		return this.errorCode;
	}

}
