/*
 * Builds a fixed ten-byte parameter query whose only variable byte is the sequence number at index
 * six.
 */
package com.galmelor.poslib.smartcard.usb.device.ccid.instruction;

/**
 * The "GetParametersCommand" get the slot parameters.
 *
 */
public final class GetParameters extends UsbCommand {

    public static final int ID_COMMAND = 0x04;

    public GetParameters(byte instructionCount) {
        this.instructionCount = instructionCount;

        // The slot byte at index five is always zero, so this query can only address slot zero.
        this.command = new byte[]{
            0x6C,
            0x00,
            0x00,
            0x00,
            0x00,
            0x00,
            this.instructionCount,
            0x00,
            0x00,
            0x00
        };
    }

    @Override
    public int getCommandID() {
        return ID_COMMAND;
    }

}
