/*
 * Produces the batch auto-close request frame in the same way as the other settlement frames, but
 * with the BATCH_AUTO_CLOSE code. No tags go into the body, so getHeader receives a length of zero
 * and the frame is the header alone. Port 5191 is used, and a failure while writing returns a
 * zero-length array.
 */
package com.galmelor.poslib.device.terminal.factories.elavon;

import android.util.Log;

import com.galmelor.poslib.smartcard.usb.device.data.HexUtils;

import java.io.ByteArrayOutputStream;

public class ElavonBatchAutoCloseCommand extends ElavonAbstractCommand {

    @Override
    public byte[] getBytes() {
        try {
            ByteArrayOutputStream boutData = new ByteArrayOutputStream();

            ByteArrayOutputStream boutHeader = new ByteArrayOutputStream();
            boutHeader.write(getHeader(boutData.size(), BATCH_AUTO_CLOSE));

            boutData.writeTo(boutHeader);


            Log.d(ElavonBatchAutoCloseCommand.class.getName(), HexUtils.hexify(boutHeader.toByteArray(), true));
            return boutHeader.toByteArray();
        } catch (Exception e) {
            Log.e(ElavonBatchAutoCloseCommand.class.getName(), e.toString(), e);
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
