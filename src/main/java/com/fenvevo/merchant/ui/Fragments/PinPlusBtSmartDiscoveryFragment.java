/*
 * Connects the discovery pages to PinPlusSetupActivity, which owns the scan: the device list and
 * the selection both go to the activity. The activity calls onScannedDevicesChanged when its list
 * grows, and the pages are then rebuilt from the whole list.
 */
package com.fenvevo.merchant.ui.Fragments;

import com.fenvevo.merchant.helpers.ScannedPinPlusBluetoothDevice;
import com.fenvevo.merchant.ui.Activities.PinPlusSetupActivity;

import java.util.Collections;
import java.util.List;

/**
 * The discovery step of the PIN+ setup over Bluetooth Smart: the readers the setup's scan found,
 * one page each; Connect takes the reader shown, Scan again starts over.
 */
public class PinPlusBtSmartDiscoveryFragment extends PinPlusBluetoothDiscoveryFragment {

    @Override
    public List<ScannedPinPlusBluetoothDevice> getScannedDevices() {
        // Outside the setup activity there is no scan, so an empty list is returned.
        if (getActivity() instanceof PinPlusSetupActivity) {
            return ((PinPlusSetupActivity) getActivity()).getScannedDevices();
        }
        return Collections.emptyList();
    }

    @Override
    public void onBluetoothDeviceSelected(ScannedPinPlusBluetoothDevice scannedDevice) {
        if (getActivity() instanceof PinPlusSetupActivity) {
            ((PinPlusSetupActivity) getActivity()).onBluetoothDeviceSelected(scannedDevice);
        }
    }

    @Override
    public void handleLeftButtonClick() {
        // The left button runs the connection attempt again with the current mode.
        attemptConnection(getConnectionMode());
    }

    /** The scan found another reader: the pages follow the list again. */
    public void onScannedDevicesChanged() {
        // Does nothing before the pager view exists or when it has another adapter; otherwise the
        // steps are rebuilt from the full sorted list, not appended.
        if (mSetupPagerView != null && mSetupPagerView.getAdapter() instanceof PinPlusOverlayPagerAdapter) {
            ((PinPlusOverlayPagerAdapter) mSetupPagerView.getAdapter()).setSteps(createSteps(getScannedDevices()));
        }
    }
}
