/*
 * Unchecked exception carrying an optional detail message; callers need no throws clause to raise
 * it.
 */
package com.galmelor.poslib.printer;

@SuppressWarnings("serial")
public class CommandNotSupportedException extends RuntimeException {

	public CommandNotSupportedException() {
		super();
	}

	public CommandNotSupportedException(String detailMessage) {
		super(detailMessage);
	}

}
