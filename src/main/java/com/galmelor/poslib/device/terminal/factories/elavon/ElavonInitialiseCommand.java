/*
 * Encodes the receipt-print setting into a one-tag body and wraps it with a header carrying the
 * body length and INITIALISE_TRANSACTION_RECEIPT_PRINT. The resulting frame is returned for port
 * 5191. The flag is fixed at construction, so an instance encodes the same setting on every call.
 */
package com.galmelor.poslib.device.terminal.factories.elavon;

import android.util.Log;

import com.galmelor.poslib.smartcard.usb.device.data.HexUtils;

import java.io.ByteArrayOutputStream;

/**
 * Sets the terminal's receipt print enablement state
 */
public class ElavonInitialiseCommand extends ElavonAbstractCommand {
    /**
     * Set once in the constructor; getBytes reads it to choose the tag value, and isEnablePrint
     * exposes it.
     */
    public final boolean enablePrint;

    public ElavonInitialiseCommand(boolean enablePrint) {
        this.enablePrint = enablePrint;
    }

    @Override
    public byte[] getBytes() {
        try {
            // The tag value is the inverse of the flag: enablePrint true writes 0x00, and false
            // writes 0x01 under TAG_ECR_RECEIPT_PRINT_ENABLEMENT_STATE.
            ByteArrayOutputStream boutData = new ByteArrayOutputStream();
            //receipt_print_enablement_state

            addTag(TAG_ECR_RECEIPT_PRINT_ENABLEMENT_STATE, !enablePrint ? new byte[]{0x01} : new byte[]{0x00}).writeTo(boutData);


            ByteArrayOutputStream boutHeader = new ByteArrayOutputStream();
            boutHeader.write(getHeader(boutData.size(), INITIALISE_TRANSACTION_RECEIPT_PRINT));

            boutData.writeTo(boutHeader);


            Log.d(ElavonInitialiseCommand.class.getName(), HexUtils.hexify(boutHeader.toByteArray(), true));
            return boutHeader.toByteArray();
        } catch (Exception e) {
            Log.e(ElavonInitialiseCommand.class.getName(), e.toString(), e);
        }

        return new byte[0];
    }

    public boolean isEnablePrint() {
        return enablePrint;
    }

    @Override
    public int getPort() {
        return 5191;
    }

    @Override
    public String initMessage() {
        return null;
    }
}
