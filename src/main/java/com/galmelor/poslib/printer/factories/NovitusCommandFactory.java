/*
 * Turns point-of-sale requests into printer commands for one printer protocol: receipts, invoices,
 * kitchen, delivery and cart slips, card-payment confirmations, reports and status queries. Some
 * methods return a single command. Others delegate to a command object's initMessage or
 * getCommands, or assemble a list in the exact order the printer must run it. Fiscal sequences
 * share one pattern: a receipt-cancel command, a totalizer read, an optional cashier login, a
 * start command that needs the final item count, the item lines, then a closing command. Several
 * non-fiscal printouts end with an app-confirm-print command tagged with an OrderPrintType.
 * Requests the protocol cannot serve throw CommandNotSupportedException.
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
import com.galmelor.poslib.printer.factories.novitus.fiscal.NovitusBillBuyerTaxIDCommand;
import com.galmelor.poslib.printer.factories.novitus.fiscal.NovitusBillCancelCommand;
import com.galmelor.poslib.printer.factories.novitus.fiscal.NovitusBillCompleteWithPaymentsCommand;
import com.galmelor.poslib.printer.factories.novitus.fiscal.NovitusBillDiscountCommand;
import com.galmelor.poslib.printer.factories.novitus.fiscal.NovitusBillLineCommand;
import com.galmelor.poslib.printer.factories.novitus.fiscal.NovitusBillLineTotalizerCommand;
import com.galmelor.poslib.printer.factories.novitus.fiscal.NovitusBillLoginCashierCommand;
import com.galmelor.poslib.printer.factories.novitus.fiscal.NovitusBillLogoutCashierCommand;
import com.galmelor.poslib.printer.factories.novitus.fiscal.NovitusBillStartCommand;
import com.galmelor.poslib.printer.factories.novitus.fiscal.NovitusCancelReceiptCommand;
import com.galmelor.poslib.printer.factories.novitus.fiscal.NovitusCustomReportCommand;
import com.galmelor.poslib.printer.factories.novitus.fiscal.NovitusDailyReportCommand;
import com.galmelor.poslib.printer.factories.novitus.fiscal.NovitusDailyReportDataCommand;
import com.galmelor.poslib.printer.factories.novitus.fiscal.NovitusInvoiceEndCommand;
import com.galmelor.poslib.printer.factories.novitus.fiscal.NovitusInvoiceLineCommand;
import com.galmelor.poslib.printer.factories.novitus.fiscal.NovitusInvoiceOnlineStartCommand;
import com.galmelor.poslib.printer.factories.novitus.fiscal.NovitusInvoiceStartCommand;
import com.galmelor.poslib.printer.factories.novitus.fiscal.NovitusMonthlyReportCommand;
import com.galmelor.poslib.printer.factories.novitus.fiscal.NovitusRefundableDepositEndCommand;
import com.galmelor.poslib.printer.factories.novitus.fiscal.NovitusRefundableDepositLineCommand;
import com.galmelor.poslib.printer.factories.novitus.fiscal.NovitusRefundableDepositStartCommand;
import com.galmelor.poslib.printer.factories.novitus.nonfiscal.NovitusCardConfirmationCommand;
import com.galmelor.poslib.printer.factories.novitus.nonfiscal.NovitusCartNotificationCommand;
import com.galmelor.poslib.printer.factories.novitus.nonfiscal.NovitusCashEntryCommand;
import com.galmelor.poslib.printer.factories.novitus.nonfiscal.NovitusCashReportCommand;
import com.galmelor.poslib.printer.factories.novitus.nonfiscal.NovitusCompletedNotificationCommand;
import com.galmelor.poslib.printer.factories.novitus.nonfiscal.NovitusDeliveryCommand;
import com.galmelor.poslib.printer.factories.novitus.nonfiscal.NovitusDepositConfirmationCommand;
import com.galmelor.poslib.printer.factories.novitus.nonfiscal.NovitusDirectBistroPrintCommand;
import com.galmelor.poslib.printer.factories.novitus.nonfiscal.NovitusKekemekePrintCommand;
import com.galmelor.poslib.printer.factories.novitus.nonfiscal.NovitusKitchenNotificationCommand;
import com.galmelor.poslib.printer.factories.novitus.nonfiscal.NovitusNFBarcodeCommand;
import com.galmelor.poslib.printer.factories.novitus.nonfiscal.NovitusNFEndCommand;
import com.galmelor.poslib.printer.factories.novitus.nonfiscal.NovitusNFHeaderCommand;
import com.galmelor.poslib.printer.factories.novitus.nonfiscal.NovitusNFLineCommand;
import com.galmelor.poslib.printer.factories.novitus.nonfiscal.NovitusOrderRefundCommand;
import com.galmelor.poslib.printer.factories.novitus.nonfiscal.NovitusOrderTransactionCommand;
import com.galmelor.poslib.printer.factories.novitus.nonfiscal.NovitusPointsPaymentCommand;
import com.galmelor.poslib.printer.factories.novitus.nonfiscal.NovitusQrPromoPrintCommand;
import com.galmelor.poslib.printer.factories.novitus.nonfiscal.NovitusSettleDepositConfirmationCommand;
import com.galmelor.poslib.printer.factories.novitus.nonfiscal.NovitusTerminalSettlementCommand;
import com.galmelor.poslib.printer.factories.novitus.nonfiscal.NovitusUserNotificationCommand;
import com.galmelor.poslib.printer.factories.novitus.status.NovitusAppConfirmPrint;
import com.galmelor.poslib.printer.factories.novitus.status.NovitusGetPrinterInfoCommand;
import com.galmelor.poslib.printer.factories.novitus.status.NovitusOpenDrawerCommand;
import com.galmelor.poslib.printer.factories.novitus.status.NovitusSetHeaderCommand;
import com.galmelor.poslib.printer.factories.novitus.status.NovitusStatusCountersCommand;
import com.galmelor.poslib.printer.factories.novitus.status.NovitusStatusFiscalIdCommand;
import com.galmelor.poslib.printer.factories.novitus.status.NovitusStatusGeneralCommand;
import com.galmelor.poslib.printer.factories.novitus.status.NovitusStatusTotalizersCommand;
import com.galmelor.poslib.printer.factories.novitus.status.NovitusStatusVersionCommand;
import com.galmelor.poslib.printer.factories.novitus.status.NovitusVatSetCommand;
import com.galmelor.poslib.utils.AsciiArt;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLUtils;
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
 * Command factory for Novitus printers
 */
