package com.galmelor.poslib.smartcard.usb.device.ccid.instruction;

/**
 * The raw data is sent to the smart card.
 *
 */
public class GenericInstruction extends UsbCommand {

    public static final int ID_COMMAND = 0x14;

    /**
     * The bytes are stored as given and sent with no CCID header added. The caller builds the
     * whole message.
     */
    public GenericInstruction(byte instructionCount, byte[] instruction) {
        this.instructionCount = instructionCount;
        this.command = instruction;
    }

    @Override
    public int getCommandID() {
        return ID_COMMAND;
    }

}
