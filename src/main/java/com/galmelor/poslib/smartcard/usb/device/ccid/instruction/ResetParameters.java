package com.galmelor.poslib.smartcard.usb.device.ccid.instruction;

/**
 * The ResetParametersCommand resets all the slot parameters to default values.
 *
 */
public final class ResetParameters extends UsbCommand {

    public static final int ID_COMMAND = 0x05;

    /**
     * This class has no constructor that sets command, so getBytes() returns null.
     */
    @Override
    public int getCommandID() {
        return ID_COMMAND;
    }

}
