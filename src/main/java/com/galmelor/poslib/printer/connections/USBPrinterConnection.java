/*
 * Sends printer commands over USB, either through an FTDI serial bridge via the D2xx library or
 * through raw Android bulk transfers. initConnection finds the device by name and asks for
 * permission when needed. It then opens one of the two routes in the order set by the static
 * preference, which every instance shares and which is swapped after failures and in
 * closeConnection. read and write use ftDevice when it is set and otherwise usbConnection, and
 * both do nothing when neither is open. Replies for some protocols have status byte pairs removed
 * before they are returned.
 */
package com.galmelor.poslib.printer.connections;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import com.ftdi.j2xx.D2xxManager;
import com.ftdi.j2xx.FT_Device;
import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.AbstractPrinterConnection;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.utils.PBLDeviceUtils;
import com.galmelor.poslib.utils.PBLLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class USBPrinterConnection extends AbstractPrinterConnection {

    public final static String TAG = "USBPrinterConnection";
    /**
     * Static, so the route that last worked, or the swap made by closeConnection, carries over to
     * the next connection of any printer.
     */
    public static USBConnectionPref preference = USBConnectionPref.fddi;

    public UsbDevice usbDevice;
    public final UsbManager usbManager;
    public UsbDeviceConnection usbConnection;
    public UsbEndpoint inEndpoint, outEndpoint;

    /**
     * Set only by the FTDI open paths; openUsbConnection clears it so that read and write fall
     * through to the plain USB branch.
     */
    public FT_Device ftDevice;

    public USBPrinterConnection(Transaction transaction, Printer printer, POSlibApp app) {
        super(transaction, printer, app, true);
        this.usbManager = (UsbManager) app.getSystemService(Context.USB_SERVICE);
    }

    @Override
    public void closeConnection(boolean reducedWaiting) throws Exception {
        // Every interface is released, because openUsbConnection claims each interface it passes
        // before it finds usable endpoints.
        if (usbConnection != null) {
            for (int i = 0; i < usbDevice.getInterfaceCount(); i++) {
                UsbInterface intf = usbDevice.getInterface(i);
                usbConnection.releaseInterface(intf);
            }
            usbConnection.close();
        }

        if (ftDevice != null) {
            ftDevice.close();
        }

        // Unless the caller asks for reduced waiting, the preferred route is flipped, so the next
        // initConnection starts with the other route.
        if (!reducedWaiting) {
            if (USBPrinterConnection.preference == USBConnectionPref.standard) {
                USBPrinterConnection.preference = USBConnectionPref.fddi;
            } else {
                USBPrinterConnection.preference = USBConnectionPref.standard;
            }
        }
    }

    @Override
    public void initConnection() throws IOException {
        // Looks the device up by name in the current device list, and falls back to PBLDeviceUtils
        // when that name is not found.
        usbDevice = usbManager.getDeviceList().get(printer.getDeviceName());

        if (usbDevice == null) {
            usbDevice = PBLDeviceUtils.getUsbDevice(app, printer, usbManager);
        }

        // With no device, or without permission, the method returns without opening anything, so
        // read and write stay no-ops until a later call succeeds.
        if (usbDevice == null) {
            Log.e(TAG, "unable to open USB device");
            return;
        }

        // The permission answer arrives later as a broadcast of this intent, and nothing here
        // waits for it.
        if (!usbManager.hasPermission(usbDevice)) {
            Log.i(TAG, "requesting permission for printer " + usbDevice);
            Intent intent = new Intent("org.railwaymen.galmelor.printer.REQUEST_PERMISSION_PRINTER");
            PendingIntent deviceListUpdateReceiverIntent = PendingIntent.getBroadcast(app, 0, intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            usbManager.requestPermission(usbDevice, deviceListUpdateReceiverIntent);
            return;
        }

        // When plain USB is preferred it is the only route tried; if it fails, the preference
        // moves to FTDI for the next attempt and the call throws.
        if (USBPrinterConnection.preference == USBConnectionPref.standard) {
            if (!openUsbConnection()) {
                USBPrinterConnection.preference = USBConnectionPref.fddi;
                throw new IOException("fallback USB connection failed");
            }
        } else {
            // Opening by index is tried first, and opening by USB device only if that fails. If
            // both fail, the preference becomes standard and plain USB is tried at once. Any FTDI
            // success pins the preference to fddi.
            if (!openFtdiByIndex() && !openFtdiByUsb()) {
                USBPrinterConnection.preference = USBConnectionPref.standard;
                if (!openUsbConnection()) {
                    throw new IOException("fallback USB connection failed");
                }
            } else {
                USBPrinterConnection.preference = USBConnectionPref.fddi;
            }
        }
    }

    /**
     * Claims interfaces in order until one has both a bulk IN and a bulk OUT endpoint. A failed
     * claim returns false with usbConnection cleared, and false is also returned when no interface
     * qualifies.
     */
    public final boolean openUsbConnection() {
        ftDevice = null;
        usbConnection = usbManager.openDevice(usbDevice);
        if (usbConnection == null) {
            Log.e(TAG, "unable to open USB connection");
            return false;
        }

        for (int i = 0; i < usbDevice.getInterfaceCount(); i++) {
            UsbInterface intf = usbDevice.getInterface(i);
            if (!usbConnection.claimInterface(intf, true)) {
                Log.e(TAG, "unable to claim USB interface " + i);
                usbConnection = null;
                return false;
            }

            /* pick USB bulk input/output points */
            inEndpoint = outEndpoint = null;
            // Endpoints are reset for each interface so a pair never mixes two interfaces; when
            // several bulk endpoints share a direction, the last one listed wins.
            for (int j = 0; j < intf.getEndpointCount(); j++) {
                UsbEndpoint uep = intf.getEndpoint(j);
                if (uep.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) {
                    continue;
                }
                if (uep.getDirection() == UsbConstants.USB_DIR_IN) {
                    inEndpoint = uep;
                } else if (uep.getDirection() == UsbConstants.USB_DIR_OUT) {
                    outEndpoint = uep;
                }
            }

            if (inEndpoint == null || outEndpoint == null) {
                continue;
            }

            Log.i(TAG, "suitable endpoints found on interface " + i);
            return true;
        }
        Log.e(TAG, "no suitable endpoints found on device");
        return false;
    }

    /**
     * Returns the list position of the first node whose type is 7, or -1 if there is none; for
     * node types 3, 7, 7 the result is 1.
     */
    public final int findNodeIndex(D2xxManager.FtDeviceInfoListNode[] infoList) {
        int index = -1;
        for (D2xxManager.FtDeviceInfoListNode node : infoList) {
            index++;
            if (node.type == 7) {
                return index;
            }
        }
        return -1;
    }

    public final boolean openFtdiByIndex() {
        try {
            D2xxManager ftdev = D2xxManager.getInstance(app);
            ftdev.setVIDPID(0x0403, 0x07d5);
            int nodes = ftdev.createDeviceInfoList(app);

            Log.i("FtdiModeControl", "Device number = " + Integer.toString(nodes));
            // Only a list of more than three nodes is searched, so a count of 3 or fewer returns
            // false.
            if (nodes > 3) {
                D2xxManager.FtDeviceInfoListNode[] nodeInfoList = new D2xxManager.FtDeviceInfoListNode[nodes];
                ftdev.getDeviceInfoList(nodes, nodeInfoList);
                int index = findNodeIndex(nodeInfoList);
                if (index > -1) {
                    ftDevice = ftdev.openByIndex(app, index);
                    // The link is set to 9600 baud, 8 data bits, 1 stop bit, no parity and no flow
                    // control, the same settings that openFtdiByUsb uses.
                    ftDevice.setBitMode((byte) 0, (byte) 0x00);
                    ftDevice.setBaudRate(9600);
                    ftDevice.setDataCharacteristics(D2xxManager.FT_DATA_BITS_8,
                            D2xxManager.FT_STOP_BITS_1,
                            D2xxManager.FT_PARITY_NONE);
                    ftDevice.setFlowControl(
                            D2xxManager.FT_FLOW_NONE,
                            (byte) 0x0B,
                            (byte) 0x0D);

                    return true;
                }
            }
        } catch (Exception ex) {
            // Any exception is logged and turned into false, so initConnection can move on to the
            // next route.
            Log.e(USBPrinterConnection.class.getName(), ex.toString(), ex);
        }
        return false;
    }

    public final boolean openFtdiByUsb() {
        // Uses the app's shared D2xx manager and refreshes its device list before the device is
        // looked up again, in the same way initConnection does.
        D2xxManager ftdev = app.getUsbDeviceManager();
        ftdev.createDeviceInfoList(app);

        usbDevice = usbManager.getDeviceList().get(printer.getDeviceName());
        if (usbDevice == null) {
            usbDevice = PBLDeviceUtils.getUsbDevice(app, printer, usbManager);
        }

        if (usbDevice != null && ftdev.isFtDevice(usbDevice)) {
            try {
                ftDevice = ftdev.openByUsbDevice(app, usbDevice);
                ftDevice.setBitMode((byte) 0, (byte) 0x00);
                ftDevice.setBaudRate(9600);
                ftDevice.setDataCharacteristics(D2xxManager.FT_DATA_BITS_8,
                        D2xxManager.FT_STOP_BITS_1,
                        D2xxManager.FT_PARITY_NONE);
                ftDevice.setFlowControl(
                        D2xxManager.FT_FLOW_NONE,
                        (byte) 0x0B,
                        (byte) 0x0D);

                Log.i(TAG, "FTDI device opened successfully");
                return true;
            } catch (NullPointerException npex) {
                // Only a NullPointerException is caught here; other exceptions propagate to
                // initConnection.
                Log.w(TAG, "NPE while opening FTDI device");
            }
        } else {
            if (usbDevice == null) {
                PBLLog.w(this, "unable to retrieve FTDI device with name %s", printer.getDeviceName());
            } else {
                PBLLog.w(this, "not an FTDI device (%s) [%s]", usbDevice.getDeviceName(), ftdev.isFtDevice(usbDevice));
            }
        }

        return false;
    }

    @Override
    public byte[] read() throws Exception {
        if (ftDevice != null) {
            // The FTDI branch returns only what is already queued, so an empty queue gives an
            // empty array without waiting.
            int n = ftDevice.getQueueStatus();
            if (n > 0) {
                byte[] buffer = new byte[n];
                ftDevice.read(buffer);

                return filterControlBytes(buffer);
            }

        } else if (usbConnection != null) {

            byte[] buffer = new byte[64];
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            int n = -1;
            // Reading continues while full 64-byte packets arrive. The first shorter packet clears
            // singleCall at the top of the next pass, and the loop then ends at the next packet
            // that is not full. For 64, 64, 20, 5 it returns 153 bytes, and a zero or negative
            // result ends it at once.
            boolean singleCall = true;
            do {
                if (n != 64 && n > 0) {
                    singleCall = false;
                }
                n = usbConnection.bulkTransfer(inEndpoint, buffer, buffer.length, 100);
                if (n > 0) {
                    if (n > 64) {
                        os.write(buffer, 0, 64);
                    } else {
                        os.write(buffer, 0, n);
                    }
                }
            } while (n == 64 || n > 0 && singleCall);

            return filterControlBytes(os.toByteArray());
        }

        return new byte[0];
    }

    public final byte[] filterControlBytes(byte[] input) {
        // Only NOVITUS, NOVITUS_ONLINE and THERMAL replies are filtered; for every other protocol
        // the input array is returned unchanged.
        if (this.printer.getProtocol() != Printer.Protocol.NOVITUS &&
                this.printer.getProtocol() != Printer.Protocol.THERMAL &&
                this.printer.getProtocol() != Printer.Protocol.NOVITUS_ONLINE) {

            return input;
        }

        // drop the status byte pairs 0x31 0x60 and 0x11 0x60 from the response
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Each matched pair skips both of its bytes, so 0x41 0x31 0x60 0x42 becomes 0x41 0x42; a
        // lone 0x31 at the end is kept because no byte follows it.
        for (int i = 0; i < input.length; i++) {
            if (i + 1 < input.length && input[i] == (byte) 0x31 && input[i + 1] == (byte) 0x60) {
                i++;
                continue;
            } else if (i + 1 < input.length && input[i] == (byte) 0x11 && input[i + 1] == (byte) 0x60) {
                i++;
                continue;
            }

            baos.write(input[i]);
        }

        return baos.toByteArray();
    }

    @Override
    public void write(AbstractCommand command) throws Exception {
        byte[] bytes = command.getBytes();

        // An empty command sends nothing, and when neither route is open the bytes are dropped
        // without error.
        if (bytes.length > 0) {
            if (ftDevice != null) {
                // The latency timer is set to 16 before every FTDI write, and the whole array goes
                // in one call.
                ftDevice.setLatencyTimer((byte) 16);
                ftDevice.write(bytes, bytes.length);
            } else if (usbConnection != null) {
                int result;
                int offset = 0;
                do {
                    // Sends the remaining bytes until the whole buffer has been transferred. This
                    // stops on a negative result, and a partial write is continued from where it
                    // ended.
                    result = usbConnection.bulkTransfer(outEndpoint, bytes, offset, bytes.length - offset, 100);
                    if (result > 0) {
                        offset += result;
                    }
                } while (offset < bytes.length && result > -1);
            }
        }
    }

    /**
     * fddi tries the FTDI routes before plain USB; standard tries only plain USB.
     */
    public enum USBConnectionPref {
        fddi, standard;
    }

}
