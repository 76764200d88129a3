/*
 * Builds a Star raster print job for a cash report. The constructor stores the report and calls
 * initMessage, which appends raster commands to the inherited list in a fixed order: document
 * begin, logo, title, header lines, the payment, refund, discount, deposit, tip and
 * refundable-deposit sections, the summary, and document end. Every helper receives the one
 * StringBuilder that initMessage reuses. Each helper appends its text, turns it into a raster
 * command with createRasterCommand and clears the builder, so the caller always gets an empty
 * builder back. The report type picks labels and skips some sections, and module flags for the
 * current location gate the optional ones.
 */
package com.galmelor.poslib.printer.factories.star.raster;

import android.text.Layout;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.CashReport;
import com.galmelor.poslib.db.beans.CashReportEntries;
import com.galmelor.poslib.db.beans.DisabledModule;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PaymentType;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PBLUtils;
import com.galmelor.poslib.utils.star.RasterDocument;

/**
 *
 * Cash report raster version
 */
public class StarRasterCashReportCommand extends StarRasterAbstractCommand implements OnAppPrinterResponse{

    /**
     * The report that initMessage renders. It is public and the no-argument constructor leaves it
     * null, so it must be assigned before initMessage runs, because initMessage dereferences it at
     * once.
     */
    public CashReport cashReport;

    /**
     * Returns the inherited order field; nothing in this class assigns it.
     */
    @Override
    public Order getOrder() {
        return order;
    }

    public StarRasterCashReportCommand(){
        super();
    }

    /**
     * The order of steps matters: the superclass is set up with the cash_report print type first,
     * then cashReport is stored, and only then is initMessage called, because initMessage reads
     * cashReport throughout.
     */
    public StarRasterCashReportCommand(Printer printer, CashReport cashReport, POSlibApp context){
        super(printer, context, OrderPrintType.cash_report);
        this.cashReport = cashReport;
        message = initMessage();
    }

