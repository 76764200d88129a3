/*
 * Builds the Novitus printer command list for a payment-terminal settlement slip. It queries
 * status, starts a form, then prints terminal IDs, the receipt range, per-category counts and
 * sums, date, time and provider, and finally ends the form and confirms the print. The constructor
 * calls initMessage, which first picks the form geometry from the printer mode or protocol and
 * then calls the print helpers in a fixed order. Every helper appends to the shared commands list,
 * so that list must exist before they run. Callers read the result through getCommands, because
 * initMessage itself returns null.
 */
package com.galmelor.poslib.printer.factories.novitus.nonfiscal;

import android.text.TextUtils;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.TerminalSettlementReport;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.factories.novitus.NovitusAbstractCommand;
import com.galmelor.poslib.printer.factories.novitus.status.NovitusAppConfirmPrint;
import com.galmelor.poslib.printer.factories.novitus.status.NovitusStatusTotalizersCommand;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class NovitusTerminalSettlementCommand extends NovitusAbstractCommand {

    public TerminalSettlementReport report;
    public Location location;
    public POSlibApp app;

    /**
     * Default geometry for wide forms. initMessage swaps these for 22/2/14/31 on old-format or
     * thermal printers, and lineLength is the column count used for centering, padding, separators
     * and wrapping.
     */
    public int formWidth = 200;
    public int startOffset = 0;
    public int lineOffset = 0;
    public int lineLength = 38;
    /**
     * Raw list filled only by initMessage; with the no-argument constructor it stays null and
     * getCommands returns null.
     */
    public List commands;

    /**
     * Formatters used only by printDateAndTime, giving day-month-year and 24-hour time with fixed
     * English patterns.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

    public NovitusTerminalSettlementCommand(Printer printer,
                                            TerminalSettlementReport report,
                                            Location location,
                                            POSlibApp app) {
        super(printer, OrderPrintType.credit_card_confirmation);
        this.app = app;
        this.location = location;
        this.report = report;
        // initMessage builds commands as a side effect; message receives its null return value.
        message = initMessage();
    }

    public List<AbstractCommand> getCommands() {
        return commands;
    }

    @Override
    public String initMessage() {
        // The geometry must be settled before any command is built, since each line command takes
        // formWidth and lineOffset when constructed and the helpers read lineLength.
        if (printer.supportsMode(Mode.PRINT_NON_FISCAL_OLD_FORMAT) || printer.getProtocol() == Printer.Protocol.THERMAL) {
            formWidth = 22;
            startOffset = 2;
            lineOffset = 14;
            lineLength = 31;
        }
        commands = new LinkedList();
        // order and type are inherited fields. type is credit_card_confirmation from the super
        // call, and this class never assigns order.
        commands.add(new NovitusStatusTotalizersCommand(printer, order));
        commands.add(new NovitusStartFormCommand(printer, formWidth, startOffset, order, type));
        commands.add(new NovitusEmptyLineFormCommand(printer, formWidth, type));
        commands.add(new NovitusFormLineCommand(printer, formWidth, lineOffset, type,
                PBLStringUtils.addSpacesAroundStrings(app.getString(R.string.terminal_settlement_print_title), lineLength, false)));
        commands.add(new NovitusEmptyLineFormCommand(printer, formWidth, type));
        printTerminalIds();
        commands.add(new NovitusEmptyLineFormCommand(printer, formWidth, type));
        // The centered OK line is printed twice: once after the terminal IDs and once after the
        // totals.
        printOkLine();
        commands.add(new NovitusEmptyLineFormCommand(printer, formWidth, type));
        printReceipts();
        commands.add(new NovitusEmptyLineFormCommand(printer, formWidth, type));
        printCashSummaryHeader();
        printTotals();
        commands.add(new NovitusEmptyLineFormCommand(printer, formWidth, type));
        printOkLine();
        commands.add(new NovitusEmptyLineFormCommand(printer, formWidth, type));

        printDateAndTime();
        printProvider();

        commands.add(new NovitusEmptyLineFormCommand(printer, formWidth, type));
        printBalanceNote();
        commands.add(new NovitusEmptyLineFormCommand(printer, formWidth, type));
        commands.add(new NovitusEmptyLineFormCommand(printer, formWidth, type));
        // The form end and the app confirmation use cash_report, not the credit_card_confirmation
        // type used by the body lines.
        commands.add(new NovitusEndFormCommand(printer, formWidth, OrderPrintType.cash_report,
                AlertType.nonFiscalizationAlert));
        commands.add(new NovitusAppConfirmPrint(printer, order, OrderPrintType.cash_report));
        return null;
    }

    public final void printDateAndTime() {
        // The date and time come from PBLDateUtils.getDate when the commands are built, not from
        // the report.
        Date sellDate = PBLDateUtils.getDate();
        String date = dateFormat.format(sellDate);
        String hour = timeFormat.format(sellDate);
        // This NovitusFormLineCommand overload takes the text before the print type, whereas the
        // title line passes the type first.
        commands.add(new NovitusFormLineCommand(printer, formWidth, lineOffset, String.format("%s: %s", app.getString(R.string.paymax_confirmation_date), date), type));
        commands.add(new NovitusFormLineCommand(printer, formWidth, lineOffset, String.format("%s: %s", app.getString(R.string.paymax_confirmation_hour), hour), type));
    }

    public final void printTerminalIds() {
        // Each ID line is added only when the report exists and the value is neither null nor
        // empty, so a missing ID leaves no line at all.
        if (report != null && !TextUtils.isEmpty(report.getPosId())) {
            commands.add(new NovitusFormLineCommand(printer, formWidth, lineOffset, "TID: " + report.getPosId(), type));
        }
        if (report != null && !TextUtils.isEmpty(report.getMerchantId())) {
            commands.add(new NovitusFormLineCommand(printer, formWidth, lineOffset, "MID: " + report.getMerchantId(), type));
        }
    }

    public final void printProvider() {
        // Goes through splitText so that a company name longer than lineLength wraps onto further
        // left-aligned lines.
        if (report != null && report.getProtocol() != null) {
            splitText(
                    String.format("%s: %s",
                            app.getString(R.string.paymax_confirmation_provider),
                            report.getProtocol().getCompanyName()));
        }
    }

    public final void printReceipts() {
        if (report != null) {
            // When the container list is empty, a single centered notice is printed. Otherwise the
            // IDs of the first and last containers give the range; with 5 containers these are
            // indices 0 and 4, so list order decides the range.
            if (report.getTransactionContainers().isEmpty()) {
                commands.add(new NovitusFormLineCommand(printer, formWidth, lineOffset, PBLStringUtils.addSpacesAroundStrings(app.getString(R.string.terminal_settlement_print_receipts_empty), lineLength, true), type, false));
            } else {
                int size = report.getTransactionContainers().size();
                splitText(
                        String.format(Locale.getDefault(), "%s: %s %s: %s",
                                app.getString(R.string.terminal_settlement_print_receipts_from),
                                report.getTransactionContainers().get(0).getId(),
                                app.getString(R.string.terminal_settlement_print_receipts_to),
                                report.getTransactionContainers().get(size - 1).getId()), true);
            }
        }
    }

    public final void printTotals() {
        // The header row uses an empty label so the count and cash titles sit right-aligned over
        // the same columns as the figures below.
        addTotalLine("",
                app.getString(R.string.terminal_settlement_print_title_count),
                app.getString(R.string.terminal_settlement_print_title_cash));
        // A null report yields a count of 0 and the money string for 0d on every row, so the table
        // layout still prints.
        addTotalLine(app.getString(R.string.terminal_settlement_print_sale),
                String.valueOf(report != null ? report.getSaleCount() : 0),
                PBLStringUtils.getMoneyString(report != null ? report.getSaleSum() : 0d));
        addTotalLine(app.getString(R.string.terminal_settlement_print_sale_void),
                String.valueOf(report != null ? report.getSaleVoidCount() : 0),
                PBLStringUtils.getMoneyString(report != null ? report.getSaleVoidSum() : 0d));
        addTotalLine(app.getString(R.string.terminal_settlement_print_refund),
                String.valueOf(report != null ? report.getRefundCount() : 0),
                PBLStringUtils.getMoneyString(report != null ? report.getRefundSum() : 0d));
        addTotalLine(app.getString(R.string.terminal_settlement_print_refund_void),
                String.valueOf(report != null ? report.getRefundVoidCount() : 0),
                PBLStringUtils.getMoneyString(report != null ? report.getRefundVoidSum() : 0d));
        // A dash line of exactly lineLength characters separates the four categories from the sum
        // row.
        commands.add(new NovitusFormLineCommand(printer, formWidth, lineOffset, createSeparator(), type));
        addTotalLine(app.getString(R.string.terminal_settlement_print_sum),
                String.valueOf(report != null ? report.getSumCount() : 0),
                PBLStringUtils.getMoneyString(report != null ? report.getSum() : 0d));
    }

    public final void printOkLine() {
        commands.add(new NovitusFormLineCommand(printer, formWidth, lineOffset,
                PBLStringUtils.addSpacesAroundStrings(app.getString(R.string.terminal_settlement_print_ok),
                        lineLength,
                        true), type, true));
    }


    public final void printCashSummaryHeader() {
        commands.add(new NovitusFormLineCommand(printer, formWidth, lineOffset,
                app.getString(R.string.report_cash_summary) + ":", type, true));
    }

    public final void printBalanceNote() {
        commands.add(new NovitusFormLineCommand(printer, formWidth, lineOffset, PBLStringUtils.addSpacesAroundStrings(app.getString(R.string.terminal_settlement_print_balance), lineLength, true), type, false));
        commands.add(new NovitusFormLineCommand(printer, formWidth, lineOffset, PBLStringUtils.addSpacesAroundStrings(app.getString(R.string.terminal_settlement_print_please_keep), lineLength, true), type, false));
    }

    // Label on the left, count and money right-aligned in fixed-width columns
    public final void addTotalLine(String type, String count, String money) {

        // The gap before each column is 2 spaces in the wide layout and 1 in the narrow one.
        int space = 2;
        if (printer.supportsMode(Mode.PRINT_NON_FISCAL_OLD_FORMAT) || printer.getProtocol() == Printer.Protocol.THERMAL) {
            space = 1;
        }
        String paddedCount = "", paddedMoney = "";

        // Right-aligns the count in a 4-character field after the gap. For example, "12" with a
        // gap of 2 gets 2+2 spaces, giving 6 characters, while counts longer than 4 get only the
        // gap.
        if (count.length() > 4) {
            paddedCount = PBLStringUtils.generateSpaces(space);
        } else {
            paddedCount = PBLStringUtils.generateSpaces(space + (4 - count.length()));
        }

        // The money field works the same way with a width of 9. "123.45" with a gap of 2 gets 2+3
        // spaces, giving 11 characters.
        if (money.length() > 9) {
            paddedMoney = PBLStringUtils.generateSpaces(space);
        } else {
            paddedMoney = PBLStringUtils.generateSpaces(space + ((9 - money.length())));
        }
        paddedCount += count;
        paddedMoney += money;

        // The label takes up the remaining width. With lineLength 38, a 4-character label and the
        // 6 and 11 characters above, 17 spaces are inserted and the line comes to exactly 38.
        int freeSpace = lineLength - type.length() - paddedCount.length() - paddedMoney.length();
        String line = type + PBLStringUtils.generateSpaces(freeSpace) + paddedCount + paddedMoney;
        // The parameter type holds the row label, so this.type is needed here to pass the
        // inherited print type.
        commands.add(new NovitusFormLineCommand(printer, formWidth, lineOffset, line, this.type));
    }

    public final String createSeparator() {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < lineLength; i++) {
            result.append("-");
        }

        return result.toString();
    }

    public final void splitText(String text) {
        splitText(text, false);
    }

    public final void splitText(String text, boolean center) {
        // Each newline-separated piece is wrapped on its own, so embedded breaks are kept.
        String lines[] = text.split("\n");
        for (String line : lines) {
            // For an over-long line, the first lineLength characters form one line. The rest goes
            // to PBLStringUtils.splitStringByNumbers with lineLength, and each piece returned
            // becomes its own line, centered one by one when center is true.
            if (line.length() > lineLength) {
                commands.add(new NovitusFormLineCommand(printer, formWidth, lineOffset, center ? PBLStringUtils.addSpacesAroundStrings(line.substring(0, lineLength), lineLength, true) : line.substring(0, lineLength), type));
                for (String cutPart : PBLStringUtils.splitStringByNumbers(line.substring(lineLength), lineLength)) {
                    commands.add(new NovitusFormLineCommand(printer, formWidth, lineOffset, center ? PBLStringUtils.addSpacesAroundStrings(cutPart, lineLength, true) : cutPart, type));
                }
            } else {
                commands.add(new NovitusFormLineCommand(printer, formWidth, lineOffset, center ? PBLStringUtils.addSpacesAroundStrings(line, lineLength, true) : line, type));
            }
        }
    }

    /**
     * Leaves report, app and commands unset and does not call initMessage.
     */
    public NovitusTerminalSettlementCommand() {}

    @Override
    public boolean hasChecksum() {
        return false;
    }
}
