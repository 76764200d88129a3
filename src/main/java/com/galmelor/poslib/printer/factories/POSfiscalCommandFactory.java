/*
 * Builds the print jobs for a POSfiscal printer, turning each supported request into a single
 * command or an ordered list of commands aimed at one destination printer. Most receipt-style jobs
 * pair a POSfiscal-specific command with a trailing EPosAppConfirmPrint tagged with an
 * OrderPrintType. Each job is returned either as a plain List or wrapped in a Transaction,
 * following the inherited method signature. Report requests return one command with no
 * confirmation entry. Operations this printer type does not handle throw
 * CommandNotSupportedException as soon as they are called, and the test command is null. The
 * application object given to the constructor supplies the current location and context for the
 * commands.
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
import com.galmelor.poslib.db.beans.Printer;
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
import com.galmelor.poslib.printer.factories.escpos.EPosCardConfirmPrint;
import com.galmelor.poslib.printer.factories.posfiscal.POSfiscalCloseReportCommand;
import com.galmelor.poslib.printer.factories.posfiscal.POSfiscalMonthlyReportCommand;
import com.galmelor.poslib.printer.factories.posfiscal.POSfiscalOrderTransactionCommand;
import com.galmelor.poslib.printer.factories.posfiscal.POSfiscalPeriodicReportCommand;
import com.galmelor.poslib.printer.factories.posfiscal.POSfiscalRefundableOrderCommand;
import com.galmelor.poslib.printer.factories.posfiscal.nonfiscal.POSfiscalBarcodeCommand;
import com.galmelor.poslib.printer.factories.posfiscal.nonfiscal.POSfiscalDepositConfirmationCommand;
import com.galmelor.poslib.printer.factories.posfiscal.nonfiscal.POSfiscalItemReturnCommand;
import com.galmelor.poslib.printer.factories.posfiscal.nonfiscal.POSfiscalPrinterTestCommand;
import com.galmelor.poslib.printer.factories.posfiscal.nonfiscal.POSfiscalSettleDepositConfirmationCommand;
import com.galmelor.poslib.printer.factories.posfiscal.nonfiscal.PosfiscalAutoDeliveryNotificationCommand;
import com.galmelor.poslib.printer.factories.posfiscal.nonfiscal.PosfiscalCreditCardConfirmationCommand;
import com.galmelor.poslib.printer.factories.posfiscal.nonfiscal.PosfiscalDeliveryNotificationCommand;
import com.galmelor.poslib.printer.factories.posfiscal.nonfiscal.PosfiscalDirectBistroPrintCommand;
import com.galmelor.poslib.printer.factories.posfiscal.nonfiscal.PosfiscalKekemekePrintCommand;
import com.galmelor.poslib.printer.factories.posfiscal.nonfiscal.PosfiscalOrderConfirmationCommand;
import com.galmelor.poslib.printer.factories.posfiscal.nonfiscal.PosfiscalPointsPaymentCommand;
import com.galmelor.poslib.printer.factories.posfiscal.nonfiscal.PosfiscalQrPromoPrintCommand;
import com.galmelor.poslib.utils.PaymentTerminalInfo;
import com.galmelor.poslib.utils.PaymentTerminalTransactionType;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Package-private, so only code in this package can name it; the overrides build fresh command
 * objects on every call and keep no state beyond the inherited app.
 */
class POSfiscalCommandFactory extends AbstractCommandFactory {

    /**
     * Hands the application to AbstractCommandFactory, which holds it as app; the builders below
     * read the current location or context from it each time they run.
     */
    public POSfiscalCommandFactory(POSlibApp app) {
        super(app);
    }

    @Override
    public Transaction getAddPoints(Order order, LoyaltyCard card, List orderItems, double loyaltyPoints, Printer destPrinter) {
        List<AbstractCommand> commandList = new LinkedList<>();
        // Passes an extra false beyond the arguments used in getChargePoints, so the two methods
        // reach PosfiscalPointsPaymentCommand through different constructors.
        commandList.add(new PosfiscalPointsPaymentCommand(destPrinter, order, app.getCurrentLocation(), card, orderItems, loyaltyPoints, app, false));
        commandList.add(new EPosAppConfirmPrint(destPrinter, OrderPrintType.card_points, order));
        return new Transaction(commandList);
    }

    @Override
    public Transaction getAutoDeliveryNotification(Cart cart, Printer destPrinter) {
        List<AbstractCommand> commandList = new LinkedList<>();
        // The notification is built from a cart rather than an order, so the delivery confirmation
        // that follows uses the constructor without an order, unlike getDeliveryNotification.
        commandList.add(new PosfiscalAutoDeliveryNotificationCommand(cart, destPrinter, app.getCurrentLocation(), app));
        commandList.add(new EPosAppConfirmPrint(destPrinter, OrderPrintType.delivery));
        return new Transaction(commandList);
    }

