package com.galmelor.poslib.printer;

/**
 * Unchecked exception carrying an optional printer error code.
 */
@SuppressWarnings("serial")
public class PrinterCommandException extends RuntimeException {

	/**
	 * Error code, or -1 when none was given
	 */
	public int errorCode;

	public PrinterCommandException(String message) {
		this(message, -1);
	}

	public PrinterCommandException(String message, int errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	/**
	 * Obtain the exception reason code
	 *
	 * @return the set exception reason
	 */
	public int getErrorCode() {
		return errorCode;
	}
}
