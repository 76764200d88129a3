/*
 * Unchecked exception offering a no-argument constructor and one that takes a message string.
 */
package com.galmelor.poslib.exceptions;

public class NegativeOrderItemValueException extends RuntimeException {
	public NegativeOrderItemValueException() {
		super();
	}

	public NegativeOrderItemValueException(String msg) {
		super(msg);
	}
}
