package com.galmelor.poslib.smartcard.usb.device.ccid.instruction;

/**
 * A CCID command have to be one of the subclasses of this class.
 *
 */
public abstract class UsbCommand {

    /**
     * Subclass constructors fill this field. getBytes() returns the array itself, not a copy.
     */
    protected byte[] command;
    protected byte instructionCount;

    abstract public int getCommandID();

    public byte[] getBytes() {
        return this.command;
    }

    public int getInstructionCount() {
        // The byte is sign-extended, so counts 0x80 to 0xFF come back as negative ints.
        return this.instructionCount;
    }

}
