/*
 * Wraps an Android USB device. The constructor opens a connection through UsbManager, throws
 * UsbDeviceException if none is returned, and then keeps interface 0 when the device has any
 * interfaces. The connection field is shared mutable state: closeDevice releases and clears it,
 * openDevice reopens only while it is null, and isOpenedDevice reports whether it is set.
 */
package com.galmelor.poslib.smartcard.usb.device;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.galmelor.poslib.smartcard.usb.device.exception.UsbDeviceException;

abstract class AnyUSBDevice {
    public final UsbDevice usbDevice;
    public final UsbManager usbManager;
    public UsbDeviceConnection usbDeviceConnection;
    public UsbInterface usbInterface;

    public AnyUSBDevice(UsbManager usbManager, UsbDevice usbDevice) throws UsbDeviceException {
        this.usbManager = usbManager;
        this.usbDevice = usbDevice;
        // This must run before the null check, because UsbManager.openDevice returns null when the
        // device cannot be opened.
        openDevice();

        if (usbDeviceConnection == null) {
            throw new UsbDeviceException("usbDeviceConnection no puede ser NULL");
        }

        int numUsbIface = usbDevice.getInterfaceCount();
        // With zero interfaces, usbInterface stays null, so getUsbInterface can return null.
        if (1 <= numUsbIface) {
            //ponemos solo el primero
            this.usbInterface = usbDevice.getInterface(0);
        }
    }

    public void closeDevice() {
        if (null == usbDeviceConnection) {
            return;
        }

        usbDeviceConnection.close();
        // Clearing the field lets openDevice reopen the device later and makes a repeated close do
        // nothing.
        usbDeviceConnection = null;
    }

    public String getDeviceName() {
        return usbDevice.getDeviceName();
    }

    public UsbDevice getUsbDevice() {
        return usbDevice;
    }

    public UsbDeviceConnection getUsbDeviceConnection() {
        return usbDeviceConnection;
    }

    public UsbInterface getUsbInterface() {
        return usbInterface;
    }

    public boolean isOpenedDevice() {
        return (null != usbDeviceConnection);
    }

    public void openDevice() {
        if (usbDeviceConnection == null) {
            usbDeviceConnection = usbManager.openDevice(usbDevice);
        }
    }
}
