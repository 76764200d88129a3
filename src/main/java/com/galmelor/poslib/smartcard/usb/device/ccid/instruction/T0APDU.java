package com.galmelor.poslib.smartcard.usb.device.ccid.instruction;

/**
 * The T0APDUCommand provides the ability to send command and get response using APDU.
 *
 */
public final class T0APDU extends UsbCommand {

    public static final int ID_COMMAND = 0x09;

    public T0APDU(byte instructionCount) {
        this.instructionCount = instructionCount;

        // The slot byte is always zero and the message carries no data bytes.
        this.command = new byte[]{
            0x6A,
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
