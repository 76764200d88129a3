/*
 * Sends a subtotal command (code 0x33 with parameter "00") to the register and reads its reply.
 * The constructor stores the order's gross total in cents before the message is built, and
 * processResponse later checks the reply against that value. A null reply, or one containing
 * ":\"NO", clears the shared static ASPACommandFactory.CONNECTED flag and fails. A reply
 * containing ":\"ER" fails without touching that flag.
 */
package com.galmelor.poslib.printer.factories.aspa;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.factories.ASPACommandFactory;
import com.galmelor.poslib.utils.PBLUtils;

public class ASPATransactionSubTotalCommand extends ASPAAbstractCommand {

    public int grossTotalCents;

    public ASPATransactionSubTotalCommand(Printer printer, OrderPrintType orderPrintType, Order order) {
        super(printer, orderPrintType);
        this.endpoint = "cmdline";
        // The total is scaled to cents, so 12.34 gives 1234 before PBLUtils.round is applied, and
        // the result is then cast to int.
        this.grossTotalCents = (int)PBLUtils.round(order.getGrossPriceTotal() * 100.0);
        this.order = order;

        this.message = initMessage();
    }

    @Override
    public String initMessage() {
        String parms = "00";
        return generateMessage(0x33, parms);
    }

    @Override
    public ResponseStatus processResponse(String response, POSlibApp application) {
        if (response == null || response.contains(":\"NO")) {
            ASPACommandFactory.CONNECTED = false;
            Log.e("RESPONSE", "" + response);
            return ResponseStatus.FAILED;
        }
        if (response.contains(":\"ER")) {
            Log.e("RESPONSE", response);
            return ResponseStatus.FAILED;
        }
        // A reply holding the cents total followed by a comma succeeds, and so does any other
        // reply that got past both error checks.
        if (response.contains(grossTotalCents + ",")) {
            Log.e("RESPONSE", response + "");
            return ResponseStatus.SUCCESS;
        }
        Log.e("RESPONSE", response);
        return ResponseStatus.SUCCESS;
    }

}
