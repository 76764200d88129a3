/*
 * Formats one order item into a sale-line command for an open ASPA receipt. The constructor builds
 * the message once. initMessage derives the quantity, total, shortened name and tax letter, and
 * subclasses change only the sign through sign().
 */
package com.galmelor.poslib.printer.factories.aspa;

import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.AbstractCommandFactory;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.Locale;

/**
 * One sale line of the open receipt (FP-550 command 49): "name TAB tax-letter price*quantity".
 * The price is the line total (with the global discount) over the quantity, or the total for one
 * unit when that price does not multiply back to it, so the lines add up to what the factory sums.
 */
public class ASPATransactionItemCommand extends ASPAAbstractCommand {

    /**
     * Longest item name sent; longer sanitized names are shortened to this length.
     */
    public static final int NAME_LENGTH = 36;

    /**
     * Read by initMessage, so it is assigned before the message is built in the constructor.
     */
    public OrderItem item;

    public ASPATransactionItemCommand(Printer printer, OrderPrintType orderPrintType, Order order, OrderItem item) {
        super(printer, orderPrintType);
        this.endpoint = "cmdline";
        this.order = order;
        this.item = item;
        this.message = initMessage();
    }

    /** Sign before the price: none for a sale. */
    protected String sign() {
        return "";
    }

    @Override
    public String initMessage() {
        // A zero or negative quantity counts as 1, so the division below never divides by zero or
        // flips the price's sign.
        double quantity = item.getQuantity() <= 0 ? 1 : item.getQuantity();
        // The discounted total is used first. If it rounds to 0 while the undiscounted total is
        // positive, the undiscounted total is used instead: a 5.00 item discounted to 0 is sent
        // with total 5.00.
        double total = PBLUtils.round(item.getGrossPriceTotalWithGlobalDiscount());
        if (total == 0 && item.getGrossPriceTotal() > 0) {
            total = PBLUtils.round(item.getGrossPriceTotal());
        }
        // A null name becomes empty. The name is sanitized before it is shortened, so the length
        // limit applies to the sanitized text.
        String name = PBLStringUtils.shorten(PBLStringUtils.sanitizeFiscal(item.getItemName() == null ? "" : item.getItemName()), NAME_LENGTH);
        // A tax code with no letter comes back as char 0, which the format below replaces with
        // 'A'.
        char tax = AbstractCommandFactory.getTaxCodeAsChar(item.getTaxCode());
        // With rounding to cents, a total of 10.00 over quantity 3 gives 3.33, and 3.33*3 rounds
        // to 9.99, not 10.00, so the line is sent as 10.00 for quantity 1. A total of 9.00 over 3
        // gives 3.00, which multiplies back, so it stays 3.00*3.
        double price = PBLUtils.round(total / quantity);
        if (PBLUtils.round(price * quantity) != total) {
            price = total;
            quantity = 1;
        }
        // The English locale keeps dots as decimal separators, with two decimals for the price and
        // three for the quantity. Example: name Coffee, tax B, price 2.50 and quantity 2 give
        // Coffee TAB B2.50*2.000.
        String param = String.format(Locale.ENGLISH, "%s\t%c%s%.2f*%.3f", name, tax == 0 ? 'A' : tax, sign(),
                price, quantity);
        return generateMessage(49, param);
    }
}