class NovitusCommandFactory extends AbstractCommandFactory {
    /**
     * The application object goes to the superclass. The inherited app field is what the methods
     * below use for string resources, the current location and command construction.
     */
    public NovitusCommandFactory(POSlibApp app) {
        super(app);
    }



    /**
     * Returns a header, the barcode and an end command, or an empty list when the printer lacks
     * Mode.BARCODE, so callers can append the result without checking. It carries no override
     * annotation, and getOrderBarcode is its caller here.
     */
    public final List getBarcodeCommands(Order order, Printer printer) {
        List commands = new LinkedList();
        if(printer.supportsMode(Mode.BARCODE)) {
            // The same first argument, 22, is given to every header, line and end command in this
            // class. The header receives the order, while the end command does not.
            commands.add(new NovitusNFHeaderCommand(22, 2, printer, order));
            commands.add(new NovitusNFBarcodeCommand(printer, order.getBarcode()));
            commands.add(new NovitusNFEndCommand(22, printer));
        }
        return commands;
    }



    @Override
    public Transaction getAddPoints(Order order, LoyaltyCard loyaltyCard, List orderItems, double loyaltyPoints, Printer printer) {
        // This builds the same command class as getChargePoints, but passes an extra trailing
        // false; the charge variant uses the constructor without that argument.
        return new NovitusPointsPaymentCommand(printer, order, app.getCurrentLocation(), loyaltyCard, orderItems, loyaltyPoints, app, false).initMessage();
    }

