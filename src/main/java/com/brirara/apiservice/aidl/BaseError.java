/*
 * Holds the result codes that any module can return: zero for success, one for an unbound service
 * and one for an unknown failure.
 */
package com.brirara.apiservice.aidl;

/**
 * Error codes shared by every module of the device service; each module's error class (for
 * example PrinterError) extends this and adds its own codes above these.
 */
public class BaseError {

    public static final int ERROR_NONE = 0x00;
    public static final int ERROR_SERVICE_NOT_BOUND = 0xA000;
    public static final int ERROR_UNKNOWN = 0xFFFF;
}
