/*
 * Thrown when a write fails or the port is not connected; it carries no message or cause.
 */
package com.tellalix.cardeasemobile;

class ConnectionLostException extends PortException {
    private static final long serialVersionUID = 1216872435580762551L;

    public ConnectionLostException() {}
}