    @Override
    public String initMessage() {
        // Configures medium print speed, feed-and-full-cut for both page-end modes and a standard
        // top margin; the begin and end commands taken from this object bracket everything else
        // added to list.
        RasterDocument rasterDoc = new RasterDocument(
           RasterDocument.RasSpeed.Medium, RasterDocument.RasPageEndMode.FeedAndFullCut,
           RasterDocument.RasPageEndMode.FeedAndFullCut, RasterDocument.RasTopMargin.Standard, 0, 0, 0);

        // The begin command must be the first entry in list, ahead of the logo and all report
        // text.
        list.add(rasterDoc.BeginDocumentCommandData());

        addGalmeLorLogo();

        StringBuilder sb = new StringBuilder();

        // Title selection by report type; the default branch appends nothing, so an unlisted type
        // prints a title made only of the two line breaks below.
        switch(cashReport.getType()) {
            case cashier:
                sb.append(app.getString(R.string.reports_dialog_fragment_cashier_details));
                break;
            case shift:
                sb.append(app.getString(R.string.reports_dialog_fragment_shift_details));
                break;
            case tablet:
                sb.append(app.getString(R.string.reports_dialog_fragment_tablet_details));
                break;
            case driver:
                sb.append(app.getString(R.string.reports_dialog_fragment_driver_details));
                break;
            case driver_shift:
                sb.append(app.getString(R.string.reports_dialog_fragment_driver_shift_details));
                break;
            default:
        }

        sb.append("\r\n");
        sb.append("\r\n");
        // Headings are built with 1 as the third argument and centered, while body lines use 0
        // with normal alignment; the same pattern repeats for every section below.
        list.add(createRasterCommand(sb.toString(),textSize,1, Layout.Alignment.ALIGN_CENTER));
        sb.setLength(0);

        // One identifying header line per report type: cashier and driver reports show the
        // person's name or email, tablet reports the terminal id, and shift and driver_shift
        // reports the current location's name rather than anything stored in the report.
        switch(cashReport.getType()) {
            case cashier:
                // The cashier object is refreshed before its name is read; the driver case does
                // the same.
                cashReport.getCashier().refresh();
                sb.append(PBLStringUtils.addSpacesBetweenStrings(lineSize, app.getString(R.string.report_cash_general_cashier_label), String.valueOf(cashReport.getCashier().getFullNameOrEmail())));
                break;

            case shift:
                sb.append(PBLStringUtils.addSpacesBetweenStrings(lineSize, app.getString(R.string.report_cash_general_tablet_location), String.valueOf(app.getCurrentLocation().getName())));
                break;

            case tablet:
                sb.append(PBLStringUtils.addSpacesBetweenStrings(lineSize, app.getString(R.string.report_cash_general_tablet_label), String.valueOf(cashReport.getTerminalId())));
                break;

            case driver:
                cashReport.getCashier().refresh();
                sb.append(PBLStringUtils.addSpacesBetweenStrings(lineSize, app.getString(R.string.report_cash_general_driver_label), String.valueOf(cashReport.getCashier().getFullNameOrEmail())));
                break;

            case driver_shift:
                sb.append(PBLStringUtils.addSpacesBetweenStrings(lineSize, app.getString(R.string.report_cash_general_tablet_location), String.valueOf(app.getCurrentLocation().getName())));
                break;

            default:
        }

        list.add(createRasterCommand(sb.toString(),textSize, 0, Layout.Alignment.ALIGN_NORMAL));
        sb.setLength(0);

        // The start time is always printed; the end time is printed only when getEndsAt is
        // non-null, so a report without an end prints only its start.
        sb.append(PBLStringUtils.addSpacesBetweenStrings(lineSize, app.getString(R.string.report_cash_general_starttime_label), PBLStringUtils.getDateTimeString(cashReport.getStartsAt())));
        list.add(createRasterCommand(sb.toString(),textSize, 0, Layout.Alignment.ALIGN_NORMAL));
        if(cashReport.getEndsAt() != null){
            sb.setLength(0);
            sb.append(PBLStringUtils.addSpacesBetweenStrings(lineSize, app.getString(R.string.report_cash_general_end_time_label), PBLStringUtils.getDateTimeString(cashReport.getEndsAt())));
            list.add(createRasterCommand(sb.toString(),textSize, 0, Layout.Alignment.ALIGN_NORMAL));
        }
        sb.setLength(0);

        // Internal operations
        sb.append(app.getString(R.string.report_cash_internal_operation));
        list.add(createRasterCommand(sb.toString(),textSize,1, Layout.Alignment.ALIGN_CENTER));
        sb.setLength(0);
        
        // isEmpty records whether any entry was printed in the section; if none was, a centered
        // placeholder line is printed instead, so the section heading never stands alone.
        boolean isEmpty = true;
        for (CashReportEntries reportEntry : cashReport.getEntries()) {
            // Because && binds tighter than ||, this reads as (receipt type none AND
            // payment_method) OR paid_refundable_deposits_payment OR
            // refunded_refundable_deposits_payment. The two refundable-deposit payment types
            // therefore pass whatever their receipt type; for example, a
            // paid_refundable_deposits_payment entry with a cash receipt is listed here.
            if(reportEntry.getReceiptType() == PaymentType.none
                    && reportEntry.getType() == CashReportEntries.EntriesType.payment_method
                    || reportEntry.getType() == CashReportEntries.EntriesType.paid_refundable_deposits_payment
                    || reportEntry.getType() == CashReportEntries.EntriesType.refunded_refundable_deposits_payment
                    ) {
                // Entries flagged as deposits are kept out of this section and are listed under
                // paid deposits further down.
                if(!reportEntry.isDeposit()){
                    addCashEntry(sb, reportEntry);
                    isEmpty = false;
                }
            }
        }
        
        if(isEmpty){
            addEmptyEntry(sb);
        }

        // Cash less
        sb.append(app.getString(R.string.report_cash_cashless_operation));
        list.add(createRasterCommand(sb.toString(),textSize,1, Layout.Alignment.ALIGN_CENTER));
        sb.setLength(0);

        isEmpty = true;
        for(CashReportEntries reportEntry : cashReport.getEntries()){
            // Cashless means a receipt type that is neither none nor cash, on a payment_method
            // entry that is not a deposit; a card payment, for example, lands here.
            if (reportEntry.getReceiptType() != PaymentType.none &&
                    reportEntry.getReceiptType() != PaymentType.cash &&
                    reportEntry.getType() == CashReportEntries.EntriesType.payment_method && !reportEntry.isDeposit()){
                addCashEntry(sb, reportEntry);
                isEmpty = false;
            }
        }
        
        if(isEmpty){
            addEmptyEntry(sb);
        }

        // Cash
        sb.append(app.getString(R.string.report_cash_cash_operation));
        list.add(createRasterCommand(sb.toString(),textSize,1, Layout.Alignment.ALIGN_CENTER));
        sb.setLength(0);

        // The cash section has no empty placeholder, because addKPAndKW always adds at least the
        // paid-in and paid-out lines before the cash payment entries.
        addKPAndKW(sb);

        for(CashReportEntries reportEntry : cashReport.getEntries()){
            if (reportEntry.getReceiptType() == PaymentType.cash && reportEntry.getType() == CashReportEntries.EntriesType.payment_method && !reportEntry.isDeposit()){
                addCashEntry(sb, reportEntry);
            }
        }

        // The driver section is printed only when the delivery_settlement module is enabled and
        // the report has driver orders. Its heading is uppercased, and an empty list prints no
        // placeholder.
        if (PBLUtils.isModuleEnabled(DisabledModule.ModuleType.delivery_settlement, app.getCurrentLocation()) && cashReport.hasDriverOrders()) {
            sb.append(app.getString(R.string.report_cash_button_checkbox_driver).toUpperCase());
            list.add(createRasterCommand(sb.toString(),textSize,1, Layout.Alignment.ALIGN_CENTER));
            sb.setLength(0);

            for(CashReportEntries reportEntry : cashReport.getEntries()){
                if (reportEntry.getType() == CashReportEntries.EntriesType.driver){
                    addCashEntry(sb, reportEntry);
                }
            }
        }

        // Refunds
        sb.append(app.getString(R.string.report_cash_refund_operation));
        list.add(createRasterCommand(sb.toString(),textSize,1, Layout.Alignment.ALIGN_CENTER));
        sb.setLength(0);

        isEmpty = true;
        // Refunds take every refund_method entry regardless of receipt type or deposit flag.
        for(CashReportEntries reportEntry : cashReport.getEntries()) {
            if (reportEntry.getType() == CashReportEntries.EntriesType.refund_method) {
                addCashEntry(sb, reportEntry);
                isEmpty = false;
            }
        }
        
        if(isEmpty){
            addEmptyEntry(sb);
        }
        
        // The helpers have already cleared sb, so this adds a command with empty text after the
        // refunds section.
        list.add(createRasterCommand(sb.toString(),textSize,1, Layout.Alignment.ALIGN_CENTER));
        sb.setLength(0);

        // Driver and driver_shift reports skip the discount, increase and deposit sections
        // entirely.
        if (cashReport.getType() != CashReport.CashReportType.driver && cashReport.getType() != CashReport.CashReportType.driver_shift) {
            // Discounts
            if (cashReport.getDiscountCount() > 0) {
                sb.append(app.getString(R.string.report_cash_discounts));
                list.add(createRasterCommand(sb.toString(), textSize, 1, Layout.Alignment.ALIGN_CENTER));
                sb.setLength(0);
                // The value reads as the getMoneyString text, a space, then the count in
                // parentheses; for a count of 3 it ends in " (3)".
                sb.append(PBLStringUtils.addSpacesBetweenStrings
                        (lineSize, app.getString(R.string.report_cash_discounts_total_print),
                                String.format("%s (%d)", PBLStringUtils.getMoneyString(cashReport.getDiscountTotal(),
                                        app, true), cashReport.getDiscountCount())));
                list.add(createRasterCommand(sb.toString(), textSize, 0, Layout.Alignment.ALIGN_NORMAL));
                sb.setLength(0);
            }

            //Discounts INCREASE
            if (cashReport.getDiscountIncreaseCount() > 0) {
                sb.append(app.getString(R.string.report_cash_discounts_increase));
                list.add(createRasterCommand(sb.toString(), textSize, 1, Layout.Alignment.ALIGN_CENTER));
                sb.setLength(0);
                // The increase total is multiplied by -1.0 before formatting, so a stored -5.0 is
                // printed as the money string for 5.0, and a positive value prints negative.
                sb.append(PBLStringUtils.addSpacesBetweenStrings
                        (lineSize, app.getString(R.string.report_cash_discounts_increase_total_print).toUpperCase(),
                                String.format("%s (%d)", PBLStringUtils.getMoneyString(cashReport.getDiscountIncreaseTotal() * -1.0,
                                        app, true), cashReport.getDiscountIncreaseCount())));
                list.add(createRasterCommand(sb.toString(), textSize, 0, Layout.Alignment.ALIGN_NORMAL));
                sb.setLength(0);
            }

            // Deposits
            if (PBLUtils.isModuleEnabled(DisabledModule.ModuleType.deposits, app.getCurrentLocation()) && cashReport.isDeposit()) {
                sb.append(app.getString(R.string.report_cash_deposites));
                list.add(createRasterCommand(sb.toString(), textSize, 1, Layout.Alignment.ALIGN_CENTER));
                sb.setLength(0);

                for (CashReportEntries reportEntry : cashReport.getEntries()) {
                    if (reportEntry.getType() == CashReportEntries.EntriesType.deposit_method) {
                        addCashEntry(sb, reportEntry);
                    }
                }
                list.add(createRasterCommand(sb.toString(), textSize, 0, Layout.Alignment.ALIGN_NORMAL));
                sb.setLength(0);
            }

            // Paid deposits
            if (PBLUtils.isModuleEnabled(DisabledModule.ModuleType.deposits, app.getCurrentLocation()) && cashReport.isPaidDeposit()) {
                sb.append(app.getString(R.string.report_cash_paid_deposites));
                list.add(createRasterCommand(sb.toString(), textSize, 1, Layout.Alignment.ALIGN_CENTER));
                sb.setLength(0);

                for (CashReportEntries reportEntry : cashReport.getEntries()) {
                    if (reportEntry.getType() == CashReportEntries.EntriesType.payment_method && reportEntry.isDeposit()) {
                        addCashEntry(sb, reportEntry);
                    }
                }
                list.add(createRasterCommand(sb.toString(), textSize, 0, Layout.Alignment.ALIGN_NORMAL));
                sb.setLength(0);
            }
        }

        /*Tips*/
        if (PBLUtils.isModuleEnabled(DisabledModule.ModuleType.tips, app.getCurrentLocation()) && cashReport.isTips()) {
            sb.append(app.getString(R.string.report_cash_tips));
            list.add(createRasterCommand(sb.toString(), textSize, 1, Layout.Alignment.ALIGN_CENTER));
            sb.setLength(0);

            for (CashReportEntries reportEntry : cashReport.getEntries()) {
                if (reportEntry.getType() == CashReportEntries.EntriesType.tip_method) {
                    addCashEntry(sb, reportEntry);
                }
            }
            list.add(createRasterCommand(sb.toString(), textSize, 1, Layout.Alignment.ALIGN_CENTER));
            sb.setLength(0);
        }

        /*Refundable deposits */
        if (PBLUtils.isModuleEnabled(DisabledModule.ModuleType.refundable_deposits, app.getCurrentLocation())) {
            sb.append(app.getString(R.string.refundable_deposit_title).toUpperCase());
            list.add(createRasterCommand(sb.toString(), textSize, 1, Layout.Alignment.ALIGN_CENTER));
            sb.setLength(0);
            isEmpty = true;
            for (CashReportEntries reportEntry : cashReport.getEntries()) {
                if (reportEntry.getType() == CashReportEntries.EntriesType.paid_refundable_deposit) {
                    addCashEntry(sb, reportEntry);
                    isEmpty = false;
                }
            }

            if(isEmpty){
                addEmptyEntry(sb);
            }

            list.add(createRasterCommand(sb.toString(), textSize, 1, Layout.Alignment.ALIGN_CENTER));
            sb.setLength(0);

        }

        if (PBLUtils.isModuleEnabled(DisabledModule.ModuleType.refundable_deposits, app.getCurrentLocation())) {
            sb.append(app.getString(R.string.refundable_deposit_title_refunded).toUpperCase());
            list.add(createRasterCommand(sb.toString(), textSize, 1, Layout.Alignment.ALIGN_CENTER));
            sb.setLength(0);
            isEmpty = true;
            for (CashReportEntries reportEntry : cashReport.getEntries()) {
                if (reportEntry.getType() == CashReportEntries.EntriesType.refunded_refundable_deposit) {
                    addCashEntry(sb, reportEntry);
                    isEmpty = false;
                }
            }

            if(isEmpty){
                addEmptyEntry(sb);
            }

            list.add(createRasterCommand(sb.toString(), textSize, 1, Layout.Alignment.ALIGN_CENTER));
            sb.setLength(0);

        }

        // Summarize
        addSummarize(sb.append(app.getString(R.string.report_cash_summary)));

        // The end command must be the last entry, after the summary.
        list.add(rasterDoc.EndDocumentCommandData());

        // The returned message comes from the superclass implementation, which runs only once list
        // holds the full document.
        return super.initMessage();
    }

