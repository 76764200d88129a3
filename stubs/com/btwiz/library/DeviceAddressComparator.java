// Stand-in for BTWiz (com.btwiz.library, not served): matches a device by its MAC address.
package com.btwiz.library;

import android.bluetooth.BluetoothDevice;

public class DeviceAddressComparator implements IDeviceComparator {
    private final String address;

    public DeviceAddressComparator(String address) {
        this.address = address;
    }

    @Override
    public boolean match(BluetoothDevice device) {
        return device != null && address != null && address.equalsIgnoreCase(device.getAddress());
    }
}
