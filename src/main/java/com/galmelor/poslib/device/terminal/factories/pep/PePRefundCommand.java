/*
 * Refund command of type "01" whose body is the DF01 field with value 0003, followed by a DF02
 * field holding the amount in cents.
 */
package com.galmelor.poslib.device.terminal.factories.pep;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.utils.PBLUtils;

public class PePRefundCommand extends PePAbstractCommand {

    public double amount;
    public POSlibApp app;

    public PePRefundCommand(double amount, POSlibApp app) {
        this.amount = amount;
        this.app = app;
    }

    @Override
    public String initMessage() {

        // Amount in cents, padded to an even number of digits and cut to at most 8 digits
        String totalAmount = String.valueOf((int) PBLUtils.round(amount*100));

        if (totalAmount.length() % 2 == 1)
            totalAmount = "0" + totalAmount;

        if (totalAmount.length() > 8)
            totalAmount = totalAmount.substring(0, 8);

        // The DF02 length is half the digit count plus one for the "21" byte: 12.34 gives "1234"
        // and length "03", and 5.00 gives "500", padded to "0500"; "0123456789" is cut to
        // "01234567".
        return TAG_TYPE + "02"
                + "0003"
                + TAG_AMOUNT + "0" + String.valueOf(totalAmount.length() / 2 + 1) + "21"
                + totalAmount;
    }

    @Override
    public String getType() {
        return "01";
    }
}
