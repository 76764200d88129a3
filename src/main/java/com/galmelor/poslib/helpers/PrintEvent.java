/*
 * Immutable pairing of a response status with an identifier, both set once in the constructor.
 */
package com.galmelor.poslib.helpers;

import com.galmelor.poslib.enums.ResponseStatus;

public class PrintEvent {

    public final String identifier;
    public final ResponseStatus status;

    public PrintEvent(ResponseStatus status, String identifier) {
        this.identifier = identifier;
        this.status = status;
    }

}