    @Override
    public Transaction getAutoDeliveryNotification(Cart cart, Printer printer) {
        // The cart-notification command builds its own message from the cart and the app object.
        return new NovitusCartNotificationCommand(printer, cart, app).initMessage();
    }

    @Override
    public AbstractCommand getCancelTransactionCommand(int mode, Printer printer) {
        // The mode argument is not consulted, so the same bill-cancel command comes back for every
        // mode.
        return new NovitusBillCancelCommand(printer);
    }

    @Override
    public List getCartNo(Printer printer, Cart cart) {
        List commands = new LinkedList();
        // getCartNo returns an Integer, so null means there is no cart number. In that case
        // nothing is drawn, and the list holds only the final confirmation.
        Integer cartNo = cart.getCartNo();
        if (cartNo != null) {
            commands.add(new NovitusStatusTotalizersCommand(printer, null));
            commands.add(new NovitusNFHeaderCommand(22, 2, printer, null));
            // Both text lines are indented with two spaces. The first is a localized description
            // from resources; the second is the cart's last update time as formatted by PBLUtils.
            commands.add(new NovitusNFLineCommand(22, 14, printer, String.format(Locale.getDefault(), "  %s", app.getString(R.string.cart_no_desc))));
            commands.add(new NovitusNFLineCommand(22, 14, printer, String.format(Locale.getDefault(), "  %s", PBLUtils.formatDateTime(cart.getUpdatedAt()))));
            // Only the last three digits are drawn, zero-padded. Cart 1234 gives 1234 % 1000 =
            // 234, drawn as "234", and cart 7 is drawn as "007". Each row of the returned char
            // grid becomes one printed line.
            char[][] bigOrderShortNo = AsciiArt.getAsciiArt(String.format(Locale.ENGLISH,  "%03d", cartNo % 1000), 30);
            // Blank lines before and after the large digits keep them apart from the text above
            // and from the end command.
            commands.add(new NovitusNFLineCommand(22, 14, printer, ""));
            for(char[] line : bigOrderShortNo) {
                commands.add(new NovitusNFLineCommand(22, 14, printer, new String(line)));
            }
            commands.add(new NovitusNFLineCommand(22, 14, printer, ""));
            commands.add(new NovitusNFEndCommand(22, printer));
        }
        // This is added even when cartNo is null, so the returned list always holds at least this
        // command.
        commands.add(new NovitusAppConfirmPrint(printer, null, OrderPrintType.short_no));
        return commands;
    }

    @Override
    public List getCashEntryNotification(Printer printer, CashReportEntries cashReportEntries) {
        List commands = new LinkedList();
        commands.add(new NovitusStatusTotalizersCommand(printer, null));
        // The entry's command list is built and appended twice in a row, between a single
        // totalizer read and a single confirmation.
        commands.addAll(new NovitusCashEntryCommand(printer, cashReportEntries, app).initMessage());
        commands.addAll(new NovitusCashEntryCommand(printer, cashReportEntries, app).initMessage());
        commands.add(new NovitusAppConfirmPrint(printer, null, OrderPrintType.cash_report));
        return commands;
    }

    @Override
    public Transaction getChargePoints(Order order, LoyaltyCard loyaltyCard, List orderItems, double chargedLoyaltyPoints, Printer printer) {
        return new NovitusPointsPaymentCommand(printer, order, app.getCurrentLocation(), loyaltyCard, orderItems, chargedLoyaltyPoints, app).initMessage();
    }

    @Override
    public Transaction getCompletedNotification(Order order, Printer printer) {
        return new NovitusCompletedNotificationCommand(printer, order, app).initMessage();
    }

