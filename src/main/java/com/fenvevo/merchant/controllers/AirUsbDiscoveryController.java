/*
 * Finds a USB-attached card reader and obtains permission to use it, reporting the outcome only as
 * events on the shared bus. The constructor looks up the connected USB device once, and discover()
 * posts a failure when there is none or it is not an Air device. For an Air device,
 * handlePermission posts success at once if permission is already held; otherwise it registers a
 * receiver for its own broadcast action and asks the UsbManager for permission. The receiver
 * unregisters itself and posts either a connection event or a permission-denied failure.
 */
package com.fenvevo.merchant.controllers;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.events.AirUsbConnectionEvent;
import com.fenvevo.merchant.events.AirUsbConnectionFailedEvent;
import com.fenvevo.merchant.helpers.PinPlusReaderHelper;
import com.fenvevo.merchant.util.OSUtils;

public class AirUsbDiscoveryController {

    private static final String ACTION_USB_PERMISSION = "com.fenvevo.merchant.USB_PERMISSION";

    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_USB_PERMISSION.equals(action)) {
                // A missing permission extra counts as denied.
                boolean hasPermission = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                if (hasPermission) {
                    unregister();
                    CoreState.getBus().post(new AirUsbConnectionEvent());
                } else {
                    Log.w("Permission denied");
                    unregister();
                    CoreState.getBus().post(new AirUsbConnectionFailedEvent(AirUsbConnectionFailedEvent.Reason.PERMISSION_DENIED));
                }
            }
        }
    };

    private Context mContext;
    private final UsbDevice mDevice;

    public AirUsbDiscoveryController() {
        mContext = CoreState.Instance().getContext();
        mDevice = OSUtils.retrieveConnectedUsbDevice(mContext);
    }

    private void handlePermission() {
        final UsbManager usbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
        if (usbManager.hasPermission(mDevice)) {
            CoreState.getBus().post(new AirUsbConnectionEvent());
        } else {
            // The PendingIntent broadcasts ACTION_USB_PERMISSION, the only action the receiver
            // reacts to and the one its filter registers.
            final PendingIntent usbIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(ACTION_USB_PERMISSION), 0);
            final IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
            // The receiver is registered before the request so that it is already in place when
            // the permission reply is broadcast.
            mContext.registerReceiver(mUsbReceiver, filter);
            usbManager.requestPermission(mDevice, usbIntent);
        }
    }

    private void unregister() {
        mContext.unregisterReceiver(mUsbReceiver);
    }

    public void discover() {
        if (mDevice == null) {
            CoreState.getBus().post(new AirUsbConnectionFailedEvent(AirUsbConnectionFailedEvent.Reason.NO_USB_DEVICE));
        } else if (PinPlusReaderHelper.isAirUsbDevice(mDevice)) {
            handlePermission();
        } else {
            Log.w("UsbDevice plugged in is not an Air");
            CoreState.getBus().post(new AirUsbConnectionFailedEvent(AirUsbConnectionFailedEvent.Reason.NO_AIR_USB_DEVICE));
        }
    }
}
