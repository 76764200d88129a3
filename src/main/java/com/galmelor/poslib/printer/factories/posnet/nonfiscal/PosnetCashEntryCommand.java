/*
 * Builds the Posnet command list for a printed cash-in or cash-out slip from one CashReportEntries
 * record. The slip holds a location header, a title chosen by the sign of the value, cashier,
 * number, terminal, date, amount, description and two signature areas. The three-argument
 * constructor stores the entry, app and current location, then runs initMessage, which sets style
 * and width for the printer and fills commands in order. addLocationLines and addWrappedLines
 * write into that field, so they need the list to exist first; every line uses headerStyle.
 */
package com.galmelor.poslib.printer.factories.posnet.nonfiscal;

import android.text.TextUtils;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.CashReportEntries;
import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.util.LinkedList;
import java.util.List;

public class PosnetCashEntryCommand extends PosnetAbstractCommand {

    public List commands;
    public POSlibApp app;
    public Location location;
    public CashReportEntries entries;

    public int headerStyle = 711;
    public int lineWidth = 38;

    /**
     * Leaves every field unset and builds no commands, so getCommands returns null for such an
     * instance.
     */
    public PosnetCashEntryCommand() {}

    public PosnetCashEntryCommand(Printer printer, CashReportEntries entries, POSlibApp app) {
        super(printer, OrderPrintType.cash_report);
        this.app = app;
        this.entries = entries;
        this.location = app.getCurrentLocation();
        // initMessage reads entries, app and location, so they are assigned first; it returns
        // null, so message ends up null.
        message = initMessage();
    }

    public final void addLocationLines() {
        // Each location line is centred within lineWidth; the street prints alone, with the
        // building, or as building/apartment, depending on which parts are set.
        commands.add(new PosnetSuperFormLine(printer, headerStyle, PosnetAbstractCommand.addSpacesAroundStrings(location.getName(), lineWidth, headerStyle), type));
        if (!TextUtils.isEmpty(location.getStreet())) {
            if (!TextUtils.isEmpty(location.getBuilding())) {
                if (!TextUtils.isEmpty(location.getApartment())) {
                    commands.add(new PosnetSuperFormLine(printer, headerStyle, PosnetAbstractCommand.addSpacesAroundStrings(location.getStreet() + " " + location.getBuilding() + "/" + location.getApartment(), lineWidth, headerStyle), type));
                } else {
                    commands.add(new PosnetSuperFormLine(printer, headerStyle, PosnetAbstractCommand.addSpacesAroundStrings(location.getStreet() + " " + location.getBuilding(), lineWidth, headerStyle), type));
                }
            } else {
                commands.add(new PosnetSuperFormLine(printer, headerStyle, PosnetAbstractCommand.addSpacesAroundStrings(location.getStreet(), lineWidth, headerStyle), type));
            }
        }
        // The postcode and city line prints when either part is non-empty, the two joined by one
        // space.
        if (!TextUtils.isEmpty(location.getPostcode()) || !TextUtils.isEmpty(location.getCity())) {
            commands.add(new PosnetSuperFormLine(printer, headerStyle, PosnetAbstractCommand.addSpacesAroundStrings(location.getPostcode() + " " + location.getCity(), lineWidth, headerStyle), type));
        }
        // The NIP line is printed whatever its value.
        commands.add(new PosnetSuperFormLine(printer, headerStyle, PosnetAbstractCommand.addSpacesAroundStrings(app.getString(R.string.printing_print_epos_nip) + ": " + location.getNip(), lineWidth, headerStyle), type));
    }


    /**
     * Splits text into lineWidth-sized chunks and adds each as a line; at 38, an 80-character
     * string gives 38, 38 and 4.
     */
    public final void addWrappedLines(String text) {
        try {
            // section wrapping for string longer than line
            int arrayLen = text.length() / lineWidth + 1;
            if (text.length() % lineWidth == 0 && arrayLen > 1) {
                arrayLen--;
            }
            for (int i = 0; i < arrayLen; i++) {
                if (i == arrayLen - 1) {
                    commands.add(new PosnetSuperFormLine(printer, headerStyle, text.subSequence(i * lineWidth, text.length()).toString(), type));
                } else {
                    commands.add(new PosnetSuperFormLine(printer, headerStyle, text.subSequence(i * lineWidth, i * lineWidth + lineWidth).toString(), type));
                }
            }
        } catch (Exception e) {
            // An exception is only logged; lines already added stay in the list and the slip goes
            // on.
            Log.e("GalmeLor", e.toString(), e);
        }
    }

    public List<AbstractCommand> getCommands() {
        return commands;
    }

