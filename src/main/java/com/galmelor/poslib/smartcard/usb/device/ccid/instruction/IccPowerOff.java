/*
 * Builds a ten-byte power-off message for one slot, with the sequence number at index six and no
 * payload.
 */
package com.galmelor.poslib.smartcard.usb.device.ccid.instruction;

/**
 * The PowerOffCommand turns the smart card off.
 *
 */
public final class IccPowerOff extends UsbCommand {

    public static final int ID_COMMAND = 0x01;

    public IccPowerOff(byte instructionCount, int slotNumber) {
        this.instructionCount = instructionCount;

        // Casting the slot keeps only its low byte, so 300 becomes 44.
        this.command = new byte[]{
            0x63,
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
