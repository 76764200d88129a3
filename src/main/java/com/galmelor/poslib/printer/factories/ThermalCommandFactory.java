/*
 * Builds the ordered printer command sequences for thermal printers. Each request inherited from
 * AbstractCommandFactory maps either to Thermal* command objects or to a Novitus* non-fiscal
 * message builder, whose initMessage() or getCommands() output is returned as-is or spliced into a
 * larger list. Fiscal flows (receipt, invoice, refundable deposit) are put together here in a
 * fixed order: preparatory status or cancel commands, an optional cashier login, a start command,
 * numbered line commands and a closing command. Most list-returning flows end with a
 * ThermalAppConfirmPrint tagged with an OrderPrintType. Requests this printer type does not handle
 * throw CommandNotSupportedException.
 */
package com.galmelor.poslib.printer.factories;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.calc.Calc;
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
import com.galmelor.poslib.enums.Status;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.CommandNotSupportedException;
import com.galmelor.poslib.printer.Transaction;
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
import com.galmelor.poslib.printer.factories.novitus.nonfiscal.NovitusOrderRefundCommand;
import com.galmelor.poslib.printer.factories.novitus.nonfiscal.NovitusOrderTransactionCommand;
import com.galmelor.poslib.printer.factories.novitus.nonfiscal.NovitusPointsPaymentCommand;
import com.galmelor.poslib.printer.factories.novitus.nonfiscal.NovitusQrPromoPrintCommand;
import com.galmelor.poslib.printer.factories.novitus.nonfiscal.NovitusSettleDepositConfirmationCommand;
import com.galmelor.poslib.printer.factories.novitus.nonfiscal.NovitusTerminalSettlementCommand;
import com.galmelor.poslib.printer.factories.novitus.nonfiscal.NovitusUserNotificationCommand;
import com.galmelor.poslib.printer.factories.novitus.status.NovitusStatusFiscalIdCommand;
import com.galmelor.poslib.printer.factories.novitus.status.NovitusStatusTotalizersCommand;
import com.galmelor.poslib.printer.factories.thermal.ThermalAbstractCommand;
import com.galmelor.poslib.printer.factories.thermal.fiscal.ThermalCancelReceiptCommand;
import com.galmelor.poslib.printer.factories.thermal.fiscal.ThermalCustomReportCommand;
import com.galmelor.poslib.printer.factories.thermal.fiscal.ThermalDailyReportCommand;
import com.galmelor.poslib.printer.factories.thermal.fiscal.ThermalDailyReportDataCommand;
import com.galmelor.poslib.printer.factories.thermal.fiscal.ThermalInvoiceLineCommand;
import com.galmelor.poslib.printer.factories.thermal.fiscal.ThermalInvoiceLineTotalizerCommand;
import com.galmelor.poslib.printer.factories.thermal.fiscal.ThermalInvoiceStartCommand;
import com.galmelor.poslib.printer.factories.thermal.fiscal.ThermalMonthlyReportCommand;
import com.galmelor.poslib.printer.factories.thermal.fiscal.ThermalReceiptLineCommand;
import com.galmelor.poslib.printer.factories.thermal.fiscal.ThermalRefundableDepositEndCommand;
import com.galmelor.poslib.printer.factories.thermal.fiscal.ThermalRefundableDepositLineCommand;
import com.galmelor.poslib.printer.factories.thermal.fiscal.ThermalRefundableDepositRefundLineCommand;
import com.galmelor.poslib.printer.factories.thermal.fiscal.ThermalRefundableDepositStartCommand;
import com.galmelor.poslib.printer.factories.thermal.fiscal.ThermalTransactionBuyerTaxIDCommand;
import com.galmelor.poslib.printer.factories.thermal.fiscal.ThermalTransactionCancelCommand;
import com.galmelor.poslib.printer.factories.thermal.fiscal.ThermalTransactionDiscountCommand;
import com.galmelor.poslib.printer.factories.thermal.fiscal.ThermalTransactionEndCommand;
import com.galmelor.poslib.printer.factories.thermal.fiscal.ThermalTransactionEndComplexCommand;
import com.galmelor.poslib.printer.factories.thermal.fiscal.ThermalTransactionLoginCashierCommand;
import com.galmelor.poslib.printer.factories.thermal.fiscal.ThermalTransactionLogoutCashierCommand;
import com.galmelor.poslib.printer.factories.thermal.fiscal.ThermalTransactionStartCommand;
import com.galmelor.poslib.printer.factories.thermal.nonfiscal.ThermalNFBarcodeCommand;
import com.galmelor.poslib.printer.factories.thermal.nonfiscal.ThermalNFEndCommand;
import com.galmelor.poslib.printer.factories.thermal.nonfiscal.ThermalNFHeaderCommand;
import com.galmelor.poslib.printer.factories.thermal.nonfiscal.ThermalNFLineCommand;
import com.galmelor.poslib.printer.factories.thermal.status.ThermalAppConfirmPrint;
import com.galmelor.poslib.printer.factories.thermal.status.ThermalDummyCommand;
import com.galmelor.poslib.printer.factories.thermal.status.ThermalGetPrinterInfoCommand;
import com.galmelor.poslib.printer.factories.thermal.status.ThermalOpenDrawerCommand;
import com.galmelor.poslib.printer.factories.thermal.status.ThermalSetHeaderCommand;
import com.galmelor.poslib.printer.factories.thermal.status.ThermalSetVatCommand;
import com.galmelor.poslib.printer.factories.thermal.status.ThermalStatusTransactionCommand;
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
 * Declares no fields of its own. Each method builds new command objects on every call and uses the
 * inherited app for string resources, the current location and as a constructor argument for
 * commands.
 */
