package com.galmelor.poslib.smartcard.usb.device.ccid.instruction;

/**
 * The PowerOnCommand turns the smart card on.
 *
 */
public final class IccPowerOn extends UsbCommand {

    public static final int ID_COMMAND = 0x00;

    /**
     * Builds the command from raw APDU bytes instead of a CCID power-on message.
     */
    public IccPowerOn(){
        super();
        // The fixed sequence number 0x11 does not come from the factory counter. The four bytes
        // are an APDU, not a ten-byte CCID header.
        this.instructionCount=0x11;
        this.command=new byte[] {(byte) 0xFF,(byte) 0xCA,0x00,0x00};
    }

    public IccPowerOn(byte instructionCount, int slotNumber) {
        this.instructionCount = instructionCount;

        // The slot number is cast to a byte, so only its low eight bits are sent.
        this.command = new byte[]{
            0x62,
            0x00,
            0x00,
            0x00,
            0x00,
            (byte) slotNumber,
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
