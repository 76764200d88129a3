/*
 * Turns a CashReport into a flat list of ASPA non-fiscal print-line commands, each tagged
 * cash_report. initReportCommands writes a header chosen by report type, then the cashless payment
 * entries, then cash movements and totals. Every text goes through addLine, which wraps it at
 * LINE_LENGTH so each command carries one printed line. The list is returned for the caller to run
 * in order.
 */
package com.galmelor.poslib.printer.factories.aspa;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.CashReport;
import com.galmelor.poslib.db.beans.CashReportEntries;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PaymentType;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Lines of a cash report for an ASPA printer's non-fiscal receipt (between the open and close the
 * factory adds): the report title and period, the payment entries by kind, the cash movements and
 * the totals, as the other protocols' cash reports print them.
 */
public class ASPAReportHelper {

    /**
     * Fixed so the payment count in entry lines is formatted the same whatever the device locale.
     */
    public static final Locale LOCALE = Locale.ENGLISH;
    /**
     * Characters per printed line; longer texts are split into several commands.
     */
    public static final int LINE_LENGTH = 42;

    /**
     * A null text is treated as empty rather than failing; each piece the split returns becomes
     * its own command, appended in order.
     */
    public static void addLine(List<AbstractCommand> commands, Printer printer, String text) {
        for (String line : PBLStringUtils.splitStringByNumbers(text == null ? "" : text, LINE_LENGTH)) {
            commands.add(new ASPANonFiscalPrintLineCommand(printer, OrderPrintType.cash_report, line));
        }
    }

    /**
     * label is a string resource id; the amount comes from getMoneyString with true as its third
     * argument and is joined to the label by one space before wrapping.
     */
    public static void addValueLine(List<AbstractCommand> commands, Printer printer, POSlibApp app, int label, double value) {
        addLine(commands, printer, app.getString(label) + " " + PBLStringUtils.getMoneyString(value, app, true));
    }

    /**
     * Header by type: cashier and driver reports call refresh() on the cashier before reading its
     * name, so these types need a cashier set. Tablet reports print the terminal id, and shift
     * reports print the app's current location rather than one stored on the report. A type with
     * no case prints no header.
     */
    public static List<AbstractCommand> initReportCommands(Printer printer, POSlibApp app, CashReport report) {
        List<AbstractCommand> commands = new LinkedList<>();
        switch (report.getType()) {
            case cashier:
                addLine(commands, printer, app.getString(R.string.reports_dialog_fragment_cashier_details));
                report.getCashier().refresh();
                addLine(commands, printer, app.getString(R.string.report_cash_general_cashier_label) + " " + report.getCashier().getFullNameOrEmail());
                break;
            case driver:
                addLine(commands, printer, app.getString(R.string.reports_dialog_fragment_driver_details));
                report.getCashier().refresh();
                addLine(commands, printer, app.getString(R.string.report_cash_general_driver_label) + " " + report.getCashier().getFullNameOrEmail());
                break;
            case tablet:
                addLine(commands, printer, app.getString(R.string.reports_dialog_fragment_tablet_details));
                addLine(commands, printer, app.getString(R.string.report_cash_general_tablet_label) + " " + report.getTerminalId());
                break;
            case shift:
            case driver_shift:
                // One branch serves both shift kinds; only the title resource differs by type.
                addLine(commands, printer, app.getString(report.getType() == CashReport.CashReportType.shift
                        ? R.string.reports_dialog_fragment_shift_details
                        : R.string.reports_dialog_fragment_driver_shift_details));
                addLine(commands, printer, app.getString(R.string.report_cash_general_tablet_location) + " " + app.getCurrentLocation().getName());
                break;
        }
        // The start time is always printed, the end time only when set, so a still-open report
        // shows only its start.
        addLine(commands, printer, app.getString(R.string.report_cash_general_starttime_label) + " " + PBLStringUtils.getDateTimeString(report.getStartsAt()));
        if (report.getEndsAt() != null) {
            addLine(commands, printer, app.getString(R.string.report_cash_general_end_time_label) + " " + PBLStringUtils.getDateTimeString(report.getEndsAt()));
        }

        // Lists only non-deposit payment-method entries whose receipt type is neither none nor
        // cash, as name, money amount and payment count in brackets. Example: an entry with 3
        // payments ends with (3). If none qualify, a single empty-data line is printed.
        addLine(commands, printer, app.getString(R.string.report_cash_cashless_operation));
        boolean empty = true;
        for (CashReportEntries entries : report.getEntries()) {
            if (!entries.isDeposit() && entries.getType() == CashReportEntries.EntriesType.payment_method
                    && entries.getReceiptType() != PaymentType.none && entries.getReceiptType() != PaymentType.cash) {
                addLine(commands, printer, String.format(LOCALE, "%s: %s (%d)", entries.getNameForPrint(),
                        PBLStringUtils.getMoneyString(entries.getValue(), app, true), entries.getPaymentCount()));
                empty = false;
            }
        }
        if (empty) {
            addLine(commands, printer, app.getString(R.string.clients_data_empty));
        }

        addLine(commands, printer, app.getString(R.string.report_cash_cash_operation));
        // Shift reports omit the starting cash line; every other type prints it before the paid-in
        // and paid-out amounts.
        if (report.getType() != CashReport.CashReportType.shift) {
            addValueLine(commands, printer, app, R.string.report_cash_startcash_label, report.getInitialValue());
        }
        addValueLine(commands, printer, app, R.string.report_cash_button_entries_plus, report.getPaidIn());
        addValueLine(commands, printer, app, R.string.report_cash_button_entries_minus, report.getPaidOut());

        // Counts are appended by plain string concatenation, without money formatting.
        addLine(commands, printer, app.getString(R.string.report_cash_order_count) + " " + report.getOrdersCount());
        addLine(commands, printer, app.getString(R.string.report_cash_payments_count) + " " + report.getPaymentsCount());
        addValueLine(commands, printer, app, R.string.report_cash_takings, report.getIncome());
        addValueLine(commands, printer, app, R.string.report_cash_final_state_total, report.getFinalValueTotal());
        addValueLine(commands, printer, app, R.string.card_payment_entry_title, report.getCreditCardValue());
        addValueLine(commands, printer, app, R.string.report_cash_stopstate_label, report.getFinalValue());
        return commands;
    }
}
