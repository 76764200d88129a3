package com.galmelor.poslib.printer.factories.novitus.fiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.novitus.NovitusAbstractCommand;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NovitusBillLoginCashierCommand extends NovitusAbstractCommand
{
	public User user;
	public POSlibApp app;
	/**
	 * Static and shared by all instances, so a logout or a second login anywhere affects whether
	 * the next login is skipped.
	 */
	public static String lastCashierName=null;

	/**
	 * Logs the cashier in on the fiscal printer.
	 * @param app
	 * @param user
	 */
	public NovitusBillLoginCashierCommand(Printer printer, POSlibApp app, User user, boolean forceLogin) {
		super(printer, OrderPrintType.receipt);
		this.user = user;
		this.app = app;
		this.forceLogin = forceLogin;
		message = initMessage();
	}

	public NovitusBillLoginCashierCommand() {}

	// Login cashier only if force in true or current cashier name is different from last cashier name
	public boolean forceLogin=false;

	@Override
	public String initMessage() {
		// A missing user or empty sanitized name falls back to the same placeholder text, so the
		// line is never empty.
		String cashierName = PBLStringUtils.sanitizeFiscal(user==null?app.getString(R.string.clients_data_empty):user.getNameShortOrEmail());
		// an empty name is replaced by a placeholder so that the login line is never empty
		if (cashierName.isEmpty()) {
			cashierName = app.getString(R.string.clients_data_empty);
		}

		// Repeating the same cashier's login is skipped unless forceLogin is set; the name is
		// stored either way.
		if (!forceLogin && lastCashierName!=null && lastCashierName.equals(cashierName)) {
			skip=true;
		}
		lastCashierName = cashierName;
		return String.format(Locale.ENGLISH, "0%s%s%s%s%s", "#p", cashierName, '\r', app.getTerminalShortId(), '\r');
	}

	/**
	 * Tracks the cashier name when the message is set directly
	 * @param entireMessage
	 */
	@Override
	public void setMessage(String entireMessage) {
		super.setMessage(entireMessage);
		Pattern pattern = Pattern.compile("0#p(.*)");
		if (entireMessage != null) {
			// Only the part before the first carriage return is matched, so the terminal id is not
			// taken as part of the name.
			Matcher matcher = pattern.matcher(entireMessage.split(""+'\r')[0]);
			if (matcher.matches()) {
				// first group is user name
				String name = matcher.group(1);
				// Mirrors initMessage so a message set directly follows the same skip rule.
				if (!forceLogin && lastCashierName!=null && lastCashierName.equals(name)) {
					skip=true;
				}
				lastCashierName=name;
			}
		}
	}

	@Override
	public boolean hasChecksum() {
		return true;
	}
}
