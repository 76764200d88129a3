/*
 * Unchecked exception that can be built with or without a detail message.
 */
package com.galmelor.poslib.exceptions;

public class LocationProblemException extends RuntimeException {
	public LocationProblemException() {
		super();
	}

	public LocationProblemException(String msg) {
		super(msg);
	}
}
