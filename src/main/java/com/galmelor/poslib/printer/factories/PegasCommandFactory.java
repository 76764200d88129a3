/*
 * Turns orders into Pegas command sequences: a fiscal receipt or invoice is built as a start
 * command, one numbered line command per priced item, one payment command per fiscal payment and
 * an end command, in that order in the returned list. Start and end share the receipt number from
 * getTransactionNumber, and the private receipt method builds this sequence for both receipts and
 * invoices, which differ only in the start command and print type. getPaymentType maps the app's
 * payment types onto the printer's five payment forms used by PegasPaymentCommand. Test, cancel,
 * VAT, return and report requests return their own commands; every other request throws
 * CommandNotSupportedException.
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
import com.galmelor.poslib.enums.PaymentType;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.CommandNotSupportedException;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.utils.PaymentTerminalInfo;

import java.util.Date;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import com.galmelor.poslib.db.beans.Payment;
import com.galmelor.poslib.printer.factories.pegas.PegasCancelTransactionCommand;
import com.galmelor.poslib.printer.factories.pegas.PegasCustomReportCommand;
import com.galmelor.poslib.printer.factories.pegas.PegasDailyReportCommand;
import com.galmelor.poslib.printer.factories.pegas.PegasDailyReportDataCommand;
import com.galmelor.poslib.printer.factories.pegas.PegasInvoiceStartCommand;
import com.galmelor.poslib.printer.factories.pegas.PegasItemReturnCommand;
import com.galmelor.poslib.printer.factories.pegas.PegasMonthlyReportCommand;
import com.galmelor.poslib.printer.factories.pegas.PegasPaymentCommand;
import com.galmelor.poslib.printer.factories.pegas.PegasSellingDayBeginCommand;
import com.galmelor.poslib.printer.factories.pegas.PegasTransactionEndCommand;
import com.galmelor.poslib.printer.factories.pegas.PegasTransactionLineCommand;
import com.galmelor.poslib.printer.factories.pegas.PegasTransactionStartCommand;
import com.galmelor.poslib.printer.factories.pegas.PegasVatSetCommand;

/**
 * Pegas fiscal printers (serial/USB, frames 0x1C 0x01 ... 0x04 in CP852, see PegasAbstractCommand):
 * fiscal receipt and invoice (start, numbered lines, payments, end), cancel, returns, VAT rates
 * and the daily, monthly and period reports. Non-fiscal printouts are not supported by the
 * protocol and throw CommandNotSupportedException.
 */
public class PegasCommandFactory extends AbstractCommandFactory {

    /** Payment forms of the printer. */
    public static final int PAYMENT_CASH = 0;
    /**
     * getPaymentType returns only these five values, so a payment command always carries one of 0
     * to 4.
     */
    public static final int PAYMENT_CARD = 1;
    public static final int PAYMENT_VOUCHER = 2;
    public static final int PAYMENT_TRANSFER = 3;
    public static final int PAYMENT_OTHER = 4;

    public PegasCommandFactory(POSlibApp app) {
        super(app);
    }

    /**
     * A null type and any type not named in the switch fall to PAYMENT_OTHER. Loyalty cards count
     * as card payments, gift cards as vouchers, and online, blik and the deferred transfer kinds
     * all as transfers. Example: transfer_14d gives 3.
     */
    public static int getPaymentType(PaymentType type) {
        if (type == null) {
            return PAYMENT_OTHER;
        }
        switch (type) {
            case cash:
                return PAYMENT_CASH;
            case credit_card:
            case loyalty_card:
                return PAYMENT_CARD;
            case voucher:
            case gift_card:
                return PAYMENT_VOUCHER;
            case transfer:
            case transfer_7d:
            case transfer_14d:
            case online:
            case blik:
                return PAYMENT_TRANSFER;
            default:
                return PAYMENT_OTHER;
        }
    }

    /** Receipt number on the printer: the order's short number, at least 1. */
    public static int getTransactionNumber(Order order) {
        // A null order, or a short number of 0 or below, gives 1. Example: short number 57 gives
        // 57; short number 0 gives 1, so several such receipts can carry the same number.
        return order != null && order.getSecondaryOrderNo() > 0 ? order.getSecondaryOrderNo() : 1;
    }

