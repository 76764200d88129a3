/*
 * Builds, in print order, the list of non-fiscal printer commands that lays out one cash report
 * for an Exorigo printer. getCommands calls buildCommands, which creates a fresh list and opens it
 * with a start command. It then appends heading and value lines for each report section and closes
 * with an end command and a print confirmation. The helper methods append to the same commands
 * field. That field is null until buildCommands has run, so the helpers must only be called from
 * inside it. Which sections appear depends on the report type, on the module checks in PBLUtils
 * for the current location, and on flags of the report itself.
 */
package com.galmelor.poslib.printer.factories.exorigo.nonfiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.CashReport;
import com.galmelor.poslib.db.beans.CashReportEntries;
import com.galmelor.poslib.db.beans.DisabledModule;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PaymentType;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.factories.exorigo.ExorigoAppConfirmPrint;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Every text line is an ExorigoNFLineCommand built from the same printer, group code, line code
 * and print type, so only the text differs between lines.
 */
public class ExorigoCashReportCommand {

    /**
     * Passed to every command created here, so the whole printout is tagged as a cash report.
     */
    public final OrderPrintType printType = OrderPrintType.cash_report;
    public final CashReport report;
    public final POSlibApp app;
    public final Printer printer;
    /**
     * Raw list that buildCommands replaces on each run; it stays null before the first build, and
     * any list returned earlier keeps its contents.
     */
    public List commands;

    /**
     * Both codes are passed through unchanged to each command and are never computed or varied.
     */
    public final String groupCode = "50";
    public final String lineCode = "11";

    /**
     * Only stores the references; no command is built until getCommands or buildCommands runs.
     */
    public ExorigoCashReportCommand(Printer printer, CashReport report, POSlibApp app) {
        this.app = app;
        this.printer = printer;
        this.report = report;
    }


