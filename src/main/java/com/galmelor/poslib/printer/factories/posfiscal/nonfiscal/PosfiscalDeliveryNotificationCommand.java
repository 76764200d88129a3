/*
 * Builds the delivery slip for one order as a non-fiscal printout and serialises it to JSON. The
 * constructor stores the order, location, client and app, then immediately calls initMessage, so
 * the text is fixed when the command is created. Later changes to the order are not reflected in
 * the printout. initMessage lays out a header, timing, driver, transaction id, source, note,
 * client address and phone, location, items, payment and total. printOrderItem recurses into set
 * members. onUnableToReadResponse adds a non-fiscalization alert on top of the base handling.
 */
package com.galmelor.poslib.printer.factories.posfiscal.nonfiscal;

import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderClient;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PredictionType;
import com.galmelor.poslib.enums.QuantityType;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.posfiscal.POSfiscalAbstractCommand;
import com.galmelor.poslib.utils.PBLPreferencesUtils;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import org.welroria.generated.UserTableWelroRia;

public class PosfiscalDeliveryNotificationCommand extends POSfiscalAbstractCommand implements OnAppPrinterResponse {
	public Location location;
	public OrderClient orderClient;
	public POSlibApp app;

	/**
	 * All four fields must be assigned before initMessage runs on the last line, because the
	 * message is built from them right here.
	 */
	public PosfiscalDeliveryNotificationCommand(Printer printer, Order order, Location location, OrderClient orderClient, POSlibApp app) {
		super(printer, OrderPrintType.delivery);
		this.order = order;
		this.location = location;
		this.orderClient = orderClient;
		this.app = app;
		this.message = initMessage();
	}

	@Override
	public Order getOrder() {
		return order;
	}