    /**
     * A null start means a plain receipt start built from the same number as the end command;
     * otherwise the caller's start, such as the invoice start, is used. Unlike
     * getTransactionNumber this method needs a non-null order, because it reads its items and
     * payments.
     */
    private List<AbstractCommand> receipt(Order order, Printer printer, OrderPrintType type, AbstractCommand start) {
        List<AbstractCommand> commands = new ArrayList<>();
        int number = getTransactionNumber(order);
        commands.add(start != null ? start : new PegasTransactionStartCommand(printer, number, order, type));
        int line = 1;
        for (OrderItem item : order.getOrderItems(true)) {
            // A set printed item by item contributes one line per active member and none for the
            // set itself; a set without that flag is one line like any other item.
            if (item.isSet() && item.isPrintItemsIndividually()) {
                for (OrderItem member : item.getActiveSetMembers()) {
                    // Members whose total after the global discount is zero or negative get no
                    // line, which keeps free parts of a set off the fiscal receipt.
                    if (member.getGrossPriceTotalWithGlobalDiscount() > 0) {
                        commands.add(new PegasTransactionLineCommand(printer, line++, member, type, app));
                    }
                }
            } else if (item.getGrossPriceTotalWithGlobalDiscount() > 0) {
                commands.add(new PegasTransactionLineCommand(printer, line++, item, type, app));
            }
        }
        // Only payments that are both active and fiscal get a command, each with its own amount
        // and mapped payment form. Two cash payments give two cash commands, not one summed one.
        for (Payment payment : order.getActivePayments()) {
            if (payment.isActive() && payment.isFiscal()) {
                commands.add(new PegasPaymentCommand(printer, getPaymentType(payment.getReceiptType()), order, payment.getAmount()));
            }
        }
        // The end command reuses the number computed before the start, so both ends of the
        // transaction carry the same receipt number.
        commands.add(new PegasTransactionEndCommand(printer, number, order, type));
        return commands;
    }

    @Override
    public List<AbstractCommand> getTransaction(Order order, Printer printer) {
        return receipt(order, printer, OrderPrintType.receipt, null);
    }

    @Override
    public List<AbstractCommand> getTransactionInvoice(Order order, Invoice invoice, boolean forDuplicate, Printer printer) {
        // The invoice start uses the same getTransactionNumber result that receipt computes for
        // the end command, so the two numbers match. Only the order and printer shape the
        // commands; the invoice and forDuplicate values do not.
        return receipt(order, printer, OrderPrintType.invoice, new PegasInvoiceStartCommand(printer, getTransactionNumber(order)));
    }

    @Override
    public List<AbstractCommand> getPrinterTest(Printer printer) {
        List<AbstractCommand> commands = new ArrayList<>();
        // The test opens transaction 1, prints one line with no item and then cancels transaction
        // 1, so no end or payment is ever sent and the test receipt is not completed.
        commands.add(new PegasTransactionStartCommand(printer, 1, null, OrderPrintType.other));
        commands.add(new PegasTransactionLineCommand(printer, 1, null, OrderPrintType.other, app));
        commands.add(new PegasCancelTransactionCommand(printer, 1));
        return commands;
    }

    @Override
    public AbstractCommand getTestCommand(Printer printer, boolean flag) {
        // A selling-day begin command serves as the single test command; the result depends only
        // on printer.
        return new PegasSellingDayBeginCommand(printer);
    }

    @Override
    public AbstractCommand getCancelTransactionCommand(int deviceId, Printer printer) {
        // deviceId is passed as the transaction number to cancel. getPrinterTest uses 1 here to
        // match the 1 it opens with.
        return new PegasCancelTransactionCommand(printer, deviceId);
    }

    @Override
    public List<AbstractCommand> getSetVatCommand(Map<String, Tax> taxes, Printer printer) {
        // One VAT command per map entry, keyed by the map key with the Tax's rate, in the map's
        // iteration order. An empty map gives an empty list.
        List<AbstractCommand> commands = new ArrayList<>();
        for (Map.Entry<String, Tax> entry : taxes.entrySet()) {
            commands.add(new PegasVatSetCommand(printer, entry.getKey(), entry.getValue().getRate()));
        }
        return commands;
    }