    /**
     * Prints an entry as two lines, the name with a colon and then the formatted money value with
     * the payment count in brackets and no space before it. For example, a count of 3 gives the
     * money string followed by "(3)". The digits of %d follow the device's default locale.
     */
    public final void addEntryLines(CashReportEntries entries) {
        commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, entries.getNameForPrint() + ":"));
        commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, String.format(Locale.getDefault(),
                "%s(%d)", PBLStringUtils.getMoneyString(entries.getValue(), app, true),
                entries.getPaymentCount())));
    }

    /**
     * Placed under a section heading whose filter matched no entry, so the heading never stands
     * alone.
     */
    public final void addNoDataLine() {
        commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, app.getString(R.string.clients_data_empty)));
    }

    /**
     * Appends the paid-in and paid-out lines, each a label followed by a money value and a count.
     * These lines are added unconditionally, so the cash section always has content.
     */
    public final void addCashMovements() {
        // Shift reports skip the starting-cash block; every other type prints it before the
        // paid-in line.
        if (report.getType() != CashReport.CashReportType.shift) {
            commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, app.getString(R.string.report_cash_startcash_label)));
            commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, String.format(Locale.getDefault(),
                    "%s (%d)", PBLStringUtils.getMoneyString(report.getInitialValue(), app, true),
                    report.getPaidInCount())));
        }

        // The paid-in and paid-out values use "%s (%d)", with a space before the bracket, unlike
        // the entry lines.
        commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, app.getString(R.string.report_cash_button_entries_plus)));
        commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, String.format(Locale.getDefault(),
                "%s (%d)", PBLStringUtils.getMoneyString(report.getPaidIn(), app, true),
                report.getPaidInCount())));
        commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, app.getString(R.string.report_cash_button_entries_minus)));
        commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, String.format(Locale.getDefault(),
                "%s (%d)", PBLStringUtils.getMoneyString(report.getPaidOut(), app, true),
                report.getPaidOutCount())));

    }

    /**
     * Appends the summary as label and value pairs. Some pairs are conditional: counted cash and
     * the comment only for non-shift reports, delivery lines only with the delivery settlement
     * module on and driver orders present, and open orders only for non-driver types.
     */
    public final void addTotals() {
        // For non-shift reports, the counted cash and the comment line come first.
        if (report.getType() != CashReport.CashReportType.shift) {
            commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, app.getString(R.string.report_cash_count_label)));
            commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, PBLStringUtils.getMoneyString(report.getCounted(), app, true)));
            commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, String.format("%s %s",
                    app.getString(R.string.report_cash_comment_label),
                    report.getComment())));
        }
        commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, app.getString(R.string.report_cash_order_count)));
        commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, String.valueOf(report.getOrdersCount())));

        commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, app.getString(R.string.report_cash_payments_count)));
        commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, String.valueOf(report.getPaymentsCount())));

        commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, app.getString(R.string.card_payment_count_title)));
        commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, String.valueOf(report.getCreditCardCount())));

        // Both the module check and hasDriverOrders must hold. The same pair guards the delivery
        // sum further down, so both delivery lines appear or neither does.
        if (PBLUtils.isModuleEnabled(DisabledModule.ModuleType.delivery_settlement, app.getCurrentLocation()) && report.hasDriverOrders()) {
            commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, app.getString(R.string.delivery_count_title)));
            commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, PBLStringUtils.getMoneyString(report.getDeliveryCount(), app, true)));
        }
        // Driver and driver-shift reports never show open orders. For the other types, a null open
        // order count also suppresses both the count pair and the price pair.
        if (report.getType() != CashReport.CashReportType.driver && report.getType() != CashReport.CashReportType.driver_shift) {
            if (PBLUtils.isModuleEnabled(DisabledModule.ModuleType.open_orders, app.getCurrentLocation())) {
                if (report.getOpenOrdersCount() != null) {
                    commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, app.getString(R.string.report_cash_open_order_count)));
                    commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, String.valueOf(report.getOpenOrdersCount())));

                    commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, app.getString(R.string.report_cash_open_order_price_short)));
                    commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, PBLStringUtils.getMoneyString(report.getOpenOrderPrice(), app, true)));

                }
            }
        }
        // Takings, final total, card value and final state are printed for every report type, in
        // this fixed order.
        commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, app.getString(R.string.report_cash_takings)));
        commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, PBLStringUtils.getMoneyString(report.getIncome(), app, true)));

        commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, app.getString(R.string.report_cash_final_state_total)));
        commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, PBLStringUtils.getMoneyString(report.getFinalValueTotal(), app, true)));

        if (PBLUtils.isModuleEnabled(DisabledModule.ModuleType.delivery_settlement, app.getCurrentLocation()) && report.hasDriverOrders()) {
            commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, app.getString(R.string.delivery_entry_title)));
            commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, PBLStringUtils.getMoneyString(report.getDeliverySum(), app, true)));
        }

        commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, app.getString(R.string.card_payment_entry_title)));
        commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, PBLStringUtils.getMoneyString(report.getCreditCardValue(), app, true)));

        commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, app.getString(R.string.report_cash_stopstate_label)));
        commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, PBLStringUtils.getMoneyString(report.getFinalValue(), app, true)));

    }

    /**
     * Each call starts over with a new list, so calling it twice does not duplicate lines. The
     * printout runs as follows: start, blank line, title, blank line, identity lines, start and
     * end times, then the entry sections, refunds, the summary, and the closing commands.
     */
    public final void buildCommands() {
        commands = new LinkedList();

        // The start command gets no line code, unlike the text lines.
        commands.add(new ExorigoNFStartCommand(printer, groupCode, null, printType));
        commands.add(new ExorigoNFEmptyLineCommand(printer, groupCode, printType));

        // Chooses the title by report type. A type not listed in this switch adds no title line,
        // but the two blank lines are still printed.
        switch (report.getType()) {
            case cashier:
                commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, app.getString(R.string.reports_dialog_fragment_cashier_details)));
                break;
            case tablet:
                commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, app.getString(R.string.reports_dialog_fragment_tablet_details)));
                break;
            case driver:
                commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, app.getString(R.string.reports_dialog_fragment_driver_details)));
                break;
            case shift:
                commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, app.getString(R.string.reports_dialog_fragment_shift_details)));
                break;
            case driver_shift:
                commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, app.getString(R.string.reports_dialog_fragment_driver_shift_details)));
                break;
        }
        commands.add(new ExorigoNFEmptyLineCommand(printer, groupCode, printType));

        // The identity pair depends on the type. Cashier and driver reports print the cashier's
        // name, tablet reports print the terminal id, and the two shift types share the current
        // location's name.
        switch (report.getType()) {
            case cashier:
                commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, app.getString(R.string.report_cash_general_cashier_label)));
                // refresh() is called on the cashier before getFullNameOrEmail, so the name is
                // read after whatever refresh updates.
                report.getCashier().refresh();
                commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, String.valueOf(report.getCashier().getFullNameOrEmail())));

                break;
            case tablet:
                commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, app.getString(R.string.report_cash_general_tablet_label)));
                commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, String.valueOf(report.getTerminalId())));


                break;
            case driver:
                commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, app.getString(R.string.report_cash_general_driver_label)));
                report.getCashier().refresh();
                commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, String.valueOf(report.getCashier().getFullNameOrEmail())));

                break;
            // Driver-shift falls through to shift, so both print the same location label and name.
            case driver_shift:
            case shift:
                commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, app.getString(R.string.report_cash_general_tablet_location)));
                commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, String.valueOf(app.getCurrentLocation().getName())));

                break;
        }
        commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, app.getString(R.string.report_cash_general_starttime_label)));
        commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, PBLStringUtils.getDateTimeString(report.getStartsAt())));

        // The end time pair is printed only when an end time is set; the start time is always
        // printed.
        if (report.getEndsAt() != null) {
            commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, app.getString(R.string.report_cash_general_end_time_label)));
            commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, PBLStringUtils.getDateTimeString(report.getEndsAt())));
        }


        // Reused by every section. It is set back to true before each filtered loop, and a loop
        // clears it when it prints anything, which decides whether addNoDataLine runs.
        boolean isEmpty = true;


        commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, app.getString(R.string.report_cash_internal_operation)));

        for (CashReportEntries entries : report.getEntries()) {
            // Since && binds tighter than ||, an entry matches when it is a payment_method with
            // receipt type none, or has either refundable-deposits-payment type. For example, a
            // paid_refundable_deposits_payment entry with a cash receipt type still matches here.
            if (entries.getReceiptType() == PaymentType.none && entries.getType() == CashReportEntries.EntriesType.payment_method
                    || entries.getType() == CashReportEntries.EntriesType.paid_refundable_deposits_payment
                    || entries.getType() == CashReportEntries.EntriesType.refunded_refundable_deposits_payment) {
                // Deposit entries are kept out of this section and the next two sections;
                // payment_method entries marked as deposits appear only in the paid-deposit
                // section.
                if (!entries.isDeposit()) {
                    addEntryLines(entries);
                    isEmpty = false;
                }
            }
        }
        // Any matching entry turns the flag off, so the no-data line appears only when the whole
        // loop found nothing.
        if (isEmpty == true) {
            addNoDataLine();
        }
        isEmpty = true;


        // The cashless section matches payment_method entries whose receipt type is neither none
        // nor cash, so it shares no entries with the internal section.
        commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, app.getString(R.string.report_cash_cashless_operation)));

        for (CashReportEntries entries : report.getEntries()) {
            // A payment_method entry with receipt type none goes to the internal section, cash
            // goes to the cash section, and any other receipt type lands here.
            if (entries.getReceiptType() != PaymentType.none && entries.getReceiptType() != PaymentType.cash && entries.getType() == CashReportEntries.EntriesType.payment_method) {
                if (!entries.isDeposit()) {
                    addEntryLines(entries);
                    isEmpty = false;
                }
            }
        }
        if (isEmpty == true) {
            addNoDataLine();
        }
        isEmpty = true;

        // The cash section needs no no-data check, because addCashMovements always adds lines
        // before the cash entries.
        commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, app.getString(R.string.report_cash_cash_operation)));
        addCashMovements();


        // Only cash payment_method entries that are not deposits are listed, after the movement
        // lines.
        for (CashReportEntries entries : report.getEntries()) {
            if (entries.getReceiptType() == PaymentType.cash && entries.getType() == CashReportEntries.EntriesType.payment_method) {
                if (!entries.isDeposit()) {
                    addEntryLines(entries);
                    isEmpty = false;
                }
            }
        }

        // Driver entries are listed without a no-data fallback, so with no driver entries only the
        // heading prints.
        if (PBLUtils.isModuleEnabled(DisabledModule.ModuleType.delivery_settlement, app.getCurrentLocation()) && report.hasDriverOrders()) {
            commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, app.getString(R.string.report_cash_button_checkbox_driver)));
            for (CashReportEntries entries : report.getEntries()) {
                if (entries.getType() == CashReportEntries.EntriesType.driver) {
                    addEntryLines(entries);

                }
            }
        }

        // Driver and driver-shift reports skip this whole block, from discounts through refundable
        // deposits; the refund section and summary after it are printed for all types.
        if (report.getType() != CashReport.CashReportType.driver && report.getType() != CashReport.CashReportType.driver_shift) {
            commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, app.getString(R.string.report_cash_discounts)));
            isEmpty = true;
            for (CashReportEntries entries : report.getEntries()) {
                if (entries.getType() == CashReportEntries.EntriesType.discount_type) {
                    addEntryLines(entries);
                    isEmpty = false;
                }
            }
            if (isEmpty == true) {
                addNoDataLine();
            }
            isEmpty = true;
            // The increase line appears only for a positive count. The stored total is negated
            // before formatting, so a total of -12.5 prints as the money string of 12.5.
            if (report.getDiscountIncreaseCount() > 0) {
                commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType,
                        app.getString(R.string.report_cash_discounts_increase_total_print).toUpperCase()));
                commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, String.format(Locale.getDefault(),
                        "%s (%d)",
                        PBLStringUtils.getMoneyString(report.getDiscountIncreaseTotal() * -1, app, true),
                        report.getDiscountIncreaseCount())));

            }
            // The deposits section needs both the deposits module and the report's isDeposit flag;
            // it then lists deposit_method entries.
            if (PBLUtils.isModuleEnabled(DisabledModule.ModuleType.deposits, app.getCurrentLocation()) && report.isDeposit()) {
                commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, app.getString(R.string.report_cash_deposites)));
                isEmpty = true;
                for (CashReportEntries entries : report.getEntries()) {
                    if (entries.getType() == CashReportEntries.EntriesType.deposit_method) {
                        addEntryLines(entries);
                        isEmpty = false;
                    }
                }
                if (isEmpty == true) {
                    addNoDataLine();
                }
                isEmpty = true;
            }

            // Lists exactly the payment_method entries with isDeposit set, which every earlier
            // payment section left out.
            if (PBLUtils.isModuleEnabled(DisabledModule.ModuleType.deposits, app.getCurrentLocation()) && report.isPaidDeposit()) {
                commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, app.getString(R.string.report_cash_paid_deposites)));
                isEmpty = true;
                for (CashReportEntries entries : report.getEntries()) {
                    if (entries.getType() == CashReportEntries.EntriesType.payment_method && entries.isDeposit()) {
                        addEntryLines(entries);
                        isEmpty = false;
                    }
                }
                if (isEmpty == true) {
                    addNoDataLine();
                }
                isEmpty = true;
            }

            // Tips need both the module and the report's isTips flag.
            if (PBLUtils.isModuleEnabled(DisabledModule.ModuleType.tips, app.getCurrentLocation()) && report.isTips()) {
                commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, app.getString(R.string.report_cash_tips)));
                isEmpty = true;
                for (CashReportEntries entries : report.getEntries()) {
                    if (entries.getType() == CashReportEntries.EntriesType.tip_method) {
                        addEntryLines(entries);
                        isEmpty = false;
                    }
                }
                if (isEmpty == true) {
                    addNoDataLine();
                }
                isEmpty = true;
            }

            // The two refundable-deposit sections depend only on the module, not on any report
            // flag, so with the module on they always print a heading plus either entries or the
            // no-data line.
            if (PBLUtils.isModuleEnabled(DisabledModule.ModuleType.refundable_deposits, app.getCurrentLocation())) {
                commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, app.getString(R.string.refundable_deposit_title).toUpperCase()));
                isEmpty = true;
                for (CashReportEntries entries : report.getEntries()) {
                    if (entries.getType() == CashReportEntries.EntriesType.paid_refundable_deposit) {
                        addEntryLines(entries);
                        isEmpty = false;
                    }
                }
                if (isEmpty) {
                    addNoDataLine();
                }
            }
            if (PBLUtils.isModuleEnabled(DisabledModule.ModuleType.refundable_deposits, app.getCurrentLocation())) {
                commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, app.getString(R.string.refundable_deposit_title_refunded).toUpperCase()));
                isEmpty = true;
                for (CashReportEntries entries : report.getEntries()) {
                    if (entries.getType() == CashReportEntries.EntriesType.refunded_refundable_deposit) {
                        addEntryLines(entries);
                        isEmpty = false;
                    }
                }
                if (isEmpty) {
                    addNoDataLine();
                }
            }
        }

        // Refund entries are listed for every report type, with the usual no-data fallback.
        commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, app.getString(R.string.report_cash_refund_operation)));
        isEmpty = true;
        for (CashReportEntries entries : report.getEntries()) {
            if (entries.getType() == CashReportEntries.EntriesType.refund_method) {
                addEntryLines(entries);
                isEmpty = false;
            }
        }

        if (isEmpty == true) {
            addNoDataLine();
        }
        isEmpty = true;

        // The summary heading is followed by the lines from addTotals, so it must come after all
        // entry sections.
        commands.add(new ExorigoNFLineCommand(printer, groupCode, lineCode, printType, app.getString(R.string.report_cash_summary)));
        addTotals();
        commands.add(new ExorigoNFEmptyLineCommand(printer, groupCode, printType));
        // The end command and the print confirmation close the list and must stay last, after the
        // trailing blank line; both receive null for their second argument.
        commands.add(new ExorigoNFEndCommand(printer, null, printType));
        commands.add(new ExorigoAppConfirmPrint(printer, null, printType));
    }

    /**
     * Rebuilds on every call and returns the raw list as List<AbstractCommand>. Each call re-reads
     * the report and the module settings, so two calls can differ if either has changed.
     */
    public List<AbstractCommand> getCommands() {
        buildCommands();
        return commands;
    }
}