    @Override
    public List getCreditCardTransactionCanceled(Context context, Location location, Order order, Printer printer, PaymentTerminalInfo paymentTerminalInfo, double amount, boolean reprint) {
        // The four card-terminal methods build the same confirmation command and differ only in
        // the PaymentTerminalTransactionType: CANCEL, SALE, REFUND or VOID. Context, location,
        // order, terminal info and the reprint flag are passed through unchanged.
        return new NovitusCardConfirmationCommand(printer, context, PaymentTerminalTransactionType.CANCEL, location, order, paymentTerminalInfo, reprint).getCommands();
    }

    @Override
    public List getCreditCardTransactionConfirmation(Context context, Location location, Order order, Printer printer, PaymentTerminalInfo paymentTerminalInfo, boolean reprint) {
        return new NovitusCardConfirmationCommand(printer, context, PaymentTerminalTransactionType.SALE, location, order, paymentTerminalInfo, reprint).getCommands();
    }

    @Override
    public List getCreditCardTransactionRefund(Context context, Location location, Order order, Printer printer, PaymentTerminalInfo paymentTerminalInfo, boolean reprint) {
        return new NovitusCardConfirmationCommand(printer, context, PaymentTerminalTransactionType.REFUND, location, order, paymentTerminalInfo, reprint).getCommands();
    }

    @Override
    public List getCreditCardTransactionVoid(Context context, Location location, Order order, Printer printer, PaymentTerminalInfo paymentTerminalInfo, boolean reprint) {
        return new NovitusCardConfirmationCommand(printer, context, PaymentTerminalTransactionType.VOID, location, order, paymentTerminalInfo, reprint).getCommands();
    }

    @Override
    public AbstractCommand getCustomReport(Date dateFrom, Date dateTo, Printer printer) {
        return new NovitusCustomReportCommand(printer, dateFrom, dateTo);
    }

    @Override
    public AbstractCommand getDailyReport(Printer printer) {
        return new NovitusDailyReportCommand(printer);
    }

    @Override
    public AbstractCommand getDailyReportData(int dateFrom, int dateTo, String requestCode, Printer printer) {
        // When both dates are -1, the no-range constructor is chosen. If only one of them is -1,
        // the ranged constructor receives that -1 as it is.
        if(dateFrom == -1 && dateTo == -1) {
            return new NovitusDailyReportDataCommand(printer, requestCode);
        } else {
            return new NovitusDailyReportDataCommand(printer, dateFrom, dateTo, requestCode);
        }
    }

    @Override
    public Transaction getDeliveryNotification(Order order, OrderClient orderClient, Printer printer) {
        return new NovitusDeliveryCommand(printer, order, orderClient, app).initMessage();
    }

    @Override
    public List getDepositConfirmation(Order order, InvoiceSettings invoiceSettings, Printer printer, boolean reprint) {
        // The first copy is built with false. When reprint is true, a second copy built with true
        // follows it, and the deposit_confirmation confirmation is always the last command.
        List commandList = new ArrayList();
        commandList.addAll(new NovitusDepositConfirmationCommand(printer, order, invoiceSettings, app, false).getCommands());
        if(reprint) commandList.addAll(new NovitusDepositConfirmationCommand(printer, order, invoiceSettings, app, true).getCommands());
        commandList.add(new NovitusAppConfirmPrint(printer, order, OrderPrintType.deposit_confirmation));
        return commandList;
    }

    @Override
    public List getDirectBistroPrint(Printer printer, Order order) {
        return new NovitusDirectBistroPrintCommand(printer, order, app).initMessage();
    }

    @Override
    public Transaction getGroupKitchenNotification(List orderItems, List previousItems, Order order, Printer printer, boolean reprint) {
        // This is the same command as getKitchenNotification, but with a null place type.
        return new NovitusKitchenNotificationCommand(printer, order, orderItems, previousItems, null, app, reprint).initMessage();
    }

    @Override
    public Transaction getItemReturnCommand(Order order, User user, Set orderItems, Printer printer) {
        return new NovitusOrderRefundCommand(printer, order, user, orderItems, app).initMessage();
    }

