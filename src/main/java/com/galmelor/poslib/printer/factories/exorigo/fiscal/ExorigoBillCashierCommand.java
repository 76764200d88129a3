/*
 * Builds the message that sends client data to the printer: the "RY" command followed by the
 * user's short name or email, passed through the fiscal sanitizer. If the user is null, or the
 * sanitized text comes out empty, the app's string resource for empty client data is sent instead.
 * After a response, fiscal info is updated only on failure, and an unreadable response raises a
 * fiscalization alert.
 */
package com.galmelor.poslib.printer.factories.exorigo.fiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.exorigo.ExorigoAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;

public class ExorigoBillCashierCommand extends ExorigoAbstractCommand {
	
	public User user;
	public POSlibApp app;

	public ExorigoBillCashierCommand (Printer printer, Order order, User user, POSlibApp app ) {
		super(printer, OrderPrintType.receipt);
		this.order = order;
		this.user = user;
		this.app = app;
		// initMessage uses both user and app, so both must be assigned before the message is
		// built.
		message = initMessage();
	}
	
	@Override
	public String initMessage() {
		// A null user goes straight to the empty-client-data resource; otherwise the name or email
		// is used and sanitized on the next line.
		String clientsData = user == null ? app.getString(R.string.clients_data_empty) : user.getNameShortOrEmail();
		clientsData = PBLStringUtils.sanitizeFiscal(clientsData);
		// Sanitizing can strip every character, for example a name made only of characters the
		// sanitizer removes, so the fallback is applied a second time here to avoid sending a bare
		// "RY".
		if (clientsData.isEmpty()) {
			clientsData = app.getString(R.string.clients_data_empty);
		}
		
		return getCommand() + clientsData;
	}
	
	@Override
	public void onPostExecute(ResponseStatus responseStatus, String res, POSlibApp app, Transaction transaction) {
		super.onPostExecute(responseStatus, res, app, transaction);
		
		// Successful responses leave fiscal info alone; only a FAILED status with an order present
		// records it.
		if (responseStatus == ResponseStatus.FAILED && order != null) {
			PBLPrinterUtils.updateFiscalInfo(res, order, responseStatus, app, printer, type, transaction, false);
		}
	}
	
	@Override
	public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
		super.onUnableToReadResponse(app, transaction, printer);
		
		PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.fiscalizationAlert);
	}

	public ExorigoBillCashierCommand() {}

	@Override
	public String getCommand() {
		return "RY";
	}

}