	@Override
	public String initMessage() {
		try {
			POSfiscalNonFiscalPrintout printout = new POSfiscalNonFiscalPrintout(UUID.randomUUID());
			// A fresh random UUID per build gives each printout its own identifier, even for the
			// same order.
			printout.addStyledText("- " + order.getTarget().getPrintingTargetString(app) + " -", POSfiscalNonFiscalLine.Typeface.BOLD, Layout.Alignment.ALIGN_CENTER, POSfiscalNonFiscalLine.FontSize.BIG);

			Date predictedAt = order.getPredictedAt();
			// With no predicted time the slip prints the "fast" text. With a time, fixed and
			// countdown each print their own label plus the formatted date, and asap prints the
			// "fast" text. Any other prediction type prints no timing line at all.
			if (predictedAt != null) {
				if (order.getPredictionType() == PredictionType.fixed) {
					printout.addMultiLine(new POSfiscalNonFiscalMultiLine(app.getString(R.string.printing_print_predicted_at) + ":", AbstractCommand.DATE_FORMAT_PREDICTED_AT.format(predictedAt)));
				} else if (order.getPredictionType() == PredictionType.countdown) {
					printout.addMultiLine(new POSfiscalNonFiscalMultiLine(app.getString(R.string.printing_print_predicted_at_to) + ":", AbstractCommand.DATE_FORMAT_PREDICTED_AT.format(predictedAt)));
				} else if (order.getPredictionType() == PredictionType.asap) {
					printout.addText(app.getString(R.string.printing_print_predicted_fast));
				}
			} else {
				printout.addText(app.getString(R.string.printing_print_predicted_fast));
			}

			if (order.hasDriver()) {
				// The driver is looked up by id. If no user is found, the driver line is left out
				// instead of printing an empty name.
				User user = UserTableWelroRia.getUser(order.getDriver().getId());
				if (user != null) {
					printout.addMultiLine(new POSfiscalNonFiscalMultiLine(app.getString(R.string.printing_print_epos_driver) + ":", user.getNameOrEmail()));
				}
			}
			
			// The transaction id is taken from PBLPrinterUtils.getResetTransactionId for this
			// order and this printer, so the same order can show a different id on different
			// printers.
			printout.addMultiLine(new POSfiscalNonFiscalMultiLine(app.getString(R.string.printing_print_transaction_epos_id) + ":", PBLPrinterUtils.getResetTransactionId(order, getPrinter()), POSfiscalNonFiscalLine.Typeface.BOLD));

			if (order.getSource() != null) {
				printout.addMultiLine(new POSfiscalNonFiscalMultiLine(app.getString(R.string.source_filters_group_title), PBLStringUtils.getSourceString(order.getSource(), app)));
			}

			if (order.getOrderNote() != null && !TextUtils.isEmpty(order.getOrderNote().getText())) {
				printout.addText(order.getOrderNote().getText());
			}


			printout.addText(app.getString(R.string.printing_print_epos_delivery_to));
			
			if (orderClient != null) {
				// Name takes precedence over email; only one of them is printed.
				if (!TextUtils.isEmpty(orderClient.getName())) {
					printout.addText(orderClient.getName());
				} else if (!TextUtils.isEmpty(orderClient.getEmail())) {
					printout.addText(orderClient.getEmail());
				}

				if (orderClient.hasFullStreet()) {
					printout.addText(orderClient.getFullStreet());
				}

				// Postcode and city share one line when both are present, e.g. "12345" and
				// "Springfield" give "12345 Springfield". Otherwise whichever single value exists
				// is printed, and nothing is printed when both are empty.
				if (!TextUtils.isEmpty(orderClient.getPostCode()) && !TextUtils.isEmpty(orderClient.getCity())) {
					printout.addText(orderClient.getPostCode() + " " + orderClient.getCity());
				} else if (!TextUtils.isEmpty(orderClient.getCity())) {
					printout.addText(orderClient.getCity());
				} else if (!TextUtils.isEmpty(orderClient.getPostCode())) {
					printout.addText(orderClient.getPostCode());
				}	

				// The order client's own phone wins. If it is empty and a client record is linked,
				// that record is refreshed first so its stored phone is current. The placeholder
				// string is printed when that phone is empty too.
				if (!TextUtils.isEmpty(orderClient.getPhone())) {
					printout.addMultiLine(new POSfiscalNonFiscalMultiLine(app.getString(R.string.printing_print_epos_phone), orderClient.getPhone()));
				} else if (TextUtils.isEmpty(orderClient.getPhone()) && orderClient.getClient() != null) {
					orderClient.getClient().refresh();
					printout.addMultiLine(new POSfiscalNonFiscalMultiLine(app.getString(R.string.printing_print_epos_phone), TextUtils.isEmpty(orderClient.getClient().getPhone()) ? app.getString(R.string.clients_data_empty) : orderClient.getClient().getPhone()));
				} else {
					printout.addMultiLine(new POSfiscalNonFiscalMultiLine(app.getString(R.string.printing_print_epos_phone), TextUtils.isEmpty(orderClient.getPhone()) ? app.getString(R.string.clients_data_empty) : orderClient.getPhone()));
				}
			}
			printout.addText("");

			// The client note is printed only when the print-client-note preference, read with
			// false as the argument, is on and the note is non-empty.
			if (PBLPreferencesUtils.getPrintClientNote(false) && orderClient != null && !TextUtils.isEmpty(orderClient.getNote()) ) {
				printout.addMultiLine(new POSfiscalNonFiscalMultiLine(app.getString(R.string.printing_print_epos_comments) + ":", orderClient.getNote()));
			}

			// A guest count of 0 or 1 prints nothing; only counts above one get a line.
			if (order.getGuestsNumber() > 1) {
                printout.addText(app.getString(R.string.guest_count, order.getGuestsNumber()));
            }

			printout.addText("");
			printout.addText(location.getName());
			
			if (!TextUtils.isEmpty(location.getPhone())) {
				printout.addMultiLine(new POSfiscalNonFiscalMultiLine(app.getString(R.string.phone_number), location.getPhone()));
			}
			printout.addStyledText("--------------------------------", POSfiscalNonFiscalLine.Typeface.NORMAL, Layout.Alignment.ALIGN_CENTER, POSfiscalNonFiscalLine.FontSize.NORMAL);
			
			// Each item goes through printOrderItem, which itself skips inactive items, so the
			// list is not filtered here.
			for (OrderItem orderItem : order.getOrderItems(true)) {
				printOrderItem(printout, orderItem);
			}
			
			printout.addStyledText("--------------------------------", POSfiscalNonFiscalLine.Typeface.NORMAL, Layout.Alignment.ALIGN_CENTER, POSfiscalNonFiscalLine.FontSize.NORMAL);

			// A non-null payment type string is printed as plain text. Only when it is null does
			// the requested payment method get refreshed and printed in bold as the recommended
			// type.
			if (PBLStringUtils.getPaymentTypeString(order) != null) {
				printout.addText(PBLStringUtils.getPaymentTypeString(order));
			} else if (order.getRequestedPaymentMethod() != null) {
				order.getRequestedPaymentMethod().refresh();
				printout.addMultiLine(new POSfiscalNonFiscalMultiLine(app.getString(R.string.recommended_payment_type_title) + ":", order.getRequestedPaymentMethod().getShortName(), POSfiscalNonFiscalLine.Typeface.BOLD));
			}

			// The total uses two decimals in the default locale plus the location currency. For
			// example 23.5 with "EUR" prints "23.50 EUR", or "23,50 EUR" in a locale with a comma
			// decimal separator.
			printout.addMultiLine(new POSfiscalNonFiscalMultiLine(app.getString(R.string.printing_print_epos_to_pay) + ":", String.format(Locale.getDefault(), "%.2f %s", order.getGrossPriceTotal(), app.getLocationCurrency()), POSfiscalNonFiscalLine.Typeface.BOLD));
			
			// The QR code is added only for printers reporting BARCODE mode.
			if (printer.supportsMode(Mode.BARCODE)) {
				printout.addQrCode(order.getBarcode());
			}
			return printout.toJson().toString();
			
		} catch (Exception e) {
			Log.e("POSfiscalCreditCard", e.toString(), e);
		}
		return "";
	}

