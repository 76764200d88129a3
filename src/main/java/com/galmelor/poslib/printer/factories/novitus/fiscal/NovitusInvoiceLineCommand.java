/*
 * Builds one invoice or receipt line. When no order item is set it builds a fixed test line.
 * Otherwise it builds the line from the order item: name, quantity, tax letter, per-unit and total
 * gross price, and an optional description. When a line command fails for an order, it records
 * fiscal info, flagging whether the response was exactly "p".
 */
package com.galmelor.poslib.printer.factories.novitus.fiscal;

import android.content.Context;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.QuantityType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.AbstractCommandFactory;
import com.galmelor.poslib.printer.factories.novitus.NovitusAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.Locale;

public class NovitusInvoiceLineCommand extends NovitusAbstractCommand {

    public NovitusInvoiceLineCommand() {
        super();
    }

    public OrderItem orderItem;
    public int lineNumber;
    public Context context;


    /**
     * Leaves orderItem unset, so this instance always builds a test line.
     */
    public NovitusInvoiceLineCommand(Printer printer, int lineNumber, OrderPrintType orderPrintType) {
        super(printer, orderPrintType);
        this.lineNumber = lineNumber;
        this.message = initMessage();
    }

    public NovitusInvoiceLineCommand(Printer printer, Context context, int lineNumber, OrderItem orderItem,
                                     OrderPrintType orderPrintType, Order order) {
        super(printer, orderPrintType);
        this.lineNumber = lineNumber;
        this.orderItem = orderItem;
        this.context = context;
        this.order = order;
        this.message = initMessage();
    }

    @Override
    public boolean hasChecksum() {
        return true;
    }

    @Override
    public String initMessage() {
        if (isTestMode()) {
            String productName = lineNumber == 1 ? "Pstrag z patelni (test)" : "Herbata smakowa (test)";
            double quantity = lineNumber == 1 ? 1 : 1;
            Character taxId = lineNumber == 1 ? 'A' : 'A' ;
            double itemGrossTotal = lineNumber == 1 ? 16 : 4;
            return String.format(Locale.ENGLISH, "%d$l%s\r%.2f\r%c/%.2f/%.2f/",
                    lineNumber, productName, quantity, taxId, itemGrossTotal, itemGrossTotal);
        } else {
            String productName = PBLPrinterUtils.getOrderItemString(orderItem, false, context,
                    type, QuantityType.none);
            Character taxId = AbstractCommandFactory.getTaxCodeAsChar(orderItem.getTaxCode());
            double itemGrossTotal = PBLUtils.round(orderItem.getGrossPriceTotalWithGlobalDiscount());
            // Shortening happens before sanitizeFiscal, so the 40-character limit applies to the
            // unsanitized name.
            productName = PBLStringUtils.shorten(productName, 40);
            productName = PBLStringUtils.sanitizeFiscal(productName);
            String description = "";
            StringBuilder stringBuilder = new StringBuilder();
            // A mixed pizza lists each active set member on its own "   * name: description" line
            // ending in a newline; any other item contributes its own fiscal description.
            if (orderItem.isMixedPizza()) {
                for (OrderItem setMember : orderItem.getActiveSetMembers()) {
                    stringBuilder.append(String.format(Locale.ENGLISH, "   * %s: %s\n",
                            setMember.getItemName(),
                            PBLPrinterUtils.getItemDescriptionFiscal(context, setMember, false)));
                }
            } else {
                stringBuilder.append(PBLPrinterUtils.getItemDescriptionFiscal(context, orderItem, false));
            }
            description = stringBuilder.toString();
            description = PBLStringUtils.sanitizeFiscal(description);
            double quantity = orderItem.getQuantity();
            // The per-unit price is the rounded total divided by the quantity and rounded again;
            // for example, a total of 12.00 over quantity 3 gives 4.00.
            double itemGrossPerItem = PBLUtils.round(itemGrossTotal / quantity);

            if (description.length() > 0) {
                return String.format(Locale.ENGLISH, "%d;0;0;1;$l%s\r%.3f\r%c/%.2f/%.2f/%s\r",
                        lineNumber, productName, quantity, taxId, itemGrossPerItem, PBLUtils.round(itemGrossTotal), description);
            }
            else {
                return String.format(Locale.ENGLISH, "%d$l%s\r%.3f\r%c/%.2f/%.2f/",
                        lineNumber, productName, quantity, taxId, itemGrossPerItem, PBLUtils.round(itemGrossTotal));
            }
        }
    }

    // without an order item the command prints fixed test lines
    public final boolean isTestMode() {
        return orderItem == null;
    }

    @Override
    public void onPostExecute(ResponseStatus responseStatus, String response, POSlibApp app, Transaction transaction) {
        super.onPostExecute(responseStatus, response, app, transaction);

        // update fiscal info when the line command failed
        if (responseStatus == ResponseStatus.FAILED && order != null) {
            // The last argument is true only for the exact response "p"; null or any other text
            // passes false.
            if ("p".equals(response)) {
                PBLPrinterUtils.updateFiscalInfo(response, order, responseStatus, app, printer, type, transaction, true);
            } else {
                PBLPrinterUtils.updateFiscalInfo(response, order, responseStatus, app, printer, type, transaction, false);
            }
        }
    }
}
