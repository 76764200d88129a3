/*
 * Sends the fixed logout frame with print type other. Building it also clears the login command's
 * shared lastCashierName.
 */
package com.galmelor.poslib.printer.factories.posnet.fiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;

/**
 * Logs the cashier out of the printer ("logout") and forgets the last login, so the next login is
 * always sent.
 */
public class PosnetTransactionLogoutCashierCommand extends PosnetAbstractCommand {

	public POSlibApp app;
	public User cashier;

	public PosnetTransactionLogoutCashierCommand(Printer printer, POSlibApp app, User cashier) {
		super(printer, OrderPrintType.other);
		this.app = app;
		this.cashier = cashier;
		message = initMessage();
	}

	public PosnetTransactionLogoutCashierCommand() {}

	@Override
	public String initMessage() {
		// The reset happens when this command is built, not when the printer answers. The next
		// constructed login is not skipped as a repeat, even if this logout later fails or is
		// never sent.
		PosnetTransactionLoginCashierCommand.lastCashierName = null;
		return "logout\t";
	}
}