    /**
     * Each entry becomes its own raster command. The label is the entry's print name plus a colon,
     * and the value is the money string followed directly by the payment count in parentheses,
     * with no space, unlike the "%s (%d)" lines elsewhere. addSpacesBetweenStrings spreads the
     * label and value across lineSize.
     */
    public void addCashEntry(StringBuilder sb, CashReportEntries reportEntry) {
        sb.append(PBLStringUtils.addSpacesBetweenStrings(lineSize, reportEntry.getNameForPrint() + ":",
        String.format("%s(%d)", PBLStringUtils.getMoneyString(reportEntry.getValue(), app, true),
                        reportEntry.getPaymentCount())));
        list.add(createRasterCommand(sb.toString(),textSize, 0, Layout.Alignment.ALIGN_NORMAL));
        sb.setLength(0);
    }

    /**
     * Prints the localized empty-data text as one centered command for a section with no matching
     * entries.
     */
    public void addEmptyEntry(StringBuilder sb) {
        sb.append(app.getString(R.string.clients_data_empty));
        list.add(createRasterCommand(sb.toString(),textSize, 0, Layout.Alignment.ALIGN_CENTER));
        sb.setLength(0);
    }

    /**
     * Builds the start-cash, paid-in and paid-out lines, joined by CRLF, into a single raster
     * command; the start-cash line is left out for shift reports.
     */
    public void addKPAndKW(StringBuilder sb) {
        if(cashReport.getType() != CashReport.CashReportType.shift) {
            sb.append(PBLStringUtils.addSpacesBetweenStrings(lineSize, app.getString(R.string.report_cash_startcash_label),
                            PBLStringUtils.getMoneyString(cashReport.getInitialValue(), app, true)));
            sb.append("\r\n");
        }

        // Paid-in and paid-out use the same "money (count)" layout as the discount lines, e.g. a
        // paid-in count of 2 ends in " (2)".
        sb.append(PBLStringUtils.addSpacesBetweenStrings(lineSize, app.getString(R.string.report_cash_button_entries_plus), String.format("%s (%d)", PBLStringUtils.getMoneyString(cashReport.getPaidIn(), app, true), cashReport.getPaidInCount())));
        sb.append("\r\n");
        sb.append(PBLStringUtils.addSpacesBetweenStrings(lineSize, app.getString(R.string.report_cash_button_entries_minus), String.format("%s (%d)", PBLStringUtils.getMoneyString(cashReport.getPaidOut(), app, true), cashReport.getPaidOutCount())));
        sb.append("\r\n");

        list.add(createRasterCommand(sb.toString(),textSize, 0, Layout.Alignment.ALIGN_NORMAL));
        sb.setLength(0);
    }

