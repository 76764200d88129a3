/*
 * Builds the command list for a printed cash-in or cash-out slip as a non-fiscal form. initMessage
 * chooses the command code and line width for the printer. It then appends title, cashier, number,
 * terminal, date, amount and description lines, followed by two signature blocks. The sign of the
 * entry's value selects the in or out wording. centerText and addWrappedLines format text using
 * the same mutable fields, so they depend on initMessage having set them, and the list is returned
 * without a Transaction wrapper.
 */
package com.galmelor.poslib.printer.factories.novitus.nonfiscal;

import android.text.TextUtils;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.CashReportEntries;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * Commands for printing a cash report entry
 * <p/>
 * Builds the non-fiscal form for a cash in / cash out entry, including signature lines.
 */
public class NovitusCashEntryCommand {

    /**
     * Defaults for the newer form format; initMessage overwrites them for old-format or thermal
     * printers, and the change stays on the instance.
     */
    public int commandCode = 0xC8;
    public int formParam = 0;
    public int lineParam = 0;
    public int lineLength = 38;
    public OrderPrintType printType;
    public CashReportEntries entries;
    public Printer printer;
    public POSlibApp app;

    /**
     * Leaves printer, entries, app and printType null. They must be assigned before initMessage,
     * which dereferences printer and entries.
     */
    public NovitusCashEntryCommand() {}

    public NovitusCashEntryCommand(Printer printer, CashReportEntries entries, POSlibApp app) {
        printType = OrderPrintType.cash_report;
        this.printer = printer;
        this.app = app;
        this.entries = entries;
    }

    /**
     * Pads text according to the command code. With 0x2A the text comes first, followed by nine
     * spaces when it fits with them and then (desiredLength - length) / 2 more spaces. Otherwise
     * (desiredLength - 6 - length) / 2 spaces go before it; for example, width 38 and a
     * 10-character text get 11 leading spaces. A negative count adds none.
     */
    public final String centerText(String content, int desiredLength) {
        StringBuilder result = new StringBuilder();
        int spaces = 0;
        if (commandCode == 0x2A) {
            result.append(content);
            if ((content.length() + 9) <= desiredLength) {
                result.append("         ");
            }
            for (int i = 0; i < ((desiredLength - content.length()) / 2); i++) {
                result.append(" ");
            }
            return result.toString();
        } else {
            spaces = (desiredLength - 6 - content.length()) / 2;
        }
        for (int i = 0; i < spaces; i++) {
            result.append(" ");
        }
        result.append(content);
        return result.toString();
    }

    /**
     * Cuts text into chunks of lineLength, with the last chunk taking the remainder. The count is
     * length / lineLength + 1, reduced by one for exact multiples. At width 38, 76 characters give
     * two full lines, 40 characters give 38 and 2, and an empty string still yields one empty
     * line.
     */
    public final void addWrappedLines(List<AbstractCommand> commands, String text) {
        try {

            int maxLength = text.length();
            int linesCount = maxLength / lineLength + 1;
            if (maxLength % lineLength == 0) {
                if (linesCount > 1) {
                    linesCount = linesCount - 1;
                }
            }

            for (int i = 0; i < linesCount; i++) {
                if (i == (linesCount - 1)) {
                    commands.add(new NovitusFormLineCommand(printer, commandCode, lineParam, printType, text.subSequence(lineLength * i, text.length()).toString()));
                } else {
                    commands.add(new NovitusFormLineCommand(printer, commandCode, lineParam, printType, text.subSequence(lineLength * i, lineLength * i + lineLength).toString()));
                }
            }
        } catch (Exception e) {
            // Any failure is logged and swallowed; lines already added stay in the list.
            Log.e(NovitusCashEntryCommand.class.getName(), e.toString(), e);
        }
    }

