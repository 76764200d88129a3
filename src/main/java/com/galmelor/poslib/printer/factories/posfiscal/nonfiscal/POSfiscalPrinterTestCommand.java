/*
 * Builds the JSON body of a non-fiscal test printout for a POSfiscal printer, sent to the
 * "/printNonFiscal" path. The constructor stores the app and then calls initMessage, which reads
 * the current location and cashier from the app. It adds a bold, centred, big header, then plain
 * lines for protocol, current time, location name, currency and cashier. Any missing location or
 * cashier prints the "empty data" string instead. If anything throws, the error is logged and the
 * message becomes an empty string.
 */
package com.galmelor.poslib.printer.factories.posfiscal.nonfiscal;

import android.text.Layout;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.posfiscal.POSfiscalAbstractCommand;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.UUID;

public class POSfiscalPrinterTestCommand extends POSfiscalAbstractCommand {
    public POSlibApp app;

    public POSfiscalPrinterTestCommand(Printer printer, POSlibApp app) {
        super(printer, OrderPrintType.other);
        // The app must be assigned before initMessage runs, because initMessage reads every value
        // through it; swapping these two lines would throw inside initMessage and leave the
        // message empty.
        this.app = app;
        message = initMessage();
    }

    @Override
    public String initMessage() {
        try {
            Location location = app.getCurrentLocation();
            User cashier = app.getCurrentCashier();

            // A fresh random UUID is used for each build, so two test prints made in a row carry
            // different identifiers.
            POSfiscalNonFiscalPrintout printout = new POSfiscalNonFiscalPrintout(UUID.randomUUID());

            printout.addStyledText(app.getString(R.string.printing_print_epos_test_header), POSfiscalNonFiscalLine.Typeface.BOLD,
                    Layout.Alignment.ALIGN_CENTER, POSfiscalNonFiscalLine.FontSize.BIG);
            printout.addText(app.getString(R.string.printing_print_epos_test_protocol) + ": POSfiscal");
            printout.addText(app.getString(R.string.printing_print_epos_test_time) + ": " + PBLUtils.formatCurrentDateTime());
            // Unlike the lines around it, the location label is joined to its value by a single
            // space, not ": ".
            printout.addText(app.getString(R.string.report_cash_general_tablet_location) + " " +
                    (location == null ?
                            app.getString(R.string.clients_data_empty) :
                            location.getName()));
            printout.addText(app.getString(R.string.printing_print_epos_test_currency) + ": " +
                    (location == null ?
                            app.getString(R.string.clients_data_empty) :
                            location.getCurrency()));
            printout.addText(app.getString(R.string.user_cashier) + ": " +
                    (cashier == null ?
                            app.getString(R.string.clients_data_empty) :
                            cashier.getNameOrEmail()));
            return printout.toJson().toString();
        } catch (Exception e) {
            Log.e("POSfiscalPeriodicReport", e.toString(), e);
            // An empty string is the failure result for any exception, including a failed resource
            // lookup or JSON conversion.
            return "";
        }
    }

    /**
     * This no-argument constructor sets no fields and never calls initMessage, so app stays null.
     */
    public POSfiscalPrinterTestCommand() {}

    @Override
    public String getURL() {
        return "/printNonFiscal";
    }
}
