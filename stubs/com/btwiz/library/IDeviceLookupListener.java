// Stand-in for BTWiz (com.btwiz.library, not served): result of an asynchronous device lookup.
// onDeviceFound returns true to keep looking.
package com.btwiz.library;

import android.bluetooth.BluetoothDevice;

public interface IDeviceLookupListener {
    boolean onDeviceFound(BluetoothDevice device, boolean byDiscovery);

    void onDeviceNotFound(boolean byDiscovery);
}
