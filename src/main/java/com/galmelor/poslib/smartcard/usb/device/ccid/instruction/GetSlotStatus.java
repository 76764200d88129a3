/*
 * Builds a fixed ten-byte slot status query with the slot at index five and the sequence number at
 * index six.
 */
package com.galmelor.poslib.smartcard.usb.device.ccid.instruction;

/**
 * The GetSlotStatusCommand gets the current status of the slot.
 *
 */
public final class GetSlotStatus extends UsbCommand {

    public static final int ID_COMMAND = 0x02;

    public GetSlotStatus(byte instructionCount, int slotNumber) {
        this.instructionCount = instructionCount;

        // Casting the int slot keeps only its low byte, so 256 becomes slot 0.
        this.command = new byte[]{
            0x65,
            0x00, 0x00, 0x00, 0x00,
            (byte) slotNumber,
            this.instructionCount,
            0x00, 0x00, 0x00
        };
    }

    @Override
    public int getCommandID() {
        return ID_COMMAND;
    }

}
