/*
 * Unchecked exception with only the implicit no-argument constructor, so no message.
 */
package com.galmelor.poslib.exceptions;

public class NegativeOrderValueException extends RuntimeException {
}
