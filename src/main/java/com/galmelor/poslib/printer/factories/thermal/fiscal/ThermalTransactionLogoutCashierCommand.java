/*
 * Builds the fiscal cashier-logout message and clears the login command's shared last-cashier
 * name, so a following login for the same cashier is sent rather than skipped. Clearing happens
 * when the message is built in the constructor. It also happens when setMessage receives text
 * whose first segment starts with "0#q".
 */
package com.galmelor.poslib.printer.factories.thermal.fiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.thermal.ThermalAbstractCommand;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ThermalTransactionLogoutCashierCommand extends ThermalAbstractCommand {
    public User cashier;
    public POSlibApp app;

    public ThermalTransactionLogoutCashierCommand(Printer printer, POSlibApp app, User cashier) {
        super(printer, OrderPrintType.receipt);
        this.cashier = cashier;
        this.app = app;
        message = initMessage();
    }

    public ThermalTransactionLogoutCashierCommand() {}

    @Override
    public String getCommand() {
        return "#q";
    }

    @Override
    public String initMessage() {
        // Unlike login, the name is not passed through sanitizeFiscal and has no fallback when
        // empty.
        String cashierShortName;
        if (cashier == null)
            cashierShortName = app.getString(R.string.clients_data_empty);
        else
            cashierShortName = cashier.getNameShortOrEmail();
        ThermalTransactionLoginCashierCommand.lastCashierName = null;
        // This uses the same layout as login with the #q command. For example, "0#qAnn\r" is
        // followed by the terminal short id and a final \r.
        return String.format(Locale.ENGLISH, "0%s%s%s%s%s", getCommand(), cashierShortName, '\r', app.getTerminalShortId(), '\r');
    }

    @Override
    public void setMessage(String message) {
        super.setMessage(message);
        Pattern pattern = Pattern.compile("0#q(.*)");
        if (message != null) {
            String segments[] = message.split("\r");
            Matcher matcher = pattern.matcher(segments[0]);
            if (matcher.matches()) {
                ThermalTransactionLoginCashierCommand.lastCashierName = null;
            }
        }
    }

    @Override
    public boolean hasChecksum() {
        return true;
    }
}
