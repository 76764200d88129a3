/*
 * Builds the JSON refund request sent to "/printRefunds": the receipt id, an items array and, when
 * the printer supports it, the cashier's initials. An item goes in only if it is active, has a
 * refunded-to item and is not in excludedItems. A set that prints its items individually is
 * replaced by its active members. Each entry carries a name cut to 80 characters, the quantity, a
 * unit price in hundredths and, when needed, a discount in hundredths that makes the printed price
 * times the quantity match the rounded gross total. Any exception is logged and yields an empty
 * message.
 */
package com.galmelor.poslib.printer.factories.posfiscal.nonfiscal;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.QuantityType;
import com.galmelor.poslib.printer.factories.posfiscal.POSfiscalAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class POSfiscalItemReturnCommand extends POSfiscalAbstractCommand {
    public User user;
    public POSlibApp app;
    /**
     * Items to leave out of the request even when they otherwise qualify; the value must not be
     * null once initMessage runs.
     */
    public Set<OrderItem> excludedItems;

    public POSfiscalItemReturnCommand(Printer printer, Order order, User user, Set<OrderItem> excludedItems, POSlibApp app) {
        super(printer, OrderPrintType.item_return);
        this.order = order;
        this.user = user;
        this.app = app;
        this.excludedItems = excludedItems;

        this.message = initMessage();
    }

    @Override
    public String initMessage() {
        try {
            JSONObject result = new JSONObject();
            result.put("receiptId", this.order.getId());

            JSONArray itemsJson = new JSONArray();
            for (OrderItem item : this.order.getOrderItems(true)) {
                if (item.isActive() && item.getRefundedToOrderItem() != null && !this.excludedItems.contains(item)) {
                    // Only sets flagged to print their items individually are expanded; any other
                    // set is sent as one priced entry through the else branch.
                    if (item.isSet() && item.isPrintItemsIndividually()) {
                        for (OrderItem setItem : item.getActiveSetMembers()) {
                            double grossPriceRounded = PBLUtils.round(setItem.getGrossPriceTotalWithGlobalDiscount());
                            double discountGlobalRounded = PBLUtils.round(setItem.getDiscountGlobal());
                            // The rounded gross after the global discount plus the rounded global
                            // discount gives the gross before that discount.
                            double grossPriceBeforeDiscount = grossPriceRounded + discountGlobalRounded;
                            double printedQuantity = setItem.getQuantity();
                            double printedGrossPriceSingle = PBLPrinterUtils.getPrintedGrossPriceSingle(setItem, grossPriceBeforeDiscount);
                            // The printed unit price times the quantity is rounded to 2 places (7
                            // significant digits, HALF_UP), and its gap from the gross before
                            // discount is added to the global discount. For example, if the gross
                            // is 18.00 after a 2.00 discount (20.00 before) and the unit price
                            // comes out as 6.67 for quantity 3, then 20.01 minus 20.00 gives a
                            // delta of 2.01, sent as 201, Decrease.
                            double discountDelta = discountGlobalRounded + (new BigDecimal(printedGrossPriceSingle * printedQuantity, MathContext.DECIMAL32).setScale(2, RoundingMode.HALF_UP).doubleValue() - grossPriceBeforeDiscount);
                            JSONObject itemJson = new JSONObject();

                            String lineString = PBLPrinterUtils.getOrderItemString(setItem, false, this.app, this.type, QuantityType.none);
                            itemJson.put("name", lineString.substring(0, Math.min(lineString.length(), 80)));
                            itemJson.put("quantity", printedQuantity);
                            // The unit price is sent as whole hundredths, so 6.67 becomes 667.
                            itemJson.put("priceSingle", (int) Math.round(printedGrossPriceSingle * 100));
                            if (discountDelta != 0) {
                                itemJson.put("discount", (int) Math.round(Math.abs(discountDelta) * 100));
                                // A positive delta is sent as a decrease, a negative one as an
                                // increase, always with its absolute amount.
                                itemJson.put("discountType", discountDelta > 0 ? "Decrease" : "Increase");
                            }

                            itemsJson.put(itemJson);
                        }
                    } else {
                        // This branch follows the same pricing steps as the set-member branch,
                        // applied to the item itself.
                        double grossPriceRounded = PBLUtils.round(item.getGrossPriceTotalWithGlobalDiscount());
                        double printedQuantity = item.getQuantity();
                        double discountGlobalRounded = PBLUtils.round(item.getDiscountGlobal());
                        double grossPriceBeforeDiscount = grossPriceRounded + discountGlobalRounded;
                        double printedGrossPriceSingle = PBLPrinterUtils.getPrintedGrossPriceSingle(item, grossPriceBeforeDiscount);
                        double discountDelta = discountGlobalRounded + (new BigDecimal(printedGrossPriceSingle * printedQuantity, MathContext.DECIMAL32).setScale(2, RoundingMode.HALF_UP).doubleValue() - grossPriceBeforeDiscount);
                        JSONObject itemJson = new JSONObject();

                        String lineString = PBLPrinterUtils.getOrderItemString(item, false, this.app, this.type, QuantityType.none);
                        itemJson.put("name", lineString.substring(0, Math.min(lineString.length(), 80)));
                        itemJson.put("quantity", printedQuantity);
                        itemJson.put("priceSingle", (int) Math.round(printedGrossPriceSingle * 100));
                        if (discountDelta != 0) {
                            itemJson.put("discount", (int) Math.round(Math.abs(discountDelta) * 100));
                            itemJson.put("discountType", discountDelta > 0 ? "Decrease" : "Increase");
                        }

                        itemsJson.put(itemJson);
                    }
                }
            }

            result.put("items", itemsJson);

            // The initials are sanitized, fall back to "SW" when nothing survives, and are cut to
            // two characters; a single character is sent as it is.
            if (this.printer.supportsMode(Mode.CASHIER_NAME)) {
                String longInitials = this.user.getNameShortOrEmail();
                String initials = PBLStringUtils.sanitizeFiscal(longInitials);
                if (initials.isEmpty()) {
                    initials = "SW";
                }
                if (initials.length() >= 2) {
                    initials = initials.substring(0, (Math.min(initials.length(), 2)));
                }
                result.put("cashierInitials", initials);
            }

            return result.toString();
        } catch (Exception e) {
            Log.e("POSfiscalItemReturn", e.toString(), e);
            return "";
        }
    }

    public POSfiscalItemReturnCommand() {}

    @Override
    public String getURL() {
        return "/printRefunds";
    }

    @Override
    public boolean shouldBePrinted() {
        return false;
    }
}
