/*
 * Turns orders, cash entries, reports and notifications into lists of Exorigo printer commands, or
 * into Transaction objects built by per-printout helper classes. Each method either returns one
 * command, returns a list whose order is the order the printer receives it, wraps a helper's
 * initMessage() or getCommands() result, or throws CommandNotSupportedException for requests this
 * printer family does not handle. The fiscal receipt and the invoice share one sequence: status
 * check, document start, item lines, sum, optional discount, end of sum, optional cashier, fiscal
 * payments, order number, optional barcode, end. The inherited app supplies the current location,
 * the Android context and toast display to the helpers.
 */
package com.galmelor.poslib.printer.factories;

import android.content.Context;
import android.text.TextUtils;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Cart;
import com.galmelor.poslib.db.beans.CashReport;
import com.galmelor.poslib.db.beans.CashReportEntries;
import com.galmelor.poslib.db.beans.Invoice;
import com.galmelor.poslib.db.beans.InvoiceSettings;
import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.db.beans.LoyaltyCard;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderClient;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.OrderTaxTotalizer;
import com.galmelor.poslib.db.beans.Payment;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.Tax;
import com.galmelor.poslib.db.beans.TerminalSettlementReport;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.db.beans.UserNotification;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PlaceType;
import com.galmelor.poslib.enums.Status;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.CommandNotSupportedException;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.exorigo.ExorigoAppConfirmPrint;
import com.galmelor.poslib.printer.factories.exorigo.fiscal.ExorigoBillBarcodeCommand;
import com.galmelor.poslib.printer.factories.exorigo.fiscal.ExorigoBillCashierCommand;
import com.galmelor.poslib.printer.factories.exorigo.fiscal.ExorigoBillDepositLineCommand;
import com.galmelor.poslib.printer.factories.exorigo.fiscal.ExorigoBillDiscountCommand;
import com.galmelor.poslib.printer.factories.exorigo.fiscal.ExorigoBillEndCommand;
import com.galmelor.poslib.printer.factories.exorigo.fiscal.ExorigoBillEndSumCommand;
import com.galmelor.poslib.printer.factories.exorigo.fiscal.ExorigoBillLineCommand;
import com.galmelor.poslib.printer.factories.exorigo.fiscal.ExorigoBillLineTotalizerCommand;
import com.galmelor.poslib.printer.factories.exorigo.fiscal.ExorigoBillOrderNumberCommand;
import com.galmelor.poslib.printer.factories.exorigo.fiscal.ExorigoBillPaymentCommand;
import com.galmelor.poslib.printer.factories.exorigo.fiscal.ExorigoBillStartCommand;
import com.galmelor.poslib.printer.factories.exorigo.fiscal.ExorigoBillSumCommand;
import com.galmelor.poslib.printer.factories.exorigo.fiscal.ExorigoBillTransactionBuyerTaxIDCommand;
import com.galmelor.poslib.printer.factories.exorigo.fiscal.ExorigoCancelAllReceiptCommand;
import com.galmelor.poslib.printer.factories.exorigo.fiscal.ExorigoCancelReceiptCommand;
import com.galmelor.poslib.printer.factories.exorigo.fiscal.ExorigoDailyReportCommand;
import com.galmelor.poslib.printer.factories.exorigo.fiscal.ExorigoDepositBillStartCommand;
import com.galmelor.poslib.printer.factories.exorigo.fiscal.ExorigoInvoiceClientDetailsCommand;
import com.galmelor.poslib.printer.factories.exorigo.fiscal.ExorigoInvoiceClientNipCommand;
import com.galmelor.poslib.printer.factories.exorigo.fiscal.ExorigoInvoiceStartCommand;
import com.galmelor.poslib.printer.factories.exorigo.fiscal.ExorigoMonthlyReportCommand;
import com.galmelor.poslib.printer.factories.exorigo.fiscal.ExorigoPeriodReportCommand;
import com.galmelor.poslib.printer.factories.exorigo.fiscal.ExorigoPrintStatusCommand;
import com.galmelor.poslib.printer.factories.exorigo.fiscal.ExorigoSetHeaderCommand;
import com.galmelor.poslib.printer.factories.exorigo.fiscal.ExorigoSetVatCommand;
import com.galmelor.poslib.printer.factories.exorigo.fiscal.ExorigoStatusCommand;
import com.galmelor.poslib.printer.factories.exorigo.nonfiscal.ExorigoCartNotificationCommand;
import com.galmelor.poslib.printer.factories.exorigo.nonfiscal.ExorigoCashEntryCommand;
import com.galmelor.poslib.printer.factories.exorigo.nonfiscal.ExorigoCashReportCommand;
import com.galmelor.poslib.printer.factories.exorigo.nonfiscal.ExorigoCompletedNotificationCommand;
import com.galmelor.poslib.printer.factories.exorigo.nonfiscal.ExorigoCreditCardCancelCommand;
import com.galmelor.poslib.printer.factories.exorigo.nonfiscal.ExorigoCreditCardPaymentConfirmationCommand;
import com.galmelor.poslib.printer.factories.exorigo.nonfiscal.ExorigoDeliveryCommand;
import com.galmelor.poslib.printer.factories.exorigo.nonfiscal.ExorigoDepositConfirmationCommand;
import com.galmelor.poslib.printer.factories.exorigo.nonfiscal.ExorigoDirectBistroPrintCommand;
import com.galmelor.poslib.printer.factories.exorigo.nonfiscal.ExorigoKekemekePrintCommand;
import com.galmelor.poslib.printer.factories.exorigo.nonfiscal.ExorigoKitchenNotificationCommand;
import com.galmelor.poslib.printer.factories.exorigo.nonfiscal.ExorigoNFEmptyLineCommand;
import com.galmelor.poslib.printer.factories.exorigo.nonfiscal.ExorigoNFEndCommand;
import com.galmelor.poslib.printer.factories.exorigo.nonfiscal.ExorigoNFLineCommand;
import com.galmelor.poslib.printer.factories.exorigo.nonfiscal.ExorigoNFStartCommand;
import com.galmelor.poslib.printer.factories.exorigo.nonfiscal.ExorigoOpenDrawerCommand;
import com.galmelor.poslib.printer.factories.exorigo.nonfiscal.ExorigoOrderTransactionCommand;
import com.galmelor.poslib.printer.factories.exorigo.nonfiscal.ExorigoPointsPaymentCommand;
import com.galmelor.poslib.printer.factories.exorigo.nonfiscal.ExorigoQrPromoPrintCommand;
import com.galmelor.poslib.printer.factories.exorigo.nonfiscal.ExorigoSettleDepositConfirmationCommand;
import com.galmelor.poslib.printer.factories.exorigo.nonfiscal.ExorigoUserNotificationCommand;
import com.galmelor.poslib.utils.AsciiArt;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PaymentTerminalInfo;
import com.galmelor.poslib.utils.PaymentTerminalTransactionType;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Factory for Exorigo fiscal printers, chosen through the AbstractCommandFactory contract; it
 * builds command objects but does not send them itself.
 */
