/*
 * Prints a short order confirmation as a non-fiscal printout. The slip shows the current date and
 * time, a label, the transaction id, and the secondary order number in ultra-large centred type.
 * The message is built once in the constructor from the order and an Android context, so the
 * printed time is the creation time, not the print time. Build failures are logged and yield an
 * empty message. An unreadable printer response raises a non-fiscalization alert for the order.
 */
package com.galmelor.poslib.printer.factories.posfiscal.nonfiscal;

import android.content.Context;
import android.text.Layout;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.posfiscal.POSfiscalAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.UUID;

public class PosfiscalOrderConfirmationCommand extends POSfiscalAbstractCommand implements OnAppPrinterResponse {

	public Context context;

	/**
	 * A plain Context is enough here because initMessage only needs it for string resources.
	 */
	public PosfiscalOrderConfirmationCommand(Order order, Printer printer, Context context) {
		super(printer, OrderPrintType.short_no);
		this.order = order;
		this.context = context;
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
			// The date and time are taken while the message is built, which happens during
			// construction.
			printout.addText(PBLUtils.formatCurrentDateTime());
			printout.addText(context.getString(R.string.printing_print_epos_confirmation_order_no) + ":");
			printout.addText(order.getTransactionId());
			// The secondary order number is converted with String.valueOf, so it prints as its
			// plain value in the largest font, centred.
			printout.addStyledText(String.valueOf(order.getSecondaryOrderNo()), POSfiscalNonFiscalLine.Typeface.NORMAL, Layout.Alignment.ALIGN_CENTER, POSfiscalNonFiscalLine.FontSize.ULTRA);

			return printout.toJson().toString();
		} catch (Exception e) {
			Log.e("PosfiscalOrderConfirmat", e.toString(), e);
		}
		return "";
	}

	public PosfiscalOrderConfirmationCommand() {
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
