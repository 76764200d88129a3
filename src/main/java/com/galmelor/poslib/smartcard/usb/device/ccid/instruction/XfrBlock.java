/*
 * Wraps an APDU in a data transfer message: a header with the APDU length, slot, sequence number
 * and two caller-supplied bytes, followed by the APDU itself.
 */
package com.galmelor.poslib.smartcard.usb.device.ccid.instruction;

import com.galmelor.poslib.smartcard.usb.device.data.HexUtils;

import java.nio.ByteBuffer;

/**
 * The XfrBlockCommand sends data to the smart card.
 *
 */
public final class XfrBlock extends UsbCommand {

    public static final int ID_COMMAND = 0x03;
    public static final byte[] emptyData = new byte[]{0x00, 0x00};

    public XfrBlock(byte instructionCount, byte[] apdu, byte[] lc, int slotNumber) {
        this.instructionCount = instructionCount;

        // The capacity is ten header bytes plus the APDU, so with a four-byte length, lc must be
        // exactly two bytes, as emptyData is. A longer lc throws BufferOverflowException.
        ByteBuffer buffer = ByteBuffer.allocate(10 + apdu.length);
        buffer.put((byte) 0x6F);
        buffer.put(HexUtils.intToByteArray(apdu.length));
        buffer.put(new byte[]{
            (byte) slotNumber,
            this.instructionCount,
            0x01
        });

        buffer.put(lc);

        buffer.put(apdu);

        this.command = buffer.array();
    }

    @Override
    public int getCommandID() {
        return ID_COMMAND;
    }

}
