/*
 * Carries a connection error code in a checked exception. The message is the code's enum name, so
 * callers branch on getConnectionErrorCode instead of parsing the text.
 */
package com.tellalix.cardeasemobile;

/**
 * A failure talking to the terminal management server or reading its answer; the code says which.
 */
class ServerConnectionException extends Exception {
    private static final long serialVersionUID = 1L;

    private final CardEaseMobileErrorCode.ConnectionErrorCode connectionErrorCode;

    public ServerConnectionException(CardEaseMobileErrorCode.ConnectionErrorCode connectionErrorCode) {
        super(connectionErrorCode.name());
        this.connectionErrorCode = connectionErrorCode;
    }

    public CardEaseMobileErrorCode.ConnectionErrorCode getConnectionErrorCode() {
        return connectionErrorCode;
    }
}
