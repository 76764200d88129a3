/*
 * Adds to the scale holder the USB handles for one scale: the Android UsbDevice, its
 * UsbDeviceConnection with in and out endpoints, and an FTDI FT_Device. Two constructors take
 * every handle. The other two leave the handles null, to be filled in later through the setters.
 * The inherited connection field holds the scale-level ScaleAbstractConnection, while
 * usbConnection holds the Android connection. getConnection returns the first and getUSBConnection
 * the second.
 */
package com.galmelor.poslib.device.scale.holders;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import com.ftdi.j2xx.FT_Device;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.device.scale.connection.ScaleAbstractConnection;
import com.galmelor.poslib.device.scale.factories.ScaleAbstractCommand;

import java.util.List;

public class ScaleUsbHolder extends ScaleAbstractHolder {

    public FT_Device ftdiDevice;

    public UsbDevice usbDevice;
    public UsbDeviceConnection usbConnection;
    public UsbEndpoint epin;
    public UsbEndpoint epout;

    /**
     * The scaleConnection argument is stored as the base connection, which is a different thing from
     * the UsbDeviceConnection argument.
     */
    public ScaleUsbHolder(Device device, ScaleAbstractCommand command, UsbDevice usbDevice, UsbDeviceConnection connection, UsbEndpoint epin, UsbEndpoint epout, ScaleAbstractConnection scaleConnection, FT_Device ftdiDevice) {
        // The base constructor's null checks run first, so a null device or command throws before
        // any USB field is set.
        super(device, command, scaleConnection);
        this.usbDevice = usbDevice;
        this.usbConnection = connection;
        this.epin = epin;
        this.epout = epout;
        this.ftdiDevice = ftdiDevice;
    }

    public ScaleUsbHolder(Device device, List<ScaleAbstractCommand> commands, UsbDevice usbDevice, UsbDeviceConnection connection, UsbEndpoint epin, UsbEndpoint epout, ScaleAbstractConnection scaleConnection, FT_Device ftdiDevice) {
        // The list-based base constructor stores the commands list without copying it.
        super(device, commands, scaleConnection);
        this.usbDevice = usbDevice;
        this.usbConnection = connection;
        this.epin = epin;
        this.epout = epout;
        this.ftdiDevice = ftdiDevice;
    }

    /**
     * All five USB fields stay null here until the matching setters are called.
     */
    public ScaleUsbHolder(Device device, ScaleAbstractCommand command, ScaleAbstractConnection connection) {
        super(device, command, connection);
    }

    public ScaleUsbHolder(Device device, List<ScaleAbstractCommand> commands, ScaleAbstractConnection connection) {
        super(device, commands, connection);
    }

    public UsbEndpoint getEpin() {
        return epin;
    }

    public UsbEndpoint getEpout() {
        return epout;
    }

    public FT_Device getFtdiDevice() {
        return ftdiDevice;
    }

    /**
     * Returns the Android connection, not the inherited scale connection that getConnection gives.
     */
    public UsbDeviceConnection getUSBConnection() {
        return usbConnection;
    }

    public UsbDevice getUsbDevice() {
        return usbDevice;
    }

    /**
     * Despite its name, this replaces only usbConnection; the inherited connection field that
     * getConnection returns is left unchanged.
     */
    public void setConnection(UsbDeviceConnection connection) {
        this.usbConnection = connection;
    }

    public void setEpin(UsbEndpoint epin) {
        this.epin = epin;
    }

    public void setEpout(UsbEndpoint epout) {
        this.epout = epout;
    }

    public void setFtdiDevice(FT_Device ftdiDevice) {
        this.ftdiDevice = ftdiDevice;
    }

    public void setUsbDevice(UsbDevice usbDevice) {
        this.usbDevice = usbDevice;
    }
}
