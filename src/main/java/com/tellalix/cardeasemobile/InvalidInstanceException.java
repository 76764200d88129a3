/*
 * An unchecked exception with only the default constructor; it carries no code or message, only
 * its type.
 */
package com.tellalix.cardeasemobile;

public class InvalidInstanceException extends RuntimeException {

	private static final long serialVersionUID = 231714536221421086L;

}