class ThermalCommandFactory extends AbstractCommandFactory {


    /**
     * The app passed here is what every method below reads as the inherited app field.
     */
    public ThermalCommandFactory(POSlibApp app) {
        super(app);
    }

    /**
     * Uses OrderPrintType.other, the same cancel command that getPrinterTest appends as the last
     * step of its sequence.
     */
    @Override
    public ThermalAbstractCommand getCancelTransactionCommand(int protocol, Printer printer) {
        return new ThermalTransactionCancelCommand(printer, OrderPrintType.other);
    }

    @Override
    public ThermalAbstractCommand getCustomReport(Date start, Date end, Printer printer) {
        return new ThermalCustomReportCommand(printer, start, end);
    }

    @Override
    public ThermalAbstractCommand getDailyReport(Printer printer) {
        return new ThermalDailyReportCommand(printer);
    }

    @Override
    public ThermalAbstractCommand getMonthlyReport(Printer printer) {
        return new ThermalMonthlyReportCommand(printer);
    }

    /**
     * Returns an empty list when the printer lacks Mode.BARCODE. Otherwise it returns four
     * commands: non-fiscal header, barcode, non-fiscal end and a confirm-print tagged barcode.
     * getOrderBarcode uses this list to build its own.
     */
    public final List getBarcodeCommands(Order order, Printer printer) {
        List commands = new LinkedList();
        if (printer.supportsMode(Mode.BARCODE)) {
            commands.add(new ThermalNFHeaderCommand(22, 2, printer, order));
            commands.add(new ThermalNFBarcodeCommand(printer, order.getBarcode()));
            commands.add(new ThermalNFEndCommand(22, printer));
            commands.add(new ThermalAppConfirmPrint(printer, order, OrderPrintType.barcode));
        }
        return commands;
    }

    @Override
    public ThermalAbstractCommand getSetHeaderCommand(Location location, Printer printer) {
        return new ThermalSetHeaderCommand(printer, location);
    }

