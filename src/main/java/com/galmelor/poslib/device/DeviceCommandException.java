/*
 * Unchecked exception for failed device commands, carrying a numeric error code that is -1 when
 * only a message is given.
 */
package com.galmelor.poslib.device;

public class DeviceCommandException extends RuntimeException {
    public int errorCode;

    public int getErrorCode() {
        return errorCode;
    }

    public DeviceCommandException(String message) {
        this(message, -1);
    }

    public DeviceCommandException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }
}
