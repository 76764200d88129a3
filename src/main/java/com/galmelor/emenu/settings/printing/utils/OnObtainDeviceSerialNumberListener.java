/*
 * Contract between device discovery and the settings screen. A lookup ends with a Printer or
 * Device bean or with a failure callback. The request methods let discovery code ask the
 * implementer to look up a serial number or connect a USB, Bluetooth or smart card device.
 */
package com.galmelor.emenu.settings.printing.utils;

import android.bluetooth.BluetoothDevice;
import android.hardware.usb.UsbDevice;

import com.galmelor.poslib.db.beans.AbstractBean;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.enums.DeviceType;
import com.galmelor.poslib.interfaces.ProtocolListener;

public interface OnObtainDeviceSerialNumberListener {
	void onDeviceSerialIdRetrieveListener(AbstractBean bean);
	void onFailedSerialIdRetrieve();
	void onSmartCardRequestSerialIdListener(UsbDevice device, String name, Device.ScannerProtocol protocol, DeviceType deviceType);
	void onRequestSerialIdListener(UsbDevice device, String name, ProtocolListener protocol, DeviceType deviceType);
	void onRequestSerialIdListener(BluetoothDevice device, String name, ProtocolListener protocol, DeviceType deviceType);
	void onRequestConnectionListener(Device device);
}
