/*
 * Finds the USB reader that matches the device's vendor and product id, opens it, claims interface
 * 0 and picks its bulk endpoints. It powers the card slot once, then loops. Each round it sends
 * the UID request, reads the answer, parses it with parseUid and passes a new UID to
 * processNumber, sleeping POLL_INTERVAL between rounds. lastUid keeps a card that stays on the
 * reader from being reported again.
 */
package com.galmelor.poslib.sync;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.enums.DeviceType;
import com.galmelor.poslib.smartcard.usb.connection.Apdu;
import com.galmelor.poslib.smartcard.usb.device.ccid.instruction.GetUIDCommand;
import com.galmelor.poslib.smartcard.usb.device.ccid.instruction.UsbInstructionFactory;
import com.galmelor.poslib.smartcard.usb.device.data.HexUtils;

import java.util.Arrays;

/**
 * Reads contactless cards on a USB CCID reader (found by the device's vendor and product id):
 * every half second the card UID is asked for (GET DATA, FF CA 00 00 00, in a PC_to_RDR_XfrBlock);
 * a reader answer (RDR_to_PC_DataBlock, 0x80) whose APDU ends in 90 00 carries the UID, which is
 * passed on as hex once per card presented.
 */
public class CardReaderThread extends AbstractDeviceInputThread {

    public static final String TAG = CardReaderThread.class.getSimpleName();
    public static final int POLL_INTERVAL = 500;
    /**
     * Milliseconds per bulk transfer, just as POLL_INTERVAL is milliseconds between polls.
     */
    public static final int TRANSFER_TIMEOUT = 1000;
    /** RDR_to_PC_DataBlock header length. */
    public static final int CCID_HEADER = 10;

    public CardReaderThread(POSlibApp app, Device device) {
        super(app, device);
    }

    /**
     * The UID in a reader's data block: the APDU answer after the 10-byte CCID header, without its
     * status word; null when the block is no data block or the card refused (no 90 00).
     */
    public static byte[] parseUid(byte[] block, int length) {
        // length must exceed 12, so at least one UID byte sits between the 10-byte header and the
        // status word: a 12-byte block of header plus 90 00 gives null.
        if (block == null || length <= CCID_HEADER + 2 || (block[0] & 0xFF) != 0x80) {
            return null;
        }
        byte[] apduAnswer = Arrays.copyOfRange(block, CCID_HEADER, length);
        // Example: length 16, with bytes 10 to 15 being 04 A1 B2 C3 90 00, gives {04 A1 B2 C3},
        // which hexifies to 04A1B2C3.
        return Apdu.isSuccess(apduAnswer) ? Apdu.getData(apduAnswer) : null;
    }

    @Override
    public void run() {
        UsbManager manager = (UsbManager) app.getSystemService(Context.USB_SERVICE);
        UsbDevice reader = null;
        if (manager != null) {
            for (UsbDevice d : manager.getDeviceList().values()) {
                if (d.getVendorId() == device.getVendorId() && d.getProductId() == device.getProductId()) {
                    // With several matching readers, the last one listed wins.
                    reader = d;
                }
            }
        }
        // openDevice returns null without permission, which the check below catches.
        UsbDeviceConnection connection = reader != null ? manager.openDevice(reader) : null;
        if (connection == null || reader.getInterfaceCount() == 0) {
            Log.e(TAG, "card reader not attached or no permission");
            stopThread(true);
            return;
        }
        UsbInterface usbInterface = reader.getInterface(0);
        // force true detaches any kernel driver holding the interface.
        connection.claimInterface(usbInterface, true);
        UsbEndpoint in = null;
        UsbEndpoint out = null;
        for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
            UsbEndpoint ep = usbInterface.getEndpoint(i);
            // Only bulk endpoints count; with several in one direction, the last one wins.
            if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                if (ep.getDirection() == UsbConstants.USB_DIR_IN) {
                    in = ep;
                } else {
                    out = ep;
                }
            }
        }
        try {
            if (in == null || out == null) {
                Log.e(TAG, "card reader has no bulk endpoints");
                return;
            }
            UsbInstructionFactory instructions = UsbInstructionFactory.getInstance();
            byte[] powerOn = instructions.getIccPowerOnCommand(0).getBytes();
            connection.bulkTransfer(out, powerOn, powerOn.length, TRANSFER_TIMEOUT);
            // The power-on answer is read into a scratch buffer and is not checked.
            connection.bulkTransfer(in, new byte[64], 64, TRANSFER_TIMEOUT);
            String lastUid = null;
            // Reused every round; parseUid only looks at the length each read returns.
            byte[] answer = new byte[64];
            while (running) {
                byte[] request = instructions.getXfrBlockCommand(new GetUIDCommand().getBytes(), 0).getBytes();
                String uid = null;
                if (connection.bulkTransfer(out, request, request.length, TRANSFER_TIMEOUT) >= 0) {
                    // A failed read returns a negative length, which parseUid turns into null.
                    byte[] data = parseUid(answer, connection.bulkTransfer(in, answer, answer.length, TRANSFER_TIMEOUT));
                    uid = data != null && data.length > 0 ? HexUtils.hexify(data, false) : null;
                }
                // Reports a UID once while the card stays. Polls of A, A, none, A report A twice,
                // because a round without a UID resets lastUid.
                if (uid != null && !uid.equals(lastUid)) {
                    processNumber(uid, DeviceType.card_reader);
                }
                lastUid = uid;
                // stopThread's interrupt wakes this sleep and ends the loop through the catch.
                Thread.sleep(POLL_INTERVAL);
            }
        } catch (InterruptedException e) {
            // stopped
        } finally {
            // Runs on every exit after the interface was claimed, including the return for missing
            // endpoints.
            connection.releaseInterface(usbInterface);
            connection.close();
        }
    }
}
