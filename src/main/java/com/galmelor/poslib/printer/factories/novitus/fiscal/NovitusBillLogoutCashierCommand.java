/*
 * Builds the message that logs the cashier out of the fiscal printer and clears the static
 * lastCashierName kept by NovitusBillLoginCashierCommand, so the next login command is sent
 * instead of being skipped as a repeat. Both initMessage and setMessage clear that shared name.
 */
package com.galmelor.poslib.printer.factories.novitus.fiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.novitus.NovitusAbstractCommand;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NovitusBillLogoutCashierCommand extends NovitusAbstractCommand
{
	public User user;
	public POSlibApp app;

	/**
	 * Logs the cashier out of the fiscal printer.
	 * @param app
	 * @param user
	 */
	public NovitusBillLogoutCashierCommand(Printer printer, POSlibApp app, User user) {
		super(printer, OrderPrintType.receipt);
		this.user = user;
		this.app = app;
		message = initMessage();
	}

	public NovitusBillLogoutCashierCommand() {}

	@Override
	public String initMessage() {
		String cashierName = user==null?app.getString(R.string.clients_data_empty):user.getNameShortOrEmail();
		// reset value
		NovitusBillLoginCashierCommand.lastCashierName = null;
		// The message is "0#q", then the cashier name (or the empty-data string when user is
		// null), a carriage return, the terminal short id and a final carriage return.
		return String.format(Locale.ENGLISH, "0%s%s%s%s%s", "#q", cashierName, '\r', app.getTerminalShortId(), '\r');
	}

	/**
	 * Resets the last cashier name when a logout message is set directly
	 * @param entireMessage
	 */
	@Override
	public void setMessage(String entireMessage) {
		super.setMessage(entireMessage);
		Pattern pattern = Pattern.compile("0#q(.*)");
		if (entireMessage != null) {
			// Only the text before the first carriage return is matched, and it must start with
			// "0#q" for the name to be reset.
			Matcher matcher = pattern.matcher(entireMessage.split(""+'\r')[0]);
			if (matcher.matches()) {
				NovitusBillLoginCashierCommand.lastCashierName = null;
			}
		}
	}

	@Override
	public boolean hasChecksum() {
		return true;
	}
}
