/*
 * A checked exception carrying a DataOutputErrorCode, exposed through both the public final field
 * and the getter. The constructor sets no message or cause, so callers must read the code.
 */
package com.tellalix.cardeasemobile;

//Processing error states which caused the exception to be thrown
public class DataOutputException extends Exception {

	
	private static final long serialVersionUID = 8863422477232468946L;
	
	public final CardEaseMobileErrorCode.DataOutputErrorCode dataOutputErrorCode;
	
	public DataOutputException (CardEaseMobileErrorCode.DataOutputErrorCode dataOutputErrorCode) {
			this.dataOutputErrorCode = dataOutputErrorCode;
	
	}
	
	public CardEaseMobileErrorCode.DataOutputErrorCode getDataOutputErrorCode() {
		return this.dataOutputErrorCode;
	}

}
