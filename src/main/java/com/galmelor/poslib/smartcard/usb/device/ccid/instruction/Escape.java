/*
 * Builds a vendor escape message: a ten-byte header carrying the payload length, slot and sequence
 * number, followed by the caller's payload bytes, and keeps the result for getBytes to return.
 */
package com.galmelor.poslib.smartcard.usb.device.ccid.instruction;

import com.galmelor.poslib.smartcard.usb.device.data.HexUtils;

import java.nio.ByteBuffer;

/**
 * The Escape command sends control commands according to the vendor.
 *
 */
public final class Escape extends UsbCommand {

    public static final int ID_COMMAND = 0x07;

    public Escape(byte instructionCount, byte[] data, byte slotNumber) {
        this.instructionCount = instructionCount;

        // Only the first four bytes of the converted length go into the header, so the array must
        // have at least four entries.
        byte[] dataLength = HexUtils.intToByteArray(data.length);

        byte[] header =
        {
            0x6B,
            dataLength[0],
            dataLength[1],
            dataLength[2],
            dataLength[3],
            slotNumber,
            this.instructionCount,
            0x00,
            0x00,
            0x00
        };

        ByteBuffer buffer = ByteBuffer.allocate(header.length + data.length);
        buffer.put(header);
        buffer.put(data);

        this.command = buffer.array();
    }

    @Override
    public int getCommandID() {
        return ID_COMMAND;
    }

}
