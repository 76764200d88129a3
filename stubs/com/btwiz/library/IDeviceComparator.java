// Stand-in for BTWiz (com.btwiz.library, not served): tells whether a device is the one looked for.
package com.btwiz.library;

import android.bluetooth.BluetoothDevice;

public interface IDeviceComparator {
    boolean match(BluetoothDevice device);
}
