// Stand-in for BTWiz (com.btwiz.library, not served): thrown when the device has no Bluetooth adapter.
package com.btwiz.library;

public class DeviceNotSupportBluetooth extends RuntimeException {
    public DeviceNotSupportBluetooth() {
        super("device does not support bluetooth");
    }
}
