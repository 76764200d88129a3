/*
 * toggleBluetooth drives a full off-and-on cycle through the adapter's state broadcasts. STATE_OFF
 * triggers an enable, and STATE_ON unregisters the receiver and calls back, so the callback fires
 * once, after Bluetooth is on again.
 */
package com.fenvevo.merchant.helpers;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Switches Bluetooth off and on again (the cure for a stack that refuses new scans) and says when
 * it is back on.
 */
public final class BluetoothStateChangeHelper {

    public interface Callback {
        void onComplete();
    }

    private BluetoothStateChangeHelper() {
    }

    public static void toggleBluetooth(final BluetoothHelper helper, final Callback callback) {
        final Context context = helper.getContext();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // Intermediate states, and the ERROR default used when the extra is missing, match
                // neither branch and are ignored.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (state == BluetoothAdapter.STATE_OFF) {
                    helper.enable();
                } else if (state == BluetoothAdapter.STATE_ON) {
                    context.unregisterReceiver(this);
                    callback.onComplete();
                }
            }
        };
        // Registered before the toggle so no state change can be missed. When Bluetooth starts
        // off, only enable runs, and the first STATE_ON ends the cycle.
        context.registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        if (helper.isEnabled()) {
            helper.disable();
        } else {
            helper.enable();
        }
    }
}