    public List<AbstractCommand> initMessage() {
        List<AbstractCommand> commands = new LinkedList<>();

        // Switches to command 0x16, form parameter 2, line parameter 14 and width 31 before any
        // line is created, since every command below reads these fields.
        if (printer.supportsMode(Mode.PRINT_NON_FISCAL_OLD_FORMAT) || (printer.getProtocol() == Printer.Protocol.THERMAL)) {
            commandCode = 0x16;
            formParam = 2;
            lineParam = 14;
            lineLength = 31;
        }
        commands.add(new NovitusStartFormCommand(printer, commandCode, formParam, null, printType));
        commands.add(new NovitusEmptyLineFormCommand(printer, commandCode, printType));
        // A zero value counts as cash in. Only negative values use the out title, the taker
        // signature caption and the sign flip of the amount.
        if (entries.getValue() < 0) {
            commands.add(new NovitusFormLineCommand(printer, commandCode, lineParam, printType, centerText(app.getString(R.string.cash_report_entry_title_out).toUpperCase(), lineLength)));
        } else {
            commands.add(new NovitusFormLineCommand(printer, commandCode, lineParam, printType, centerText(app.getString(R.string.cash_report_entry_title_in).toUpperCase(), lineLength)));
        }
        commands.add(new NovitusEmptyLineFormCommand(printer, commandCode, printType));

        // When the label, ": " and the cashier name exceed the width, the name is cut at
        // lineLength minus the label length minus one, and the rest is wrapped. For example, width
        // 38, a 10-character label and a 40-character name put 27 characters on the first line and
        // 13 on the next.
        if ((app.getString(R.string.printing_print_epos_refund_issue_user).length() + 2 + entries.getCashierName().length()) > lineLength) {

            int maxLength = lineLength - app.getString(R.string.printing_print_epos_refund_issue_user).length() - 1;
            commands.add(new NovitusFormLineCommand(printer, commandCode, lineParam, printType, app.getString(R.string.printing_print_epos_refund_issue_user) + ": " + entries.getCashierName().substring(0, maxLength)));
            addWrappedLines(commands, entries.getCashierName().substring(maxLength));
        } else {
            commands.add(new NovitusFormLineCommand(printer, commandCode, lineParam, printType, app.getString(R.string.printing_print_epos_refund_issue_user) + ": " + entries.getCashierName()));
        }

        if (!TextUtils.isEmpty(entries.getNumber())) {
            commands.add(new NovitusFormLineCommand(printer, commandCode, lineParam, printType, app.getString(R.string.printing_status_unique_number) + " " + entries.getNumber()));
        }

        commands.add(new NovitusFormLineCommand(printer, commandCode, lineParam, printType, app.getString(R.string.settings_printers_app_terminal) + " " + app.getTerminalShortId()));
        commands.add(new NovitusFormLineCommand(printer, commandCode, lineParam, printType, app.getString(R.string.cash_report_entry_date) + ": " + PBLStringUtils.getDateTimeString(entries.getCreatedAt())));
        // The amount is printed as a positive number; the title already carries the direction.
        if (entries.getValue() < 0) {
            commands.add(new NovitusFormLineCommand(printer, commandCode, lineParam, printType, app.getString(R.string.report_cash_button_amount) + " " + PBLStringUtils.getMoneyStringWithoutCurrency(entries.getValue() * -1)));
        } else {
            commands.add(new NovitusFormLineCommand(printer, commandCode, lineParam, printType, app.getString(R.string.report_cash_button_amount) + " " + PBLStringUtils.getMoneyStringWithoutCurrency(entries.getValue())));
        }

        // Same split as for the cashier, but with a single space after the label, so the first
        // line is exactly lineLength long.
        if ((app.getString(R.string.cash_report_entry_description).length()) + 1 + (entries.getNameForPrint().length()) > lineLength) {

            int maxLength = lineLength - app.getString(R.string.cash_report_entry_description).length() - 1;
            commands.add(new NovitusFormLineCommand(printer, commandCode, lineParam, printType, app.getString(R.string.cash_report_entry_description) + " " + entries.getNameForPrint().substring(0, maxLength)));
            addWrappedLines(commands, entries.getNameForPrint().substring(maxLength));
        } else {
            commands.add(new NovitusFormLineCommand(printer, commandCode, lineParam, printType, app.getString(R.string.cash_report_entry_description) + " " + entries.getNameForPrint()));
        }

        // Three blank lines leave room to sign above each dashed line: first for the cashier
        // caption, then for the giver or taker caption.
        commands.add(new NovitusEmptyLineFormCommand(printer, commandCode, printType));
        commands.add(new NovitusEmptyLineFormCommand(printer, commandCode, printType));
        commands.add(new NovitusEmptyLineFormCommand(printer, commandCode, printType));
        commands.add(new NovitusFormLineCommand(printer, commandCode, lineParam, printType, centerText("-----------------------", lineLength)));
        commands.add(new NovitusFormLineCommand(printer, commandCode, lineParam, printType, centerText(app.getString(R.string.cash_report_entry_sign), lineLength)));
        commands.add(new NovitusEmptyLineFormCommand(printer, commandCode, printType));
        commands.add(new NovitusEmptyLineFormCommand(printer, commandCode, printType));
        commands.add(new NovitusEmptyLineFormCommand(printer, commandCode, printType));
        commands.add(new NovitusFormLineCommand(printer, commandCode, lineParam, printType, centerText("-----------------------", lineLength)));
        if (entries.getValue() < 0) {
            commands.add(new NovitusFormLineCommand(printer, commandCode, lineParam, printType, centerText(app.getString(R.string.printing_print_epos_deposit_take_sign), lineLength)));
        } else {
            commands.add(new NovitusFormLineCommand(printer, commandCode, lineParam, printType, centerText(app.getString(R.string.printing_print_epos_deposit_give_sign), lineLength)));
        }
        commands.add(new NovitusEmptyLineFormCommand(printer, commandCode, printType));
        // The print type passed here is cash_report directly, not the printType field.
        commands.add(new NovitusEndFormCommand(printer, commandCode, OrderPrintType.cash_report, AlertType.nonFiscalizationAlert));

        return commands;
    }
}
