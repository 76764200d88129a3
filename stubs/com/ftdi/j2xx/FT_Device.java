// Stand-in for the FTDI D2xx Android driver (com.ftdi.j2xx, not served): an opened FTDI chip.
// Line settings go out as the chip's vendor control requests; data uses the bulk endpoints, and
// each incoming packet starts with two modem-status bytes that read() drops.
package com.ftdi.j2xx;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.io.ByteArrayOutputStream;

public class FT_Device {

    private static final int REQ_TYPE_OUT = 0x40;
    private static final int SIO_SET_BAUDRATE = 3;
    private static final int SIO_SET_DATA = 4;
    private static final int SIO_SET_FLOW_CTRL = 2;
    private static final int SIO_SET_LATENCY = 9;
    private static final int SIO_SET_BITMODE = 0x0b;
    private static final int TIMEOUT = 2000;

    private final UsbDevice device;
    private final UsbDeviceConnection connection;
    private UsbInterface usbInterface;
    private UsbEndpoint in;
    private UsbEndpoint out;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    FT_Device(UsbDevice device, UsbDeviceConnection connection) {
        this.device = device;
        this.connection = connection;
        if (device.getInterfaceCount() > 0) {
            usbInterface = device.getInterface(0);
            connection.claimInterface(usbInterface, true);
            for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
                UsbEndpoint endpoint = usbInterface.getEndpoint(i);
                if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                    if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                        in = endpoint;
                    } else {
                        out = endpoint;
                    }
                }
            }
        }
    }

    private boolean control(int request, int value) {
        return connection.controlTransfer(REQ_TYPE_OUT, request, value, 0, null, 0, TIMEOUT) >= 0;
    }

    public boolean setBitMode(byte mask, byte mode) {
        return control(SIO_SET_BITMODE, ((mode & 0xff) << 8) | (mask & 0xff));
    }

    public boolean setBaudRate(int baudRate) {
        int divisor = Math.max(1, 3000000 / Math.max(1, baudRate));
        return control(SIO_SET_BAUDRATE, divisor & 0xffff);
    }

    public boolean setDataCharacteristics(byte dataBits, byte stopBits, byte parity) {
        return control(SIO_SET_DATA, (dataBits & 0xff) | ((parity & 0x07) << 8) | ((stopBits & 0x03) << 11));
    }

    public boolean setFlowControl(short flowControl, byte xon, byte xoff) {
        return connection.controlTransfer(REQ_TYPE_OUT, SIO_SET_FLOW_CTRL, ((xoff & 0xff) << 8) | (xon & 0xff),
                flowControl & 0xffff, null, 0, TIMEOUT) >= 0;
    }

    public boolean setLatencyTimer(byte latency) {
        return control(SIO_SET_LATENCY, latency & 0xff);
    }

    private void poll() {
        if (in == null) {
            return;
        }
        byte[] packet = new byte[in.getMaxPacketSize()];
        int n = connection.bulkTransfer(in, packet, packet.length, 50);
        if (n > 2) {
            pending.write(packet, 2, n - 2);
        }
    }

    /** Bytes waiting to be read. */
    public synchronized int getQueueStatus() {
        poll();
        return pending.size();
    }

    public synchronized int read(byte[] buffer) {
        if (pending.size() == 0) {
            poll();
        }
        byte[] data = pending.toByteArray();
        int n = Math.min(buffer.length, data.length);
        System.arraycopy(data, 0, buffer, 0, n);
        pending.reset();
        pending.write(data, n, data.length - n);
        return n;
    }

    public int write(byte[] data, int length) {
        if (out == null) {
            return -1;
        }
        return connection.bulkTransfer(out, data, length, TIMEOUT);
    }

    public void close() {
        if (usbInterface != null) {
            connection.releaseInterface(usbInterface);
        }
        connection.close();
    }
}
