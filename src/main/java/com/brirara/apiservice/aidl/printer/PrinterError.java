/*
 * Names the integer error codes for printer failures, extending BaseError.
 */
package com.brirara.apiservice.aidl.printer;

import com.brirara.apiservice.aidl.BaseError;

public class PrinterError extends BaseError {

    /**
     * The device status codes fit in one byte, from 0xE0 to 0xFC, but they are not contiguous.
     * Compare against the named constants rather than testing a range.
     */
    public static final int ERROR_LIFTHEAD      = 0xE0;
    public static final int ERROR_LOWVOL        = 0xE1;
    public static final int ERROR_CUTPOSITIONERR= 0xE2;
    public static final int ERROR_LOWTEMP       = 0xE3;
    public static final int ERROR_COMMERR       = 0xE5;
    public static final int ERROR_WORKON        = 0xE6;
    public static final int ERROR_PAPERJAM      = 0xEE;
    public static final int ERROR_PAPERENDED    = 0xF0;
    public static final int ERROR_HARDERR       = 0xF2;
    public static final int ERROR_OVERHEAT      = 0xF3;
    public static final int ERROR_PAPERENDING   = 0xF4;
    public static final int ERROR_BUFOVERFLOW   = 0xF5;
    public static final int ERROR_NOBM          = 0xF6;
    public static final int ERROR_BUSY          = 0xF7;
    public static final int ERROR_BMBLACK       = 0xF8;
    public static final int ERROR_MOTORERR      = 0xFB;
    public static final int ERROR_PENOFOUND     = 0xFC;

    /**
     * These two codes use two bytes, 0xA001 and 0xA002, so they cannot collide with the
     * single-byte codes above.
     */
    public static final int ERROR_NOT_INIT      = 0xA001;
    public static final int ERROR_PARAM         = 0xA002;
}
