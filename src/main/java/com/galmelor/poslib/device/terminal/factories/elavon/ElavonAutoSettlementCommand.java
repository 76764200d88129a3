/*
 * Builds the auto-settlement request frame from an empty body: its size of zero and the
 * AUTO_SETTLEMENT code go to getHeader, and the body is appended after the header. The frame is
 * hex-logged, returned and sent on port 5191. Any exception while writing is logged and turns into
 * an empty array.
 */
package com.galmelor.poslib.device.terminal.factories.elavon;

import android.util.Log;

import com.galmelor.poslib.smartcard.usb.device.data.HexUtils;

import java.io.ByteArrayOutputStream;

public class ElavonAutoSettlementCommand extends ElavonAbstractCommand {

    @Override
    public byte[] getBytes() {
        try {
            ByteArrayOutputStream boutData = new ByteArrayOutputStream();

            ByteArrayOutputStream boutHeader = new ByteArrayOutputStream();
            boutHeader.write(getHeader(boutData.size(), AUTO_SETTLEMENT));

            boutData.writeTo(boutHeader);


            Log.d(ElavonAutoSettlementCommand.class.getName(), HexUtils.hexify(boutHeader.toByteArray(), true));
            return boutHeader.toByteArray();
        } catch (Exception e) {
            Log.e(ElavonAutoSettlementCommand.class.getName(), e.toString(), e);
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
