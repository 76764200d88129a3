package com.galmelor.poslib.printer.factories.novitus.fiscal;

import android.content.Context;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.QuantityType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.AbstractCommandFactory;
import com.galmelor.poslib.printer.factories.novitus.NovitusAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * Adds a "bill line" :-)
 * That is: single item from an order
 *
 */
public class NovitusBillLineCommand extends NovitusAbstractCommand
{
	public int itemKind;
	public OrderItem orderItem;
	public Context context;

	/**
	 * Constructor to be used with test prints
	 */
	public NovitusBillLineCommand(Printer printer, int itemKind, OrderPrintType type) {
		super(printer, type);
		this.itemKind=itemKind;
		message=initMessage();
	}

	public NovitusBillLineCommand(Printer printer, Context context, int itemKind, OrderItem orderItem, OrderPrintType type, Order order) {
		super(printer, type);
		this.itemKind=itemKind;
		this.orderItem=orderItem;
		this.context=context;
		this.order=order;

		message=initMessage();
	}

	public NovitusBillLineCommand() {}

	/**
	 * A null orderItem marks a test print; the full constructor with a null item also takes this
	 * branch.
	 */
	public final boolean isTest(){
		return orderItem==null;
	}

	@Override
	/*
	$l - single text line, which will be sent to the display or appeared on the receipt.
	Can have up to 48 (or 40 characters depending on printer model)
	\r- a sign that ends a message. Before it, there is a line with receipt item.
	Should be signed "x/y" where:
	x - tax, which will be used,
	y - price of an item.
	After that, there should be same mark again.
	is the number/index of VAT tax assigned to this item.
	kind:
	1-7 Main department, should also be called as product,
	8-11 Positive payment method,
	127 1-127 The price of an item will be multiplied by corresponding quantity (see below)
	Percentage or absolute, in cent, surcharge / discount to newly added bill.
	An item of kind 147 points percentage sign, while kind 148 tells that new item represents absolute value. Can be 0 if no extra charge or discount is to be posted.
	Only valid for 147 and 148 kinds.
	Quantity (multiplier) made of maximum three numbers after floating point.
	After that, there should be same mark again.
	is the number/index of VAT tax assigned to this item.
	*/
	public String initMessage() {
		// Test lines always use quantity 1 and tax code 'A', so price single and total are equal,
		// e.g. 16.00/16.00.
		if (isTest()) {
			String name=itemKind==1?"Pstrag z patelni (test)":"Herbata smakowa (test)";
			double price=itemKind==1?16.0:4.0;
			// TEST KINDS:
			// 1 - department 1
			// 2 - department 2
			return String.format(Locale.ENGLISH, "%d$l%s\r%.2f\r%c/%.2f/%.2f/", itemKind, name, 1.0, 'A', price, price);
		}

		String itemName=PBLPrinterUtils.getOrderItemString(orderItem,
				false, context, type, QuantityType.none);
		char  sign	  = AbstractCommandFactory.getTaxCodeAsChar(orderItem.getTaxCode());
		// Rounded to cents because the printer takes prices with two fractional digits.
		double price  = PBLUtils.round(orderItem.getGrossPriceTotalWithGlobalDiscount());

		// Limit the item name to 40 characters
		itemName = PBLStringUtils.sanitizeFiscal(PBLStringUtils.shorten(
				itemName, 40));

		// Mixed pizza lists each active set member with its description
		StringBuilder descriptionBuilder = new StringBuilder();
		// For a mixed pizza the parent's own description is not used; only active set members are
		// listed, one line each.
		if (orderItem.isMixedPizza()) {
			for (OrderItem setMember : orderItem.getActiveSetMembers()) {
				descriptionBuilder.append(String.format(Locale.ENGLISH, "   * %s: %s\n",
						setMember.getItemName(),
						PBLPrinterUtils.getItemDescriptionFiscal(context, setMember, false)));
			}
		} else {
			descriptionBuilder.append(PBLPrinterUtils.getItemDescriptionFiscal(context, orderItem, false));
		}
		String description = descriptionBuilder.toString();
		// Sanitized after building so that member names and descriptions are filtered too.
		description = PBLStringUtils.sanitizeFiscal(description);

        // The discount-line form is used only when there is a global discount and the printer
        // supports DISCOUNT_LINE; otherwise the discounted total is posted as the price.
        if (orderItem.getDiscountGlobal() > 0 &&
				printer.supportsMode(Mode.DISCOUNT_LINE)) {
			// Posting discount line on fiscal printers requires that discounted order items is
			// posted at full price. For example, if order line is created with 10% discount,
			// then it should have "original price 11,00zł" with discount set to 1,00zł.
			// It cannot have it's original price 9,90 and discount 0 set.

			// We will handle this by adding the rounded orderItem.getDiscountGlobal() to
			// the rounded orderItem.getGrossPriceTotalWithGlobalDiscount(), in this case it will be 11.00 zł
			double discount = PBLUtils.round(orderItem.getDiscountGlobal());
            // E.g. price 9.90 plus discount 1.10 gives 11.00, the full price the printer expects.
            double priceBeforeDiscount = price + discount;

			double quantity = orderItem.getQuantity();
			// if we have a price which does not align well with quantity
			// we need to fix it, prices are sent with 2 fractional digits
            double priceSingle = PBLPrinterUtils.getPrintedGrossPriceSingle(orderItem, priceBeforeDiscount);

			// Use round-half-up
			BigDecimal priceTotalFixedDecimal =
					new BigDecimal(priceSingle * quantity, MathContext.DECIMAL32).setScale(2, RoundingMode.HALF_UP);

			// The single price times quantity may not equal priceBeforeDiscount exactly, so the
			// total is recomputed from what is printed.
			double priceTotalFixed = priceTotalFixedDecimal.doubleValue();

			// Any rounding gap moves into the discount so that total minus discount still equals
			// the discounted price, e.g. fixed total 11.01 against 11.00 raises the discount by
			// 0.01.
			double discountFixed = discount + (priceTotalFixedDecimal.doubleValue() - priceBeforeDiscount);
			// Compared in whole cents so a discount of a few hundredths of a cent from double
			// arithmetic counts as zero.
			int discountCent = (int)Math.round(discountFixed*100);

			if (discountCent > 0) {
				// if after fix we have discount > 0, then lets go with discount line
				if (description.length() > 0) {
					// The form with ";0;1;" carries a description line after the item; the second
					// number is 1 when a discount or online protocol applies and 0 otherwise.
					return String.format(Locale.ENGLISH, "%d;%d;0;1;$l%s\r%.3f\r%c/%.2f/%.2f/%.2f/\r%s\r",
							itemKind, 1, itemName, quantity, sign,
							priceSingle, PBLUtils.round(priceTotalFixed),
							discountFixed,
							description);
				} else {
					return String.format(Locale.ENGLISH, "%d;%d$l%s\r%.3f\r%c/%.2f/%.2f/%.2f/",
							itemKind, 1, itemName, quantity, sign,
							priceSingle, PBLUtils.round(priceTotalFixed),
							discountFixed);
				}
			} else {
				// If after fix discount becomes zero or negative, then create NON-discount line
				double priceTotal  = PBLUtils.round(orderItem.getGrossPriceTotalWithGlobalDiscount());

				// Falls back to the plain discounted price; the discount field is sent as 0.
				double quantity2 = orderItem.getQuantity();
                double priceSingle2 = PBLPrinterUtils.getPrintedGrossPriceSingle(orderItem, priceTotal);
				if (description.length() > 0) {
					return String.format(Locale.ENGLISH, "%d;%d;0;1;$l%s\r%.3f\r%c/%.2f/%.2f/%.2f/\r%s\r", itemKind,
                            0, itemName, quantity2, sign,
							priceSingle2, PBLUtils.round(priceTotal), 0.0,
							description);
				} else {
					return String.format(Locale.ENGLISH, "%d;%d$l%s\r%.3f\r%c/%.2f/%.2f/%.2f/",
                            itemKind, 0, itemName, quantity2, sign,
							priceSingle2, PBLUtils.round(priceTotal), 0.0);
				}
			}
		} else {
			// The online protocol always sends flag 1 even with no discount, unlike the branch
			// below.
			if (printer.getProtocol() == Printer.Protocol.NOVITUS_ONLINE){
				price = PBLUtils.round(orderItem.getGrossPriceTotalWithGlobalDiscount());
				double quantity = orderItem.getQuantity();
                double priceSingle = PBLPrinterUtils.getPrintedGrossPriceSingle(orderItem, price);

				if (description.length() > 0) {
					return String.format(Locale.ENGLISH,
							"%d;%d;0;1;$l%s\r%.3f\r%c/%.2f/%.2f/%.2f/\r%s\r", itemKind,
							1, itemName, quantity, sign,
							priceSingle, PBLUtils.round(price), 0.0,
							description);
				} else {
					return String.format(Locale.ENGLISH,
							"%d;%d$l%s\r%.3f\r%c/%.2f/%.2f/%.2f/", itemKind,
							1, itemName, quantity, sign,
							priceSingle, PBLUtils.round(price), 0.0);
				}
			} else {
				double quantity = orderItem.getQuantity();
				double priceSingle = PBLPrinterUtils.getPrintedGrossPriceSingle(orderItem, price);
				if (description.length() > 0) {
					return String.format(Locale.ENGLISH, "%d;%d;0;1;$l%s\r%.3f\r%c/%.2f/%.2f/%.2f/\r%s\r", itemKind,
							0, itemName, quantity, sign, priceSingle, PBLUtils.round(price), 0.0, description);
				} else {
					return String.format(Locale.ENGLISH, "%d;%d$l%s\r%.3f\r%c/%.2f/%.2f/%.2f/", itemKind,
							0, itemName, quantity, sign, priceSingle, PBLUtils.round(price), 0.0);
				}
			}
		}
	}

	@Override
	public void onPostExecute(ResponseStatus status, String response, POSlibApp app, Transaction transaction)
	{
		super.onPostExecute(status, response, app, transaction);
		// Fiscal info is updated only on failure, and only when an order is attached; a test print
		// has none.
		if( status == ResponseStatus.FAILED && order!=null)
		{
			// A response of exactly "p" passes true to updateFiscalInfo; any other response passes
			// false.
			if("p".equals(response))
				PBLPrinterUtils.updateFiscalInfo(response, order, status, app, printer, type, transaction, true );
			else
				PBLPrinterUtils.updateFiscalInfo(response, order, status, app, printer, type, transaction, false );
		}
	}
	
	 @Override
	public void onUnableToReadResponse( POSlibApp app, Transaction transaction, Printer printer )
	 {
		 super.onUnableToReadResponse(app, transaction, printer);
		 // An unreadable response leaves fiscal state unknown, so an alert is shown for the order.
		 PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.fiscalizationAlert);
	 }

	@Override
	public boolean hasChecksum() {
		// Every command in this family is sent with a checksum.
		return true;
	}
}
