/*
 * Builds the "D" command for one fiscal receipt line, either from a real order item or as one of
 * two fixed test items. The layout is the command, the upper-cased item name, a zero byte,
 * quantity "*" unit price, an optional line feed, carriage return and description, then ESC MFB1
 * with "a" and the line amount, ESC MFB2 and a tax code character. A real item's name and
 * description are each cut to 40 characters and sanitized for fiscal printing. When the printer
 * reports a failure for a real order, fiscal info is updated, with a separate flag for the
 * response "p".
 */
package com.galmelor.poslib.printer.factories.exorigo.fiscal;

import android.content.Context;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.QuantityType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.AbstractCommandFactory;
import com.galmelor.poslib.printer.factories.exorigo.ExorigoAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Locale;

public class ExorigoBillLineCommand extends ExorigoAbstractCommand {
	
	public OrderItem orderItem;
	public Context context;
	/**
	 * Selects the test item: 1 gives the 16.00 item, any other value the 4.00 item.
	 */
	public int testVariant;

	public ExorigoBillLineCommand(Printer printer, Context context, OrderItem orderItem, OrderPrintType type, Order order) {
		super(printer, type);
		this.orderItem = orderItem;
		this.context = context;
		this.order = order;
		message = initMessage();
	}
	
	/**
	 * Test constructor: orderItem and order stay null, so isTest() is true and onPostExecute never
	 * updates fiscal info.
	 */
	public ExorigoBillLineCommand(Printer printer, int testVariant, OrderPrintType type) {
		super(printer, type);
		this.testVariant = testVariant;
		message = initMessage();
	}
	
	public final boolean isTest() {
		// Being a test is decided only by the missing order item, so the real-item constructor
		// must receive a non-null item.
		return orderItem == null;
	}

