/*
 * Builds a test printout from the app's current location and cashier, once in the constructor, so
 * the printed time is the time the command was created. A bold, centered header comes first, then
 * left-aligned normal lines for protocol, time, location, currency and cashier. The whole text
 * goes through PBLStringUtils.sanitize before it is stored.
 */
package com.galmelor.poslib.printer.factories.escpos;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PBLUtils;

public class EPosPrinterTestCommand extends EPosAbstractCommand {

    public POSlibApp app;

    public EPosPrinterTestCommand(Printer printer, POSlibApp app) {
        super(printer, OrderPrintType.other);
        this.app = app;
        this.message = initMessage();
    }

    @Override
    public String initMessage() {
        // Either value may be null; in each null case the clients_data_empty string is printed in
        // place of the location name, the currency or the cashier.
        Location location = app.getCurrentLocation();
        User cashier = app.getCurrentCashier();

        StringBuilder message = new StringBuilder();
        message.append("");
        message.append(WEIGHT_BOLD);
        message.append(ALIGN_CENTER);
        message.append("" + app.getString(R.string.printing_print_epos_test_header) + "");
        // Alignment and weight are switched back right after the header so that every following
        // line prints plain and left-aligned.
        message.append(ALIGN_LEFT);
        message.append(WEIGHT_NORMAL);
        message.append("  " + app.getString(R.string.printing_print_epos_test_protocol) + "");
        message.append("  " + app.getString(R.string.printing_print_epos_test_time) + "" + PBLUtils.formatCurrentDateTime() + "\n");
        message.append("  " + app.getString(R.string.report_cash_general_tablet_location) + " " + (location == null ? app.getString(R.string.clients_data_empty) : location.getName()) + "\n");
        message.append("  " + app.getString(R.string.printing_print_epos_test_currency) + "" + (location == null ? app.getString(R.string.clients_data_empty) : location.getCurrency()) + "\n");
        message.append("  " + app.getString(R.string.user_cashier) + "" + (cashier == null ? app.getString(R.string.clients_data_empty) : cashier.getNameOrEmail()) + "\n");

        return PBLStringUtils.sanitize(message.toString());
    }

    public EPosPrinterTestCommand() {}

}
