/*
 * Builds the non-fiscal form commands for a cash report into the commands field. getCommands
 * recreates that field on each call, and addLine, addEmptyLine and addSection all append to it, so
 * they need getCommands to have set it first. Before building, getCommands switches to the
 * old-format codes and line length when the printer supports that mode or uses the thermal
 * protocol. Deposit entries are always skipped, and each section chooses its entries with a
 * predicate.
 */
package com.galmelor.poslib.printer.factories.novitus.nonfiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.CashReport;
import com.galmelor.poslib.db.beans.CashReportEntries;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PaymentType;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Cash report as a Novitus non-fiscal form (also used by Thermal printers): title, who/where, the
 * period, the internal, cashless and cash sections, the cash movements and the totals. Same
 * content and order as ExorigoCashReportCommand, with the form codes of NovitusCashEntryCommand.
 */
public class NovitusCashReportCommand {

    /**
     * These are the defaults for the current form format. getCommands overwrites these four fields
     * for the old format, and they stay changed on this instance afterwards.
     */
    public int commandCode = 0xC8;
    public int formParam = 0;
    public int lineParam = 0;
    public int lineLength = 38;
    public final OrderPrintType printType = OrderPrintType.cash_report;
    public final CashReport report;
    public final Printer printer;
    public final POSlibApp app;
    public List<AbstractCommand> commands;

    public NovitusCashReportCommand(Printer printer, CashReport report, POSlibApp app) {
        this.printer = printer;
        this.report = report;
        this.app = app;
    }

    /**
     * Wraps at lineLength, so after the switch lines are split at 31 characters instead of 38.
     * Every piece uses the same lineParam.
     */
    public final void addLine(String text) {
        for (String line : PBLStringUtils.splitStringByNumbers(text, lineLength)) {
            commands.add(new NovitusFormLineCommand(printer, commandCode, lineParam, printType, line));
        }
    }

    public final void addEmptyLine() {
        commands.add(new NovitusEmptyLineFormCommand(printer, commandCode, printType));
    }

    public final void addEntryLines(CashReportEntries entries) {
        addLine(entries.getNameForPrint() + ":");
        // Prints the value and the payment count on one line, for example a money string followed
        // by "(3)". The count is formatted with the default locale.
        addLine(String.format(Locale.getDefault(), "%s (%d)",
                PBLStringUtils.getMoneyString(entries.getValue(), app, true), entries.getPaymentCount()));
    }

    /**
     * Prints the entries of one section; a section with none gets the no-data line.
     */
    public final void addSection(int titleRes, EntryFilter filter) {
        addLine(app.getString(titleRes));
        // Stays true when every entry is a deposit or fails the filter; the no-data line then
        // replaces the list.
        boolean empty = true;
        for (CashReportEntries entries : report.getEntries()) {
            if (!entries.isDeposit() && filter.accept(entries)) {
                addEntryLines(entries);
                empty = false;
            }
        }
        if (empty) {
            addLine(app.getString(R.string.clients_data_empty));
        }
    }

    /**
     * A predicate over one entry. Deposits are already excluded before it is asked.
     */
    public interface EntryFilter {
        boolean accept(CashReportEntries entries);
    }

