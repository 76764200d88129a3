/*
 * Requests settlement data with a body that carries message number "02" and then a one-byte
 * settlement record type of 0x00, in that order. getHeader is called with the body's size and
 * GET_SETTLEMENT, and the body is appended behind the header. The frame goes to port 5191, and an
 * exception during writing returns an empty array.
 */
package com.galmelor.poslib.device.terminal.factories.elavon;

import android.util.Log;

import com.galmelor.poslib.smartcard.usb.device.data.HexUtils;

import java.io.ByteArrayOutputStream;

public class ElavonGetSettlementCommand extends ElavonAbstractCommand {

    @Override
    public byte[] getBytes() {
        try {
            ByteArrayOutputStream boutData = new ByteArrayOutputStream();
            //Message number
            addTag(TAG_EFT_MESSAGE_NUMBER, "02").writeTo(boutData);

            addTag(TAG_EFT_SETTLEMENT_RECORD_TYPE, new byte[]{0x00}).writeTo(boutData);

            // The header is created only after both tags are written, so its length covers the
            // message number and the record type together.
            ByteArrayOutputStream boutHeader = new ByteArrayOutputStream();
            boutHeader.write(getHeader(boutData.size(), GET_SETTLEMENT));

            boutData.writeTo(boutHeader);


            Log.d(ElavonGetSettlementCommand.class.getName(), HexUtils.hexify(boutHeader.toByteArray(), true));
            return boutHeader.toByteArray();
        } catch (Exception e) {
            Log.e(ElavonGetSettlementCommand.class.getName(), e.toString(), e);
        }

        return new byte[0];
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
