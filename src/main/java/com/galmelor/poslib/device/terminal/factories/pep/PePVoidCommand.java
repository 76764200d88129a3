/*
 * Void command of type "01" that sends the transaction reference in a DF03 field, then DF01 with
 * value 0002, then the DF02 amount built the same way as in refunds.
 */
package com.galmelor.poslib.device.terminal.factories.pep;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.utils.PBLUtils;

public class PePVoidCommand extends PePAbstractCommand {

    public double amount;
    public String reference;
    public POSlibApp app;

    public PePVoidCommand(double amount, String reference, POSlibApp app) {
        this.amount = amount;
        this.app = app;
        this.reference = reference;
    }


    @Override
    public String initMessage() {

        // Amount in cents, padded to an even number of digits and cut to at most 8 digits
        String totalAmount = String.valueOf((int) PBLUtils.round(amount*100));

        if (totalAmount.length() % 2 == 1)
            totalAmount = "0" + totalAmount;

        if (totalAmount.length() > 8)
            totalAmount = totalAmount.substring(0, 8);

        // The DF03 length is fixed at "03" and reference is appended as given, so the fields after
        // it line up only when reference is six hex characters, and a null reference is written as
        // the text "null". For example, 9.99 gives "0999" with length "03".
        return TAG_STATE + "03"
                + reference
                + TAG_TYPE + "02"
                + "0002"
                + TAG_AMOUNT + "0" + String.valueOf(totalAmount.length() / 2 + 1) + "21"
                + totalAmount;
    }

    @Override
    public String getType() {
        return "01";
    }
}
