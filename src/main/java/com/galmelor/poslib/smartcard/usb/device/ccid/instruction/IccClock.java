/*
 * Builds a ten-byte clock control message for slot zero, with the sequence number at index six.
 */
package com.galmelor.poslib.smartcard.usb.device.ccid.instruction;

/**
 * The ClockCommand starts and shut off the clock or changes its frequency.
 *
 */
public final class IccClock extends UsbCommand {

    public static final int ID_COMMAND = 0x08;

    public IccClock(byte instructionCount, byte clockInstruction) {
        this.instructionCount = instructionCount;

        // The caller's clock instruction byte goes unchecked into index seven, and the last two
        // bytes stay zero.
        this.command = new byte[]{
            0x6E,
            0x00,
            0x00,
            0x00,
            0x00,
            0x00,
            this.instructionCount,
            clockInstruction,
            0x00,
            0x00
        };
    }

    @Override
    public int getCommandID() {
        return ID_COMMAND;
    }

}
