/*
 * Builds one receipt line for a fiscal thermal printer and handles the printer's reply to it. The
 * constructor stores the item, the line number and the context, then builds the message at once,
 * so all three must be set before initMessage runs. The no-argument constructor builds no message.
 * initMessage picks one of three layouts: a discount-line form, a form with the discount left out,
 * or the default form. Each joins the line number, the "$l" command, a name of at most 40
 * characters, the quantity and a slash-separated tax code, unit price and total. A failed reply
 * updates the order's fiscal info, and an unreadable reply raises a fiscalization alert.
 */
package com.galmelor.poslib.printer.factories.thermal.fiscal;

import android.content.Context;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.QuantityType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.AbstractCommandFactory;
import com.galmelor.poslib.printer.factories.thermal.ThermalAbstractCommand;
import com.galmelor.poslib.utils.PBLDbUtils;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * Order line command.
 */
public class ThermalReceiptLineCommand extends ThermalAbstractCommand {

    public OrderItem orderItem;
    public int lineNumber;
    public Context context;

    /**
     * Upper bound on the name sent to the printer; getPrintableItemName cuts any longer name to
     * this many characters.
     */
    private static final int MAX_PRINTER_ITEM_NAME_LENGTH = 40;

    /**
     * The message is built last because initMessage reads orderItem, lineNumber and context.
     */
    public ThermalReceiptLineCommand(Printer printer, Context context, OrderItem orderItem, int lineNumber, OrderPrintType type) {
        super(printer, type);
        this.orderItem = orderItem;
        this.lineNumber = lineNumber;
        this.context = context;
        message = initMessage();
    }

    public ThermalReceiptLineCommand() {}

    @Override
    public String initMessage() {
        StringBuilder msg = new StringBuilder();

        // Rounded gross total of the line after the global discount. Every branch starts from this
        // value.
        double priceForPrint = PBLUtils.round(orderItem.getGrossPriceTotalWithGlobalDiscount());
        char taxCode = AbstractCommandFactory.getTaxCodeAsChar(orderItem.getTaxCode());

        if (orderItem.getDiscountGlobal() > 0 && printer.supportsMode(Mode.DISCOUNT_LINE)) {
            // Item has global discount => send global discount operation.
            double discGlobal = PBLUtils.round(orderItem.getDiscountGlobal());
            // Adds the discount back to get the pre-discount total, e.g. 9.00 + 1.00 = 10.00.
            double priceBeforeDiscount = priceForPrint + discGlobal;
            double qty = orderItem.getQuantity();
            double printedPrice = PBLPrinterUtils.getPrintedGrossPriceSingle(orderItem, priceBeforeDiscount);
            // Rounds to 7 significant digits (DECIMAL32) and then to 2 places, half up, which
            // absorbs small double errors, e.g. 3.35 × 3 gives 10.05.
            BigDecimal priceTotal = new BigDecimal(printedPrice * qty, MathContext.DECIMAL32).setScale(2, RoundingMode.HALF_UP);
            // Moves any rounding gap into the discount, so that printed total minus discount still
            // equals priceForPrint. For example, with a pre-discount total of 10.00 and a printed
            // total of 10.02, the discount of 1.00 becomes 1.02, and 10.02 − 1.02 = 9.00.
            discGlobal += priceTotal.doubleValue() - priceBeforeDiscount;

            // Discount in cents; only a positive one is sent in the discount field
            int discGlobalInt = (int) Math.round(discGlobal * 100);
            boolean processDiscountLine = discGlobalInt > 0;

            if (processDiscountLine) {
                // Line
                msg.append(lineNumber).append(";").append(1).append(";").append(0);
                msg.append(getCommand());
                msg.append(getPrintableItemName());
                msg.append('\r'); // <CR>
                // Three decimals in the default locale, with any comma turned into a dot so the
                // separator is always a dot, e.g. 2 becomes "2.000".
                msg.append(String.format(Locale.getDefault(), "%.3f", qty).replace(",", "."));
                msg.append('\r'); // <CR>
                msg.append(taxCode);
                msg.append("/");
                // Appended through Double's string form, not fixed to two decimals, e.g. 2.5 is
                // sent as "2.5".
                msg.append(printedPrice);
                msg.append("/");
                msg.append(PBLUtils.round(priceTotal.doubleValue()));
                msg.append("/"); // price total
                // Sends the adjusted discount from above, rounded, after the total field.
                msg.append(PBLUtils.round(discGlobal));
                msg.append("/"); // global discount

            } else {
                // Computed discount is not positive, so the global discount is left out for this line.
                priceForPrint = PBLUtils.round(orderItem.getGrossPriceTotalWithGlobalDiscount());
                qty = orderItem.getQuantity();
                printedPrice = PBLPrinterUtils.getPrintedGrossPriceSingle(orderItem, priceForPrint);

                msg.append(lineNumber);
                msg.append(getCommand());
                msg.append(getPrintableItemName());
                msg.append('\r'); // <CR>
                msg.append(String.format(Locale.getDefault(), "%.3f", qty).replace(",", "."));
                msg.append('\r'); // <CR>
                msg.append(taxCode);
                msg.append("/");
                msg.append(printedPrice);
                msg.append("/");
                msg.append(PBLUtils.round(priceTotal.doubleValue()));
                msg.append("/"); // price total
            }
        } else {
            // Default behavior
            double qty = orderItem.getQuantity();
            // Default form: the unit price comes from the rounded discounted total, and that same
            // total fills the total field.
            double printedPrice = PBLPrinterUtils.getPrintedGrossPriceSingle(orderItem, priceForPrint);

            msg.append(lineNumber);
            msg.append(getCommand());
            msg.append(getPrintableItemName());
            msg.append('\r'); // <CR>
            msg.append(String.format(Locale.getDefault(), "%.3f", qty).replace(",", "."));
            msg.append('\r'); // <CR>
            msg.append(taxCode);
            msg.append("/");
            msg.append(printedPrice);
            msg.append("/");
            msg.append(PBLUtils.round(priceForPrint));
            msg.append("/"); // price total
        }

        return msg.toString();
    }

