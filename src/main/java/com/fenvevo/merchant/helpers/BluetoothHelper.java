/*
 * Looks the adapter up again on every call, so answers follow the current system state, and turns
 * a missing adapter into false rather than a null dereference.
 */
package com.fenvevo.merchant.helpers;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

/** The device's Bluetooth adapter: whether it is on, and switching it. */
public class BluetoothHelper {

    private final Context mContext;

    public BluetoothHelper(Context context) {
        // Keeps the application context so a long-lived helper doesn't hold a short-lived one, and
        // falls back to the given context when there is none.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return mContext;
    }

    public BluetoothAdapter getAdapter() {
        BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    public boolean isEnabled() {
        BluetoothAdapter adapter = getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    @SuppressLint("MissingPermission")
    @SuppressWarnings("deprecation")
    public boolean enable() {
        BluetoothAdapter adapter = getAdapter();
        // False without an adapter; otherwise the adapter's own result.
        return adapter != null && adapter.enable();
    }

    @SuppressLint("MissingPermission")
    @SuppressWarnings("deprecation")
    public boolean disable() {
        BluetoothAdapter adapter = getAdapter();
        return adapter != null && adapter.disable();
    }
}
