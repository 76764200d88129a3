/*
 * Talks to a USB scale through either an FTDI serial driver or raw bulk transfers, and keeps the
 * chosen handles on a ScaleUsbHolder. open picks the path: an FTDI device that opens is configured
 * and stored, and anything else falls through to claiming interface 0 and its bulk endpoints.
 * write and read then choose the path by whether an FTDI device is stored. closeChannel releases
 * whichever handles exist, so it is safe to call after a partial open.
 */
package com.galmelor.poslib.device.scale.connection;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.ftdi.j2xx.D2xxManager;
import com.ftdi.j2xx.FT_Device;
import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.device.scale.factories.ScaleAbstractCommand;
import com.galmelor.poslib.device.scale.factories.ScaleAbstractCommandFactory;
import com.galmelor.poslib.device.scale.holders.ScaleAbstractHolder;
import com.galmelor.poslib.device.scale.holders.ScaleUsbHolder;

import java.io.IOException;
import java.util.Arrays;

/**
 * A scale on USB, found by the device's vendor and product id: through the FTDI driver at
 * 9600 8N1 when it is an FTDI serial adapter, otherwise through the interface's bulk endpoints.
 */
public class ScaleUsbConnection extends ScaleAbstractConnection {

    /**
     * The serial speed applies only to the FTDI path; the raw bulk path sets no line parameters.
     */
    public static final int BAUD_RATE = 9600;
    /**
     * Milliseconds per bulk transfer, in both directions.
     */
    public static final int TRANSFER_TIMEOUT = 200;

    /**
     * Takes factory before app, unlike the superclass and the Bluetooth connection, which take app
     * before factory.
     */
    public ScaleUsbConnection(Device device, ScaleAbstractCommandFactory factory, POSlibApp app) {
        super(device, app, factory);
    }

    @Override
    protected ScaleAbstractHolder createHolder(ScaleAbstractCommand command) {
        // The override makes holder a ScaleUsbHolder, which is what the cast in usb() relies on.
        return new ScaleUsbHolder(device, command, this);
    }

    private ScaleUsbHolder usb() {
        return (ScaleUsbHolder) holder;
    }

    @Override
    protected void open() throws IOException {
        UsbManager manager = (UsbManager) app.getSystemService(Context.USB_SERVICE);
        UsbDevice found = null;
        if (manager != null) {
            // Matching is by vendor and product id only, so with two identical scales attached the
            // last one listed wins.
            for (UsbDevice d : manager.getDeviceList().values()) {
                if (d.getVendorId() == device.getVendorId() && d.getProductId() == device.getProductId()) {
                    found = d;
                }
            }
        }
        if (found == null) {
            throw new IOException("scale not attached: " + device.getVendorId() + ":" + device.getProductId());
        }
        usb().setUsbDevice(found);
        try {
            D2xxManager d2xx = D2xxManager.getInstance(app);
            // On this path the method returns early and the bulk endpoints stay unset, so write
            // and read must test the FTDI device first.
            if (d2xx.isFtDevice(found)) {
                FT_Device ft = d2xx.openByUsbDevice(app, found);
                if (ft == null) {
                    throw new IOException("FTDI device can't be opened");
                }
                ft.setBitMode((byte) 0, (byte) 0);
                ft.setBaudRate(BAUD_RATE);
                ft.setDataCharacteristics(D2xxManager.FT_DATA_BITS_8, D2xxManager.FT_STOP_BITS_1, D2xxManager.FT_PARITY_NONE);
                ft.setFlowControl(D2xxManager.FT_FLOW_NONE, (byte) 0x11, (byte) 0x13);
                usb().setFtdiDevice(ft);
                return;
            }
        } catch (D2xxManager.D2xxException e) {
            // no FTDI driver: plain USB below
        }
        // Reached when the device is not FTDI or the FTDI driver threw. manager is non-null here,
        // because found can only be set from it.
        UsbDeviceConnection connection = manager.openDevice(found);
        // A null connection is reported as missing permission. An interface count of 0 also fails
        // here.
        if (connection == null || found.getInterfaceCount() == 0) {
            throw new IOException("no permission for the scale");
        }
        UsbInterface usbInterface = found.getInterface(0);
        // Claims interface 0 with force true, which lets Android detach a kernel driver bound to
        // it.
        connection.claimInterface(usbInterface, true);
        for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
            UsbEndpoint ep = usbInterface.getEndpoint(i);
            // Only bulk endpoints are kept, and if several share a direction the last one found
            // wins.
            if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                if (ep.getDirection() == UsbConstants.USB_DIR_IN) {
                    usb().setEpin(ep);
                } else {
                    usb().setEpout(ep);
                }
            }
        }
        // The connection is stored before the endpoint check, so the closeChannel that connect
        // runs on this IOException can still close it.
        usb().setConnection(connection);
        if (usb().getEpin() == null || usb().getEpout() == null) {
            throw new IOException("scale has no bulk endpoints");
        }
    }

    @Override
    protected void write(byte[] data) throws IOException {
        FT_Device ft = usb().getFtdiDevice();
        if (ft != null) {
            // A negative count means failure and becomes IOException, which ends the polling
            // thread with the connection-lost value.
            if (ft.write(data, data.length) < 0) {
                throw new IOException("FTDI write failed");
            }
        } else if (usb().getUSBConnection().bulkTransfer(usb().getEpout(), data, data.length, TRANSFER_TIMEOUT) < 0) {
            throw new IOException("USB write failed");
        }
    }

    @Override
    protected byte[] read() throws IOException {
        FT_Device ft = usb().getFtdiDevice();
        if (ft != null) {
            // The read is sized to what is already queued, so it does not wait. An empty queue
            // gives an empty array.
            int available = ft.getQueueStatus();
            byte[] buffer = new byte[Math.max(available, 0)];
            int n = available > 0 ? ft.read(buffer) : 0;
            return Arrays.copyOf(buffer, Math.max(n, 0));
        }
        // One bulk read returns at most 64 bytes and waits up to TRANSFER_TIMEOUT. A timeout or
        // error (n <= 0) gives an empty array, not an exception.
        byte[] buffer = new byte[64];
        int n = usb().getUSBConnection().bulkTransfer(usb().getEpin(), buffer, buffer.length, TRANSFER_TIMEOUT);
        return n > 0 ? Arrays.copyOf(buffer, n) : new byte[0];
    }

    @Override
    protected void closeChannel() {
        // Both handles are checked and cleared, so whichever path open took is released and a
        // second call does nothing.
        if (usb().getFtdiDevice() != null) {
            usb().getFtdiDevice().close();
            usb().setFtdiDevice(null);
        }
        if (usb().getUSBConnection() != null) {
            usb().getUSBConnection().close();
            usb().setConnection((UsbDeviceConnection) null);
        }
    }
}
