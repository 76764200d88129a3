package com.fenvevo.merchant.events;

/** The PIN+ Air reader is on the USB port and the app may use it. */
public class AirUsbConnectionEvent {
}
