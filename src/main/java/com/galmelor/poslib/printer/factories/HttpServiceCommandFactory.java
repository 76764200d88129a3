/*
 * Builds print jobs for an HTTP print service, wrapping each supported job in exactly one command
 * object: order receipts, the test print, kitchen tickets, item returns, user notifications and
 * the previous month's report. Callers get either a one-element list or a Transaction around that
 * list, depending on the return type the base factory declares for that job. single is the shared
 * helper that makes those lists, and the app inherited from AbstractCommandFactory is handed to
 * the commands that take it. No other state is kept. Every other request throws
 * CommandNotSupportedException at once, before any argument is read, so callers must handle that
 * exception for this printer type.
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
import com.galmelor.poslib.utils.PaymentTerminalInfo;

import java.util.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import com.galmelor.poslib.printer.factories.httpservice.HttpServiceKitchenCommand;
import com.galmelor.poslib.printer.factories.httpservice.HttpServiceMonthlyReportCommand;
import com.galmelor.poslib.printer.factories.httpservice.HttpServiceOrderReturnCommand;
import com.galmelor.poslib.printer.factories.httpservice.HttpServicePrintTestCommand;
import com.galmelor.poslib.printer.factories.httpservice.HttpServiceTransactionCommand;
import com.galmelor.poslib.printer.factories.httpservice.HttpServiceUserNotificationCommand;

import java.util.Calendar;

/**
 * FLINK: a fiscal printer behind an HTTP print service (HttpServiceConnection). Each job is one
 * text document in the service's record format (see HttpServiceAbstractCommand): receipts, kitchen
 * tickets, returns, user notifications, the monthly report and the test receipt.
 */
public class HttpServiceCommandFactory extends AbstractCommandFactory {

    /**
     * Only forwards app to AbstractCommandFactory; the inherited app field is what the receipt,
     * test and kitchen commands below receive.
     */
    public HttpServiceCommandFactory(POSlibApp app) {
        super(app);
    }

    /**
     * Builds a new mutable ArrayList on every call, so a caller can append further commands to one
     * job's list without touching another job's list. The command is added as given, even when it
     * is null.
     */
    private static List<AbstractCommand> single(AbstractCommand command) {
        List<AbstractCommand> commands = new ArrayList<>();
        commands.add(command);
        return commands;
    }

    /**
     * The whole order goes into one HttpServiceTransactionCommand rather than one command per
     * line. The print type is fixed to receipt and the third constructor argument is passed as
     * null.
     */
    @Override
    public List<AbstractCommand> getTransaction(Order order, Printer printer) {
        return single(new HttpServiceTransactionCommand(printer, app, null, OrderPrintType.receipt, order));
    }

    /**
     * Same constructor arguments as getTestCommand, so the list path and the single-command path
     * print the same test document; this one just wraps it through single.
     */
    @Override
    public List<AbstractCommand> getPrinterTest(Printer printer) {
        return single(new HttpServicePrintTestCommand(printer, app, OrderPrintType.other, 1));
    }

    /**
     * Returns a bare command instead of a list; the result depends only on printer, whatever flag
     * holds.
     */
    @Override
    public AbstractCommand getTestCommand(Printer printer, boolean flag) {
        return new HttpServicePrintTestCommand(printer, app, OrderPrintType.other, 1);
    }

    /**
     * Only placeType, the two item lists, order, printer and isNew reach
     * HttpServiceKitchenCommand. Both the full and the new item lists are passed so the one
     * command receives both sets together.
     */
    @Override
    public Transaction getKitchenNotification(Mode bistroMode, PlaceType placeType, List<OrderItem> orderItems, List<OrderItem> newItems, Order order, Printer printer, boolean isNew) {
        return new Transaction(single(new HttpServiceKitchenCommand(printer, order, orderItems, newItems, placeType, app, isNew)));
    }

    /**
     * Same command as getKitchenNotification but with a null place type, since the group form has
     * no place type parameter.
     */
    @Override
    public Transaction getGroupKitchenNotification(List<OrderItem> orderItems, List<OrderItem> newItems, Order order, Printer printer, boolean isNew) {
        return new Transaction(single(new HttpServiceKitchenCommand(printer, order, orderItems, newItems, null, app, isNew)));
    }

    /**
     * One command carries the whole return: the responsible user and every item in the set, in the
     * set's iteration order, end up in a single document.
     */
    @Override
    public Transaction getItemReturnCommand(Order order, User responsible, Set<OrderItem> items, Printer printer) {
        return new Transaction(single(new HttpServiceOrderReturnCommand(printer, order, responsible, items, app)));
    }

    /** The report of the previous month; the service numbers reports by month. */
    @Override
    public AbstractCommand getMonthlyReport(Printer printer) {
        // Calendar.MONTH is zero-based, so subtracting one month and then adding 1 gives the
        // previous month as 1 to 12. Example: run in March, MONTH becomes 1 (February) and 2 is
        // passed; run in January, add rolls back into December of the prior year, MONTH is 11 and
        // 12 is passed. On 31 March the add lands on the last day of February, still the right
        // month. Only the month number reaches the command, not the year.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        return new HttpServiceMonthlyReportCommand(printer, calendar.get(Calendar.MONTH) + 1);
    }

