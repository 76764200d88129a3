/*
 * Builds the command lists for ESC/POS printers. Almost every supported printout is one rendering
 * command followed, through withConfirm, by an EPosAppConfirmPrint carrying an OrderPrintType and
 * the order when there is one. Card slips also add an EPosCardConfirmPrint for first-time sales.
 * Methods that return a Transaction just wrap such a list. Printer queries stop at
 * EPosStatusCommand; fiscal jobs and the remaining status, report, drawer and cashier requests
 * throw CommandNotSupportedException, so callers must expect it for this printer type.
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
import com.galmelor.poslib.printer.factories.escpos.EPosAppConfirmPrint;
import com.galmelor.poslib.printer.factories.escpos.EPosBarcodeCommand;
import com.galmelor.poslib.printer.factories.escpos.EPosBitmapCommand;
import com.galmelor.poslib.printer.factories.escpos.EPosCardConfirmPrint;
import com.galmelor.poslib.printer.factories.escpos.EPosCardConfirmationCommand;
import com.galmelor.poslib.printer.factories.escpos.EPosCartBitmapNotificationCommand;
import com.galmelor.poslib.printer.factories.escpos.EPosCartConfirmationCommand;
import com.galmelor.poslib.printer.factories.escpos.EPosDeliveryBitmapNotificationCommand;
import com.galmelor.poslib.printer.factories.escpos.EPosDepositConfirmationCommand;
import com.galmelor.poslib.printer.factories.escpos.EPosDirectBistroCommand;
import com.galmelor.poslib.printer.factories.escpos.EPosKekemekeCommand;
import com.galmelor.poslib.printer.factories.escpos.EPosKitchenBitmapNotificationCommand;
import com.galmelor.poslib.printer.factories.escpos.EPosOrderInvoiceCommand;
import com.galmelor.poslib.printer.factories.escpos.EPosOrderReturnCommand;
import com.galmelor.poslib.printer.factories.escpos.EPosPointsPaymentCommand;
import com.galmelor.poslib.printer.factories.escpos.EPosPrintLinesCommand;
import com.galmelor.poslib.printer.factories.escpos.EPosPrinterTestCommand;
import com.galmelor.poslib.printer.factories.escpos.EPosQrPromoCommand;
import com.galmelor.poslib.printer.factories.escpos.EPosSettleDepositConfirmationCommand;
import com.galmelor.poslib.printer.factories.escpos.EPosStatusCommand;
import com.galmelor.poslib.printer.factories.escpos.EPosTerminalSettlementCommand;
import com.galmelor.poslib.printer.factories.escpos.EPosTestCommand;
import com.galmelor.poslib.printer.factories.escpos.EPosUserNotificationCommand;
import com.galmelor.poslib.printer.factories.escpos.EposCashEntryCommand;
import com.galmelor.poslib.utils.PaymentTerminalInfo;
import com.galmelor.poslib.utils.PaymentTerminalTransactionType;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Non-fiscal ESC/POS printers (kitchen, bar, delivery and slip printers). Printouts are the
 * escpos/ commands, each followed by an EPosAppConfirmPrint that records the outcome; the fiscal
 * jobs (receipts, fiscal reports, VAT, cashier) are not supported and throw
 * CommandNotSupportedException, as the other non-fiscal factories do.
 */
public class EscPosCommandFactory extends AbstractCommandFactory {

    public EscPosCommandFactory(POSlibApp app) {
        super(app);
    }

    /**
     * Puts a printout first and its confirmation second in the same queue, so the outcome is
     * recorded after the printout command; a null order is allowed for printouts not tied to an
     * order.
     */
    private static List<AbstractCommand> withConfirm(AbstractCommand command, Printer printer, OrderPrintType type, Order order) {
        List<AbstractCommand> commands = new LinkedList<>();
        commands.add(command);
        commands.add(new EPosAppConfirmPrint(printer, type, order));
        return commands;
    }

    @Override
    public AbstractCommand getTestCommand(Printer printer, boolean save) {
        // Returns the single command with no confirmation, unlike getPrinterTest; save is passed
        // straight through.
        return new EPosTestCommand(printer, save);
    }