class ExorigoCommandFactory extends AbstractCommandFactory {

    /**
     * The app is handed to the superclass and read afterwards through the inherited app field by
     * nearly every builder.
     */
    public ExorigoCommandFactory(POSlibApp app) {
        super(app);
    }

    /**
     * Returns an empty list when the printer lacks Mode.BARCODE, so callers can addAll the result
     * unconditionally; the fiscal receipt and invoice builders append it just before their end
     * command.
     */
    public final List<AbstractCommand> getBarcodeCommands(Order order, Printer printer) {
        List<AbstractCommand> commands = new LinkedList<>();

        if (printer.supportsMode(Mode.BARCODE)) {
            commands.add(new ExorigoBillBarcodeCommand(printer, order));
        }
        return commands;
    }

    @Override
    public Transaction getAddPoints(Order order, LoyaltyCard loyaltyCard, List<OrderItem> orderItems, double pointsValue, Printer printer) {
        // Uses the same points-payment helper as getChargePoints, built with the current location;
        // the only difference is the extra false argument passed here.
        return new ExorigoPointsPaymentCommand(printer, order, app.getCurrentLocation(), loyaltyCard, orderItems, pointsValue, app, false).initMessage();
    }

    @Override
    public Transaction getAutoDeliveryNotification(Cart cart, Printer printer) {
        // Cart notifications are formatted by the helper, and initMessage() produces the
        // Transaction that is returned.
        return new ExorigoCartNotificationCommand(printer, cart, app).initMessage();
    }

