/*
 * Builds one checksummed invoice line for an order item. The line holds its position, an item name
 * fitted to 40 characters, the quantity, the tax letter, the unit price and the line total after
 * the global discount. A failed response is recorded in the fiscal info of the item's order.
 */
package com.galmelor.poslib.printer.factories.thermal.fiscal;

import android.content.Context;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.QuantityType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.AbstractCommandFactory;
import com.galmelor.poslib.printer.factories.thermal.ThermalAbstractCommand;
import com.galmelor.poslib.utils.PBLDbUtils;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.Locale;

public class ThermalInvoiceLineCommand extends ThermalAbstractCommand {

    public OrderItem orderItem;
    public int lineIndex;
    public Context context;

    public ThermalInvoiceLineCommand() {

    }

    /**
     * Every field initMessage reads must be set before it is called, so the order of these
     * assignments matters.
     */
    public ThermalInvoiceLineCommand(Printer printer, Context context, OrderItem orderItem, int lineIndex) {
        super(printer, OrderPrintType.invoice);
        this.orderItem = orderItem;
        this.lineIndex = lineIndex;
        this.context = context;
        this.message = initMessage();
    }

    @Override
    public String getCommand() {
        return "$l";
    }

    public String initMessage() {
        // The unit price is derived from the rounded discounted total: a 10.00 total over 3 units
        // becomes round(3.333...). A zero quantity gives Infinity or NaN in double arithmetic
        // rather than an exception.
        double amountWithGlobalDiscount = PBLUtils.round(orderItem.getGrossPriceTotalWithGlobalDiscount());
        char taxCode = AbstractCommandFactory.getTaxCodeAsChar(orderItem.getTaxCode());
        double quantity = orderItem.getQuantity();
        double unitPrice = PBLUtils.round(amountWithGlobalDiscount / quantity);
        // The layout is index, "$l", the name, then CR. Next comes the quantity with three
        // decimals, where any comma from the default locale is turned into a dot, so 2 becomes
        // "2.000". After another CR come the tax letter, the unit price and the total, each
        // followed by '/'. Doubles use Double.toString, so 10 appears as "10.0".
        return new StringBuilder()
                .append(lineIndex)
                .append(getCommand())
                .append(getFittedItemName())
                .append("\r")
                .append(String.format(Locale.getDefault(), "%.3f", quantity).replace(",", "."))
                .append("\r")
                .append(taxCode)
                .append("/")
                .append(unitPrice)
                .append("/")
                .append(PBLUtils.round(amountWithGlobalDiscount))
                .append("/")
                .toString();
    }

    // item name limited to 40 characters, falling back to the plain item name when too long
    public final String getFittedItemName() {
        // For a single-size item whose size name equals the normal-priority label, the full
        // descriptive string is kept and just cut at 40 characters. In every other case, a string
        // over 40 characters is replaced by the item name.
        boolean single = PBLDbUtils.isSingleMealSize(orderItem);
        String result = PBLPrinterUtils.getOrderItemString(orderItem, false, context, type, QuantityType.none);
        if (single && orderItem.getItemSizeName().equals(context.getString(
                R.string.booking_priority_normal))) {
            if (result.length() > 40) {
                return result.substring(0, 40);
            }
        } else {
            if (result.length() > 40) {
                result = orderItem.getItemName();
                if (result.length() > 40) {
                    result = result.substring(0, 40);
                }

            }
        }
        return result;
    }

    @Override
    public void onPostExecute(ResponseStatus responseStatus, String response, POSlibApp app, Transaction transaction) {
        super.onPostExecute(responseStatus, response, app, transaction);
        // The default constructor leaves orderItem null, so only a failure with an item reaches
        // its order's fiscal info.
        if (responseStatus == ResponseStatus.FAILED  && orderItem != null) {
            PBLPrinterUtils.updateFiscalInfo(response, orderItem.getOrder(), responseStatus, app, printer, type, transaction, false);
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