    @Override
    public List<AbstractCommand> getTransaction(Order order, Printer printer) {
        // Fiscal and trial receipts are refused for this printer type.
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getTransactionTrial(Order order, Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getTransactionInvoice(Order order, Invoice invoice, boolean forDuplicate, Printer printer) {
        // forDuplicate only reaches the invoice command; originals and duplicates are both
        // confirmed as OrderPrintType.invoice.
        return withConfirm(new EPosOrderInvoiceCommand(printer, order, invoice, app, forDuplicate), printer, OrderPrintType.invoice, order);
    }

    /**
     * Shared by the four card methods: the slip always comes first and the app confirmation last,
     * and confirmType decides what that confirmation records, independent of transactionType.
     */
    private List<AbstractCommand> cardSlip(PaymentTerminalTransactionType transactionType, Context context, Location location, Order order,
                                           Printer printer, PaymentTerminalInfo paymentInfo, boolean forDuplicate, OrderPrintType confirmType) {
        List<AbstractCommand> commands = new LinkedList<>();
        commands.add(new EPosCardConfirmationCommand(printer, context, transactionType, location, order, paymentInfo, forDuplicate));
        // A card confirmation record is added only for an original SALE slip. Example:
        // getCreditCardTransactionConfirmation gives three commands with forDuplicate false and
        // two with true; VOID, REFUND and CANCEL always give two.
        if (!forDuplicate && transactionType == PaymentTerminalTransactionType.SALE) {
            commands.add(new EPosCardConfirmPrint(printer, paymentInfo, order, OrderPrintType.credit_card_confirmation));
        }
        commands.add(new EPosAppConfirmPrint(printer, confirmType, order));
        return commands;
    }

    @Override
    public List<AbstractCommand> getCreditCardTransactionVoid(Context context, Location location, Order order, Printer printer, PaymentTerminalInfo paymentInfo, boolean forDuplicate) {
        return cardSlip(PaymentTerminalTransactionType.VOID, context, location, order, printer, paymentInfo, forDuplicate, OrderPrintType.credit_card_canceled);
    }

    @Override
    public List<AbstractCommand> getCreditCardTransactionRefund(Context context, Location location, Order order, Printer printer, PaymentTerminalInfo paymentInfo, boolean forDuplicate) {
        // Refund slips are confirmed as credit_card_confirmation, not credit_card_canceled as
        // voids are.
        return cardSlip(PaymentTerminalTransactionType.REFUND, context, location, order, printer, paymentInfo, forDuplicate, OrderPrintType.credit_card_confirmation);
    }

    @Override
    public List<AbstractCommand> getCreditCardTransactionCanceled(Context context, Location location, Order order, Printer printer, PaymentTerminalInfo paymentInfo, double fullAmount, boolean forDuplicate) {
        // Cancel slips are confirmed as credit_card_canceled, like voids.
        return cardSlip(PaymentTerminalTransactionType.CANCEL, context, location, order, printer, paymentInfo, forDuplicate, OrderPrintType.credit_card_canceled);
    }

    @Override
    public List<AbstractCommand> getCreditCardTransactionConfirmation(Context context, Location location, Order order, Printer printer, PaymentTerminalInfo paymentInfo, boolean forDuplicate) {
        return cardSlip(PaymentTerminalTransactionType.SALE, context, location, order, printer, paymentInfo, forDuplicate, OrderPrintType.credit_card_confirmation);
    }

    @Override
    public List<AbstractCommand> getPrintLines(List<String> lines, Printer printer) {
        // Lines not tied to an order: the confirmation carries null and the generic other type.
        return withConfirm(new EPosPrintLinesCommand(printer, lines, app), printer, OrderPrintType.other, null);
    }

    @Override
    public List<AbstractCommand> getPrinterTest(Printer printer) {
        // Unlike getTestCommand, this printout is followed by a confirmation.
        return withConfirm(new EPosPrinterTestCommand(printer, app), printer, OrderPrintType.other, null);
    }

    @Override
    public AbstractCommand getCancelTransactionCommand(int deviceId, Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getSetHeaderCommand(Location location, Printer printer) {
        // Header, VAT and completed-notification requests are all refused for this printer type.
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getSetVatCommand(Map<String, Tax> taxes, Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public Transaction getCompletedNotification(Order order, Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getCartNo(Printer printer, Cart cart) {
        // The cart goes only to the printout; the short_no confirmation carries a null order.
        return withConfirm(new EPosCartConfirmationCommand(cart, printer, app), printer, OrderPrintType.short_no, null);
    }

    @Override
    public List<AbstractCommand> getOrderShortReceiptNo(Printer printer, Order order) {
        List<AbstractCommand> commands = new LinkedList<>();
        // Only orders with a secondary number of 0 or more print anything; for -1 or below the
        // list is empty, with no confirmation either. Example: secondary number 42 is printed as a
        // bitmap made from the string "42".
        if (order.getSecondaryOrderNo() > -1) {
            commands.add(new EPosBitmapCommand(EPosBitmapCommand.generateBitmapUltra(String.valueOf(order.getSecondaryOrderNo()), printer), printer));
            commands.add(new EPosAppConfirmPrint(printer, OrderPrintType.short_no, order));
        }
        return commands;
    }

    @Override
    public List<AbstractCommand> getOrderBarcode(Printer printer, Order order) {
        // The order's barcode value is passed as given, and the confirmation records barcode for
        // the order.
        return withConfirm(new EPosBarcodeCommand(order.getBarcode(), printer), printer, OrderPrintType.barcode, order);
    }

    @Override
    public List<AbstractCommand> getDepositConfirmation(Order order, InvoiceSettings invoiceSettings, Printer printer, boolean isDelete) {
        // isDelete goes only to the printout; deposit and settled-deposit slips both record
        // deposit_confirmation.
        return withConfirm(new EPosDepositConfirmationCommand(printer, order, invoiceSettings, app, isDelete), printer, OrderPrintType.deposit_confirmation, order);
    }

    @Override
    public List<AbstractCommand> getSettleDepositConfirmation(Order order, InvoiceSettings invoiceSettings, Printer printer, boolean isDelete) {
        return withConfirm(new EPosSettleDepositConfirmationCommand(printer, order, invoiceSettings, app, isDelete), printer, OrderPrintType.deposit_confirmation, order);
    }

    @Override
    public List<AbstractCommand> getRefundableDepositPrint(Printer printer, Order order) {
        // Refundable deposit prints are refused, unlike the deposit confirmations above.
        throw new CommandNotSupportedException();
    }

    @Override
    public Transaction getKitchenNotification(Mode bistroMode, PlaceType placeType, List<OrderItem> orderItems, List<OrderItem> newItems, Order order, Printer printer, boolean isNew) {
        // placeType, both item lists and isNew shape the kitchen bitmap; the confirmation records
        // kitchen_notification for the order.
        List<AbstractCommand> commands = withConfirm(
                new EPosKitchenBitmapNotificationCommand(printer, order, orderItems, newItems, placeType, app, isNew),
                printer, OrderPrintType.kitchen_notification, order);
        return new Transaction(commands);
    }

    @Override
    public Transaction getGroupKitchenNotification(List<OrderItem> orderItems, List<OrderItem> newItems, Order order, Printer printer, boolean isNew) {
        // Group notifications reuse the kitchen path with a null mode and a null place type.
        return getKitchenNotification(null, null, orderItems, newItems, order, printer, isNew);
    }

    @Override
    public Transaction getItemReturnCommand(Order order, User responsible, Set<OrderItem> items, Printer printer) {
        // The responsible user and the item set go only to the return slip, which is confirmed as
        // item_return.
        return new Transaction(withConfirm(new EPosOrderReturnCommand(printer, order, responsible, items, app), printer, OrderPrintType.item_return, order));
    }

    @Override
    public Transaction getDeliveryNotification(Order order, OrderClient client, Printer printer) {
        // The current location is fetched when the list is built and handed to the command.
        return new Transaction(withConfirm(new EPosDeliveryBitmapNotificationCommand(printer, order, app.getCurrentLocation(), client, app),
                printer, OrderPrintType.delivery, order));
    }

    @Override
    public Transaction getAutoDeliveryNotification(Cart cart, Printer printer) {
        // Auto-delivery comes from a cart, so its delivery confirmation carries no order.
        return new Transaction(withConfirm(new EPosCartBitmapNotificationCommand(cart, printer, app.getCurrentLocation(), app),
                printer, OrderPrintType.delivery, null));
    }

    @Override
    public Transaction getAddPoints(Order order, LoyaltyCard loyaltyCard, List<OrderItem> orderItems, double loyaltyPoints, Printer printer) {
        // Adding points passes false as the last argument; getChargePoints uses the constructor
        // without it.
        return new Transaction(withConfirm(new EPosPointsPaymentCommand(printer, order, app.getCurrentLocation(), loyaltyCard, orderItems, loyaltyPoints, app, false),
                printer, OrderPrintType.card_points, order));
    }

    @Override
    public Transaction getChargePoints(Order order, LoyaltyCard loyaltyCard, List<OrderItem> orderItems, double chargedLoyaltyPoints, Printer printer) {
        return new Transaction(withConfirm(new EPosPointsPaymentCommand(printer, order, app.getCurrentLocation(), loyaltyCard, orderItems, chargedLoyaltyPoints, app),
                printer, OrderPrintType.card_points, order));
    }

    @Override
    public AbstractCommand getStatusDevice(Printer printer) {
        // Device status always passes true as the third argument; getStatusGeneral passes the
        // caller's flag there instead.
        return new EPosStatusCommand(printer, null, true);
    }

    @Override
    public AbstractCommand getStatusGeneral(boolean currentTransaction, Printer printer) {
        return new EPosStatusCommand(printer, null, currentTransaction);
    }

    @Override
    public AbstractCommand getStatusTransaction(Printer printer) {
        // Of the status queries only device and general status are supported.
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

    @Override
    public AbstractCommand getDailyReport(Printer printer) {
        // No fiscal reports: daily, monthly, custom, report-data and receipt-copy requests all
        // throw.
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

    @Override
    public AbstractCommand getOpenDrawer(Printer printer) {
        // Opening the drawer and cashier login or logout are refused as well.
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getLoginCashier(Printer printer, User user) {
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getLogOutCashier(Printer printer, User user) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getQrPromoPrint(Printer printer) {
        return withConfirm(new EPosQrPromoCommand(printer, app), printer, OrderPrintType.other, null);
    }

    @Override
    public List<AbstractCommand> getTerminalSettlementReport(TerminalSettlementReport report, PaymentTerminalInfo info, Printer printer) {
        // The settlement slip is built from the report and the current location and recorded as
        // cash_report with no order.
        return withConfirm(new EPosTerminalSettlementCommand(printer, app.getCurrentLocation(), report, app), printer, OrderPrintType.cash_report, null);
    }

    @Override
    public List<AbstractCommand> getKekemekePrint(Printer printer, Order order) {
        // Both client-card-code printouts, this one and getDirectBistroPrint, record
        // client_card_code for the order.
        return withConfirm(new EPosKekemekeCommand(printer, order, app), printer, OrderPrintType.client_card_code, order);
    }

    @Override
    public List<AbstractCommand> getDirectBistroPrint(Printer printer, Order order) {
        return withConfirm(new EPosDirectBistroCommand(printer, order, app), printer, OrderPrintType.client_card_code, order);
    }

    @Override
    public List<AbstractCommand> getReport(CashReport cashReport, Printer printer) {
        // Full cash reports are refused, while single cash entries below are printed.
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getCashEntryNotification(Printer printer, CashReportEntries entries) {
        // Cash entries share the cash_report confirmation type with terminal settlements.
        return withConfirm(new EposCashEntryCommand(printer, entries, app), printer, OrderPrintType.cash_report, null);
    }

    @Override
    public List<AbstractCommand> getUserNotification(Printer printer, UserNotification notification) {
        // The notification command is built without the app, and its confirmation carries no
        // order.
        return withConfirm(new EPosUserNotificationCommand(printer, notification), printer, OrderPrintType.other, null);
    }
}
