/*
 * Builds a void request for an earlier transaction, found by its reference id. The message is "1",
 * FS, "10", FS, the amount in minor units, FS, then the reference id, with no closing FS. It keeps
 * the inherited function id "21" and the inherited success check on field 1.
 */
package com.galmelor.poslib.device.terminal.factories.eservice;

import android.util.Log;

import com.galmelor.poslib.utils.PBLUtils;

import java.io.ByteArrayOutputStream;

public class EServiceVoidCommand extends EServiceTransactionCommand {

    public final String referenceId;

    public EServiceVoidCommand(String referenceId, double amount) {
        super(amount);
        this.referenceId = referenceId;
    }

    @Override
    public String initMessage() {
        String message = null;

        try {
            ByteArrayOutputStream bosMessage = new ByteArrayOutputStream();

            bosMessage.write("1".getBytes()); //CHECKSTYLE IGNORE THIS LINE

            bosMessage.write(FS); //CHECKSTYLE IGNORE THIS LINE
            // The amount is scaled by 100 and passed through PBLUtils.round before the int cast,
            // so it goes out in minor units with no decimal point.
            int amountValue = (int) PBLUtils.round(this.amount * 100.0);
            bosMessage.write("10".getBytes());
            bosMessage.write(FS); //CHECKSTYLE IGNORE THIS LINE
            bosMessage.write(String.valueOf(amountValue).getBytes());
            bosMessage.write(FS); //CHECKSTYLE IGNORE THIS LINE
            // A null referenceId throws here, and the catch leaves the message null.
            bosMessage.write(referenceId.getBytes());

            message = bosMessage.toString();
        } catch (Exception ex) {
            Log.e(EServiceVoidCommand.class.getName(), ex.toString(), ex);
        }

        return message;
    }

}