    @Override
    public String initMessage() {
        commands = new LinkedList();
        // POSNET_P printers get style 711 and 38 columns; other printers in old non-fiscal format
        // mode get style 183 and 28 columns; all others keep the current values.
        if (printer.getProtocol() == Printer.Protocol.POSNET_P) {
            headerStyle = 711;
            lineWidth = 38;
        } else if (printer.supportsMode(Mode.PRINT_NON_FISCAL_OLD_FORMAT)) {
            headerStyle = 183;
            lineWidth = 28;
        }
        // Every printer gets the form start here and the end line at the bottom, with no status
        // check or transaction cancel.
        commands.add(new PosnetSuperFormStart(printer, 31));
        addLocationLines();
        commands.add(new PosnetSuperFormLine(printer, headerStyle, "\n", type));

        // A negative value marks cash out; zero or positive prints the cash-in title.
        if (entries.getValue() < 0) {
            commands.add(new PosnetSuperFormLine(printer, headerStyle, PosnetAbstractCommand.addSpacesAroundStrings(app.getString(R.string.cash_report_entry_title_out).toUpperCase(), lineWidth, headerStyle), type));
        } else {
            commands.add(new PosnetSuperFormLine(printer, headerStyle, PosnetAbstractCommand.addSpacesAroundStrings(app.getString(R.string.cash_report_entry_title_in).toUpperCase(), lineWidth, headerStyle), type));
        }
        commands.add(new PosnetSuperFormLine(printer, headerStyle, "\n", type));

        // When label, one space and cashier name exceed lineWidth, the first part of the name is
        // cut to fit beside the label and the rest is wrapped; with a 10-character label at 38
        // columns, a 40-character name gives 27 characters beside the label and 13 on the next
        // line.
        if (app.getString(R.string.printing_print_epos_refund_issue_user).length() + 1 + entries.getCashierName().length() > lineWidth) {
            int str1EndIndex = lineWidth - app.getString(R.string.printing_print_epos_refund_issue_user).length() - 1;
            commands.add(new PosnetSuperFormLine(printer, headerStyle, app.getString(R.string.printing_print_epos_refund_issue_user), entries.getCashierName().substring(0, str1EndIndex), type));
            addWrappedLines(entries.getCashierName().substring(str1EndIndex));
        } else {
            commands.add(new PosnetSuperFormLine(printer, headerStyle, app.getString(R.string.printing_print_epos_refund_issue_user) + ":", entries.getCashierName(), type));
        }
        // The unique number line is added only for a non-empty number.
        if (!TextUtils.isEmpty(entries.getNumber())) {
            commands.add(new PosnetSuperFormLine(printer, headerStyle, app.getString(R.string.printing_status_unique_number), entries.getNumber(), type));
        }
        commands.add(new PosnetSuperFormLine(printer, headerStyle, app.getString(R.string.settings_printers_app_terminal), app.getTerminalShortId(), type));
        commands.add(new PosnetSuperFormLine(printer, headerStyle, app.getString(R.string.cash_report_entry_date) + ":", PBLStringUtils.getDateTimeString(entries.getCreatedAt()), type));

        if (entries.getValue() < 0) {
            // The amount prints without its sign, so -50 prints as 50, and the title carries the
            // direction.
            commands.add(new PosnetSuperFormLine(printer, headerStyle, app.getString(R.string.report_cash_button_amount), PBLStringUtils.getMoneyStringWithoutCurrency(entries.getValue() * -1), type));
        } else {
            commands.add(new PosnetSuperFormLine(printer, headerStyle, app.getString(R.string.report_cash_button_amount), PBLStringUtils.getMoneyStringWithoutCurrency(entries.getValue()), type));
        }
        // Same split for the description, but with no separator counted, so the first part takes
        // lineWidth minus the label length.
        if (app.getString(R.string.cash_report_entry_description).length() + entries.getNameForPrint().length() > lineWidth) {
            int str1EndIndex = lineWidth - app.getString(R.string.cash_report_entry_description).length();
            commands.add(new PosnetSuperFormLine(printer, headerStyle, app.getString(R.string.cash_report_entry_description), entries.getNameForPrint().substring(0, str1EndIndex), type));
            addWrappedLines(entries.getNameForPrint().substring(str1EndIndex));
        } else {
            commands.add(new PosnetSuperFormLine(printer, headerStyle, app.getString(R.string.cash_report_entry_description), entries.getNameForPrint(), type));
        }
        commands.add(new PosnetSuperFormLine(printer, headerStyle, "\n", type));
        commands.add(new PosnetSuperFormLine(printer, headerStyle, "\n", type));
        commands.add(new PosnetSuperFormLine(printer, headerStyle, "\n", type));

        // Two signature areas follow, each a centred rule above a label, separated by three blank
        // lines.
        commands.add(new PosnetSuperFormLine(printer, headerStyle, PosnetAbstractCommand.addSpacesAroundStrings("----------------------------", lineWidth, headerStyle), type));
        commands.add(new PosnetSuperFormLine(printer, headerStyle, PosnetAbstractCommand.addSpacesAroundStrings(app.getString(R.string.cash_report_entry_sign), lineWidth, headerStyle), type));
        commands.add(new PosnetSuperFormLine(printer, headerStyle, "\n", type));
        commands.add(new PosnetSuperFormLine(printer, headerStyle, "\n", type));
        commands.add(new PosnetSuperFormLine(printer, headerStyle, "\n", type));

        commands.add(new PosnetSuperFormLine(printer, headerStyle, PosnetAbstractCommand.addSpacesAroundStrings("----------------------------", lineWidth, headerStyle), type));
        // The second signature label also follows the sign of the value: the take label for cash
        // out, the give label otherwise.
        if (entries.getValue() < 0) {
            commands.add(new PosnetSuperFormLine(printer, headerStyle, PosnetAbstractCommand.addSpacesAroundStrings(app.getString(R.string.printing_print_epos_deposit_take_sign), lineWidth, headerStyle), type));
        } else {
            commands.add(new PosnetSuperFormLine(printer, headerStyle, PosnetAbstractCommand.addSpacesAroundStrings(app.getString(R.string.printing_print_epos_deposit_give_sign), lineWidth, headerStyle), type));
        }
        commands.add(new PosnetSuperFormLine(printer, headerStyle, "\n", type));
        commands.add(new PosnetSuperFormEndLine(printer));

        return null;
    }
}
