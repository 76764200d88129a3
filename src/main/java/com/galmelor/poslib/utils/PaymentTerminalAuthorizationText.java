/*
 * Four authorization text constants; the private constructor adds no state.
 */
package com.galmelor.poslib.utils;

public enum PaymentTerminalAuthorizationText {
    PIN_VERIFIED, SIGNATURE, SIGNATURE_NOT_REQUIRED, PASSWORD_VERIFIED;

    private PaymentTerminalAuthorizationText() {
    }
}
