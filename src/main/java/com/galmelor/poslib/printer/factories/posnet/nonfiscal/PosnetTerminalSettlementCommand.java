/*
 * Builds the command sequence that prints a payment-terminal settlement report on a Posnet printer
 * as a non-fiscal form. The constructor stores the report and app, then initMessage fills the
 * lines list in print order: a status check, a form opening on non-POSNET_P printers, a centered
 * title, terminal ids, the receipt range, a totals table, the confirmation date and provider, a
 * balance notice, a closing or padding, and a final print confirmation. Each add helper appends
 * rows to lines and reads lineWidth and maxChars, which initMessage sets from the printer protocol
 * before any helper runs. getCommands hands the finished list to the caller.
 */
package com.galmelor.poslib.printer.factories.posnet.nonfiscal;

import android.text.TextUtils;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.TerminalSettlementReport;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PrinterStatusCheck;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.printer.factories.posnet.fiscal.PosnetTransactionCancelCommand;
import com.galmelor.poslib.printer.factories.posnet.status.PosnetStatusCommand;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PaymentTerminalInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class PosnetTerminalSettlementCommand extends PosnetAbstractCommand {
    
    /**
     * Printer line width and text characters per row; initMessage may replace both, and every
     * padded row, centered row and the separator length follow maxChars.
     */
    public int lineWidth = 711;
    public int maxChars = 38;
    /**
     * Ordered commands to send, created anew by each initMessage call and returned as is by
     * getCommands.
     */
    public List lines;
    public TerminalSettlementReport report;
    public POSlibApp posApp;

    /**
     * 24-hour hours and minutes, and day-month-year, both fixed to the English locale whatever the
     * device locale is.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
    
    /**
     * Builds nothing: lines stays null and report and posApp stay unset.
     */
    public PosnetTerminalSettlementCommand() {
    }
    
    /**
     * Creates a new {@link PosnetTerminalSettlementCommand}.
     */
    public PosnetTerminalSettlementCommand(Printer printer, TerminalSettlementReport report, PaymentTerminalInfo info, POSlibApp posApp) {
        super(printer, OrderPrintType.credit_card_confirmation);
        this.posApp = posApp;
        this.report = report;
        // report and posApp are assigned first because initMessage and its helpers read both while
        // building the rows.
        message = initMessage();
    }

    public final void addConfirmationLines() {
        // One timestamp feeds both the date and the hour row, so the two always show the same
        // instant.
        Date confirmationDate = PBLDateUtils.getDate();
        lines.add(new PosnetSuperFormLine(printer, lineWidth, String.format("%s: %s", posApp.getString(R.string.paymax_confirmation_date), dateFormat.format(confirmationDate)), type));
        lines.add(new PosnetSuperFormLine(printer, lineWidth, String.format("%s: %s", posApp.getString(R.string.paymax_confirmation_hour), timeFormat.format(confirmationDate)), type));
    }

    public final void addTerminalIds() {
        // TextUtils.isEmpty treats null and "" alike, so a missing id skips its row instead of
        // printing a bare label; a null report prints neither row.
        if (report != null && !TextUtils.isEmpty(report.getPosId()))
            lines.add(new PosnetSuperFormLine(printer, lineWidth, "TID: " + report.getPosId(), type));
        if (report != null && !TextUtils.isEmpty(report.getMerchantId()))
            lines.add(new PosnetSuperFormLine(printer, lineWidth, "MID: " + report.getMerchantId(), type));
    }

    public final void addProviderLine() {
        // Goes through splitText uncentered, so a long company name wraps over several rows
        // instead of being cut off.
        if (report != null && report.getProtocol() != null) {
            splitText(String.format("%s: %s", posApp.getString(R.string.paymax_confirmation_provider), report.getProtocol().getCompanyName()));
        }
    }

    public final void addReceiptRange() {
        if (report != null) {
            // The range uses the ids of the first and last containers in list order; an empty list
            // prints a centered notice in its place, and a null report prints nothing here.
            if (report.getTransactionContainers().isEmpty()) {
                lines.add(new PosnetSuperFormLine(printer, lineWidth, PBLStringUtils.addSpacesAroundStrings(posApp.getString(R.string.terminal_settlement_print_receipts_empty), maxChars, true), type, false));
            } else {
                String first = report.getTransactionContainers().get(0).getId();
                String last = report.getTransactionContainers().get(report.getTransactionContainers().size() - 1).getId();
                // The "from: X to: Y" text is centered and wrapped at maxChars by the two-argument
                // splitText.
                splitText(String.format(Locale.getDefault(), "%s: %s %s: %s",
                        posApp.getString(R.string.terminal_settlement_print_receipts_from),
                        first,
                        posApp.getString(R.string.terminal_settlement_print_receipts_to),
                        last), true);
            }
        }
    }

    /**
     * Prints a three-column table of label, count and amount: a header row with an empty label,
     * four rows, a separator and a sum row. A null report gives count 0 and amount 0.0 on every
     * row, so the table still prints in full.
     */
    public final void addTotals() {
        // add table header
        addTotalLine("", posApp.getString(R.string.terminal_settlement_print_title_count), posApp.getString(R.string.terminal_settlement_print_title_cash));
        addTotalLine(posApp.getString(R.string.terminal_settlement_print_sale), String.valueOf(report != null ? report.getSaleCount() : 0), PBLStringUtils.getMoneyString(report != null ? report.getSaleSum() : 0.0));
        addTotalLine(posApp.getString(R.string.terminal_settlement_print_sale_void), String.valueOf(report != null ? report.getSaleVoidCount() : 0), PBLStringUtils.getMoneyString(report != null ? report.getSaleVoidSum() : 0.0));
        addTotalLine(posApp.getString(R.string.terminal_settlement_print_refund), String.valueOf(report != null ? report.getRefundCount() : 0), PBLStringUtils.getMoneyString(report != null ? report.getRefundSum() : 0.0));
        addTotalLine(posApp.getString(R.string.terminal_settlement_print_refund_void), String.valueOf(report != null ? report.getRefundVoidCount() : 0), PBLStringUtils.getMoneyString(report != null ? report.getRefundVoidSum() : 0.0));
        // maxChars dashes, so the separator spans the full row width above the sum row.
        lines.add(new PosnetSuperFormLine(printer, lineWidth, createSeparator(), type));
        addTotalLine(posApp.getString(R.string.terminal_settlement_print_sum), String.valueOf(report != null ? report.getSumCount() : 0), PBLStringUtils.getMoneyString(report != null ? report.getSum() : 0.0));
    }

    public final void addBalanceNotice() {
        lines.add(new PosnetSuperFormLine(printer, lineWidth, PBLStringUtils.addSpacesAroundStrings(posApp.getString(R.string.terminal_settlement_print_balance), maxChars, true), type, false));
        lines.add(new PosnetSuperFormLine(printer, lineWidth, PBLStringUtils.addSpacesAroundStrings(posApp.getString(R.string.terminal_settlement_print_please_keep), maxChars, true), type, false));
    }

    public final void addOkLine() {
        lines.add(new PosnetSuperFormLine(printer, lineWidth, PBLStringUtils.addSpacesAroundStrings(posApp.getString(R.string.terminal_settlement_print_ok), maxChars, true), type, true));
    }

    public final void addCashSummaryTitle() {
        lines.add(new PosnetSuperFormLine(printer, lineWidth, posApp.getString(R.string.report_cash_summary) + ":", type, true));
    }

    @Override
    public String initMessage() {
        // A new list on each call, so calling initMessage again rebuilds the sequence rather than
        // appending to it.
        lines = new LinkedList<>();

        // POSNET_P gets 711 and 38, old-format non-fiscal printers 183 and 28; any other printer
        // keeps the current values, which start at 711 and 38. This must come before every row
        // that reads lineWidth or maxChars.
        if (printer.getProtocol() == Printer.Protocol.POSNET_P) {
            lineWidth = 711;
            maxChars = 38;
        } else if (printer.supportsMode(Mode.PRINT_NON_FISCAL_OLD_FORMAT)) {
            lineWidth = 183;
            maxChars = 28;
        }

        lines.add(new PosnetStatusCommand(printer, order, type, PrinterStatusCheck.FIRST));

        // Only non-POSNET_P printers get a transaction cancel and an explicit form start; the
        // ending further down differs to match.
        if (printer.getProtocol() != Printer.Protocol.POSNET_P) {
            lines.add(new PosnetTransactionCancelCommand(printer, type));
        }

        if (printer.getProtocol() != Printer.Protocol.POSNET_P) {
            lines.add(new PosnetSuperFormStart(printer, 31));
        }

        lines.add(new PosnetSuperFormLine(printer, lineWidth, PBLStringUtils.addSpacesAroundStrings(posApp.getString(R.string.terminal_settlement_print_title), maxChars, true), type));
        
        lines.add(new PosnetSuperFormLine(printer,lineWidth, "\n", type));
        addTerminalIds();

        lines.add(new PosnetSuperFormLine(printer,lineWidth, "\n", type));
        // The OK row appears twice, after the terminal ids and again after the totals.
        addOkLine();

        lines.add(new PosnetSuperFormLine(printer,lineWidth, "\n", type));
        addReceiptRange();

        lines.add(new PosnetSuperFormLine(printer,lineWidth, "\n", type));
        addCashSummaryTitle();
        addTotals();

        lines.add(new PosnetSuperFormLine(printer,lineWidth, "\n", type));
        addOkLine();

        lines.add(new PosnetSuperFormLine(printer,lineWidth, "\n", type));
        addConfirmationLines();
        addProviderLine();

        lines.add(new PosnetSuperFormLine(printer,lineWidth, "\n", type));
        addBalanceNotice();

        lines.add(new PosnetSuperFormLine(printer,lineWidth, "\n", type));

        // A non-POSNET_P form opened above is closed with an end line; POSNET_P, which had no form
        // start, gets three blank rows instead.
        if (printer.getProtocol() != Printer.Protocol.POSNET_P) {
            lines.add(new PosnetSuperFormEndLine(printer));
        } else {
            lines.add(new PosnetSuperFormLine(printer,lineWidth, "\n", type));
            lines.add(new PosnetSuperFormLine(printer,lineWidth, "\n", type));
            lines.add(new PosnetSuperFormLine(printer,lineWidth, "\n", type));
        }


        // The print confirmation is added last, after every printed row.
        lines.add(new PosnetAppConfirmPrint(printer, order, OrderPrintType.credit_card_confirmation));

        // Returns null, so the constructor sets message to null; the output is the lines list read
        // through getCommands.
        return null;
    }

    /**
     * Right-aligns count in a 6-character column and amount in an 11-character column (2 spaces
     * plus widths 4 and 9), then pads between label and count to reach maxChars. With maxChars 38,
     * label "Sale", count "3" and a 5-character amount: 5 spaces make count 6 long, 6 spaces make
     * amount 11 long, and 38 - 4 - 6 - 11 = 17 spaces follow the label, totalling 38. A count over
     * 4 or amount over 9 characters gets only 2 leading spaces, and the label padding shrinks
     * instead.
     */
    public final void addTotalLine(String text, String count, String amount) {
        StringBuilder builder = new StringBuilder();

        int spacesBeforeCount, spacesBeforeAmount;
        if (count.length() > 4) {
            spacesBeforeCount = 2;
        } else {
            spacesBeforeCount = 2 + (4 - count.length());
        }
        if (amount.length() > 9) {
            spacesBeforeAmount = 2;
        } else {
            spacesBeforeAmount = 2 + (9 - amount.length());
        }
        String newCount = PBLStringUtils.generateSpaces(spacesBeforeCount) + count;
        String newAmount = PBLStringUtils.generateSpaces(spacesBeforeAmount) + amount;

        int spacesWithinCount = maxChars - text.length() - newCount.length() - newAmount.length();
        builder.append(text).append(PBLStringUtils.generateSpaces(spacesWithinCount));
        builder.append(newCount);
        builder.append(newAmount);
        lines.add(new PosnetSuperFormLine(printer, lineWidth, builder.toString(), type));
    }

    @Override
    public List<AbstractCommand> getCommands() {
        // Returns the list built by initMessage; it is null when the no-argument constructor was
        // used and initMessage never ran.
        return lines;
    }

    public final String createSeparator() {
        StringBuilder builder = new StringBuilder();
        for (int i=0; i<maxChars; i++) {
            builder.append("-");
        }
        return builder.toString();
    }

    /**
     * Same as the two-argument form with centering off.
     */
    public final void splitText(String input) {
        splitText(input, false);
    }

    /**
     * Splits on newlines first; a piece longer than maxChars prints its first maxChars characters
     * as one row and passes the rest to PBLStringUtils.splitStringByNumbers with maxChars, so a
     * 45-character piece with maxChars 38 prints 38 characters and hands the last 7 to that
     * helper. Shorter pieces print as one row each, and String.split drops trailing empty pieces,
     * so a final newline adds no row. When centered, every row is padded to maxChars by
     * addSpacesAroundStrings.
     */
    public final void splitText(String input, boolean centered) {
        final String[] inputLines = input.split("\n");
        for (String text : inputLines) {
            if (text.length() > maxChars) {
                lines.add(new PosnetSuperFormLine(printer, lineWidth, centered ? PBLStringUtils.addSpacesAroundStrings(text.substring(0, maxChars), maxChars, true) : text.substring(0, maxChars), type));
                List<String> superForms = PBLStringUtils.splitStringByNumbers(text.substring(maxChars), maxChars);
                for (String superFormLine : superForms) {
                    lines.add(new PosnetSuperFormLine(printer, lineWidth, centered ? PBLStringUtils.addSpacesAroundStrings(superFormLine, maxChars, true) : superFormLine, type));
                }
            } else {
                lines.add(new PosnetSuperFormLine(printer, lineWidth, centered ? PBLStringUtils.addSpacesAroundStrings(text, maxChars, true) : text, type));
            }
        }
    }
}
