/*
 * Builds a fiscal sale-line frame for one tax totalizer and reports failed answers back to the
 * order's fiscal info. The constructor stores the totalizer and app, then calls initMessage once,
 * so the frame is fixed at construction and later field changes do not rebuild it. The frame is
 * the "D" command, the upper-cased service name, a zero byte, a quantity-times-price part with
 * quantity 1, the amount after ESC MFB1, and the tax code after ESC MFB2. After execution, a
 * FAILED status updates fiscal info only when an order is set on this instance.
 */
package com.galmelor.poslib.printer.factories.exorigo.fiscal;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.OrderTaxTotalizer;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.AbstractCommandFactory;
import com.galmelor.poslib.printer.factories.exorigo.ExorigoAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ExorigoBillLineTotalizerCommand extends ExorigoAbstractCommand {

    public OrderTaxTotalizer taxTotalizer;
    public POSlibApp poslib;

    /**
     * Both fields must be assigned before initMessage runs, because it reads the service name
     * through poslib and the tax code and total from taxTotalizer.
     */
    public ExorigoBillLineTotalizerCommand(Printer printer, OrderTaxTotalizer taxTotalizer, POSlibApp poslib) {
        super(printer, OrderPrintType.invoice);
        this.taxTotalizer = taxTotalizer;
        this.poslib = poslib;
        this.message = initMessage();
    }

    public ExorigoBillLineTotalizerCommand() {

    }

    @Override
    public String getCommand() {
        return "D";
    }

    @Override
    public String initMessage() {
        String orderServiceName = taxTotalizer.getServiceName(poslib);
        char taxCode = AbstractCommandFactory.getTaxCodeAsChar(taxTotalizer.getTaxCode());
        double total = taxTotalizer.getTotalPrice();

        // The name is cut to the 40 limit first and then sanitized. It is upper-cased only when
        // written below.
        orderServiceName = PBLStringUtils.shorten(orderServiceName, 40);
        orderServiceName = PBLStringUtils.sanitize(orderServiceName);

        try {
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            message.write(getCommand().getBytes(CHARSET));
            message.write(orderServiceName.toUpperCase().getBytes(CHARSET));
            // A single zero byte ends the name field before the quantity and price part.
            message.write(0);
            // Quantity is always 1, so the unit price equals the line total. For a total of 12.5,
            // both numbers come from the same money helper, joined as "<1>*<12.5>".
            String price = PBLStringUtils.getMoneyStringWithoutCurrency(1.0) + "*" + PBLStringUtils.getMoneyStringWithoutCurrency(total);
            message.write(price.getBytes(CHARSET));
            message.write(ESC);
            message.write(MFB1);
            // The amount field repeats the same total, prefixed with "a".
            message.write(("a" + PBLStringUtils.getMoneyStringWithoutCurrency(total)).getBytes(CHARSET));
            message.write(ESC);
            message.write(MFB2);
            // ByteArrayOutputStream.write(int) writes only the low 8 bits of the tax code char.
            message.write(taxCode);
            return new String(message.toByteArray(), CHARSET);
        } catch (IOException ex) {
            Log.e(ExorigoBillLineTotalizerCommand.class.getSimpleName(), ex.toString(), ex);
        }
        // Reached only after an IOException is logged, so callers get an empty message instead of
        // a partial frame.
        return "";
    }

    @Override
    public void onPostExecute(ResponseStatus status, String answerMessage, POSlibApp poslib, Transaction transaction) {
        super.onPostExecute(status, answerMessage, poslib, transaction);
        if (status == ResponseStatus.FAILED && order != null) {
            // Only an answer of exactly "p" passes true as the last updateFiscalInfo argument.
            // Every other answer, including null, passes false.
            if ("p".equals(answerMessage)) {
                PBLPrinterUtils.updateFiscalInfo(answerMessage, order, status, poslib, printer, this.type, transaction, true);
            } else {
                PBLPrinterUtils.updateFiscalInfo(answerMessage, order, status, poslib, printer, this.type, transaction, false);
            }
        }
    }
}
