/*
 * Prints a location-supplied text for an order as a non-fiscal printout, followed by the order's
 * barcode as a QR code. The constructor stores the order and app and builds the JSON message at
 * once, so the text reflects the state at creation time. A failed build is logged and leaves the
 * message as an empty string. When the printer response cannot be read, a non-fiscalization alert
 * is raised for the order.
 */
package com.galmelor.poslib.printer.factories.posfiscal.nonfiscal;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.posfiscal.POSfiscalAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.util.UUID;

public class PosfiscalDirectBistroPrintCommand extends POSfiscalAbstractCommand implements OnAppPrinterResponse {
	public POSlibApp app;

	/**
	 * The order and app must be set before initMessage, which reads both.
	 */
	public PosfiscalDirectBistroPrintCommand(Order order, Printer printer, POSlibApp app) {
		super(printer, OrderPrintType.client_card_code);
		this.order = order;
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
			String directBistro = app.getCurrentLocation().getDirectBistroString(order);
			// Each string returned by splitStringByNumbers for the text and 100 becomes a separate
			// text line.
			for (String line : PBLStringUtils.splitStringByNumbers(directBistro, 100)) {
				printout.addText(line);
			}
			printout.addText("");
			// Unlike the delivery slip, the QR code is added without checking the printer's
			// BARCODE mode.
			printout.addQrCode(order.getBarcode());
			return printout.toJson().toString();
		} catch (Exception e) {
			Log.e("PosfiscalDirectBistro", e.toString(), e);
		}
		return "";
	}
	

	public PosfiscalDirectBistroPrintCommand() {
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
