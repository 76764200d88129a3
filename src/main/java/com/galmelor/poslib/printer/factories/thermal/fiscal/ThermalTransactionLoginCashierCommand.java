/*
 * Builds the fiscal cashier-login message and suppresses repeat logins for the same cashier
 * through a static name shared by all instances. initMessage, run by the constructor, derives a
 * sanitized short name. It marks the command to skip when repeats are not allowed and the name
 * equals the last one, then records the name. setMessage applies the same check to a message given
 * as text. The logout command clears the shared name, so the login after a logout is not skipped
 * by this check.
 */
package com.galmelor.poslib.printer.factories.thermal.fiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.thermal.ThermalAbstractCommand;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ThermalTransactionLoginCashierCommand extends ThermalAbstractCommand {
    /**
     * This is static, so it is shared across every instance. It changes whenever a command is
     * constructed, even one that is never sent.
     */
    public static String lastCashierName;

    public boolean repeatAllowed;
    public User cashier;
    public POSlibApp app;

    public ThermalTransactionLoginCashierCommand(Printer printer, POSlibApp app, User cashier, boolean repeatAllowed) {
        super(printer, OrderPrintType.receipt);
        this.cashier = cashier;
        this.app = app;
        this.repeatAllowed = repeatAllowed;
        message = initMessage();
    }

    public ThermalTransactionLoginCashierCommand() {}

    @Override
    public String getCommand() {
        return "#p";
    }

    @Override
    public String initMessage() {
        String cashierShortName;
        if (cashier == null)
            cashierShortName = PBLStringUtils.sanitizeFiscal(app.getString(R.string.clients_data_empty));
        else
            cashierShortName = PBLStringUtils.sanitizeFiscal(cashier.getNameShortOrEmail());
        // If sanitizing leaves nothing, the fallback is the empty-client resource string, and
        // sanitizeFiscal is not applied to it.
        if (cashierShortName.isEmpty())
            cashierShortName = app.getString(R.string.clients_data_empty);
        if (!repeatAllowed && lastCashierName != null && lastCashierName.equals(cashierShortName)) {
            skip = true;
        }
        // The name is recorded even when the command is skipped or repeats are allowed.
        lastCashierName = cashierShortName;

        // For the name "Ann" this yields "0#pAnn\r", followed by the terminal short id and another
        // \r.
        return String.format(Locale.ENGLISH, "0%s%s%s%s%s", getCommand(), cashierShortName, '\r', app.getTerminalShortId(), '\r');
    }

    @Override
    public void setMessage(String message) {
        super.setMessage(message);

        Pattern pattern = Pattern.compile("0#p(.*)");
        if (message != null) {
            String segments[] = message.split("\r");
            // Only the first carriage-return segment is matched, so a message built by initMessage
            // yields back just the cashier name. A message not starting with "0#p" leaves skip and
            // the shared name untouched.
            Matcher matcher = pattern.matcher(segments[0]);
            if (matcher.matches()){
                String name = matcher.group(1);
                if (!repeatAllowed && lastCashierName != null && lastCashierName.equals(name)) {
                    skip = true;
                }
                lastCashierName = name;
            }
        }
    }

    @Override
    public boolean hasChecksum() {
        return true;
    }
}