    /**
     * Throws before touching any argument, like every unsupported operation in this factory;
     * callers must catch CommandNotSupportedException or avoid the request for this printer type.
     */
    @Override
    public AbstractCommand getCancelTransactionCommand(int deviceId, Printer destPrinter) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List getCartNo(Printer destPrinter, Cart cart) {
        // Cart numbers and cash-entry notices have no POSfiscal form, so both list builders throw
        // instead of returning an empty list.
        throw new CommandNotSupportedException();
    }

    @Override
    public List getCashEntryNotification(Printer destPrinter, CashReportEntries entry) {
        throw new CommandNotSupportedException();
    }

    @Override
    public Transaction getChargePoints(Order order, LoyaltyCard card, List orderItems, double chargedLoyaltyPoints, Printer destPrinter) {
        List<AbstractCommand> commandList = new LinkedList<>();
        // The same points-payment command is built twice with identical arguments, so the
        // transaction holds three entries: two points prints followed by the card_points
        // confirmation.
        commandList.add(new PosfiscalPointsPaymentCommand(destPrinter, order, app.getCurrentLocation(), card, orderItems, chargedLoyaltyPoints, app));
        commandList.add(new PosfiscalPointsPaymentCommand(destPrinter, order, app.getCurrentLocation(), card, orderItems, chargedLoyaltyPoints, app));
        commandList.add(new EPosAppConfirmPrint(destPrinter, OrderPrintType.card_points, order));
        return new Transaction(commandList);
    }

