/*
 * Builds one checksummed invoice line for a tax totalizer, using the same "$l" command as item
 * lines. The quantity is fixed at one, so the unit price and the total are both the totalizer's
 * total price. lineIndex places the line among the other invoice lines. A failed response updates
 * the totalizer's order fiscal info.
 */
package com.galmelor.poslib.printer.factories.thermal.fiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.OrderTaxTotalizer;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.AbstractCommandFactory;
import com.galmelor.poslib.printer.factories.thermal.ThermalAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;

public class ThermalInvoiceLineTotalizerCommand extends ThermalAbstractCommand {

    public OrderTaxTotalizer taxTotalizer;
    public int lineIndex;
    public POSlibApp app;

    public ThermalInvoiceLineTotalizerCommand() {

    }

    /**
     * app must be stored before initMessage, because the service name is looked up through it.
     */
    public ThermalInvoiceLineTotalizerCommand(Printer printer, OrderTaxTotalizer taxTotalizer, int lineIndex, POSlibApp app) {
        super(printer, OrderPrintType.invoice);
        this.taxTotalizer = taxTotalizer;
        this.lineIndex = lineIndex;
        this.app = app;
        this.message = initMessage();
    }

    @Override
    public String getCommand() {
        return "$l";
    }

    public String initMessage() {
        String itemName = taxTotalizer.getServiceName(app);
        // The total is neither rounded nor formatted here. It goes out through Double.toString, so
        // 12.5 is written as "12.5".
        double amountWithGlobalDiscount = taxTotalizer.getTotalPrice();
        char taxCode = AbstractCommandFactory.getTaxCodeAsChar(taxTotalizer.getTaxCode());
        // The layout is index, "$l", service name, CR, "1.0", CR, then tax letter/amount/amount/.
        // Both amounts are equal because the quantity is one.
        return new StringBuilder()
                .append(lineIndex)
                .append(getCommand())
                .append(itemName)
                .append("\r")
                .append(1.0)   // ilość
                .append("\r")
                .append(taxCode)
                .append(VALUE_SEPARATOR)
                .append(amountWithGlobalDiscount)
                .append(VALUE_SEPARATOR)
                .append(amountWithGlobalDiscount)
                .append("/")
                .toString();
    }

    @Override
    public void onPostExecute(ResponseStatus responseStatus, String response, POSlibApp app, Transaction transaction) {
        super.onPostExecute(responseStatus, response, app, transaction);
        // Every failed reply updates the fiscal info of the order that owns the totalizer.
        if (responseStatus == ResponseStatus.FAILED ) {
            PBLPrinterUtils.updateFiscalInfo(response, taxTotalizer.getOrder(), responseStatus, app, printer, type, transaction, false);
        }
    }

    /*
    Add checksum in message
     */
    @Override
    public boolean hasChecksum() {
        return true;
    }

}