    @Override
    public List<AbstractCommand> getUserNotification(Printer printer, UserNotification notification) {
        // Wraps the notification in one command through single; printer and notification are
        // passed straight through.
        return single(new HttpServiceUserNotificationCommand(printer, notification));
    }

    /**
     * The four card-terminal slips (void, refund, cancel, confirmation) are not produced for this
     * printer type; each throws before reading the context, location or payment info.
     */
    @Override
    public List<AbstractCommand> getCreditCardTransactionVoid(Context context, Location location, Order order, Printer printer, PaymentTerminalInfo paymentInfo, boolean forDuplicate) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getCreditCardTransactionRefund(Context context, Location location, Order order, Printer printer, PaymentTerminalInfo paymentInfo, boolean forDuplicate) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getCreditCardTransactionCanceled(Context context, Location location, Order order, Printer printer, PaymentTerminalInfo paymentInfo, double fullAmount, boolean forDuplicate) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getCreditCardTransactionConfirmation(Context context, Location location, Order order, Printer printer, PaymentTerminalInfo paymentInfo, boolean forDuplicate) {
        throw new CommandNotSupportedException();
    }

    /**
     * Trial and invoice printouts also throw, so only getTransaction yields an order printout on
     * this printer type.
     */
    @Override
    public List<AbstractCommand> getTransactionTrial(Order order, Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getTransactionInvoice(Order order, Invoice invoice, boolean forDuplicate, Printer printer) {
        throw new CommandNotSupportedException();
    }

    /**
     * Free text lines, transaction cancel, header and VAT setup all throw; a caller that
     * configures printers generically must expect this exception here.
     */
    @Override
    public List<AbstractCommand> getPrintLines(List<String> lines, Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getCancelTransactionCommand(int deviceId, Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getSetHeaderCommand(Location anBusinessInfo, Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getSetVatCommand(Map<String, Tax> taxes, Printer printer) {
        throw new CommandNotSupportedException();
    }

    /**
     * Completion, cart number, short receipt number and barcode slips all throw for this printer
     * type.
     */
    @Override
    public Transaction getCompletedNotification(Order fpOrderRef, Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getCartNo(Printer printer, Cart cartRef) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getOrderShortReceiptNo(Printer printer, Order orderRef) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getOrderBarcode(Printer printer, Order fpOrderRef) {
        throw new CommandNotSupportedException();
    }

    /**
     * Deposit confirmation, settlement and refundable deposit printouts throw regardless of
     * isDelete.
     */
    @Override
    public List<AbstractCommand> getDepositConfirmation(Order order, InvoiceSettings invoiceSettings, Printer printer, boolean isDelete) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getSettleDepositConfirmation(Order order, InvoiceSettings invoiceSettings, Printer printer, boolean isDelete) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getRefundableDepositPrint(Printer printer, Order order) {
        throw new CommandNotSupportedException();
    }

    /**
     * Delivery and automatic delivery notices throw; kitchen tickets above are the only order
     * notices this factory produces.
     */
    @Override
    public Transaction getDeliveryNotification(Order order, OrderClient client, Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public Transaction getAutoDeliveryNotification(Cart sendReq, Printer printer) {
        throw new CommandNotSupportedException();
    }

    /**
     * Loyalty point slips, both adding and charging, throw before the point amounts are read.
     */
    @Override
    public Transaction getAddPoints(Order order, LoyaltyCard loyaltyCard, List<OrderItem> orderItems, double loyaltyPoints, Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public Transaction getChargePoints(Order order, LoyaltyCard loyaltyCard, List<OrderItem> orderItems, double chargedLoyaltyPoints, Printer printer) {
        throw new CommandNotSupportedException();
    }

    /**
     * None of the status queries is available, so no device, memory, counter or totalizer state
     * can be read through this factory.
     */
    @Override
    public AbstractCommand getStatusDevice(Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getStatusGeneral(boolean currentTransaction, Printer printer) {
        throw new CommandNotSupportedException();
    }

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
     * Only the monthly report is supported; the daily report and daily report data requests throw.
     */
    @Override
    public AbstractCommand getDailyReport(Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getPrinterInfo(int param, int value, Printer printer) {
        throw new CommandNotSupportedException();
    }

    /**
     * Period reports and receipt copies throw whatever dates are passed.
     */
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
     * Drawer opening and cashier login and logout throw, so cashier handling for this printer type
     * cannot go through these commands.
     */
    @Override
    public AbstractCommand getOpenDrawer(Printer printer) {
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

    /**
     * QR promo and terminal settlement printouts throw.
     */
    @Override
    public List<AbstractCommand> getQrPromoPrint(Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getTerminalSettlementReport(TerminalSettlementReport terminalSettlementReport, PaymentTerminalInfo paymentTerminalInfo, Printer printer) {
        throw new CommandNotSupportedException();
    }

    /**
     * The remaining order printouts and the cash report and cash entry slips throw as well,
     * closing out the unsupported set.
     */
    @Override
    public List<AbstractCommand> getKekemekePrint(Printer printer, Order order) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getDirectBistroPrint(Printer printer, Order order) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getReport(CashReport cashReport, Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getCashEntryNotification(Printer printer, CashReportEntries cashReportEntries) {
        throw new CommandNotSupportedException();
    }

}