    @Override
    public Transaction getItemReturnCommand(Order currentOrder, User responsible, Set<OrderItem> items, Printer printer) {
        // Return lines are numbered from 1 in the set's iteration order, one command per item. An
        // empty set gives a Transaction with no commands.
        List<AbstractCommand> commands = new ArrayList<>();
        int line = 1;
        for (OrderItem item : items) {
            commands.add(new PegasItemReturnCommand(printer, line++, item));
        }
        return new Transaction(commands);
    }

    @Override
    public AbstractCommand getDailyReport(Printer printer) {
        // The daily report command receives only the printer.
        return new PegasDailyReportCommand(printer);
    }

    @Override
    public AbstractCommand getDailyReportData(int from, int to, String recordNo, Printer printer) {
        // Only printer reaches the command, so every from, to and record number request produces
        // the same daily data command.
        return new PegasDailyReportDataCommand(printer);
    }

    @Override
    public AbstractCommand getMonthlyReport(Printer printer) {
        // Unlike the HTTP service factory, no month is computed here; the command receives only
        // the printer.
        return new PegasMonthlyReportCommand(printer);
    }

    @Override
    public AbstractCommand getCustomReport(Date fromDate, Date toDate, Printer printer) {
        // Both dates are passed through unchanged to the period report command.
        return new PegasCustomReportCommand(printer, fromDate, toDate);
    }

    @Override
    public List<AbstractCommand> getCreditCardTransactionVoid(Context context, Location location, Order order, Printer printer, PaymentTerminalInfo paymentInfo, boolean forDuplicate) {
        // Card-terminal slips of every kind throw for this printer type before reading the payment
        // info.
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
     * Trial receipts, free text lines and header setup throw; only full fiscal receipts and
     * invoices print orders here.
     */
    @Override
    public List<AbstractCommand> getTransactionTrial(Order order, Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getPrintLines(List<String> lines, Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getSetHeaderCommand(Location location, Printer printer) {
        throw new CommandNotSupportedException();
    }

    /**
     * Completion, cart number, short receipt number and barcode slips throw.
     */
    @Override
    public Transaction getCompletedNotification(Order order, Printer printer) {
        throw new CommandNotSupportedException();
    }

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
     * Kitchen tickets, group tickets and delivery notices throw, so orders reach this printer type
     * only as fiscal receipts or invoices.
     */
    @Override
    public Transaction getKitchenNotification(Mode bistroMode, PlaceType placeType, List<OrderItem> orderItems, List<OrderItem> newItems, Order order, Printer printer, boolean isNew) {
        throw new CommandNotSupportedException();
    }

    @Override
    public Transaction getGroupKitchenNotification(List<OrderItem> orderItems, List<OrderItem> newItems, Order order, Printer printer, boolean isNew) {
        throw new CommandNotSupportedException();
    }

    @Override
    public Transaction getDeliveryNotification(Order order, OrderClient client, Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public Transaction getAutoDeliveryNotification(Cart cart, Printer printer) {
        throw new CommandNotSupportedException();
    }

    /**
     * Loyalty point slips throw before the point amounts are read.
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
     * No status query is offered, so device, memory, counter and totalizer state cannot be read
     * through this factory.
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

    @Override
    public AbstractCommand getPrinterInfo(int param, int value, Printer printer) {
        throw new CommandNotSupportedException();
    }

    /**
     * Receipt copies, drawer opening and cashier login and logout throw.
     */
    @Override
    public AbstractCommand getReceiptCopy(Printer printer, Date receiptDate) {
        throw new CommandNotSupportedException();
    }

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
     * QR promo, terminal settlement and the remaining order printouts throw.
     */
    @Override
    public List<AbstractCommand> getQrPromoPrint(Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getTerminalSettlementReport(TerminalSettlementReport terminalSettlementReport, PaymentTerminalInfo paymentTerminalInfo, Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getKekemekePrint(Printer printer, Order order) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getDirectBistroPrint(Printer printer, Order order) {
        throw new CommandNotSupportedException();
    }

    /**
     * Cash reports, cash entry slips and user notifications throw as well; the reports above are
     * the only report commands this factory returns.
     */
    @Override
    public List<AbstractCommand> getReport(CashReport cashReport, Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getCashEntryNotification(Printer printer, CashReportEntries cashReportEntries) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getUserNotification(Printer printer, UserNotification notification) {
        throw new CommandNotSupportedException();
    }

}
