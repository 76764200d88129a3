/*
 * Sale command of type "01" whose body is DF01 with value 0001, followed by a DF02 field holding
 * amount plus tip in cents.
 */
package com.galmelor.poslib.device.terminal.factories.pep;

import com.galmelor.poslib.utils.PBLUtils;

public class PePSaleCommand extends PePAbstractCommand {

    public final double amount;
    public final double tip;

    public PePSaleCommand(double amount, double tip) {
        this.amount = amount;
        this.tip = tip;
    }

    public double getAmount() {
        return amount;
    }

    public double getTip() {
        return tip;
    }

    @Override
    public String initMessage() {

        // Amount plus tip in cents, padded to an even number of digits and cut to at most 8 digits
        String totalAmount = String.valueOf((int) PBLUtils.round((amount + tip)*100));

        if (totalAmount.length() % 2 == 1) {
            totalAmount = "0" + totalAmount;
        }

        if (totalAmount.length() > 8) {
            totalAmount = totalAmount.substring(0, 8);
        }

        // For 20.00 with a 1.50 tip the total is "2150", four digits, so the length is 4/2+1,
        // giving "03", and the body ends DF02, 03, 21, 2150. Eight digits is the most that is
        // kept, which gives "05", so the length stays a single digit after the "0".
        return TAG_TYPE + "02"
                + "0001"
                + TAG_AMOUNT + "0" + String.valueOf(totalAmount.length() / 2 + 1) + "21"
                + totalAmount;
    }

    @Override
    public String getType() {
        return "01";
    }
}
