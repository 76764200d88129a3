/*
 * Sends the ECR error message as a cancel request: a two-byte length of 9, then the nine-byte
 * identifier, with no init message.
 */
package com.galmelor.poslib.device.terminal.factories.firstdata;

import com.galmelor.poslib.POSlibApp;

import java.io.ByteArrayOutputStream;

public class FirstDataCancelCommand extends FirstDataAbstractCommand {

    /**
     * Same bytes as RESP_ECR_ERROR in the base class.
     */
    protected static final byte[] ECR_ERROR_MESSAGE_ID = new byte[]{0x7c, 0x32, 0x38, 0x33, 0x31, 0x30, 0x31, 0x30, 0x7c}; //|2831010|



    public POSlibApp poslibApp;

    public FirstDataCancelCommand(POSlibApp poslibApp) {
        this.poslibApp = poslibApp;
    }

    @Override
    public byte[] getBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Big-endian two-byte length, high byte 0 and low byte 9, matching the identifier's nine
        // bytes.
        out.write(0);
        out.write(9);
        out.write(ECR_ERROR_MESSAGE_ID, 0, ECR_ERROR_MESSAGE_ID.length);
        return out.toByteArray();
    }

    @Override
    public String initMessage() {
        return null;
    }
}
