/*
 * Builds the discount tax line for a given discount index, with net and tax amounts and a
 * localized discount label, sent with a checksum.
 */
package com.galmelor.poslib.printer.factories.novitus.fiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.novitus.NovitusAbstractCommand;

import java.util.Locale;

public class NovitusDiscountTaxCommand extends NovitusAbstractCommand {

    public double netAmount;
    public double taxAmount;
    public POSlibApp app;
    public int discountIndex;

    public NovitusDiscountTaxCommand()    {

    }

    /**
     * The app, index and amounts must be assigned before initMessage runs, because the body reads
     * all four.
     */
    public NovitusDiscountTaxCommand(POSlibApp app, Printer printer, int discountIndex, double netAmount, double taxAmount) {
        super(printer, OrderPrintType.other);
        this.netAmount = netAmount;
        this.taxAmount = taxAmount;
        this.app = app;
        this.discountIndex = discountIndex;

        this.message = initMessage();
    }


    @Override
    public boolean hasChecksum() {
        return true;
    }




    /**
     * Initializes the discount tax command message body
     *
     * @return Initialized body
     */
    @Override
    public String initMessage() {
        // Locale.ENGLISH keeps a dot as the decimal separator. For example, index 1, net 10.5 and
        // tax 2.4 give "1;3;16$L10.50/2.40/" followed by the label and a carriage return.
        return String.format(Locale.ENGLISH, "%d;3;16$L%.2f/%.2f/%s",
                discountIndex, netAmount, taxAmount, app.getString(R.string.printer_discount)) + "\r";
    }

}
