/*
 * Builds the login frame from the cashier's short name or email, cut to 32 characters, plus the
 * terminal short id. The static lastCashierName is read and written while the message is built.
 * The skip decision is therefore made at construction time and depends on the order in which login
 * and logout commands are constructed, not the order in which they are sent.
 */
package com.galmelor.poslib.printer.factories.posnet.fiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.util.Locale;

/**
 * Logs the cashier into the printer ("login": na cashier name, cc terminal id). Unless
 * repeatAllowed, the same cashier twice in a row is skipped, as ThermalTransactionLoginCashierCommand
 * does.
 */
public class PosnetTransactionLoginCashierCommand extends PosnetAbstractCommand {

	/** Shared by all instances; the logout command clears it so the next login is sent. */
	public static String lastCashierName;

	public POSlibApp app;
	public User cashier;
	public boolean repeatAllowed;

	public PosnetTransactionLoginCashierCommand(Printer printer, POSlibApp app, User cashier, boolean repeatAllowed) {
		super(printer, OrderPrintType.receipt);
		this.app = app;
		this.cashier = cashier;
		this.repeatAllowed = repeatAllowed;
		message = initMessage();
	}

	public PosnetTransactionLoginCashierCommand() {}

	@Override
	public String initMessage() {
		// A null cashier, or one whose sanitized name is empty, gets the empty-data placeholder.
		// Two such logins in a row therefore compare equal, and the second is skipped unless
		// repeatAllowed is set.
		String name = cashier == null ? "" : PBLStringUtils.sanitizeFiscal(cashier.getNameShortOrEmail());
		if (name.isEmpty()) {
			name = app.getString(R.string.clients_data_empty);
		}
		name = PBLStringUtils.shorten(name, 32);
		// The comparison uses the shortened name, so two names equal in their first 32 characters
		// count as the same cashier.
		if (!repeatAllowed && name.equals(lastCashierName)) {
			skip = true;
		}
		// This is updated even when the command is skipped, so the field always holds the name
		// from the most recent construction.
		lastCashierName = name;
		return String.format(Locale.ENGLISH, "login\tna%s\tcc%s\t", name, app.getTerminalShortId());
	}
}