    @Override
    public AbstractCommand getCancelTransactionCommand(int transactionId, Printer printer) {
        // Builds a cancel-all-receipts command for the printer; only the printer is passed to it.
        return new ExorigoCancelAllReceiptCommand(printer);
    }

    @Override
    public List<AbstractCommand> getCartNo(Printer printer, Cart cart) {
        // Exorigo printers have no cart-number printout here; callers must be ready to catch
        // CommandNotSupportedException.
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getCashEntryNotification(Printer printer, CashReportEntries cashReportEntries) {
        // The cash entry commands are built and appended twice from the same cashReportEntries, so
        // the list holds two copies of the entry printout.
        List<AbstractCommand> exorigoCommands = new LinkedList<>();
        exorigoCommands.addAll(new ExorigoCashEntryCommand(printer, cashReportEntries, app).getCommands());
        exorigoCommands.addAll(new ExorigoCashEntryCommand(printer, cashReportEntries, app).getCommands());
        // A closing app-side print confirmation with no order, tagged as a cash report, follows
        // both copies.
        exorigoCommands.add(new ExorigoAppConfirmPrint(printer, null, OrderPrintType.cash_report));
        return exorigoCommands;
    }

    @Override
    public Transaction getChargePoints(Order order, LoyaltyCard loyaltyCard, List<OrderItem> orderItems, double pointsValue, Printer printer) {
        // Builds the points-payment helper with the constructor that lacks the trailing boolean
        // used by getAddPoints.
        return new ExorigoPointsPaymentCommand(printer, order, app.getCurrentLocation(), loyaltyCard, orderItems, pointsValue, app).initMessage();
    }

    @Override
    public Transaction getCompletedNotification(Order order, Printer printer) {
        // The completed-order notification is produced by its helper's initMessage().
        return new ExorigoCompletedNotificationCommand(printer, order, app).initMessage();
    }

    @Override
    public List<AbstractCommand> getCreditCardTransactionCanceled(Context context, Location location, Order order, Printer printer, PaymentTerminalInfo paymentTerminalInfo, double amount, boolean isCanceled) {
        // Delegates the whole card-cancellation printout to one helper, passing the amount and the
        // cancelled flag through; its getCommands() list is returned as it is.
        return new ExorigoCreditCardCancelCommand(printer, app,amount, location, order, isCanceled, paymentTerminalInfo).getCommands();
    }

    @Override
    public List<AbstractCommand> getCreditCardTransactionConfirmation(Context context, Location location, Order order, Printer printer, PaymentTerminalInfo terminalInfo, boolean isCanceled) {
        // The sale, refund and void confirmations share one helper and differ only in the
        // PaymentTerminalTransactionType: SALE here, REFUND and VOID in the next two methods.
        return new ExorigoCreditCardPaymentConfirmationCommand(printer,app, PaymentTerminalTransactionType.SALE,terminalInfo,location, isCanceled, order).getCommands();
    }

    @Override
    public List<AbstractCommand> getCreditCardTransactionRefund(Context context, Location location, Order order, Printer printer, PaymentTerminalInfo paymentTerminalInfo, boolean isCanceled) {
        // Same confirmation helper with PaymentTerminalTransactionType.REFUND.
        return new ExorigoCreditCardPaymentConfirmationCommand(printer,app, PaymentTerminalTransactionType.REFUND,paymentTerminalInfo,location, isCanceled, order).getCommands();
    }

    @Override
    public List<AbstractCommand> getCreditCardTransactionVoid(Context context, Location location, Order order, Printer printer, PaymentTerminalInfo paymentTerminalInfo, boolean isCanceled) {
        // Same confirmation helper with PaymentTerminalTransactionType.VOID.
        return new ExorigoCreditCardPaymentConfirmationCommand(printer,app, PaymentTerminalTransactionType.VOID,paymentTerminalInfo,location, isCanceled, order).getCommands();
    }

    @Override
    public AbstractCommand getCustomReport(Date from, Date to, Printer printer) {
        // Both bounds of the period are passed to the report command as they are.
        return new ExorigoPeriodReportCommand(printer,from, to);
    }

    @Override
    public AbstractCommand getDailyReport(Printer printer) {
        // The daily report is a single command with no further parameters.
        return new ExorigoDailyReportCommand(printer);
    }

    @Override
    public AbstractCommand getDailyReportData(int transactionId, int dataType, String value, Printer printer) {
        // Daily report data requests are not supported by this factory and always throw.
        throw new CommandNotSupportedException();
    }

    @Override
    public Transaction getDeliveryNotification(Order order, OrderClient orderClient, Printer printer) {
        // The delivery printout gets both the order and the client whose address and details the
        // helper formats.
        return new ExorigoDeliveryCommand(printer, order, orderClient, app).initMessage();
    }

    @Override
    public List<AbstractCommand> getDepositConfirmation(Order order, InvoiceSettings invoiceSettings, Printer printer, boolean copy) {
        // The list is assembled as a status check, the confirmation, an optional copy, then the
        // app confirmation, in that order.
        List<AbstractCommand> commands = new ArrayList<>();
        OrderPrintType orderPrintType = OrderPrintType.deposit_confirmation;
        commands.add(new ExorigoStatusCommand(printer, order, orderPrintType));
        // The first confirmation is built with copy set to false; its commands go straight after
        // the status check.
        commands.addAll(new ExorigoDepositConfirmationCommand(printer, order, invoiceSettings, app, false).getCommands());
        if (copy) {
            // When copy is requested, a second full confirmation is appended with the flag set to
            // true, before the single closing confirmation.
            commands.addAll(new ExorigoDepositConfirmationCommand(printer, order, invoiceSettings, app, true).getCommands());
        }
        // One app-side confirmation closes the list no matter how many copies were printed.
        commands.add(new ExorigoAppConfirmPrint(printer, order, orderPrintType));
        return commands;
    }

    @Override
    public List<AbstractCommand> getDirectBistroPrint(Printer printer, Order order) {
        // The bistro printout helper returns its command list directly from initMessage().
        return new ExorigoDirectBistroPrintCommand(printer, order, app).initMessage();
    }

    @Override
    public Transaction getGroupKitchenNotification(List<OrderItem> orderItems, List<OrderItem> groupingTemplate, Order order, Printer printer, boolean blindPrint) {
        // Passes null as the place type, unlike getKitchenNotification, which forwards its
        // placeType; the blindPrint flag is passed through.
        return new ExorigoKitchenNotificationCommand(printer, order, orderItems, groupingTemplate, null, app,blindPrint).initMessage();
    }

    @Override
    public Transaction getItemReturnCommand(Order order, User user, Set<OrderItem> items, Printer printer) {
        // Item returns are not supported here and always throw.
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getKekemekePrint(Printer printer, Order order) {
            // The helper's initMessage() result is returned without further commands around it.
            return new ExorigoKekemekePrintCommand(printer, order, app).initMessage();
    }

    @Override
    public Transaction getKitchenNotification(Mode mode, PlaceType placeType, List<OrderItem> orderItems, List<OrderItem> groupingTemplate, Order order, Printer printer, boolean blindPrint) {
        // The mode argument is not passed on; only the place type, the items, the grouping
        // template and blindPrint reach the kitchen helper.
        return new ExorigoKitchenNotificationCommand(printer, order, orderItems, groupingTemplate, placeType, app, blindPrint).initMessage();
    }

    @Override
    public AbstractCommand getLogOutCashier(Printer printer, User user) {
        // Cashier logout is not supported by this printer family.
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getLoginCashier(Printer printer, User user) {
        // Cashier login is likewise unsupported and always throws.
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getMonthlyReport(Printer printer) {
        // The monthly report is a single command with no date range.
        return new ExorigoMonthlyReportCommand(printer);
    }

    @Override
    public AbstractCommand getOpenDrawer(Printer printer) {
        // Opening the drawer is a single command for the printer.
        return new ExorigoOpenDrawerCommand(printer);
    }

    @Override
    public List<AbstractCommand> getOrderShortReceiptNo(Printer printer, Order order) {
        // An order with no secondary number yields an empty list, so nothing is printed and no
        // confirmation is sent.
        List<AbstractCommand> commands = new LinkedList<>();
        OrderPrintType orderPrintType = OrderPrintType.short_no;
        int orderNo = order.getSecondaryOrderNo();
        // Any secondary number of zero or above is printed; negative values, such as -1, skip the
        // whole printout.
        if (orderNo > -1) {
            commands.add(new ExorigoStatusCommand(printer, order, orderPrintType));
            // The same "50" argument is passed to every non-fiscal start, line and empty-line
            // command of this printout.
            commands.add(new ExorigoNFStartCommand(printer, "50", order, orderPrintType));
            // Pads to at least three digits: 7 becomes "007", 42 becomes "042", while 1234 stays
            // "1234" because %03d never truncates.
            String orderNumber = String.format(Locale.ENGLISH, "%03d", orderNo);
            // The number is rendered as ASCII art; each returned row becomes one printed line in
            // the loop below.
            char[][] modern = AsciiArt.getAsciiArt(orderNumber, 30);
            // The order's transaction id is printed as the first line, ahead of the large number.
            commands.add(new ExorigoNFLineCommand(printer, "50", "11", orderPrintType, order.getTransactionId()));
            commands.add(new ExorigoNFEmptyLineCommand(printer, "50", orderPrintType));
            // Empty lines frame the art rows, and the non-fiscal end and app confirmation close
            // the printout.
            for (char[] chars : modern) {
                commands.add(new ExorigoNFLineCommand(printer, "50", "11", orderPrintType, new String(chars)));
            }
            commands.add(new ExorigoNFEmptyLineCommand(printer, "50", orderPrintType));
            commands.add(new ExorigoNFEndCommand(printer, order, orderPrintType));
            commands.add(new ExorigoAppConfirmPrint(printer,order,orderPrintType));
        }
        return commands;
    }

    @Override
    public List<AbstractCommand> getPrintLines(List printLines, Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getPrinterInfo(int infoType, int value, Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getPrinterTest(Printer printer) {
        List<AbstractCommand> commands = new LinkedList<>();
        // The test opens a bill with no order, so it exercises the printer without referring to
        // any sale.
        commands.add(new ExorigoBillStartCommand(printer, null));
        OrderPrintType orderPrintType = OrderPrintType.other;
        // Two lines with indexes 1 and 2 are added under OrderPrintType.other.
        commands.add(new ExorigoBillLineCommand(printer, 1, orderPrintType));
        commands.add(new ExorigoBillLineCommand(printer, 2, orderPrintType));
        // The test bill is then cancelled with a null order and no print-status command.
        commands.add(new ExorigoCancelReceiptCommand(printer, null, null));
        return commands;
    }

    @Override
    public List<AbstractCommand> getQrPromoPrint(Printer printer) {
        return new ExorigoQrPromoPrintCommand(printer, app).initMessage();
    }

    @Override
    public AbstractCommand getReceiptCopy(Printer printer, Date date) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getRefundableDepositPrint(Printer printer, Order order) {
        // The deposit printout uses the same status, print-status and cancel preamble as the
        // fiscal receipt, but starts a deposit bill instead of a regular one.
        List<AbstractCommand> orders = new ArrayList<>();
        OrderPrintType orderPrintType = OrderPrintType.refundable_deposit;
        orders.add(new ExorigoStatusCommand(printer, order, orderPrintType));
        ExorigoPrintStatusCommand exorigoPrintStatusCommand = new ExorigoPrintStatusCommand(printer, order, orderPrintType);
        orders.add(exorigoPrintStatusCommand);
        // The cancel-receipt command receives the print-status instance added just before it, so
        // the two are linked and keep this order.
        orders.add(new ExorigoCancelReceiptCommand(printer, order, exorigoPrintStatusCommand));
        orders.add(new ExorigoDepositBillStartCommand(printer, order));
        // Only items flagged as refundable deposits get a deposit line; other order items are left
        // off this printout.
        for (OrderItem deposit : order.getOrderItems(true)) {
            if (deposit.isRefundableDeposit()) {
                orders.add(new ExorigoBillDepositLineCommand(printer, order, deposit));
                if (deposit.getStatus() == Status.refunded_refundable_deposit) {
                    deposit.getGrossPriceTotalWithGlobalDiscount();
                } else if (deposit.getStatus() == Status.paid_refundable_deposit) {
                    deposit.getGrossPriceTotalWithGlobalDiscount();
                }
            }
        }
        // The deposit bill is closed with the same end command as a regular receipt.
        orders.add(new ExorigoBillEndCommand(printer, order));
        return orders;
    }

    @Override
    public List<AbstractCommand> getReport(CashReport cashReport, Printer printer) {
        // The whole cash report layout comes from the helper's getCommands().
        return new ExorigoCashReportCommand(printer, cashReport, app).getCommands();
    }

    @Override
    public AbstractCommand getSetHeaderCommand(Location location, Printer printer) {
        // The header is set from the location's data under OrderPrintType.other.
        return new ExorigoSetHeaderCommand(printer, location, OrderPrintType.other);
    }

    @Override
    public List<AbstractCommand> getSetVatCommand(Map<String, Tax> taxMap, Printer printer) {
        // The whole tax map goes into one set-VAT command, returned in a single-element list.
        List<AbstractCommand> commands = new LinkedList<>();
        commands.add(new ExorigoSetVatCommand(printer, taxMap));
        return commands;
    }

    @Override
    public List<AbstractCommand> getSettleDepositConfirmation(Order order, InvoiceSettings invoiceSettings, Printer printer, boolean copy) {
        // Mirrors getDepositConfirmation, with the same deposit_confirmation print type, but uses
        // the settle-deposit helper for the original and the optional copy.
        List<AbstractCommand> commands = new ArrayList<>();
        OrderPrintType orderPrintType = OrderPrintType.deposit_confirmation;
        commands.add(new ExorigoStatusCommand(printer, order, orderPrintType));
        commands.addAll(new ExorigoSettleDepositConfirmationCommand(printer, order, invoiceSettings, app, false).getCommands());
        if (copy) {
            // With copy set, the settle confirmation is printed a second time with the copy flag
            // true.
            commands.addAll(new ExorigoSettleDepositConfirmationCommand(printer, order, invoiceSettings, app, true).getCommands());
        }
        commands.add(new ExorigoAppConfirmPrint(printer, order, orderPrintType));
        return commands;
    }

    @Override
    public AbstractCommand getStatusCounters(Printer printer) {
        // Counter status queries are not supported and always throw.
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getStatusDevice(Printer printer) {
        // Device status queries are not supported and always throw.
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getStatusGeneral(boolean currentTransaction, Printer printer) {
        // General status queries are not supported, whether or not they target the current
        // transaction.
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getStatusMemory(Printer printer) {
        // Memory status queries are not supported and always throw.
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getStatusSoftware(Printer printer) {
        // Software status queries are not supported and always throw.
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getStatusTotalizers(Printer printer) {
        // Totalizer status queries are not supported and always throw.
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getStatusTransaction(Printer printer) {
        // Transaction status queries are not supported and always throw.
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getTerminalSettlementReport(TerminalSettlementReport terminalSettlementReport, PaymentTerminalInfo paymentTerminalInfo, Printer printer) {
        // Terminal settlement reports are not supported and always throw.
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getTransaction(Order order, Printer printer) {
        // Item lines are collected first and inserted later, after the bill start and the optional
        // buyer tax ID, because those must precede any line.
        List<AbstractCommand> linesCommands = new LinkedList<>();
        // Items whose gross total after global discount is zero or less are skipped, so a free
        // 0.00 item never appears on the receipt.
        for (OrderItem orderItem : order.getOrderItems(true)) {
            // Sets printed item by item contribute their active members as separate lines
            if (orderItem.isSet() && orderItem.isPrintItemsIndividually()) {
                // The set row itself is not printed; only members with a positive total appear, so
                // a set of a 5.00 and a 0.00 member prints one line.
                for (OrderItem child : orderItem.getActiveSetMembers()) {
                    if (child.getGrossPriceTotalWithGlobalDiscount() > 0) {
                        linesCommands.add(new ExorigoBillLineCommand(printer, app, child, OrderPrintType.receipt, order));
                    }
                }
            } else if (orderItem.getGrossPriceTotalWithGlobalDiscount() > 0) {
                linesCommands.add(new ExorigoBillLineCommand(printer, app, orderItem, OrderPrintType.receipt, order));
            }
        }
        List<AbstractCommand> commands = new LinkedList<>();
        OrderPrintType orderPrintType = OrderPrintType.receipt;
        // Status, print status and cancel receipt come before the bill start; the cancel command
        // is tied to the print-status instance created here.
        commands.add(new ExorigoStatusCommand(printer, order, orderPrintType));
        ExorigoPrintStatusCommand exorigoPrintStatusCommand = new ExorigoPrintStatusCommand(printer, order, orderPrintType);
        commands.add(exorigoPrintStatusCommand);
        commands.add(new ExorigoCancelReceiptCommand(printer, order, exorigoPrintStatusCommand));
        commands.add(new ExorigoBillStartCommand(printer, order));
        // The buyer tax ID is printed only when the printer does not have DISABLE_TAX_ID and the
        // order client yields a non-empty ID; TextUtils.isEmpty treats both null and "" as empty.
        if (!printer.supportsMode(Mode.DISABLE_TAX_ID)) {
            String taxId = PBLPrinterUtils.getOrderClientTaxID(order);
            if (!TextUtils.isEmpty(taxId)) {
                commands.add(new ExorigoBillTransactionBuyerTaxIDCommand(printer, order,taxId ));
            }
        }
        commands.addAll(linesCommands);
        // The sum follows the last item line, and any non-fiscal payment value is entered as a
        // discount between the sum and the end of the sum.
        commands.add(new ExorigoBillSumCommand(printer, order));
        if (order.hasNonFiscalPayment()) {
            commands.add(new ExorigoBillDiscountCommand(printer, order, order.getNonFiscalPaymentValue()));
        }
        commands.add(new ExorigoBillEndSumCommand(printer, order));
        // The cashier line appears only on printers with Mode.CASHIER_NAME.
        if (printer.supportsMode(Mode.CASHIER_NAME)) {
            commands.add(new ExorigoBillCashierCommand(printer, order, order.getCashier(), app));
        }
        // Only active payments marked fiscal are sent; non-fiscal ones were already reflected
        // through the discount command above.
        for (Payment payment : order.getActivePayments()) {
            if (payment.isFiscal()) {
                commands.add(new ExorigoBillPaymentCommand(printer, order, payment));
            }
        }
        // The order number comes after the payments, then the optional barcode, and the end
        // command closes the bill.
        commands.add(new ExorigoBillOrderNumberCommand(printer, order));

        commands.addAll(getBarcodeCommands(order, printer));
        commands.add(new ExorigoBillEndCommand(printer, order));
        return commands;
    }

    @Override
    public List<AbstractCommand> getTransactionInvoice(Order order, Invoice invoice, boolean multiply, Printer printer) {
        List<AbstractCommand> commands = new LinkedList<>();

        List<AbstractCommand> linesCommands = new LinkedList<>();
        // Gastronomic-service invoices print one line per active tax totalizer with a positive
        // total instead of one line per item.
        if (invoice.isGastronomicService()) {
            for (OrderTaxTotalizer orderTaxTotalizer : order.getTaxTotalizers()) {
                if (orderTaxTotalizer.isActive() && orderTaxTotalizer.getTotalPrice() > 0) {
                    linesCommands.add(new ExorigoBillLineTotalizerCommand(printer, orderTaxTotalizer, app));
                }
            }
        } else {
            // The item path uses the same set handling and positive-total filter as
            // getTransaction, with OrderPrintType.invoice.
            for (OrderItem orderItem : order.getOrderItems(true)) {
                // Sets printed item by item contribute their active members as separate lines
                if (orderItem.isSet() && orderItem.isPrintItemsIndividually()) {
                    for (OrderItem child : orderItem.getActiveSetMembers()) {
                        if (child.getGrossPriceTotalWithGlobalDiscount() > 0) {
                            linesCommands.add(new ExorigoBillLineCommand(printer, app, child, OrderPrintType.invoice, order));
                        }
                    }
                } else if (orderItem.getGrossPriceTotalWithGlobalDiscount() > 0) {
                    linesCommands.add(new ExorigoBillLineCommand(printer, app, orderItem, OrderPrintType.invoice, order));
                }
            }
        }
        OrderPrintType orderPrintType = OrderPrintType.invoice;
        // Unlike the receipt, the invoice has no print-status or cancel-receipt step and no buyer
        // tax ID line; it starts directly from the invoice data.
        commands.add(new ExorigoStatusCommand(printer,order, orderPrintType));
        commands.add(new ExorigoInvoiceStartCommand(printer, invoice, order));

        commands.addAll(linesCommands);
        // Sum, optional non-fiscal discount, end of sum, cashier and fiscal payments follow the
        // same order and conditions as on the receipt.
        commands.add(new ExorigoBillSumCommand(printer, order));
        if (order.hasNonFiscalPayment()) {
            commands.add(new ExorigoBillDiscountCommand(printer, order, order.getNonFiscalPaymentValue()));
        }
        commands.add(new ExorigoBillEndSumCommand(printer, order));
        if (printer.supportsMode(Mode.CASHIER_NAME)) {
            commands.add(new ExorigoBillCashierCommand(printer, order, order.getCashier(), app));
        }
        for (Payment payment : order.getActivePayments()) {
            if (payment.isFiscal()) {
                commands.add(new ExorigoBillPaymentCommand(printer, order, payment));
            }
        }
        // Client details and the client tax number are printed after the payments and before the
        // order number.
        commands.add(new ExorigoInvoiceClientDetailsCommand(printer, order, invoice, app));
        commands.add(new ExorigoInvoiceClientNipCommand(printer, order, invoice));
        commands.add(new ExorigoBillOrderNumberCommand(printer, order));

        commands.addAll(getBarcodeCommands(order, printer));
        commands.add(new ExorigoBillEndCommand(printer, order));
        return commands;
    }

    @Override
    public List<AbstractCommand> getTransactionTrial(Order order, Printer printer) {
        // A trial-printing message is shown through the app before the commands are built.
        app.showToast(R.string.printer_trial_printing, 0);
        // The trial printout is produced by the order-transaction helper with the current location
        // and the application context, not by the fiscal sequence.
        return new ExorigoOrderTransactionCommand(printer, order, app.getCurrentLocation(), app.getApplicationContext()).getCommands();
    }

    @Override
    public List<AbstractCommand> getUserNotification(Printer printer, UserNotification userNotification) {
        // The user notification helper supplies the whole command list.
        return new ExorigoUserNotificationCommand(printer, userNotification).getCommands();
    }

    @Override
    public List<AbstractCommand> getOrderBarcode(Printer printer, Order order) {
        return null;
    }

    @Override
    public AbstractCommand getTestCommand(Printer printer, boolean getTestCommand) {
        return null;
    }
}