    @Override
    public List getKekemekePrint(Printer printer, Order order) {
        return new NovitusKekemekePrintCommand(printer, order, app).initMessage();
    }

    @Override
    public Transaction getKitchenNotification(final Mode mode, PlaceType placeType, List orderItems, List previousItems, Order order, Printer printer, boolean reprint) {
        // Only placeType, the item lists, the order and reprint reach the command; the mode
        // argument is not passed on.
        return new NovitusKitchenNotificationCommand(printer, order, orderItems, previousItems, placeType, app, reprint).initMessage();
    }

    @Override
    public AbstractCommand getLogOutCashier(Printer printer, User cashier) {
        return new NovitusBillLogoutCashierCommand(printer, app, cashier);
    }

    @Override
    public AbstractCommand getLoginCashier(Printer printer, User cashier) {
        // This passes true, whereas the cashier login steps inside the fiscal sequences below pass
        // false.
        return new NovitusBillLoginCashierCommand(printer, app, cashier, true);
    }

    @Override
    public AbstractCommand getMonthlyReport(Printer printer) {
        return new NovitusMonthlyReportCommand(printer);
    }

    @Override
    public AbstractCommand getOpenDrawer(Printer printer) {
        return new NovitusOpenDrawerCommand(printer);
    }

    @Override
    public List getOrderBarcode(Printer printer, Order order) {
        List commands = new LinkedList();
        // The totalizer read and the barcode confirmation are queued even when getBarcodeCommands
        // returns nothing for a printer without barcode support.
        commands.add(new NovitusStatusTotalizersCommand(printer, order));
        commands.addAll(getBarcodeCommands(order, printer));
        commands.add(new NovitusAppConfirmPrint(printer, order, OrderPrintType.barcode));
        return commands;
    }

    @Override
    public List getOrderShortReceiptNo(Printer printer, Order order) {
        List commands = new LinkedList();
        int orderShortNo = order.getSecondaryOrderNo();
        // Any value from 0 upwards is printed, while -1 or below skips the printout but still
        // returns the confirmation. Unlike getCartNo, no modulo is applied: 5 becomes "005", but
        // 1234 stays "1234" and is drawn with four digits.
        if (orderShortNo > -1) {
            commands.add(new NovitusStatusTotalizersCommand(printer, order));
            commands.add(new NovitusNFHeaderCommand(22, 2, printer, order));
            char[][] bigOrderShortNo = AsciiArt.getAsciiArt(String.format(Locale.ENGLISH,  "%03d", orderShortNo), 30);
            // The transaction id is printed above the large number, with a second argument (1)
            // that differs from the 14 used on the surrounding lines.
            commands.add(new NovitusNFLineCommand(22, 1, printer, order.getTransactionId()));
            commands.add(new NovitusNFLineCommand(22, 14, printer, ""));
            for(char[] line : bigOrderShortNo) {
                commands.add(new NovitusNFLineCommand(22, 14, printer, new String(line)));
            }
            commands.add(new NovitusNFLineCommand(22, 14, printer, ""));
            commands.add(new NovitusNFEndCommand(22, printer));
        }
        commands.add(new NovitusAppConfirmPrint(printer, order, OrderPrintType.short_no));
        return commands;
    }