	/**
	 * Adds one order item to the printout. Inactive items print nothing, and neither do any of
	 * their members. A mixed pizza prints its header, then one " * name:" line per active member
	 * followed by that member's description. A set marked to print items individually recurses
	 * over its members, so each member gets its own priced line. Any other item, including a set
	 * not printed individually, gets one two-column line with the discounted gross total followed
	 * by its description. For example, a gross total of 7.5 shows as "7.50".
	 */
	public final void printOrderItem(POSfiscalNonFiscalPrintout printout, OrderItem orderItem) {
		if (!orderItem.isActive()) {
			return;
		}

		if (orderItem.isMixedPizza()) {
			printout.addText(PBLPrinterUtils.getOrderItemString(orderItem, false, app, type, QuantityType.normal));
			
			for (OrderItem subItem : orderItem.getActiveSetMembers()) {
				printout.addText(String.format(Locale.getDefault(), " * %s:\n%s", subItem.getItemName(), PBLPrinterUtils.getItemDescription(app, subItem, printer)));
			}
			
 		} else if (orderItem.isSet() && orderItem.isPrintItemsIndividually()) {
 			for (OrderItem subItem : orderItem.getSetMembersToIterate()) {
 				printOrderItem(printout, subItem);
 			}
		} else {
			printout.addMultiLine(new POSfiscalNonFiscalMultiLine(PBLPrinterUtils.getOrderItemString(orderItem, false, app, type, QuantityType.normal), String.format(Locale.getDefault(), "%.2f", orderItem.getGrossPriceTotalWithGlobalDiscount())));
			printout.addText(PBLPrinterUtils.getItemDescription(app, orderItem, printer));	
		}	
	}
	

	/**
	 * Creates the command without assigning fields or building a message.
	 */
	public PosfiscalDeliveryNotificationCommand() {
		super();
	}

	@Override
	public String getURL() {
		return "/printNonFiscal";
	}

	@Override
	public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
		super.onUnableToReadResponse(app, transaction, printer);
		if (order != null) {
			PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.nonFiscalizationAlert);
		}
	}
}
