/*
 * Builds a Posnet printer test printout as a command list. The list starts with a status command
 * and continues with a centered header and lines for protocol, time, location, currency and
 * cashier. After four blank lines, a print confirmation command closes it. The constructor stores
 * the application before calling initMessage, which reads the current location and cashier from
 * it.
 */
package com.galmelor.poslib.printer.factories.posnet_p;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PrinterStatusCheck;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetAppConfirmPrint;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetSuperFormLine;
import com.galmelor.poslib.printer.factories.posnet.status.PosnetStatusCommand;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.LinkedList;
import java.util.List;

public class PosnetPPrinterTestCommand extends PosnetAbstractCommand {

    /**
     * Supplies the strings, current location and cashier; it has to be set before initMessage
     * runs.
     */
    public POSlibApp app;
    public List lines;

    public PosnetPPrinterTestCommand(Printer printer, POSlibApp appContext) {
        super(printer, OrderPrintType.other);

        this.app = appContext;

        this.message = initMessage();
    }

    @Override
    public String initMessage() {
        PosnetSuperFormLine line;

        Location location = app.getCurrentLocation();
        User cashier = app.getCurrentCashier();

        lines = new LinkedList<PosnetSuperFormLine>();

        // The status command is queued first, ahead of every form line.
        lines.add(new PosnetStatusCommand(this.printer, this.order, OrderPrintType.other, PrinterStatusCheck.FIRST));

        line = new PosnetSuperFormLine(printer, 711, PosnetAbstractCommand.addSpacesAroundStrings("- " + app.getString(R.string.printing_print_epos_test_header) + " -", 38, 711), this.type);
        lines.add(line);

        line = new PosnetSuperFormLine(printer, 711, "\n", this.type);
        lines.add(line);

        line = new PosnetSuperFormLine(printer, 711, app.getString(R.string.printing_print_epos_test_protocol), "POSNET-P", this.type);
        lines.add(line);

        line = new PosnetSuperFormLine(printer, 711, app.getString(R.string.printing_print_epos_test_time), PBLUtils.formatCurrentDateTime(), this.type);
        lines.add(line);

        // Location, currency and cashier fall back to the empty-data placeholder when the app has
        // none, so the test page still prints without a location or cashier.
        line = new PosnetSuperFormLine(printer, 711, app.getString(R.string.report_cash_general_tablet_location), location == null ? app.getString(R.string.clients_data_empty) : location.getName(), this.type);
        lines.add(line);

        line = new PosnetSuperFormLine(printer, 711, app.getString(R.string.printing_print_epos_test_currency), location == null ? app.getString(R.string.clients_data_empty) : location.getCurrency(), this.type);
        lines.add(line);

        line = new PosnetSuperFormLine(printer, 711, app.getString(R.string.user_cashier), cashier == null ? app.getString(R.string.clients_data_empty) : cashier.getNameOrEmail(), this.type);
        lines.add(line);

        line = new PosnetSuperFormLine(printer, 711, "\n", this.type);
        lines.add(line);

        line = new PosnetSuperFormLine(printer, 711, "\n", this.type);
        lines.add(line);

        line = new PosnetSuperFormLine(printer, 711, "\n", this.type);
        lines.add(line);

        line = new PosnetSuperFormLine(printer, 711, "\n", this.type);
        lines.add(line);

        // The confirmation command is queued last, after all form lines.
        lines.add(new PosnetAppConfirmPrint(this.printer, this.order, this.type));

        // The command list is the output; message stays null.
        return null;
    }

    public List<AbstractCommand> getCommands() {
        return lines;
    }

    /**
     * app and lines stay null, so getCommands returns null until initMessage runs.
     */
    public PosnetPPrinterTestCommand() {
    }
}
