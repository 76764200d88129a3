/*
 * Maps each print job the POS can ask of a printer onto Star raster commands. Supported receipts,
 * slips and reports become one raster command paired through withConfirm with a confirmation
 * command, and some are wrapped in a Transaction. Status and drawer requests return a single
 * command, and every other request throws. The factory holds no state beyond the app given to its
 * superclass, which every command built here receives. The OrderPrintType chosen per method tags
 * only the confirmation, so the same printout class can be confirmed differently per job.
 */
package com.galmelor.poslib.printer.factories;

import android.content.Context;

import com.galmelor.poslib.POSlibApp;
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
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.Tax;
import com.galmelor.poslib.db.beans.TerminalSettlementReport;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.db.beans.UserNotification;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PlaceType;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.CommandNotSupportedException;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.star.raster.StarOpenDrawer;
import com.galmelor.poslib.printer.factories.star.raster.StarRasterAppConfirmCommand;
import com.galmelor.poslib.printer.factories.star.raster.StarRasterCardConfirmationCommand;
import com.galmelor.poslib.printer.factories.star.raster.StarRasterCashEntryCommand;
import com.galmelor.poslib.printer.factories.star.raster.StarRasterCashReportCommand;
import com.galmelor.poslib.printer.factories.star.raster.StarRasterCompletedNotificationCommand;
import com.galmelor.poslib.printer.factories.star.raster.StarRasterDeliveryNotificationCommand;
import com.galmelor.poslib.printer.factories.star.raster.StarRasterOrderInvoiceCommand;
import com.galmelor.poslib.printer.factories.star.raster.StarRasterOrderReturnCommand;
import com.galmelor.poslib.printer.factories.star.raster.StarRasterPointsPaymentCommand;
import com.galmelor.poslib.printer.factories.star.raster.StarRasterPrintLineCommand;
import com.galmelor.poslib.printer.factories.star.raster.StarRasterPrinterTestCommand;
import com.galmelor.poslib.printer.factories.star.raster.StarRasterQrPromoCommand;
import com.galmelor.poslib.printer.factories.star.raster.StarRasterSettleDepositConfirmationCommand;
import com.galmelor.poslib.printer.factories.star.raster.StarRasterStatusCommand;
import com.galmelor.poslib.printer.factories.star.raster.StarRasterTerminalSettlementCommand;
import com.galmelor.poslib.printer.factories.star.raster.StarRasterUserNotificationCommand;
import com.galmelor.poslib.utils.PaymentTerminalInfo;
import com.galmelor.poslib.utils.PaymentTerminalTransactionType;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Star printers (raster mode over TCP 9100, and the terminals' built-in printers that print the
 * same commands as bitmaps). Non-fiscal only: each printout is a star/raster command followed by
 * a StarRasterAppConfirmCommand; fiscal jobs throw CommandNotSupportedException.
 */
public class StarCommandFactory extends AbstractCommandFactory {

    /**
     * Hands the app to the base factory; every command below reads it back through the inherited
     * app field.
     */
    public StarCommandFactory(POSlibApp app) {
        super(app);
    }

    /**
     * Returns a new two-element list, the printout first and the StarRasterAppConfirmCommand
     * second, built with the same printer, the given job type and the order, which is null for
     * jobs not tied to an order. A fresh LinkedList is made per call, so a caller changing one
     * result never affects another job.
     */
    private List<AbstractCommand> withConfirm(AbstractCommand command, Printer printer, OrderPrintType type, Order order) {
        List<AbstractCommand> commands = new LinkedList<>();
        commands.add(command);
        commands.add(new StarRasterAppConfirmCommand(printer, app, type, order));
        return commands;
    }

    /**
     * The flag is ignored: the test is the same status query that getStatusDevice and
     * getStatusGeneral return, built with a null third argument, and no confirmation is appended.
     */
    @Override
    public AbstractCommand getTestCommand(Printer printer, boolean flag) {
        return new StarRasterStatusCommand(printer, app, null);
    }

