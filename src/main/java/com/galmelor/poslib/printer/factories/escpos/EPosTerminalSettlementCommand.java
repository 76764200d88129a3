/*
 * Builds the ESC/POS text of a terminal settlement printout once, in the constructor, and stores
 * it in the inherited message. initMessage writes the printer reset, the location header and the
 * title, then calls the append helpers in a fixed order: terminal ids, confirmation, receipt
 * range, cash summary header and table, a second confirmation, date and hour, provider and footer.
 * The helpers share the report, app and lineWidth fields. appendRow and createSeparator size their
 * output from lineWidth, so it must be set before the message is built.
 */
package com.galmelor.poslib.printer.factories.escpos;

import android.text.TextUtils;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.TerminalSettlementReport;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class EPosTerminalSettlementCommand extends EPosAbstractCommand implements OnAppPrinterResponse {

    /**
     * Both formatters are shared statics fixed to Locale.ENGLISH, so the printed date and hour do
     * not follow the device locale.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

    /**
     * 32 is only the starting value; the constructor replaces it based on the printer's paper
     * width.
     */
    public int lineWidth = 32;

    public POSlibApp app;

    public Location location;

    public TerminalSettlementReport report;

    public EPosTerminalSettlementCommand(Printer printer, Location location, TerminalSettlementReport report, POSlibApp app) {
        super(printer,
                OrderPrintType.cash_report);
        this.app = app;
        this.location = location;
        this.report = report;
        // Width is chosen before initMessage runs because the table padding and separator read it.
        // Medium paper gets its line length plus eight, and any other width, including null, gets
        // the small length.
        if (printer.getWidth() == Printer.PaperWidth.large) {
            lineWidth = Printer.PaperWidth.large.getLineLength();
        } else if (printer.getWidth() == Printer.PaperWidth.medium) {
            lineWidth = Printer.PaperWidth.medium.getLineLength() + 8;
        } else {
            lineWidth = Printer.PaperWidth.small.getLineLength();
        }
        // The text is built only once here, so later changes to report, location or lineWidth do
        // not reach message unless initMessage is called again.
        message = initMessage();
    }

    public final void appendDateAndHour(StringBuilder sb) {
        sb.append(WEIGHT_NORMAL);
        sb.append(ALIGN_LEFT);
        // A single Date feeds both lines, so the printed date and hour describe the same moment.
        Date date = PBLDateUtils.getDate();
        sb.append(String.format("%s: %s", app.getString(R.string.paymax_confirmation_date), dateFormat.format(date)));
        sb.append("\n");
        sb.append(String.format("%s: %s", app.getString(R.string.paymax_confirmation_hour), timeFormat.format(date)));
        sb.append("\n");
    }

    public final void appendTerminalIds(StringBuilder sb) {
        sb.append(WEIGHT_NORMAL);
        sb.append(ALIGN_LEFT);
        // Each id line is printed only when the report exists and that id is non-empty; if both
        // are missing, only the style codes are added.
        if (report != null && !TextUtils.isEmpty(report.getPosId())) {
            sb.append("TID: ");
            sb.append(report.getPosId());
            sb.append("\n");
        }
        if (report != null && !TextUtils.isEmpty(report.getMerchantId())) {
            sb.append("MID: ");
            sb.append(report.getMerchantId());
            sb.append("\n");
        }
    }

    public final void appendProvider(StringBuilder sb) {
        // Without a report or protocol the provider line is left out entirely rather than printed
        // blank.
        if (report == null || report.getProtocol() == null) {
            return;
        }
        sb.append(WEIGHT_NORMAL);
        sb.append(ALIGN_LEFT);
        sb.append(String.format("%s: %s", app.getString(R.string.paymax_confirmation_provider), report.getProtocol().getCompanyName()));
        sb.append("\n");
    }

    public final void appendReceiptRange(StringBuilder sb) {
        if (report != null) {
            sb.append(WEIGHT_NORMAL);
            sb.append(ALIGN_CENTER);
            // The first and last receipt ids are taken by list position, so the range follows the
            // order of the report's containers; a single container prints the same id twice.
            if (report.getTransactionContainers().isEmpty()) {
                sb.append(
                        app.getString(R.string.terminal_settlement_print_receipts_empty)
                );
            } else {
                sb.append(
                        String.format(
                                Locale.getDefault(),
                                "%s: %s %s: %s",
                                app.getString(R.string.terminal_settlement_print_receipts_from),
                                report.getTransactionContainers().get(0).getId(),
                                app.getString(R.string.terminal_settlement_print_receipts_to),
                                report.getTransactionContainers().get(report.getTransactionContainers().size() - 1).getId()
                        )
                );
            }
            // Switches back to left alignment so the sections after the centred range start
            // left-aligned.
            sb.append(WEIGHT_NORMAL);
            sb.append(ALIGN_LEFT);
            sb.append("\n");
        }
    }

    public final void appendSummaryTable(StringBuilder message) {
        message.append(ALIGN_LEFT);
        message.append(WEIGHT_NORMAL);
        // The header row has an empty label, with the count and amount titles in the same
        // right-aligned columns as the data rows.
        appendRow(
                message,
                "",
                app.getString(R.string.terminal_settlement_print_title_count),
                app.getString(R.string.terminal_settlement_print_title_cash)
        );

        // A null report prints a zero count and a zero amount in every row instead of failing.
        appendRow(
                message,
                app.getString(R.string.terminal_settlement_print_sale),
                String.valueOf(report != null ? report.getSaleCount() : 0),
                PBLStringUtils.getMoneyString(report != null ? report.getSaleSum() : 0)
        );
        appendRow(
                message,
                app.getString(R.string.terminal_settlement_print_sale_void),
                String.valueOf(report != null ? report.getSaleVoidCount() : 0),
                PBLStringUtils.getMoneyString(report != null ? report.getSaleVoidSum() : 0)
        );
        appendRow(
                message,
                app.getString(R.string.terminal_settlement_print_refund),
                String.valueOf(report != null ? report.getRefundCount() : 0),
                PBLStringUtils.getMoneyString(report != null ? report.getRefundSum() : 0)
        );
        appendRow(
                message,
                app.getString(R.string.terminal_settlement_print_refund_void),
                String.valueOf(report != null ? report.getRefundVoidCount() : 0),
                PBLStringUtils.getMoneyString(report != null ? report.getRefundVoidSum() : 0)
        );
        // A full-width dash line separates the four transaction rows from the total row.
        message.append(createSeparator());
        message.append("\n");
        appendRow(
                message,
                app.getString(R.string.terminal_settlement_print_sum),
                String.valueOf(report != null ? report.getSumCount() : 0),
                PBLStringUtils.getMoneyString(report != null ? report.getSum() : 0)
        );
    }

    public POSlibApp getApp() {
        return app;
    }

    @Override
    public Order getOrder() {
        return order;
    }

    public final void appendOkMessage(StringBuilder sb) {
        sb.append(ALIGN_CENTER);
        sb.append(WEIGHT_BOLD);
        sb.append("\n");
        sb.append(
                app.getString(R.string.terminal_settlement_print_ok)
        );
        sb.append("\n");
        sb.append(ALIGN_LEFT);
        sb.append(WEIGHT_NORMAL);
        sb.append("\n");
    }

    public final void appendCashSummaryHeader(StringBuilder sb) {
        sb.append(ALIGN_LEFT);
        sb.append(WEIGHT_BOLD);
        sb.append("\n");
        sb.append(
                app.getString(R.string.report_cash_summary)
        );
        sb.append(":");
        sb.append("\n");
    }

    @Override
    public String initMessage() {
        StringBuilder sb = new StringBuilder();
        // ESC @ is the ESC/POS initialize command; it resets printer modes before the slip starts.
        sb.append("\u001b@");
        sb.append(ALIGN_CENTER);
        sb.append(location.getName());
        sb.append("\n");
        // Street and building print only together, and the apartment only when both are present.
        // The newline after them is always added, so a missing address leaves an empty line.
        if (location.hasStreet() && location.hasBuilding()) {
            sb.append("" + location.getStreet() + " " + location.getBuilding());
            if (location.hasApartment()) {
                sb.append("/" + location.getApartment());
            }
        }
        sb.append("\n");
        sb.append(location.getPostcode() + " " + location.getCity());
        sb.append("\n");
        sb.append(WEIGHT_BOLD);
        sb.append("\n");
        sb.append(
                app.getString(R.string.terminal_settlement_print_title)
        );
        sb.append("\n");
        sb.append(WEIGHT_NORMAL);
        sb.append("\n");
        appendTerminalIds(sb);
        // The confirmation text appears twice: before the receipt range and again after the
        // summary table.
        appendOkMessage(sb);
        appendReceiptRange(sb);
        appendCashSummaryHeader(sb);
        appendSummaryTable(sb);
        appendOkMessage(sb);
        appendDateAndHour(sb);
        appendProvider(sb);
        appendFooter(sb);
        return sanitize(sb.toString());
    }

    public final void appendFooter(StringBuilder sb) {
        sb.append(ALIGN_CENTER);
        sb.append(WEIGHT_NORMAL);
        sb.append("\n");
        sb.append(
                app.getString(R.string.terminal_settlement_print_balance)
        );
        sb.append("\n");
        sb.append(
                app.getString(R.string.terminal_settlement_print_please_keep)
        );
        sb.append("\n");
        sb.append(ALIGN_LEFT);
        sb.append(WEIGHT_NORMAL);
        sb.append("\n");
    }

    /**
     * Lays out a row with the label on the left, a count right-aligned in at least six characters
     * and an amount right-aligned in at least eleven, with padding filling the rest of lineWidth.
     * For example, a two-character count gets 4 spaces (width 6), and a six-character amount gets
     * 5 spaces (width 11). On a 32-character line with the label "Sale", the padding is 32 - 4 - 6
     * - 11 = 11.
     */
    public final void appendRow(
            StringBuilder message,
            String first,
            String second,
            String third
    ) {
        // A count of four or more characters gets only two leading spaces, so wider counts take
        // their extra width from the padding.
        String countColumn = PBLStringUtils.generateSpaces(
                second.length() > 4 ? 2 : 4 - second.length() + 2
        ) + second;
        // An amount of nine or more characters also gets just two leading spaces; with nine
        // characters, 9 - 9 = 0 fails the test and the 2 branch applies.
        String amountColumn = PBLStringUtils.generateSpaces(
                9 - third.length() > 0 ? 9 - third.length() + 2 : 2
        ) + third;

        int padding = lineWidth - first.length() - countColumn.length() - amountColumn.length();
        message.append(first);
        message.append(
                PBLStringUtils.generateSpaces(
                        padding
                )
        );
        message.append(
                countColumn
        );
        message.append(
                amountColumn
        );
        message.append("\n");
    }

    /**
     * Returns exactly lineWidth dashes with no newline; the caller adds the line break.
     */
    public final String createSeparator() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < lineWidth; i++) {
            builder.append("-");
        }
        return builder.toString();
    }

    /**
     * Leaves app, location and report null and builds no message.
     */
    public EPosTerminalSettlementCommand() {}

}
