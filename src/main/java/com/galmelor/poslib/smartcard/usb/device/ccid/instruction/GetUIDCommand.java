package com.galmelor.poslib.smartcard.usb.device.ccid.instruction;

import com.galmelor.poslib.smartcard.usb.connection.Apdu;

/**
 * This class is used to send the GetUID commands to the ICC.
 */
public class GetUIDCommand extends Apdu {

    /**
     * Constructor for the command.
     */
    public GetUIDCommand(){
        super((byte) 0x00);
        // The APDU is the bytes FF CA 00 00 with an Le of 00. The base constructor is passed a
        // zero byte.
        this.apduBytes =
                new byte[]{(byte) 0xFF,(byte)0xCA,0x00,0x00,0x00};
    }

}
