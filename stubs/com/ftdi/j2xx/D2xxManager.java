// Stand-in for the FTDI D2xx Android driver (com.ftdi.j2xx, a vendor jar not served by Maven
// Central): finds FTDI chips (vendor 0x0403, or a VID/PID set with setVIDPID) among the USB
// devices and opens them as FT_Device over the Android USB host API. Only the members the app calls.
package com.ftdi.j2xx;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;
import java.util.List;

public class D2xxManager {

    public static final byte FT_DATA_BITS_7 = 7;
    public static final byte FT_DATA_BITS_8 = 8;
    public static final byte FT_STOP_BITS_1 = 0;
    public static final byte FT_STOP_BITS_2 = 2;
    public static final byte FT_PARITY_NONE = 0;
    public static final byte FT_PARITY_ODD = 1;
    public static final byte FT_PARITY_EVEN = 2;
    public static final short FT_FLOW_NONE = 0x0000;
    public static final short FT_FLOW_RTS_CTS = 0x0100;
    public static final short FT_FLOW_XON_XOFF = 0x0400;

    public static final int FTDI_VENDOR_ID = 0x0403;

    public static class D2xxException extends Exception {
        public D2xxException(String message) {
            super(message);
        }
    }

    /** One FTDI device as listed by createDeviceInfoList. */
    public static class FtDeviceInfoListNode {
        public int type;
        public int id;
        public int location;
        public String serialNumber;
        public String description;
        public UsbDevice device;
    }

    private static D2xxManager instance;

    private final UsbManager usbManager;
    private int extraVendorId = -1;
    private int extraProductId = -1;
    private final List<UsbDevice> devices = new ArrayList<>();

    private D2xxManager(Context context) {
        usbManager = (UsbManager) context.getApplicationContext().getSystemService(Context.USB_SERVICE);
    }

    public static synchronized D2xxManager getInstance(Context context) throws D2xxException {
        if (instance == null) {
            if (context == null) {
                throw new D2xxException("no context");
            }
            instance = new D2xxManager(context);
        }
        return instance;
    }

    public boolean setVIDPID(int vendorId, int productId) {
        extraVendorId = vendorId;
        extraProductId = productId;
        return true;
    }

    public boolean isFtDevice(UsbDevice device) {
        return device != null && (device.getVendorId() == FTDI_VENDOR_ID
                || (device.getVendorId() == extraVendorId && device.getProductId() == extraProductId));
    }

    public synchronized int createDeviceInfoList(Context context) {
        devices.clear();
        if (usbManager != null && usbManager.getDeviceList() != null) {
            for (UsbDevice device : usbManager.getDeviceList().values()) {
                if (isFtDevice(device)) {
                    devices.add(device);
                }
            }
        }
        return devices.size();
    }

    public synchronized int getDeviceInfoList(int count, FtDeviceInfoListNode[] list) {
        int n = Math.min(count, Math.min(list.length, devices.size()));
        for (int i = 0; i < n; i++) {
            UsbDevice device = devices.get(i);
            FtDeviceInfoListNode node = new FtDeviceInfoListNode();
            node.device = device;
            node.id = (device.getVendorId() << 16) | device.getProductId();
            node.location = device.getDeviceId();
            node.description = device.getDeviceName();
            // chip type as the driver numbers it: 7 = FT232R-class single-port chips
            node.type = device.getInterfaceCount() == 1 ? 7 : 4;
            list[i] = node;
        }
        return n;
    }

    public synchronized FT_Device openByIndex(Context context, int index) {
        if (index < 0 || index >= devices.size()) {
            return null;
        }
        return openByUsbDevice(context, devices.get(index));
    }

    public FT_Device openByUsbDevice(Context context, UsbDevice device) {
        if (usbManager == null || device == null) {
            return null;
        }
        UsbDeviceConnection connection = usbManager.openDevice(device);
        if (connection == null) {
            return null;
        }
        return new FT_Device(device, connection);
    }
}
