/*
 * Checked exception that carries a message and the underlying cause of a read or write failure.
 */
package com.fenvevo.merchant.Network.json;

/** Any failure to read or write JSON. */
public class JsonParsingException extends Exception {
    public JsonParsingException(String message, Throwable cause) {
        super(message, cause);
    }
}
