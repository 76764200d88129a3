/*
 * Carries the one Reason why the USB connection to the reader failed; the value is fixed when the
 * event is built.
 */
package com.fenvevo.merchant.events;

/** The PIN+ Air reader can't be used over USB, and why. */
public class AirUsbConnectionFailedEvent {
    public enum Reason {
        NO_USB_DEVICE,
        NO_AIR_USB_DEVICE,
        PERMISSION_DENIED
    }

    private final Reason mReason;

    public AirUsbConnectionFailedEvent(Reason reason) {
        mReason = reason;
    }
}
