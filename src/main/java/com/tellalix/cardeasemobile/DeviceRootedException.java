/*
 * A checked exception with no fields, message or cause; only its type carries meaning.
 */
package com.tellalix.cardeasemobile;

public class DeviceRootedException extends Exception {

	
	private static final long serialVersionUID = 8317060182677832573L;
	
	public DeviceRootedException () {
	}
	
}