    /**
     * The fiscal sale and its trial both throw on every call, whatever the order, so callers must
     * be ready for CommandNotSupportedException here.
     */
    @Override
    public List<AbstractCommand> getTransaction(Order order, Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getTransactionTrial(Order order, Printer printer) {
        throw new CommandNotSupportedException();
    }

    /**
     * forDuplicate goes to the invoice printout only; an original and a duplicate are both
     * confirmed with the invoice type.
     */
    @Override
    public List<AbstractCommand> getTransactionInvoice(Order order, Invoice invoice, boolean forDuplicate, Printer printer) {
        return withConfirm(new StarRasterOrderInvoiceCommand(printer, order, invoice, app, forDuplicate), printer, OrderPrintType.invoice, order);
    }

    /**
     * Shared by the four card-slip methods, which differ only in the terminal transaction type
     * handed to the slip and the type the confirmation is tagged with. Example: VOID and CANCEL
     * both confirm as credit_card_canceled, while SALE and REFUND both confirm as
     * credit_card_confirmation.
     */
    private List<AbstractCommand> cardSlip(PaymentTerminalTransactionType transactionType, Location location, Order order, Printer printer,
                                           PaymentTerminalInfo paymentInfo, boolean forDuplicate, OrderPrintType confirmType) {
        return withConfirm(new StarRasterCardConfirmationCommand(printer, app, transactionType, location, order, paymentInfo, forDuplicate),
                printer, confirmType, order);
    }

    @Override
    public List<AbstractCommand> getCreditCardTransactionVoid(Context context, Location location, Order order, Printer printer, PaymentTerminalInfo paymentInfo, boolean forDuplicate) {
        return cardSlip(PaymentTerminalTransactionType.VOID, location, order, printer, paymentInfo, forDuplicate, OrderPrintType.credit_card_canceled);
    }

    @Override
    public List<AbstractCommand> getCreditCardTransactionRefund(Context context, Location location, Order order, Printer printer, PaymentTerminalInfo paymentInfo, boolean forDuplicate) {
        return cardSlip(PaymentTerminalTransactionType.REFUND, location, order, printer, paymentInfo, forDuplicate, OrderPrintType.credit_card_confirmation);
    }

    @Override
    public List<AbstractCommand> getCreditCardTransactionCanceled(Context context, Location location, Order order, Printer printer, PaymentTerminalInfo paymentInfo, double fullAmount, boolean forDuplicate) {
        return cardSlip(PaymentTerminalTransactionType.CANCEL, location, order, printer, paymentInfo, forDuplicate, OrderPrintType.credit_card_canceled);
    }

    @Override
    public List<AbstractCommand> getCreditCardTransactionConfirmation(Context context, Location location, Order order, Printer printer, PaymentTerminalInfo paymentInfo, boolean forDuplicate) {
        return cardSlip(PaymentTerminalTransactionType.SALE, location, order, printer, paymentInfo, forDuplicate, OrderPrintType.credit_card_confirmation);
    }

    /**
     * Free text lines and the printer test belong to no order, so the confirmation gets a null
     * order and the generic other type.
     */
    @Override
    public List<AbstractCommand> getPrintLines(List<String> lines, Printer printer) {
        return withConfirm(new StarRasterPrintLineCommand(printer, lines, app), printer, OrderPrintType.other, null);
    }

    @Override
    public List<AbstractCommand> getPrinterTest(Printer printer) {
        return withConfirm(new StarRasterPrinterTestCommand(printer, app), printer, OrderPrintType.other, null);
    }

    /**
     * Cancelling a fiscal transaction, setting the header and loading VAT rates all throw,
     * whatever the arguments.
     */
    @Override
    public AbstractCommand getCancelTransactionCommand(int deviceId, Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getSetHeaderCommand(Location location, Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getSetVatCommand(Map<String, Tax> taxes, Printer printer) {
        throw new CommandNotSupportedException();
    }

    /**
     * Unlike the list-returning methods, this wraps the confirmed pair in a Transaction; the
     * confirmation is tagged completed.
     */
    @Override
    public Transaction getCompletedNotification(Order order, Printer printer) {
        return new Transaction(withConfirm(new StarRasterCompletedNotificationCommand(printer, order, app), printer, OrderPrintType.completed, order));
    }

    /**
     * Cart numbers, short receipt numbers, order barcodes, plain deposit confirmations and
     * refundable deposit prints all throw; of the deposit prints, only the settle confirmation
     * below is built.
     */
    @Override
    public List<AbstractCommand> getCartNo(Printer printer, Cart cart) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getOrderShortReceiptNo(Printer printer, Order order) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getOrderBarcode(Printer printer, Order order) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getDepositConfirmation(Order order, InvoiceSettings invoiceSettings, Printer printer, boolean isDelete) {
        throw new CommandNotSupportedException();
    }

    /**
     * isDelete reaches the raster command only; the confirmation is tagged deposit_confirmation
     * either way.
     */
    @Override
    public List<AbstractCommand> getSettleDepositConfirmation(Order order, InvoiceSettings invoiceSettings, Printer printer, boolean isDelete) {
        return withConfirm(new StarRasterSettleDepositConfirmationCommand(printer, order, invoiceSettings, app, isDelete), printer, OrderPrintType.deposit_confirmation, order);
    }

    @Override
    public List<AbstractCommand> getRefundableDepositPrint(Printer printer, Order order) {
        throw new CommandNotSupportedException();
    }

    /**
     * Kitchen notifications, single or grouped, throw regardless of mode, place type or whether
     * the items are new.
     */
    @Override
    public Transaction getKitchenNotification(Mode bistroMode, PlaceType placeType, List<OrderItem> orderItems, List<OrderItem> newItems, Order order, Printer printer, boolean isNew) {
        throw new CommandNotSupportedException();
    }

    @Override
    public Transaction getGroupKitchenNotification(List<OrderItem> orderItems, List<OrderItem> newItems, Order order, Printer printer, boolean isNew) {
        throw new CommandNotSupportedException();
    }

    /**
     * The returned items are handed to the raster command as the given Set, together with the
     * responsible user; the confirmation is tagged item_return.
     */
    @Override
    public Transaction getItemReturnCommand(Order order, User responsible, Set<OrderItem> items, Printer printer) {
        return new Transaction(withConfirm(new StarRasterOrderReturnCommand(printer, order, responsible, items, app), printer, OrderPrintType.item_return, order));
    }

    @Override
    public Transaction getDeliveryNotification(Order order, OrderClient client, Printer printer) {
        return new Transaction(withConfirm(new StarRasterDeliveryNotificationCommand(printer, order, app, client), printer, OrderPrintType.delivery, order));
    }

    /**
     * Automatic delivery notices for a cart throw, while the order-based delivery notice above is
     * printed.
     */
    @Override
    public Transaction getAutoDeliveryNotification(Cart cart, Printer printer) {
        throw new CommandNotSupportedException();
    }

    /**
     * Adding and charging points share StarRasterPointsPaymentCommand, and both read the location
     * from app.getCurrentLocation() at call time. Adding passes an extra false; charging uses the
     * constructor without it. Both confirm as card_points.
     */
    @Override
    public Transaction getAddPoints(Order order, LoyaltyCard loyaltyCard, List<OrderItem> orderItems, double loyaltyPoints, Printer printer) {
        return new Transaction(withConfirm(new StarRasterPointsPaymentCommand(printer, order, app.getCurrentLocation(), loyaltyCard, orderItems, loyaltyPoints, app, false),
                printer, OrderPrintType.card_points, order));
    }

    @Override
    public Transaction getChargePoints(Order order, LoyaltyCard loyaltyCard, List<OrderItem> orderItems, double chargedLoyaltyPoints, Printer printer) {
        return new Transaction(withConfirm(new StarRasterPointsPaymentCommand(printer, order, app.getCurrentLocation(), loyaltyCard, orderItems, chargedLoyaltyPoints, app),
                printer, OrderPrintType.card_points, order));
    }

    /**
     * Device and general status return the same status command as getTestCommand;
     * currentTransaction is ignored.
     */
    @Override
    public AbstractCommand getStatusDevice(Printer printer) {
        return new StarRasterStatusCommand(printer, app, null);
    }

    @Override
    public AbstractCommand getStatusGeneral(boolean currentTransaction, Printer printer) {
        return new StarRasterStatusCommand(printer, app, null);
    }

    /**
     * Transaction, memory, software, counter and totalizer status queries throw; only the general
     * status query above is answered.
     */
    @Override
    public AbstractCommand getStatusTransaction(Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getStatusMemory(Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getStatusSoftware(Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getStatusCounters(Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getStatusTotalizers(Printer printer) {
        throw new CommandNotSupportedException();
    }

    /**
     * Daily, monthly, custom and per-record reports, printer info and receipt copies all throw.
     */
    @Override
    public AbstractCommand getDailyReport(Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getMonthlyReport(Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getPrinterInfo(int param, int value, Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getCustomReport(Date fromDate, Date toDate, Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getDailyReportData(int from, int to, String recordNo, Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getReceiptCopy(Printer printer, Date receiptDate) {
        throw new CommandNotSupportedException();
    }

    /**
     * Returned alone, with no confirmation appended, unlike the printouts.
     */
    @Override
    public AbstractCommand getOpenDrawer(Printer printer) {
        return new StarOpenDrawer(printer, app);
    }

    /**
     * Cashier login and logout both throw.
     */
    @Override
    public AbstractCommand getLoginCashier(Printer printer, User user) {
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getLogOutCashier(Printer printer, User user) {
        throw new CommandNotSupportedException();
    }

    /**
     * The QR promo belongs to no order, so its confirmation is tagged other with a null order.
     */
    @Override
    public List<AbstractCommand> getQrPromoPrint(Printer printer) {
        return withConfirm(new StarRasterQrPromoCommand(printer, app), printer, OrderPrintType.other, null);
    }

    /**
     * Reads the location from the app at call time and takes no order; the confirmation is tagged
     * cash_report, like the cash reports below.
     */
    @Override
    public List<AbstractCommand> getTerminalSettlementReport(TerminalSettlementReport report, PaymentTerminalInfo info, Printer printer) {
        return withConfirm(new StarRasterTerminalSettlementCommand(printer, app.getCurrentLocation(), report, app), printer, OrderPrintType.cash_report, null);
    }

    /**
     * The Kekemeke print and the direct bistro print both throw.
     */
    @Override
    public List<AbstractCommand> getKekemekePrint(Printer printer, Order order) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getDirectBistroPrint(Printer printer, Order order) {
        throw new CommandNotSupportedException();
    }

    /**
     * Cash reports and cash entries confirm as cash_report with a null order, since neither
     * belongs to an order.
     */
    @Override
    public List<AbstractCommand> getReport(CashReport cashReport, Printer printer) {
        return withConfirm(new StarRasterCashReportCommand(printer, cashReport, app), printer, OrderPrintType.cash_report, null);
    }

    @Override
    public List<AbstractCommand> getCashEntryNotification(Printer printer, CashReportEntries entries) {
        return withConfirm(new StarRasterCashEntryCommand(printer, entries, app), printer, OrderPrintType.cash_report, null);
    }

    /**
     * User notifications confirm as other with a null order.
     */
    @Override
    public List<AbstractCommand> getUserNotification(Printer printer, UserNotification notification) {
        return withConfirm(new StarRasterUserNotificationCommand(printer, app, notification), printer, OrderPrintType.other, null);
    }
}