    /**
     * Chooses the name text. When the item is a single meal size whose size name equals the
     * normal-size string, the full item string is kept and cut to 40 characters. Otherwise a
     * string over 40 characters is replaced by the bare item name, cut to 40 if needed. For
     * example, a 52-character string with a 45-character item name yields the first 40 characters
     * of the item name.
     */
    public final String getPrintableItemName() {
        boolean isPageSize = PBLDbUtils.isSingleMealSize(orderItem);
        String orderItemString = PBLPrinterUtils.getOrderItemString(orderItem, false, context, type, QuantityType.none);

        if (isPageSize && orderItem.getItemSizeName().equals(context.getString(R.string.booking_priority_normal))) {
            // Single size with the normal size name: keep the item string, cut to the printer's limit.
            if (orderItemString.length() > MAX_PRINTER_ITEM_NAME_LENGTH) {
                orderItemString = orderItemString.substring(0, MAX_PRINTER_ITEM_NAME_LENGTH);
            }

            return orderItemString;
        } else if (orderItemString.length() > MAX_PRINTER_ITEM_NAME_LENGTH) {
            // In case of string size is exceeding the maximum length for printer then printer use item name.
            orderItemString = orderItem.getItemName();
            if (orderItemString.length() > MAX_PRINTER_ITEM_NAME_LENGTH) {
                orderItemString = orderItemString.substring(0, MAX_PRINTER_ITEM_NAME_LENGTH);
            }

            return orderItemString;
        }

        return orderItemString;
    }

    /**
     * The command appears inside the message, after the line-number prefix.
     */
    @Override
    public String getCommand() {
        return "$l";
    }

    /**
     * Tells the base class that this message is sent with a checksum.
     */
    @Override
    public boolean hasChecksum() {
        return true;
    }

    @Override
    public void onPostExecute(ResponseStatus responseStatus, String responseMessage, POSlibApp application, Transaction transaction) {
        super.onPostExecute(responseStatus, responseMessage, application, transaction);

        // On failure, update the fiscal info of the item's order
        if (responseStatus == ResponseStatus.FAILED && orderItem != null) {
            // Only failures reach this call; the final false is the same flag the other commands
            // pass for replies other than "p".
            PBLPrinterUtils.updateFiscalInfo(responseMessage, orderItem.getOrder(), responseStatus, application, printer, type, transaction, false);
        }
    }

    @Override
    public void onUnableToReadResponse(POSlibApp application, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(application, transaction, printer);
        // The alert uses the inherited order field; this class's constructor sets only orderItem.
        PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, application, AlertType.fiscalizationAlert);
    }
}
