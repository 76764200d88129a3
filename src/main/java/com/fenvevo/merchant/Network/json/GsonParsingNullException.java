/*
 * Checked exception with a fixed message saying the input to parse was null.
 */
package com.fenvevo.merchant.Network.json;

/** Thrown for a null input to the Gson helper. */
public class GsonParsingNullException extends Exception {
    public GsonParsingNullException() {
        super("Nothing to parse (null)");
    }
}