    /**
     * tp arrives holding the summary header, and all lines below share one raster block with it.
     */
    public final void addSummarize(StringBuilder tp) {

        // Shift reports leave out the counted amount and the comment. For the other types the
        // comment goes through String.format with %s, so a null comment prints as the text null.
        if(cashReport.getType() != CashReport.CashReportType.shift) {
            tp.append(PBLStringUtils.addSpacesBetweenStrings(lineSize, app.getString(R.string.report_cash_count_label), PBLStringUtils.getMoneyString(cashReport.getCounted(), app, true)));
            tp.append("\r\n");
            tp.append(String.format("%s %s", app.getString(R.string.report_cash_comment_label), cashReport.getComment()));
            tp.append("\r\n");
        }
    
        // Order, payment and card-payment counts are printed for every report type.
        tp.append(PBLStringUtils.addSpacesBetweenStrings(lineSize, app.getString(R.string.report_cash_order_count), String.valueOf(cashReport.getOrdersCount())));
        tp.append("\r\n");
        tp.append(PBLStringUtils.addSpacesBetweenStrings(lineSize, app.getString(R.string.report_cash_payments_count), String.valueOf(cashReport.getPaymentsCount())));
        tp.append("\r\n");
        tp.append(PBLStringUtils.addSpacesBetweenStrings(lineSize, app.getString(R.string.card_payment_count_title), String.valueOf(cashReport.getCreditCardCount())));
        tp.append("\r\n");

        // The delivery count uses the same gate as the driver section in initMessage: the
        // delivery_settlement module must be enabled and the report must have driver orders.
        if (PBLUtils.isModuleEnabled(DisabledModule.ModuleType.delivery_settlement, app.getCurrentLocation()) && cashReport.hasDriverOrders()) {
            tp.append(PBLStringUtils.addSpacesBetweenStrings(
                    lineSize, app.getString(R.string.delivery_count_title), String.valueOf(cashReport.getDeliveryCount())));
            tp.append("\r\n");
        }

        if(cashReport.getType() != CashReport.CashReportType.driver && cashReport.getType() != CashReport.CashReportType.driver_shift) {
            // Open-order lines are printed only for non-driver report types, with the open_orders
            // module enabled and a non-null open-orders count; a null count drops both the count
            // and price lines.
            if (PBLUtils.isModuleEnabled(DisabledModule.ModuleType.open_orders, app.getCurrentLocation()) && cashReport.getOpenOrdersCount() != null) {
                tp.append(PBLStringUtils.addSpacesBetweenStrings(lineSize, app.getString(R.string.report_cash_open_order_count), String.valueOf(cashReport.getOpenOrdersCount())));
                tp.append("\r\n");

                tp.append(PBLStringUtils.addSpacesBetweenStrings(lineSize, app.getString(R.string.report_cash_open_order_price_short), PBLStringUtils.getMoneyString(cashReport.getOpenOrderPrice(), app, true)));
                tp.append("\r\n");
            }
        }

        // Takings and the final total are printed unconditionally.
        tp.append(PBLStringUtils.addSpacesBetweenStrings(lineSize, app.getString(R.string.report_cash_takings), PBLStringUtils.getMoneyString(cashReport.getIncome(), app, true)));
        tp.append("\r\n");

        tp.append(PBLStringUtils.addSpacesBetweenStrings(lineSize, app.getString(R.string.report_cash_final_state_total), PBLStringUtils.getMoneyString(cashReport.getFinalValueTotal(), app, true)));
        tp.append("\r\n");

        // The delivery sum repeats the delivery count's gate, so the two lines always appear
        // together.
        if (PBLUtils.isModuleEnabled(DisabledModule.ModuleType.delivery_settlement, app.getCurrentLocation()) && cashReport.hasDriverOrders()) {
            tp.append(PBLStringUtils.addSpacesBetweenStrings(lineSize, app.getString(R.string.delivery_entry_title),
            PBLStringUtils.getMoneyString(cashReport.getDeliverySum(), app, true)));
            tp.append("\r\n");
        }

        // Card value and the stop-state value close the summary on every report type.
        tp.append(PBLStringUtils.addSpacesBetweenStrings(lineSize, app.getString(R.string.card_payment_entry_title), PBLStringUtils.getMoneyString(cashReport.getCreditCardValue(), app, true)));
        tp.append("\r\n");
        tp.append(PBLStringUtils.addSpacesBetweenStrings(lineSize, app.getString(R.string.report_cash_stopstate_label), PBLStringUtils.getMoneyString(cashReport.getFinalValue(), app, true)));
        tp.append("\r\n");

        // All summary text accumulated in tp, heading included, goes out as one left-aligned
        // command, and tp is cleared for the caller.
        list.add(createRasterCommand(tp.toString(),textSize, 0, Layout.Alignment.ALIGN_NORMAL));
        tp.setLength(0);
    }

    @Override
    public void onUnableToReadResponse(POSlibApp ctx, Transaction transaction, Printer printer) {
        // Only forwards to the superclass handler with the same arguments.
        super.onUnableToReadResponse(ctx, transaction, printer);
    }

}