    @Override
    public Transaction getCompletedNotification(Order order, Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List getCreditCardTransactionCanceled(Context context, Location location, Order order, Printer destPrinter, PaymentTerminalInfo ptInfo, double amount, boolean customerCopyFlag) {
        List commandList = new LinkedList();
        // The amount argument is not handed to the card command, so the printed cancel relies on
        // order and ptInfo alone.
        commandList.add(new PosfiscalCreditCardConfirmationCommand(destPrinter, context, PaymentTerminalTransactionType.CANCEL, location, order, ptInfo, customerCopyFlag));
        // Cancel, refund and void lists all carry the credit_card_canceled tag, so they differ
        // only in the PaymentTerminalTransactionType handed to the card command.
        commandList.add(new EPosAppConfirmPrint(destPrinter, OrderPrintType.credit_card_canceled, order));
        return commandList;

    }

    @Override
    public List getCreditCardTransactionConfirmation(Context context, Location location, Order order, Printer destPrinter, PaymentTerminalInfo ptInfo, boolean customerCopyFlag) {
        List commandList = new LinkedList();
        commandList.add(new PosfiscalCreditCardConfirmationCommand(destPrinter, context, PaymentTerminalTransactionType.SALE, location, order, ptInfo, customerCopyFlag));
        // The EPosCardConfirmPrint entry is added only for the non-customer copy: with
        // customerCopyFlag false the list holds three commands (card print, card confirm, app
        // confirm), with true it holds two.
        if (!customerCopyFlag) {
            commandList.add(new EPosCardConfirmPrint(destPrinter, ptInfo, order, OrderPrintType.credit_card_confirmation));
        }
        commandList.add(new EPosAppConfirmPrint(destPrinter, OrderPrintType.credit_card_confirmation, order));
        return commandList;
    }

    @Override
    public List getCreditCardTransactionRefund(Context context, Location location, Order order, Printer destPrinter, PaymentTerminalInfo ptInfo, boolean customerCopyFlag) {
        List commandList = new LinkedList();
        commandList.add(new PosfiscalCreditCardConfirmationCommand(destPrinter, context, PaymentTerminalTransactionType.REFUND, location, order, ptInfo, customerCopyFlag));
        commandList.add(new EPosAppConfirmPrint(destPrinter, OrderPrintType.credit_card_canceled, order));
        return commandList;
    }

    @Override
    public List getCreditCardTransactionVoid(Context context, Location location, Order order, Printer destPrinter, PaymentTerminalInfo ptInfo, boolean customerCopyFlag) {
        List commandList = new LinkedList();
        commandList.add(new PosfiscalCreditCardConfirmationCommand(destPrinter, context, PaymentTerminalTransactionType.VOID, location, order, ptInfo, customerCopyFlag));
        commandList.add(new EPosAppConfirmPrint(destPrinter, OrderPrintType.credit_card_canceled, order));
        return commandList;
    }

    @Override
    public AbstractCommand getCustomReport(Date start, Date end, Printer destPrinter) {
        // Start and end go to the periodic report command unchanged; no range check happens here,
        // so an end before start reaches the command as given.
        return new POSfiscalPeriodicReportCommand(start, end, destPrinter);
    }

    @Override
    public AbstractCommand getDailyReport(Printer destPrinter) {
        // A single close-report command, returned directly with no confirmation entry, unlike the
        // receipt-style builders.
        return new POSfiscalCloseReportCommand(destPrinter);
    }

    @Override
    public AbstractCommand getDailyReportData(int from, int to, String recordNo, Printer destPrinter) {
        // Ranged daily report data cannot be fetched; the from, to and recordNo arguments are
        // never read before the throw.
        throw new CommandNotSupportedException();
    }

    @Override
    public Transaction getDeliveryNotification(Order order, OrderClient client, Printer destPrinter) {
        List<AbstractCommand> commandList = new LinkedList<>();
        // The location is taken from app while the transaction is built, not when it is later
        // executed.
        commandList.add(new PosfiscalDeliveryNotificationCommand(destPrinter, order, app.getCurrentLocation(), client, app));
        commandList.add(new EPosAppConfirmPrint(destPrinter, OrderPrintType.delivery, order));
        return new Transaction(commandList);
    }

    @Override
    public List getDepositConfirmation(Order order, InvoiceSettings invoiceSettings, Printer destPrinter, boolean copy) {
        List commandList = new LinkedList();
        // The copy flag is handed straight to the command; this factory
        // applies no logic of its own to it.
        commandList.add(new POSfiscalDepositConfirmationCommand(destPrinter, order, invoiceSettings, app, copy));
        // Deposit confirmations, like settle-deposit confirmations, are tagged delivery rather
        // than with a deposit-specific type.
        commandList.add(new EPosAppConfirmPrint(destPrinter, OrderPrintType.delivery, order));
        return commandList;
    }

    @Override
    public List getDirectBistroPrint(Printer destPrinter, Order order) {
        List commandList = new LinkedList();
        commandList.add(new PosfiscalDirectBistroPrintCommand(order, destPrinter, app));
        // Bistro and kekemeke prints are both confirmed with the client_card_code tag.
        commandList.add(new EPosAppConfirmPrint(destPrinter, OrderPrintType.client_card_code, order));
        return commandList;
    }

    @Override
    public Transaction getGroupKitchenNotification(List orderItems, List newItems, Order order, Printer destPrinter, boolean isNew) {
        // Kitchen notifications, grouped or not, are not produced by this factory; both throw
        // before reading their item lists.
        throw new CommandNotSupportedException();
    }

    @Override
    public Transaction getItemReturnCommand(Order order, User cashier, Set excludedItems, Printer destPrinter) {
        List<AbstractCommand> commandList = new LinkedList<>();
        // The excludedItems set goes to the return command as received; this factory neither
        // filters it nor checks it for null.
        commandList.add(new POSfiscalItemReturnCommand(destPrinter, order, cashier, excludedItems, app));
        commandList.add(new EPosAppConfirmPrint(destPrinter, OrderPrintType.item_return, order));
        return new Transaction(commandList);
    }

    @Override
    public List getKekemekePrint(Printer destPrinter, Order order) {
        List commandList = new LinkedList();
        commandList.add(new PosfiscalKekemekePrintCommand(order, destPrinter, app));
        commandList.add(new EPosAppConfirmPrint(destPrinter, OrderPrintType.client_card_code, order));
        return commandList;
    }

    @Override
    public Transaction getKitchenNotification(Mode bistroMode, PlaceType placeType, List orderItems, List newItems, Order order, Printer destPrinter, boolean isNew) {
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getLogOutCashier(Printer destPrinter, User cashier) {
        // Cashier logout and login throw regardless of the cashier passed.
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getLoginCashier(Printer destPrinter, User cashier) {
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getMonthlyReport(Printer destPrinter) {
        // Like the daily report, the monthly report is a lone command with no confirmation,
        // returned directly rather than in a list.
        return new POSfiscalMonthlyReportCommand(destPrinter);
    }

    @Override
    public AbstractCommand getOpenDrawer(Printer destPrinter) {
        // Opening the drawer is unsupported; any flow that asks this factory for it must handle
        // the exception.
        throw new CommandNotSupportedException();
    }

    @Override
    public List getOrderBarcode(Printer destPrinter, Order order) {
        List commandList = new LinkedList();
        // The barcode is read from the order while the list is built, so a null order fails here
        // with a NullPointerException rather than inside the command.
        commandList.add(new POSfiscalBarcodeCommand(destPrinter, order.getBarcode()));
        commandList.add(new EPosAppConfirmPrint(destPrinter, OrderPrintType.barcode, order));
        return commandList;
    }

    @Override
    public List getOrderShortReceiptNo(Printer destPrinter, Order order) {
        List commandList = new LinkedList();
        // Unlike most builders, this one gives its command app.getApplicationContext() rather than
        // app itself.
        commandList.add(new PosfiscalOrderConfirmationCommand(order, destPrinter, app.getApplicationContext()));
        commandList.add(new EPosAppConfirmPrint(destPrinter, OrderPrintType.short_no, order));
        return commandList;
    }

    @Override
    public List getPrintLines(List printLines, Printer destPrinter) {
        // Free-form print lines and printer info queries are unsupported, so arbitrary text cannot
        // be sent to this printer through the factory.
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getPrinterInfo(int param, int value, Printer destPrinter) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List getPrinterTest(Printer destPrinter) {
        List commandList = new LinkedList();
        commandList.add(new POSfiscalPrinterTestCommand(destPrinter, app));
        // The printer test and the QR promo print are not tied to an order, so both confirmations
        // use the order-less constructor with the other tag.
        commandList.add(new EPosAppConfirmPrint(destPrinter, OrderPrintType.other));
        return commandList;
    }

    @Override
    public List getQrPromoPrint(Printer destPrinter) {
        List commandList = new LinkedList();
        commandList.add(new PosfiscalQrPromoPrintCommand(destPrinter, app));
        commandList.add(new EPosAppConfirmPrint(destPrinter, OrderPrintType.other));
        return commandList;
    }

    @Override
    public AbstractCommand getReceiptCopy(Printer destPrinter, Date date) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List getRefundableDepositPrint(Printer destPrinter, Order order) {
        List commandList = new LinkedList();
        // The refundable deposit command receives only the printer and order, with no app
        // reference.
        commandList.add(new POSfiscalRefundableOrderCommand(destPrinter, order));
        commandList.add(new EPosAppConfirmPrint(destPrinter, OrderPrintType.refundable_deposit, order));
        return commandList;
    }

    @Override
    public List getReport(CashReport report, Printer destPrinter) {
        // Cash reports throw, so reporting on this device goes through the daily, monthly and
        // custom report commands instead.
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getSetHeaderCommand(Location location, Printer destPrinter) {
        // The header and the VAT rates cannot be set through this factory; both throw before the
        // location or map is read.
        throw new CommandNotSupportedException();
    }

    @Override
    public List getSetVatCommand(Map vatRates, Printer destPrinter) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List getSettleDepositConfirmation(Order order, InvoiceSettings invoiceSettings, Printer destPrinter, boolean copy) {
        List commandList = new LinkedList();
        // Built the same way as getDepositConfirmation, with the same arguments in the same order
        // and the same delivery tag, only with the settle-deposit command class.
        commandList.add(new POSfiscalSettleDepositConfirmationCommand(destPrinter, order, invoiceSettings, app, copy));
        commandList.add(new EPosAppConfirmPrint(destPrinter, OrderPrintType.delivery, order));
        return commandList;
    }

    @Override
    public AbstractCommand getStatusCounters(Printer destPrinter) {
        // getStatusCounters and the six other getStatus* queries below all throw, so no device
        // status can be read through this factory.
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getStatusDevice(Printer destPrinter) {
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getStatusGeneral(boolean currentTransaction, Printer destPrinter) {
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getStatusMemory(Printer destPrinter) {
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getStatusSoftware(Printer destPrinter) {
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getStatusTotalizers(Printer destPrinter) {
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getStatusTransaction(Printer destPrinter) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List getTerminalSettlementReport(TerminalSettlementReport report, PaymentTerminalInfo ptInfo, Printer destPrinter) {
        // Terminal settlement reports are not printable here even though card confirmations are.
        throw new CommandNotSupportedException();
    }

    @Override
    public List getTransaction(Order order, Printer destPrinter) {
        List commandList = new LinkedList();
        // The only list builder that returns a single command, with no EPosAppConfirmPrint after
        // it, so a caller expecting a confirmation entry gets none for order transactions.
        commandList.add(new POSfiscalOrderTransactionCommand(destPrinter, order, app));
        return commandList;
    }

    @Override
    public List getTransactionInvoice(Order order, Invoice invoice, boolean forDuplicate, Printer destPrinter) {
        // Invoice and trial transactions are unsupported, leaving getTransaction as the sole
        // order-transaction builder that returns commands.
        throw new CommandNotSupportedException();
    }

    @Override
    public List getTransactionTrial(Order order, Printer destPrinter) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List getUserNotification(Printer destPrinter, UserNotification userNotification) {
        // User notifications throw, unlike delivery notifications, which are printed.
        throw new CommandNotSupportedException();
    }

    /**
     * Returns null rather than throwing, so callers must check for null before using the test
     * command; flag is ignored.
     */
    @Override
    public AbstractCommand getTestCommand(Printer printer, boolean flag) {
        return null;
    }
}
