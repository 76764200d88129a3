/*
 * Builds the settlement request from a body holding a single message-number tag with value "01".
 * The body's byte count is passed to getHeader together with DO_SETTLEMENT, so the header comes
 * before the body in the output. The assembled frame is hex-logged, returned and sent on port
 * 5191; on any exception the method logs it and returns an empty array.
 */
package com.galmelor.poslib.device.terminal.factories.elavon;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.smartcard.usb.device.data.HexUtils;

import java.io.ByteArrayOutputStream;

public class ElavonDoSettlementCommand extends ElavonAbstractCommand {
    public POSlibApp app;

    public ElavonDoSettlementCommand(POSlibApp app) {
        this.app = app;
    }

    @Override
    public byte[] getBytes() {
        try {
            ByteArrayOutputStream boutData = new ByteArrayOutputStream();
            //Message number
            addTag(TAG_EFT_MESSAGE_NUMBER, "01").writeTo(boutData);


            // The body must be complete before getHeader is called, because its size is read only
            // once. A tag written to boutData after that call would still be sent but would not be
            // counted in the header length.
            ByteArrayOutputStream boutHeader = new ByteArrayOutputStream();
            boutHeader.write(getHeader(boutData.size(), DO_SETTLEMENT));

            boutData.writeTo(boutHeader);


            Log.d(ElavonDoSettlementCommand.class.getName(), HexUtils.hexify(boutHeader.toByteArray(), true));
            return boutHeader.toByteArray();
        } catch (Exception e) {
            Log.e(ElavonDoSettlementCommand.class.getName(), e.toString(), e);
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
