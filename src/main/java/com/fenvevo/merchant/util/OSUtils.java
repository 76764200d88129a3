/*
 * Returns one attached USB device from UsbManager, or null when there is no USB service or no
 * device.
 */
package com.fenvevo.merchant.util;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.Map;

/** Questions to the device's system services. */
public final class OSUtils {

    private OSUtils() {
    }

    /** The (first) device on the USB host port, or null when nothing is plugged in. */
    public static UsbDevice retrieveConnectedUsbDevice(Context context) {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (usbManager == null) {
            return null;
        }
        Map<String, UsbDevice> devices = usbManager.getDeviceList();
        if (devices == null || devices.isEmpty()) {
            return null;
        }
        // With several devices attached, the choice follows the map's iteration order, which this
        // code does not control.
        return devices.values().iterator().next();
    }
}