	@Override
	public String initMessage() {
		if (isTest()) {
			double discount = 0;
			
			String itemName;
			double priceFirstTime;
			if (testVariant == 1) {
				priceFirstTime = 16;
				itemName = "Pstrag z patelni (test)";
			} else {
				priceFirstTime = 4;
				itemName = "Herbata smakowa (test)";
			}
		
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();

				baos.write(getCommand().getBytes(CHARSET));
				baos.write(itemName.toUpperCase().getBytes(CHARSET));
				// A zero byte follows the name, before the quantity-times-price text; the
				// real-item branches keep the same order.
				baos.write(0);

				// price
				baos.write((PBLStringUtils.getMoneyStringWithoutCurrency(1.0) + "*" + PBLStringUtils.getMoneyStringWithoutCurrency(priceFirstTime)).getBytes(CHARSET));

				baos.write(ESC);
				baos.write(MFB1);
				// With discount fixed at 0, the amount equals the unit price, since quantity is
				// 1.0.
				baos.write(("a" + PBLStringUtils.getMoneyStringWithoutCurrency(priceFirstTime - discount)).getBytes(CHARSET));
				baos.write(ESC);
				baos.write(MFB2);

				// 65 is ASCII "A", the tax code character written for test lines.
				baos.write(65);
				
				return new String(baos.toByteArray(), CHARSET);
			} catch (IOException e) {
				Log.e(ExorigoBillLineCommand.class.getSimpleName(), e.toString(), e);
			}
		} else {
			String name = PBLPrinterUtils.getOrderItemString(orderItem, false, context, type, QuantityType.none);
			// The tax code is mapped to a single character written as the last byte of the
			// message.
			char taxChar = AbstractCommandFactory.getTaxCodeAsChar(orderItem.getTaxCode());
			double grossPriceRounded = PBLUtils.round(orderItem.getGrossPriceTotalWithGlobalDiscount());

			// The name is shortened to 40 characters before sanitizing, so sanitizing can leave it
			// shorter than 40.
			String nameShortened = PBLStringUtils.sanitizeFiscal(PBLStringUtils.shorten(name, 40));
			StringBuilder descriptionSB = new StringBuilder();
			if (orderItem.isMixedPizza()) {
				// For a mixed pizza the description lists the active set members' names instead of
				// the usual fiscal description; e.g. members "Ham" and "Cheese" give " Ham,
				// Cheese", each name with a leading space and comma-separated.
				for (OrderItem about : orderItem.getActiveSetMembers()) {
					if (descriptionSB.length() > 0) {
						descriptionSB.append(",");
					}
					descriptionSB.append(String.format(Locale.ENGLISH, " %s", about.getItemName()));
				}
			} else {
				descriptionSB.append(PBLPrinterUtils.getItemDescriptionFiscal(context, orderItem, false));
			}
			// The description goes through the same 40-character cut and sanitizing as the name,
			// but is not upper-cased when written.
			String description = PBLStringUtils.sanitizeFiscal(PBLStringUtils.shorten(descriptionSB.toString(), 40));
				
			double quantity = orderItem.getQuantity();
			double perUnitPrice = PBLPrinterUtils.getPrintedGrossPriceSingle(orderItem, grossPriceRounded);
			
			// The line amount is the rounded gross total, discount already included, so the
			// printer is sent the discounted amount while the unit price comes from
			// getPrintedGrossPriceSingle; e.g. 2 * 4.50 with an amount of 9.00.
			double itemAmount = grossPriceRounded + 0.0;
			
			if (orderItem.getDiscountGlobal() > 0 && printer.supportsMode(Mode.DISCOUNT_LINE)) {
				PBLUtils.round(orderItem.getDiscountGlobal());
				
				PBLUtils.round(PBLUtils.round(perUnitPrice * quantity) - itemAmount);
			}
			
			// An empty description, after sanitizing, selects the branch without the line feed,
			// carriage return and description bytes.
			if (description.length() > 0) {
				try {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();

					baos.write(getCommand().getBytes(CHARSET));
					baos.write(nameShortened.toUpperCase().getBytes(CHARSET));
					baos.write(0);

					// quantity * perUnitPrice
					baos.write((PBLStringUtils.getMoneyStringWithoutCurrency(quantity) + "*" + PBLStringUtils.getMoneyStringWithoutCurrency(perUnitPrice)).getBytes(CHARSET));

					// Line feed then carriage return separate the quantity-times-price text from
					// the description.
					baos.write(LF);
					baos.write(CR);
					baos.write(description.getBytes(CHARSET));
					
					baos.write(ESC);
					baos.write(MFB1);
					baos.write(("a" + PBLStringUtils.getMoneyStringWithoutCurrency(itemAmount)).getBytes(CHARSET));
					baos.write(ESC);
					baos.write(MFB2);

					baos.write(taxChar);
					
					
					return new String(baos.toByteArray(), CHARSET);
				} catch (IOException e) {
					Log.e(ExorigoBillLineCommand.class.getSimpleName(), e.toString(), e);
				}
			} else {
				try {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();

					baos.write(getCommand().getBytes(CHARSET));
					baos.write(nameShortened.toUpperCase().getBytes(CHARSET));
					baos.write(0);

					// quantity * perUnitPrice
					baos.write((PBLStringUtils.getMoneyStringWithoutCurrency(quantity) + "*" + PBLStringUtils.getMoneyStringWithoutCurrency(perUnitPrice)).getBytes(CHARSET));
					
					baos.write(ESC);
					baos.write(MFB1);
					baos.write(("a" + PBLStringUtils.getMoneyStringWithoutCurrency(itemAmount)).getBytes(CHARSET));
					baos.write(ESC);
					baos.write(MFB2);

					baos.write(taxChar);
					
					return new String(baos.toByteArray(), CHARSET);
				} catch (IOException e) {
					Log.e(ExorigoBillLineCommand.class.getSimpleName(), e.toString(), e);
				}
			}

		}
		
		// Reached when building the message throws an IOException in any branch, leaving the
		// message empty.
		return "";
	}

	@Override
	public void onPostExecute(ResponseStatus responseStatus, String res, POSlibApp app, Transaction transaction) {
		super.onPostExecute(responseStatus, res, app, transaction);

		if (responseStatus == ResponseStatus.FAILED && order != null) {
			// A response of exactly "p" passes true as the last argument to updateFiscalInfo; any
			// other failure passes false.
			if ("p".equals(res)) {
				PBLPrinterUtils.updateFiscalInfo(res, order, responseStatus, app, printer, type, transaction, true);
			} else {
				PBLPrinterUtils.updateFiscalInfo(res, order, responseStatus, app, printer, type, transaction, false);
			}
		}
	}

	public ExorigoBillLineCommand() {}

	@Override
	public String getCommand() {
		return "D";
	}
}