    public List<AbstractCommand> getCommands() {
        // The old-format mode and the thermal protocol both select the other command code, form
        // parameter 2, line parameter 14 and 31-character lines.
        if (printer.supportsMode(Mode.PRINT_NON_FISCAL_OLD_FORMAT) || printer.getProtocol() == Printer.Protocol.THERMAL) {
            commandCode = 0x16;
            formParam = 2;
            lineParam = 14;
            lineLength = 31;
        }
        commands = new LinkedList<>();
        commands.add(new NovitusStartFormCommand(printer, commandCode, formParam, null, printType));
        addEmptyLine();

        // A report type with no case here writes only the empty lines around this block.
        switch (report.getType()) {
            case cashier:
                addLine(app.getString(R.string.reports_dialog_fragment_cashier_details));
                addLine(app.getString(R.string.report_cash_general_cashier_label));
                // The cashier is refreshed before its name is read. String.valueOf prints "null"
                // if the name is null.
                report.getCashier().refresh();
                addLine(String.valueOf(report.getCashier().getFullNameOrEmail()));
                break;
            case driver:
                addLine(app.getString(R.string.reports_dialog_fragment_driver_details));
                addLine(app.getString(R.string.report_cash_general_driver_label));
                report.getCashier().refresh();
                addLine(String.valueOf(report.getCashier().getFullNameOrEmail()));
                break;
            case tablet:
                addLine(app.getString(R.string.reports_dialog_fragment_tablet_details));
                addLine(app.getString(R.string.report_cash_general_tablet_label));
                addLine(String.valueOf(report.getTerminalId()));
                break;
            case shift:
            case driver_shift:
                // Shift and driver shift share the location lines and differ only in the heading
                // string.
                addLine(app.getString(report.getType() == CashReport.CashReportType.shift
                        ? R.string.reports_dialog_fragment_shift_details
                        : R.string.reports_dialog_fragment_driver_shift_details));
                addLine(app.getString(R.string.report_cash_general_tablet_location));
                addLine(String.valueOf(app.getCurrentLocation().getName()));
                break;
        }
        addEmptyLine();

        addLine(app.getString(R.string.report_cash_general_starttime_label) + " " + PBLStringUtils.getDateTimeString(report.getStartsAt()));
        // An open report without an end time prints only the start.
        if (report.getEndsAt() != null) {
            addLine(app.getString(R.string.report_cash_general_end_time_label) + " " + PBLStringUtils.getDateTimeString(report.getEndsAt()));
        }
        addEmptyLine();

        // The internal section takes payment-method entries with no receipt type, plus paid and
        // refunded refundable-deposit payments of any receipt type. This holds because && binds
        // tighter than ||.
        addSection(R.string.report_cash_internal_operation, e ->
                e.getReceiptType() == PaymentType.none && e.getType() == CashReportEntries.EntriesType.payment_method
                        || e.getType() == CashReportEntries.EntriesType.paid_refundable_deposits_payment
                        || e.getType() == CashReportEntries.EntriesType.refunded_refundable_deposits_payment);
        // The cashless section takes payment-method entries whose receipt type is neither none nor
        // cash.
        addSection(R.string.report_cash_cashless_operation, e ->
                e.getReceiptType() != PaymentType.none && e.getReceiptType() != PaymentType.cash
                        && e.getType() == CashReportEntries.EntriesType.payment_method);

        addLine(app.getString(R.string.report_cash_cash_operation));
        // Shift reports leave out the starting cash here and the counted value below.
        if (report.getType() != CashReport.CashReportType.shift) {
            addLine(app.getString(R.string.report_cash_startcash_label) + " " + PBLStringUtils.getMoneyString(report.getInitialValue(), app, true));
        }
        addLine(app.getString(R.string.report_cash_button_entries_plus) + " " + PBLStringUtils.getMoneyString(report.getPaidIn(), app, true));
        addLine(app.getString(R.string.report_cash_button_entries_minus) + " " + PBLStringUtils.getMoneyString(report.getPaidOut(), app, true));
        // Cash entries are listed without a title or a no-data line of their own, unlike the two
        // sections above.
        for (CashReportEntries entries : report.getEntries()) {
            if (!entries.isDeposit() && entries.getReceiptType() == PaymentType.cash
                    && entries.getType() == CashReportEntries.EntriesType.payment_method) {
                addEntryLines(entries);
            }
        }
        addEmptyLine();

        if (report.getType() != CashReport.CashReportType.shift) {
            addLine(app.getString(R.string.report_cash_count_label) + " " + PBLStringUtils.getMoneyString(report.getCounted(), app, true));
        }
        addLine(app.getString(R.string.report_cash_order_count) + " " + report.getOrdersCount());
        addLine(app.getString(R.string.report_cash_payments_count) + " " + report.getPaymentsCount());
        addLine(app.getString(R.string.card_payment_count_title) + " " + report.getCreditCardCount());
        addLine(app.getString(R.string.report_cash_takings) + " " + PBLStringUtils.getMoneyString(report.getIncome(), app, true));
        addLine(app.getString(R.string.report_cash_final_state_total) + " " + PBLStringUtils.getMoneyString(report.getFinalValueTotal(), app, true));
        addLine(app.getString(R.string.card_payment_entry_title) + " " + PBLStringUtils.getMoneyString(report.getCreditCardValue(), app, true));
        addLine(app.getString(R.string.report_cash_stopstate_label) + " " + PBLStringUtils.getMoneyString(report.getFinalValue(), app, true));
        addEmptyLine();

        // The end command carries the non-fiscalization alert type for this form.
        commands.add(new NovitusEndFormCommand(printer, commandCode, printType, AlertType.nonFiscalizationAlert));
        return commands;
    }
}