    @Override
    public List getPrintLines(List lines, Printer printer) {
        // This protocol does not support the request. Callers must expect
        // CommandNotSupportedException here, as they must for getReceiptCopy, getStatusDevice and
        // getStatusTransaction.
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getPrinterInfo(int dateFrom, int dateTo, Printer printer) {
        // This uses the same -1 convention as getDailyReportData: both -1 selects the no-range
        // constructor, and any other pair goes to the ranged one.
        if(dateFrom == -1 && dateTo == -1) {
            return new NovitusGetPrinterInfoCommand(printer);
        } else {
            return new NovitusGetPrinterInfoCommand(printer, dateFrom, dateTo);
        }
    }

    @Override
    public List getPrinterTest(Printer printer) {
        List commands = new LinkedList();
        // A receipt is started with an item count of 0 and fed two lines numbered 1 and 2. It is
        // then cancelled rather than completed, so the test leaves no finished receipt.
        commands.add(new NovitusCancelReceiptCommand(printer, null));
        commands.add(new NovitusBillStartCommand(printer, 0, null));

        commands.add(new NovitusBillLineCommand(printer, 1, OrderPrintType.other));
        commands.add(new NovitusBillLineCommand(printer, 2, OrderPrintType.other));

        commands.add(new NovitusBillCancelCommand(printer));
        commands.add(new NovitusAppConfirmPrint(printer, null, OrderPrintType.other));
        return commands;
    }

    @Override
    public List getQrPromoPrint(Printer printer) {
        return new NovitusQrPromoPrintCommand(printer, app).initMessage();
    }

    @Override
    public AbstractCommand getReceiptCopy(Printer printer, Date receiptDate) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List getRefundableDepositPrint(Printer printer, Order order) {
        List lineCommands = new LinkedList();
        // The lines are collected first. Only items flagged with isRefundableDeposit become lines,
        // so an order without such items yields a start and an end command with nothing between
        // them.
        for(OrderItem orderItem : order.getOrderItems(true)) {
            if(orderItem.isRefundableDeposit()) {
                lineCommands.add(new NovitusRefundableDepositLineCommand(printer, orderItem, order));
            }
        }
        List commands = new LinkedList();
        // The order is fixed: receipt cancel, totalizer read, cashier login if Mode.CASHIER_NAME
        // is set, start, deposit lines, end, confirmation.
        commands.add(new NovitusCancelReceiptCommand(printer, order));
        commands.add(new NovitusStatusTotalizersCommand(printer, order));
        if(printer.supportsMode(Mode.CASHIER_NAME)) {
            commands.add(new NovitusBillLoginCashierCommand(printer, app, order.getCashier(), false));
        }
        commands.add(new NovitusRefundableDepositStartCommand(printer, order));
        commands.addAll(lineCommands);
        commands.add(new NovitusRefundableDepositEndCommand(printer, order));
        commands.add(new NovitusAppConfirmPrint(printer, order, OrderPrintType.refundable_deposit));
        return commands;
    }

    @Override
    public List getReport(CashReport cashReport, Printer printer) {
        // The cash report command assembles the full printout itself, and its list is returned
        // unchanged.
        return new NovitusCashReportCommand(printer, cashReport, app).getCommands();
    }

    @Override
    public AbstractCommand getSetHeaderCommand(Location location, Printer printer) {
        // The location header is always sent with OrderPrintType.other.
        return new NovitusSetHeaderCommand(printer, location, OrderPrintType.other);
    }

    @Override
    public List getSetVatCommand(Map taxMap, Printer printer) {
        List commands = new LinkedList();
        // The single VAT command is wrapped in a list to fit the list-returning signature; the tax
        // map is passed on as it is.
        commands.add(new NovitusVatSetCommand(printer, taxMap));
        return commands;
    }

    @Override
    public List getSettleDepositConfirmation(Order order, InvoiceSettings invoiceSettings, Printer printer, boolean reprint) {
        List commandList = new ArrayList();
        commandList.addAll(new NovitusSettleDepositConfirmationCommand(printer, order, invoiceSettings, app, false).getCommands());
        // This follows the same reprint pattern as getDepositConfirmation: the false copy always,
        // the true copy only on reprint, and a deposit_confirmation confirmation last.
        if(reprint) commandList.addAll(new NovitusSettleDepositConfirmationCommand(printer, order, invoiceSettings, app, true).getCommands());
        commandList.add(new NovitusAppConfirmPrint(printer, order, OrderPrintType.deposit_confirmation));
        return commandList;
    }

    @Override
    public AbstractCommand getStatusCounters(Printer printer) {
        return new NovitusStatusCountersCommand(printer);
    }

    @Override
    public AbstractCommand getStatusDevice(Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getStatusGeneral(boolean showToast, Printer printer) {
        // The showToast flag is forwarded to the status command unchanged.
        return new NovitusStatusGeneralCommand(printer, showToast);
    }

    @Override
    public AbstractCommand getStatusMemory(Printer printer) {
        // This returns the same counters command that getStatusCounters returns.
        return new NovitusStatusCountersCommand(printer);
    }

    @Override
    public AbstractCommand getStatusSoftware(Printer printer) {
        return new NovitusStatusVersionCommand(printer);
    }

    @Override
    public AbstractCommand getStatusTotalizers(Printer printer) {
        // This uses the single-argument constructor, with no order, unlike the sequences that pass
        // an order or null.
        return new NovitusStatusTotalizersCommand(printer);
    }

    @Override
    public AbstractCommand getStatusTransaction(Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List getTerminalSettlementReport(TerminalSettlementReport terminalSettlementReport, PaymentTerminalInfo paymentTerminalInfo, Printer printer) {
        return new NovitusTerminalSettlementCommand(printer, terminalSettlementReport, app.getCurrentLocation(), app).getCommands();
    }

    @Override
    public AbstractCommand getTestCommand(Printer printer, boolean showToasts) {
        // The connection test is answered by a fiscal-id status query, with showToasts forwarded.
        return new NovitusStatusFiscalIdCommand(printer, showToasts);
    }

    @Override
    public List getTransaction(Order order, Printer printer) {
        List lineCommands = new LinkedList();
        // The itemNo counter is pre-incremented, so lines are numbered from 1. Items whose gross
        // total with global discount is 0 or less are skipped without using a number. For example,
        // item A at 10.00, free item B at 0.00, and a set printed individually with members C at
        // 5.00 and D at 3.00 give A=1, C=2, D=3 and itemNo 3.
        int itemNo = 0;
        for(OrderItem orderItem : order.getOrderItems(true)) {
            if (orderItem.isSet() && orderItem.isPrintItemsIndividually()) { // alternative set
                // Only the set's active members get lines, each one numbered separately. The set
                // item itself gets no line in this branch.
                for (OrderItem setItem : orderItem.getActiveSetMembers()) {
                    if (setItem.getGrossPriceTotalWithGlobalDiscount() > 0) {
                        lineCommands.add(new NovitusBillLineCommand(printer, app, ++itemNo, setItem, OrderPrintType.receipt, order));
                    }
                }
            } else {
                if (orderItem.getGrossPriceTotalWithGlobalDiscount() > 0) {
                    lineCommands.add(new NovitusBillLineCommand(printer, app, ++itemNo, orderItem, OrderPrintType.receipt, order));
                }
            }
        }
        List commands = new LinkedList();
        // The receipt-cancel and totalizer commands run before the optional cashier login and the
        // start command, and the item lines only follow the start.
        commands.add(new NovitusCancelReceiptCommand(printer, order));
        commands.add(new NovitusStatusTotalizersCommand(printer, order));
        if(printer.supportsMode(Mode.CASHIER_NAME)) {
            commands.add(new NovitusBillLoginCashierCommand(printer, app, order.getCashier(), false));
        }
        // The count is taken after the item loop; it is only correct because lineCommands was fully
        // built before this command was created.
        commands.add(new NovitusBillStartCommand(printer, itemNo, order));
        commands.addAll(lineCommands);
        // A non-fiscal payment is sent as a discount built from the order's gross total and the
        // non-fiscal payment value. It is placed after every item line and before the tax ID and
        // completion.
        if(order.hasNonFiscalPayment()) {
            commands.add(new NovitusBillDiscountCommand(printer, order, order.getGrossPriceTotal(), order.getNonFiscalPaymentValue()));
        }
        // The buyer tax ID is skipped when the printer has Mode.DISABLE_TAX_ID. Otherwise
        // TextUtils.isEmpty drops both null and empty IDs, so only a non-empty ID produces a
        // command.
        if(!printer.supportsMode(Mode.DISABLE_TAX_ID)) {
            String taxId = PBLPrinterUtils.getOrderClientTaxID(order);
            if(!TextUtils.isEmpty(taxId)) {
                commands.add(new NovitusBillBuyerTaxIDCommand(printer, order, taxId));
            }
        }
        // Completion with payments is always the last command. No app-confirm-print command is
        // appended to this sequence.
        commands.add(new NovitusBillCompleteWithPaymentsCommand(printer, order, app));
        return commands;
    }

    @Override
    public List getTransactionInvoice(Order order, final Invoice invoice, final boolean continueOnError, final Printer printer) {
        List commands = new LinkedList();
        int itemNo = 0;
        List lineCommands = new LinkedList();
        // For gastronomic-service invoices, the lines come from the order's tax totalizers rather
        // than its items: one line per active totalizer with a positive total. Because itemNo is
        // incremented before each line is built, numbering starts at 1.
        if (invoice.isGastronomicService()) {
            for (OrderTaxTotalizer orderTaxTotalizer : order.getTaxTotalizers()) {
                if (orderTaxTotalizer.isActive() && orderTaxTotalizer.getTotalPrice() > 0) {
                    itemNo++;
                    lineCommands.add(new NovitusBillLineTotalizerCommand(printer, itemNo, orderTaxTotalizer, app));
                }
            }
        } else {
            // Otherwise, items are numbered exactly as in getTransaction, but with invoice line
            // commands and OrderPrintType.invoice.
            for (OrderItem orderItem : order.getOrderItems(true)) {
                if (orderItem.isSet() && orderItem.isPrintItemsIndividually()) { // alternative set
                    for (OrderItem setItem : orderItem.getActiveSetMembers()) {
                        if (setItem.getGrossPriceTotalWithGlobalDiscount() > 0) {
                            lineCommands.add(new NovitusInvoiceLineCommand(printer, app, ++itemNo, setItem, OrderPrintType.invoice, order));
                        }
                    }
                } else {
                    if (orderItem.getGrossPriceTotalWithGlobalDiscount() > 0) {
                        lineCommands.add(new NovitusInvoiceLineCommand(printer, app, ++itemNo, orderItem, OrderPrintType.invoice, order));
                    }
                }
            }
        }
        commands.add(new NovitusCancelReceiptCommand(printer, order));
        commands.add(new NovitusStatusTotalizersCommand(printer, order));
        if (printer.supportsMode(Mode.CASHIER_NAME)) {
            commands.add(new NovitusBillLoginCashierCommand(printer, app, order.getCashier(), false));
        }
        // The start command depends on the printer's protocol: the online protocol value gets the
        // online start variant, and any other protocol gets the standard one. Both variants
        // receive the final itemNo, which is why all lines are built before this point.
        if (printer.getProtocol() == Printer.Protocol.NOVITUS_ONLINE) {
            commands.add(new NovitusInvoiceOnlineStartCommand(printer, itemNo, invoice, order, app));
        } else {
            commands.add(new NovitusInvoiceStartCommand(printer, itemNo, invoice, order, app));
        }
        commands.addAll(lineCommands);
        // Unlike getTransaction, no buyer tax ID command is added. After the optional discount,
        // the sequence closes with the invoice end command, which receives the invoice and order.
        if (order.hasNonFiscalPayment()) {
            commands.add(new NovitusBillDiscountCommand(printer, order, order.getGrossPriceTotal(), order.getNonFiscalPaymentValue()));
        }
        commands.add(new NovitusInvoiceEndCommand(printer, invoice, order, app));
        return commands;
    }

    @Override
    public List getTransactionTrial(Order order, Printer printer) {
        // The trial transaction is a non-fiscal printout whose messages are built entirely by the
        // order-transaction command.
        return new NovitusOrderTransactionCommand(printer, order, app).initMessage();
    }

    @Override
    public List getUserNotification(Printer printer, UserNotification notification) {
        return new NovitusUserNotificationCommand(printer, notification).initMessage();
    }
}