    /**
     * Not available on this printer type; callers must be ready to catch
     * CommandNotSupportedException. The same applies to getPrintLines, getReceiptCopy and the
     * device, general, memory and software status getters.
     */
    @Override
    public ThermalAbstractCommand getStatusCounters(Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public Transaction getAddPoints(Order order, LoyaltyCard card, List items, double points, Printer printer) {
        return new NovitusPointsPaymentCommand(printer, order, app.getCurrentLocation(), card, items, points, app, false).initMessage();
    }

    @Override
    public Transaction getAutoDeliveryNotification(Cart cart, Printer printer) {
        return new NovitusCartNotificationCommand(printer, cart, app).initMessage();
    }

    @Override
    public List getCartNo(Printer printer, Cart cart) {
        List ret = new LinkedList();
        Integer cartNo;
        // With no cart number the whole printout is skipped, and the list holds only the
        // confirm-print added after this block.
        if ((cartNo = cart.getCartNo()) != null) {
            ret.add(new NovitusStatusTotalizersCommand(printer, null));
            ret.add(new ThermalNFHeaderCommand(22, 2, printer, null));
            ret.add(new ThermalNFLineCommand(22, 14, printer, String.format(Locale.getDefault(), "  %s", app.getString(R.string.cart_no_desc))));
            ret.add(new ThermalNFLineCommand(22, 14, printer, String.format(Locale.getDefault(), "  %s", PBLUtils.formatDateTime(cart.getUpdatedAt()))));
            // Only the last three digits are drawn, zero-padded: cart 1234 gives "234", cart 7
            // gives "007". The 30 is passed to AsciiArt as given.
            char[][] ac = AsciiArt.getAsciiArt(String.format(Locale.ENGLISH, "%03d", cartNo % 1000), 30);

            ret.add(new ThermalNFLineCommand(22, 14, printer, " "));
            // Each row of the character matrix becomes one non-fiscal line. The blank lines before
            // and after frame the art on paper.
            for (char[] cs : ac) {
                ret.add(new ThermalNFLineCommand(22, 14, printer, new String(cs)));
            }
            ret.add(new ThermalNFLineCommand(22, 14, printer, " "));

            ret.add(new ThermalNFEndCommand(22, printer));
        }
        // Added whether or not anything was printed, so the confirm-print for short_no is always
        // the last element.
        ret.add(new ThermalAppConfirmPrint(printer, null, OrderPrintType.short_no));
        return ret;

    }

    @Override
    public List getCashEntryNotification(Printer printer, CashReportEntries cashReportEntries) {
        List commands = new LinkedList();
        commands.addAll(new NovitusCashEntryCommand(printer, cashReportEntries, app).initMessage());
        commands.addAll(new NovitusCashEntryCommand(printer, cashReportEntries, app).initMessage());
        commands.add(new ThermalAppConfirmPrint(printer, null, OrderPrintType.cash_report));
        return commands;
    }

    @Override
    public Transaction getChargePoints(Order order, LoyaltyCard card, List items, double points, Printer printer) {
        return new NovitusPointsPaymentCommand(printer, order, app.getCurrentLocation(), card, items, points, app).initMessage();
    }

    @Override
    public Transaction getCompletedNotification(Order order, Printer printer) {
        return new NovitusCompletedNotificationCommand(printer, order, app).initMessage();
    }

    @Override
    public List getCreditCardTransactionCanceled(Context context, Location location, Order order, Printer printer, PaymentTerminalInfo paymentTerminalInfo, double amount, boolean autoPrinting) {
        return new NovitusCardConfirmationCommand(printer, context, PaymentTerminalTransactionType.CANCEL, location, order, paymentTerminalInfo, autoPrinting).getCommands();
    }

    @Override
    public List getCreditCardTransactionConfirmation(Context context, Location location, Order order, Printer printer, PaymentTerminalInfo paymentTerminalInfo, boolean autoPrinting) {
        return new NovitusCardConfirmationCommand(printer, context, PaymentTerminalTransactionType.SALE, location, order, paymentTerminalInfo, autoPrinting).getCommands();
    }

    @Override
    public List getCreditCardTransactionRefund(Context context, Location location, Order order, Printer printer, PaymentTerminalInfo paymentTerminalInfo, boolean autoPrinting) {
        return new NovitusCardConfirmationCommand(printer, context, PaymentTerminalTransactionType.REFUND, location, order, paymentTerminalInfo, autoPrinting).getCommands();
    }

    @Override
    public List getCreditCardTransactionVoid(Context context, Location location, Order order, Printer printer, PaymentTerminalInfo paymentTerminalInfo, boolean autoPrinting) {
        return new NovitusCardConfirmationCommand(printer, context, PaymentTerminalTransactionType.VOID, location, order, paymentTerminalInfo, autoPrinting).getCommands();
    }

    @Override
    public AbstractCommand getDailyReportData(int offset, int limit, String title, Printer printer) {
        return new ThermalDailyReportDataCommand(printer, title);
    }

    @Override
    public Transaction getDeliveryNotification(Order order, OrderClient orderClient, Printer printer) {
        return new NovitusDeliveryCommand(printer, order, orderClient, app).initMessage();
    }

    @Override
    public List getDepositConfirmation(Order order, InvoiceSettings invoiceSettings, Printer printer, boolean duplicate) {
        List commands = new ArrayList();
        commands.add(new NovitusStatusTotalizersCommand(printer, order));
        commands.addAll(new NovitusDepositConfirmationCommand(printer, order, invoiceSettings, app, false).getCommands());
        if (duplicate) {
            commands.addAll(new NovitusDepositConfirmationCommand(printer, order, invoiceSettings, app, true).getCommands());
        }
        commands.add(new ThermalAppConfirmPrint(printer, order, OrderPrintType.deposit_confirmation));
        return commands;
    }

    @Override
    public List getDirectBistroPrint(Printer printer, Order order) {
        return new NovitusDirectBistroPrintCommand(printer, order, app).initMessage();
    }

    @Override
    public Transaction getGroupKitchenNotification(List items, List printerGroups, Order order, Printer printer, boolean renew) {
        return new NovitusKitchenNotificationCommand(printer, order, items, printerGroups, null, app, renew).initMessage();
    }

    @Override
    public Transaction getItemReturnCommand(Order order, User user, Set alreadyRefunded, Printer printer) {
        return new NovitusOrderRefundCommand(printer, order, user, alreadyRefunded, app).initMessage();
    }

    @Override
    public List getKekemekePrint(Printer printer, Order order) {
        return new NovitusKekemekePrintCommand(printer, order, app).initMessage();
    }

    @Override
    public Transaction getKitchenNotification(Mode myMode, PlaceType myDestination, List items, List printerGroups, Order order, Printer printer, boolean renew) {
        return new NovitusKitchenNotificationCommand(printer, order, items, printerGroups, myDestination, app, renew).initMessage();
    }

    @Override
    public AbstractCommand getLogOutCashier(Printer printer, User user) {
        return new ThermalTransactionLogoutCashierCommand(printer, app, user);
    }

    @Override
    public AbstractCommand getLoginCashier(Printer printer, User user) {
        // The standalone login passes true, while the receipt, invoice and deposit flows build the
        // same command with false.
        return new ThermalTransactionLoginCashierCommand(printer, app, user, true);
    }

    @Override
    public AbstractCommand getOpenDrawer(Printer printer) {
        return new ThermalOpenDrawerCommand(printer);
    }

    @Override
    public List getOrderBarcode(Printer printer, Order order) {
        List commands = new LinkedList();
        commands.add(new NovitusStatusTotalizersCommand(printer, order));
        commands.addAll(getBarcodeCommands(order, printer));
        return commands;
    }

    @Override
    public List getOrderShortReceiptNo(Printer printer, Order order) {
        List commands = new LinkedList();
        int secondaryOrderNo;
        // A secondary number of -1 or lower skips the printout; the confirm-print for short_no is
        // still appended.
        if ((secondaryOrderNo = order.getSecondaryOrderNo()) > -1) {
            commands.add(new NovitusStatusTotalizersCommand(printer, order));
            commands.add(new ThermalNFHeaderCommand(22, 2, printer, order));
            // Unlike getCartNo, there is no modulo here. 5 becomes "005" and 42 becomes "042",
            // while 1234 stays "1234" because %03d only pads.
            char[][] ac = AsciiArt.getAsciiArt(String.format(Locale.ENGLISH, "%03d", secondaryOrderNo), 30);

            commands.add(new ThermalNFLineCommand(22, 1, printer, order.getTransactionId()));

            commands.add(new ThermalNFLineCommand(22, 14, printer, " "));
            for (char[] cs : ac) {
                commands.add(new ThermalNFLineCommand(22, 14, printer, new String(cs)));
            }
            commands.add(new ThermalNFLineCommand(22, 14, printer, " "));

            commands.add(new ThermalNFEndCommand(22, printer));
        }
        commands.add(new ThermalAppConfirmPrint(printer, order, OrderPrintType.short_no));
        return commands;
    }

    @Override
    public List getPrintLines(List lines, Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getPrinterInfo(int protocol, int type, Printer printer) {
        return new ThermalGetPrinterInfoCommand(printer);
    }

    @Override
    public List getPrinterTest(Printer printer) {
        List commands = new LinkedList();
        commands.add(new NovitusStatusTotalizersCommand(printer, null));
        commands.add(new ThermalDummyCommand(printer, true, "0;1$h#0\r"));
        commands.add(new ThermalDummyCommand(printer, true, "1$lcukier\r1\rC/5/5.00/"));
        commands.add(new ThermalDummyCommand(printer, true, "2$lcukier\r1\rC/5/5.00/"));
        // Ends the test with the same cancel command getCancelTransactionCommand returns.
        commands.add(new ThermalTransactionCancelCommand(printer, OrderPrintType.other));
        return commands;
    }

    @Override
    public List getQrPromoPrint(Printer printer) {
        return new NovitusQrPromoPrintCommand(printer, app).initMessage();
    }

    @Override
    public AbstractCommand getReceiptCopy(Printer printer, Date date) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List getRefundableDepositPrint(Printer fiscalControlUnit, Order order) {
        List refundableDepositCommands = new LinkedList();
        double totalRefundedPrice = 0;
        double totalPaidDepositPrice = 0;
        // A line command is created for every item flagged isRefundableDeposit, whatever its
        // status. These lines are only used when the paid total below is positive.
        for (OrderItem oi : order.getOrderItems(true)) {
            if (oi.isRefundableDeposit()) {
                refundableDepositCommands.add(new ThermalRefundableDepositLineCommand(fiscalControlUnit, oi, order));
            }
            // Each item's gross price with global discount is added to the refunded or the paid
            // total according to its status. Items with any other status add to neither total.
            if (oi.getStatus() == Status.refunded_refundable_deposit) {
                totalRefundedPrice += oi.getGrossPriceTotalWithGlobalDiscount();
            } else if (oi.getStatus() == Status.paid_refundable_deposit) {
                totalPaidDepositPrice += oi.getGrossPriceTotalWithGlobalDiscount();
            }
        }
        List commands = new ArrayList();

        // Preamble matches getTransaction: cancel receipt, totalizers status, then a cashier login
        // only when the printer supports Mode.CASHIER_NAME.
        commands.add(new ThermalCancelReceiptCommand(fiscalControlUnit, order));
        commands.add(new NovitusStatusTotalizersCommand(fiscalControlUnit, order));
        if (fiscalControlUnit.supportsMode(Mode.CASHIER_NAME))
            commands.add(new ThermalTransactionLoginCashierCommand(fiscalControlUnit, app, order.getCashier(), false));
        // The refunded total is sent as a positive amount: a sum of -10.0 or of 10.0 both produce
        // a refund line of 10.0. A total of exactly zero adds no refund line.
        if (Math.abs(totalRefundedPrice) > 0) {
            commands.add(new ThermalRefundableDepositRefundLineCommand(fiscalControlUnit, Math.abs(totalRefundedPrice), order));
        }
        // With items paid of 4.0 and 6.0 the list gets start, the collected lines and an end
        // command carrying 10.0 and 0. When the paid total is not positive, the whole
        // start/lines/end block is left out.
        if (totalPaidDepositPrice > 0) {
            commands.add(new ThermalRefundableDepositStartCommand(fiscalControlUnit, order));
            commands.addAll(refundableDepositCommands);
            commands.add(new ThermalRefundableDepositEndCommand(fiscalControlUnit, order, totalPaidDepositPrice, 0));
        }

        commands.add(new ThermalAppConfirmPrint(fiscalControlUnit, order, OrderPrintType.refundable_deposit));
        return commands;
    }

    @Override
    public List getReport(CashReport cashReport, Printer printer) {
        return new NovitusCashReportCommand(printer, cashReport, app).getCommands();
    }

    @Override
    public List getSetVatCommand(Map taxRates, Printer printer) {
        List commands = new LinkedList();
        commands.add(new ThermalSetVatCommand(printer, taxRates));
        return commands;
    }

    @Override
    public List getSettleDepositConfirmation(Order order, InvoiceSettings invoiceSettings, Printer printer, boolean duplicate) {
        List commands = new ArrayList();
        commands.add(new NovitusStatusTotalizersCommand(printer, order));
        commands.addAll(new NovitusSettleDepositConfirmationCommand(printer, order, invoiceSettings, app, false).getCommands());
        if (duplicate) {
            commands.addAll(new NovitusSettleDepositConfirmationCommand(printer, order, invoiceSettings, app, true).getCommands());
        }
        commands.add(new ThermalAppConfirmPrint(printer, order, OrderPrintType.deposit_confirmation));
        return commands;
    }

    @Override
    public AbstractCommand getStatusTotalizers(Printer printer) {
        return new NovitusStatusTotalizersCommand(printer);
    }

    @Override
    public List getTerminalSettlementReport(TerminalSettlementReport report, PaymentTerminalInfo terminalInfo, Printer printer) {
        return new NovitusTerminalSettlementCommand(printer, report, app.getCurrentLocation(), app).getCommands();
    }

    @Override
    public AbstractCommand getTestCommand(Printer printer, boolean validate) {
        return new NovitusStatusFiscalIdCommand(printer, validate);
    }

    @Override
    public List getTransaction(Order order, Printer printer) {
        List orderItems = new LinkedList();

        int i = 0;
        for (OrderItem oi : order.getOrderItems(true)) {
            // A set flagged to print items individually is replaced by its active members, each
            // checked for a positive price on its own. Any other item, a set included, prints as
            // one line.
            if (oi.isSet() && oi.isPrintItemsIndividually()) {
                for (OrderItem si : oi.getActiveSetMembers()) {
                    if (si.getGrossPriceTotalWithGlobalDiscount() > 0) {
                        i++;
                        orderItems.add(new ThermalReceiptLineCommand(printer, app, si, i, OrderPrintType.receipt));
                    }
                }
            } else {
                if (oi.getGrossPriceTotalWithGlobalDiscount() > 0) {
                    i++;
                    orderItems.add(new ThermalReceiptLineCommand(printer, app, oi, i, OrderPrintType.receipt));
                }
            }
        }

        List commands = new ArrayList();

        // Order on paper: cancel receipt, totalizers status, optional cashier login, start,
        // optional buyer tax ID, item lines, optional discount, end.
        commands.add(new ThermalCancelReceiptCommand(printer, order));
        commands.add(new NovitusStatusTotalizersCommand(printer, order));
        if (printer.supportsMode(Mode.CASHIER_NAME))
            commands.add(new ThermalTransactionLoginCashierCommand(printer, app, order.getCashier(), false));
        // Receives the number of item lines built above; in the example that count is 2.
        commands.add(new ThermalTransactionStartCommand(printer, orderItems.size(), order.getTransactionId(), order));
        // The buyer tax ID is added only when the printer does not have Mode.DISABLE_TAX_ID and
        // the ID is neither null nor empty. TextUtils.isEmpty covers both cases.
        if (!printer.supportsMode(Mode.DISABLE_TAX_ID)) {
            final String taxID = PBLPrinterUtils.getOrderClientTaxID(order);
            if (!TextUtils.isEmpty(taxID))
                commands.add(new ThermalTransactionBuyerTaxIDCommand(printer, order, taxID));
        }
        commands.addAll(orderItems);
        // When part of the order was paid non-fiscally, a discount command carrying the order's
        // gross total and the non-fiscal value goes after the item lines and before the end.
        if (order.hasNonFiscalPayment()) {
            commands.add(new ThermalTransactionDiscountCommand(printer,
                    order,
                    order.getGrossPriceTotal(),
                    order.getNonFiscalPaymentValue()));
        }
        // Receipts close with ThermalTransactionEndComplexCommand; invoices close with
        // ThermalTransactionEndCommand.
        commands.add(new ThermalTransactionEndComplexCommand(printer, order));
        return commands;
    }

    @Override
    public List getTransactionInvoice(Order order, Invoice invoice, boolean enabled, Printer printer) {
        List orderItems = new LinkedList();
        // For orders with a non-fiscal payment, a new Order is loaded by id, given a deposit
        // discount equal to its own non-fiscal payment value and recalculated. All later commands
        // use that copy.
        if (order.hasNonFiscalPayment()) {
            Order recalculated = new Order(order.getId());
            recalculated.refresh();
            try {
                double nonFiscalPaymentValue = recalculated.getNonFiscalPaymentValue();
                recalculated.addDepositDiscount(app, recalculated.getUser(), nonFiscalPaymentValue, "");
                Calc.calculateOrder(recalculated);
            } catch (Exception e) {
                Log.e(LOG_TAG, e.toString(), e);
                throw new IllegalStateException(e);
            }
            // Reassigning order means the totalizers, login, start, lines and end all use the
            // recalculated values.
            order = recalculated;
        }
        orderItems.add(new NovitusStatusTotalizersCommand(printer, order));
        if (printer.supportsMode(Mode.CASHIER_NAME))
            orderItems.add(new ThermalTransactionLoginCashierCommand(printer, app, order.getCashier(), false));
        orderItems.add(new ThermalInvoiceStartCommand(printer, order, invoice, app));
        int i = 0;
        // For a gastronomic service invoice, lines come from the order's tax totalizers instead of
        // items. Only active totalizers with a positive total are printed, numbered from 1 with
        // ++i.
        if (invoice.isGastronomicService()) {
            for (OrderTaxTotalizer tt : order.getTaxTotalizers()) {
                if (tt.isActive()) {
                    if (tt.getTotalPrice() > 0) {
                        orderItems.add(new ThermalInvoiceLineTotalizerCommand(printer, tt, ++i, app));
                    }
                }
            }
        } else {
            // Same item selection as getTransaction: expanded set members and other items, each
            // needing a positive gross price. Here the numbering uses pre-increment, so the first
            // line gets 1.
            for (OrderItem oi : order.getOrderItems(true)) {
                if (oi.isSet() && oi.isPrintItemsIndividually()) {
                    for (OrderItem si : oi.getActiveSetMembers()) {
                        if (si.getGrossPriceTotalWithGlobalDiscount() > 0) {
                            orderItems.add(new ThermalInvoiceLineCommand(printer, app, si, ++i));
                        }
                    }
                } else {
                    if (oi.getGrossPriceTotalWithGlobalDiscount() > 0) {
                        orderItems.add(new ThermalInvoiceLineCommand(printer, app, oi, ++i));
                    }
                }
            }
        }
        // Closes the invoice with ThermalTransactionEndCommand rather than the complex end used
        // for receipts.
        orderItems.add(new ThermalTransactionEndCommand(printer, order));
        return orderItems;
    }

    @Override
    public List getTransactionTrial(Order order, Printer printer) {
        return new NovitusOrderTransactionCommand(printer, order, app).initMessage();
    }

    @Override
    public List getUserNotification(Printer printer, UserNotification userNotification) {
        return new NovitusUserNotificationCommand(printer, userNotification).initMessage();
    }

    @Override
    public ThermalAbstractCommand getStatusDevice(Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public ThermalAbstractCommand getStatusGeneral(boolean currentTransaction, Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public ThermalAbstractCommand getStatusMemory(Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public ThermalAbstractCommand getStatusSoftware(Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public ThermalAbstractCommand getStatusTransaction(Printer printer) {
        // Apart from getStatusTotalizers, this is the only status getter in this factory that
        // returns a command instead of throwing.
        return new ThermalStatusTransactionCommand(printer);
    }
}
