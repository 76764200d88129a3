/*
 * Builds the Star raster print job for a payment-terminal settlement slip: location header, title,
 * terminal and merchant IDs, receipt range, a count and amount table, print date and time,
 * provider and a closing notice. The constructor stores the location and report, then calls
 * initMessage. For each section, initMessage fills one shared StringBuilder through an append
 * helper, adds it to list as a raster command with that section's style and alignment, and clears
 * it for the next section. The order of these list.add calls is the printed order, and the
 * finished message comes from the superclass initMessage.
 */
package com.galmelor.poslib.printer.factories.star.raster;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextUtils;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.TerminalSettlementReport;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.star.RasterDocument;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StarRasterTerminalSettlementCommand extends StarRasterAbstractCommand {

    /**
     * Both formatters are static, so every instance shares them; dates print as day-month-year
     * with dashes, times on a 24-hour clock, in English locale whatever the device locale.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
    public Location location;
    public TerminalSettlementReport report;

    /**
     * Fields are assigned before initMessage runs because the section helpers read app, location
     * and report; the message is built once here, so later changes to location or report are not
     * reflected unless initMessage is called again.
     */
    public StarRasterTerminalSettlementCommand(Printer printer, Location location, TerminalSettlementReport report, POSlibApp app) {
        super(printer, app, OrderPrintType.other);
        this.app = app;
        this.location = location;
        this.report = report;

        message = initMessage();
    }

    /**
     * Leaves every field unset and builds no message.
     */
    public StarRasterTerminalSettlementCommand() {}

    @Override
    public String initMessage() {
        // The page ends with a feed and full cut.
        RasterDocument document = new RasterDocument(RasterDocument.RasSpeed.Medium,
                RasterDocument.RasPageEndMode.FeedAndFullCut,
                RasterDocument.RasPageEndMode.FeedAndFullCut,
                RasterDocument.RasTopMargin.Standard, 0, 0, 0);

        // Begin-document data must be the first entry in list, ahead of the logo and all text
        // sections.
        list.add(document.BeginDocumentCommandData());

        addGalmeLorLogo();

        StringBuilder headerBuilder = new StringBuilder();
        headerBuilder.append(location.getName()).append("\r\n");
        // The street line is printed only when both street and building exist, with the apartment
        // added as "/apartment"; the postcode and city line is always printed.
        if (location.hasStreet() && location.hasBuilding()) {
            headerBuilder.append(location.getStreet()).append(" ").append(location.getBuilding());
            if (location.hasApartment()) {
                headerBuilder.append("/").append(location.getApartment());
            }
        }
        headerBuilder.append("\r\n").append(location.getPostcode()).append(" ").append(location.getCity()).append("\r\n");
        list.add(createRasterCommand(headerBuilder.toString(), textSize, fontType, Layout.Alignment.ALIGN_CENTER));
        // Clearing the builder after each add keeps every raster command limited to its own
        // section.
        headerBuilder.setLength(0);

        headerBuilder.append("\r\n").append(app.getString(R.string.terminal_settlement_print_title)).append("\r\n").append("\r\n");
        list.add(createRasterCommand(headerBuilder.toString(), textSize, Typeface.BOLD, Layout.Alignment.ALIGN_CENTER));
        headerBuilder.setLength(0);

        // Left-aligned ID block; it is empty when report is null or both IDs are empty.
        appendTerminalIds(headerBuilder);
        list.add(createRasterCommand(headerBuilder.toString(), textSize, fontType, Layout.Alignment.ALIGN_NORMAL));
        headerBuilder.setLength(0);

        // The bold OK message is printed twice, once here after the IDs and again after the totals
        // table.
        appendOkMessage(headerBuilder);
        list.add(createRasterCommand(headerBuilder.toString(), textSize, Typeface.BOLD, Layout.Alignment.ALIGN_CENTER));
        headerBuilder.setLength(0);

        appendReceiptRange(headerBuilder);
        list.add(createRasterCommand(headerBuilder.toString(), textSize, fontType, Layout.Alignment.ALIGN_CENTER));
        headerBuilder.setLength(0);

        appendCashSummaryHeader(headerBuilder);
        list.add(createRasterCommand(headerBuilder.toString(), textSize, Typeface.BOLD, Layout.Alignment.ALIGN_NORMAL));
        headerBuilder.setLength(0);

        // The table relies on ALIGN_NORMAL so the space-padded 32-character columns line up.
        appendTotals(headerBuilder);
        list.add(createRasterCommand(headerBuilder.toString(), textSize, fontType, Layout.Alignment.ALIGN_NORMAL));
        headerBuilder.setLength(0);

        appendOkMessage(headerBuilder);
        list.add(createRasterCommand(headerBuilder.toString(), textSize, Typeface.BOLD, Layout.Alignment.ALIGN_CENTER));
        headerBuilder.setLength(0);

        // The printed date and time are those at the moment the message is built, not a time
        // stored in the report.
        appendDateTime(headerBuilder);
        list.add(createRasterCommand(headerBuilder.toString(), textSize, fontType, Layout.Alignment.ALIGN_NORMAL));
        headerBuilder.setLength(0);

        appendProvider(headerBuilder);
        list.add(createRasterCommand(headerBuilder.toString(), textSize, fontType, Layout.Alignment.ALIGN_NORMAL));
        headerBuilder.setLength(0);

        appendBalanceNotice(headerBuilder);
        list.add(createRasterCommand(headerBuilder.toString(), textSize, fontType, Layout.Alignment.ALIGN_CENTER));
        headerBuilder.setLength(0);

        list.add(document.EndDocumentCommandData());

        // The text sections are only collected in list; the returned message is produced by the
        // superclass from it.
        return super.initMessage();
    }

    public final void appendCashSummaryHeader(StringBuilder headerBuilder) {
        headerBuilder.append("\r\n").append(app.getString(R.string.report_cash_summary)).append(":").append("\r\n");
    }

    public final void appendBalanceNotice(StringBuilder headerBuilder) {
        headerBuilder.append("\r\n").append(app.getString(R.string.terminal_settlement_print_balance)).append("\r\n");
        headerBuilder.append(app.getString(R.string.terminal_settlement_print_please_keep)).append("\r\n");
        headerBuilder.append("\r\n");
    }

    public final void appendDateTime(StringBuilder headerBuilder) {
        Date date = PBLDateUtils.getDate();
        headerBuilder.append(String.format("%s: %s", app.getString(R.string.paymax_confirmation_date), dateFormat.format(date)));
        headerBuilder.append("\r\n");
        headerBuilder.append(String.format("%s: %s", app.getString(R.string.paymax_confirmation_hour), timeFormat.format(date)));
        headerBuilder.append("\r\n");
    }

    public final void appendTerminalIds(StringBuilder headerBuilder) {
        // TID comes from the report's POS id and MID from its merchant id, and each line appears
        // only when its value is non-empty.
        if (report != null && !TextUtils.isEmpty(report.getPosId())) {
            headerBuilder.append("TID: ").append(report.getPosId()).append("\r\n");
        }
        if (report != null && !TextUtils.isEmpty(report.getMerchantId())) {
            headerBuilder.append("MID: ").append(report.getMerchantId()).append("\r\n");
        }
    }

    public final void appendProvider(StringBuilder headerBuilder) {
        // The provider line appears only when both the report and its protocol are present.
        if (report != null && report.getProtocol() != null) {
            headerBuilder.append(String.format("%s: %s", app.getString(R.string.paymax_confirmation_provider), report.getProtocol().getCompanyName())).append("\r\n");
        }
    }

    public final void appendReceiptRange(StringBuilder headerBuilder) {
        if (report != null) {
            // The range uses the ids of the first and last containers in list order, so it depends
            // on how the list is ordered; with one container both ends show the same id. A null
            // report appends nothing, not even the line break.
            if (report.getTransactionContainers().isEmpty()) {
                headerBuilder.append(app.getString(R.string.terminal_settlement_print_receipts_empty));
            } else {
                String rangeStart = report.getTransactionContainers().get(0).getId();
                String rangeEnd = report.getTransactionContainers().get(report.getTransactionContainers().size() - 1).getId();
                headerBuilder.append(String.format(Locale.getDefault(), "%s: %s %s: %s", app.getString(R.string.terminal_settlement_print_receipts_from), rangeStart, app.getString(R.string.terminal_settlement_print_receipts_to), rangeEnd));
            }
            headerBuilder.append("\r\n");
        }
    }

    public final void appendTotals(StringBuilder sb) {
        // The first row has an empty label and the column titles, so it lines up with the value
        // rows below.
        appendRow(sb, "", app.getString(R.string.terminal_settlement_print_title_count), app.getString(R.string.terminal_settlement_print_title_cash));
        // With a null report every row shows count "0" and the money string of 0.
        appendRow(sb, app.getString(R.string.terminal_settlement_print_sale), report != null ? String.valueOf(report.getSaleCount()) : "0", PBLStringUtils.getMoneyString(report != null ? report.getSaleSum() : 0));
        appendRow(sb, app.getString(R.string.terminal_settlement_print_sale_void), report != null ? String.valueOf(report.getSaleVoidCount()) : "0", PBLStringUtils.getMoneyString(report != null ? report.getSaleVoidSum() : 0));
        appendRow(sb, app.getString(R.string.terminal_settlement_print_refund), report != null ? String.valueOf(report.getRefundCount()) : "0", PBLStringUtils.getMoneyString(report != null ? report.getRefundSum() : 0));
        appendRow(sb, app.getString(R.string.terminal_settlement_print_refund_void), report != null ? String.valueOf(report.getRefundVoidCount()) : "0", PBLStringUtils.getMoneyString(report != null ? report.getRefundVoidSum() : 0));
        sb.append(createSeparatorLine()).append("\r\n");
        // The total row prints the report's own sum count and sum; they are not computed from the
        // rows above.
        appendRow(sb, app.getString(R.string.terminal_settlement_print_sum), report != null ? String.valueOf(report.getSumCount()) : "0", PBLStringUtils.getMoneyString(report != null ? report.getSum() : 0));
    }

    public final void appendOkMessage(StringBuilder headerBuilder) {
        headerBuilder.append("\r\n").append(app.getString(R.string.terminal_settlement_print_ok)).append("\r\n").append("\r\n");
    }

    /**
     * Right-aligns a count column (6 characters for up to 4 digits) and a sum column (11
     * characters for up to 9 characters), padding the label to a 32-character line. Example: label
     * "Sale" (4), count "12" gives 4 spaces plus "12" = 6, and sum "123.45" gives 5 spaces plus 6
     * = 11, so 32 - 4 - 6 - 11 = 11 spaces go between them. Longer values get only 2 leading
     * spaces, which pushes that row wider.
     */
    public final void appendRow(StringBuilder sb, String label, String countValue, String sumValue) {
        int countColumnWidth = countValue.length() > 4 ? 2 : 4 - countValue.length() + 2;
        int sumColumnWidth = sumValue.length() > 9 ? 2 : 9 - sumValue.length() + 2;
        String countString = PBLStringUtils.generateSpaces(countColumnWidth) + countValue;
        String sumString = PBLStringUtils.generateSpaces(sumColumnWidth) + sumValue;
        int spacesBetweenColumns = 32 - label.length() - countString.length() - sumString.length();
        sb.append(label)
                .append(PBLStringUtils.generateSpaces(spacesBetweenColumns))
                .append(countString)
                .append(sumString)
                .append("\r\n");
    }

    /**
     * Gives 32 dashes, the same width as the rows from appendRow.
     */
    public final String createSeparatorLine() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            sb.append("-");
        }
        return sb.toString();
    }
}
