/*
 * Builds the ordered command lists that drive one printer family for receipts, invoices, deposits,
 * notifications, reports and card-terminal slips. Most methods hand the work to a dedicated
 * builder object and return its command list, or wrap that list in a Transaction. The
 * receipt-style methods follow a fixed order: a first status command, then the body commands, then
 * optional barcode and paper-feed lines, and last a confirmation print tagged with the print type.
 * Non-fiscal blocks are always framed by a header command, their lines, and an end command using
 * the same parameter number, 22. Many operations throw CommandNotSupportedException, and two
 * return null.
 */
package com.galmelor.poslib.printer.factories;

import android.content.Context;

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
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.TerminalSettlementReport;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.db.beans.UserNotification;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PlaceType;
import com.galmelor.poslib.enums.PrinterStatusCheck;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.CommandNotSupportedException;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetAppConfirmPrint;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetCardConfirmationCommand;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetCartNotificationPrint;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetCashReportCommand;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetCompletedNotificationCommand;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetDeliveryPrint;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetKitchenNotificationCommand;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetNFEBarcodeCommand;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetNFEndCommand;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetNFHeaderCommand;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetNFLineCommand;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetOpenDrawerCommand;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetPointsPaymentPrint;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetQrPromoPrintCommand;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetSuperFormLine;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetTerminalSettlementCommand;
import com.galmelor.poslib.printer.factories.posnet.status.PosnetSetHeaderCommand;
import com.galmelor.poslib.printer.factories.posnet.status.PosnetStatusCommand;
import com.galmelor.poslib.printer.factories.posnet.status.PosnetStatusDeviceCommand;
import com.galmelor.poslib.printer.factories.posnet.status.PosnetStatusSoftwareCommand;
import com.galmelor.poslib.printer.factories.posnet_p.PosnetPCashEntryCommand;
import com.galmelor.poslib.printer.factories.posnet_p.PosnetPDepositConfirmationCommand;
import com.galmelor.poslib.printer.factories.posnet_p.PosnetPDirectBistroPrintCommand;
import com.galmelor.poslib.printer.factories.posnet_p.PosnetPKekemekePrintCommand;
import com.galmelor.poslib.printer.factories.posnet_p.PosnetPOrderInvoiceCommand;
import com.galmelor.poslib.printer.factories.posnet_p.PosnetPOrderReturnCommand;
import com.galmelor.poslib.printer.factories.posnet_p.PosnetPOrderTransactionCommand;
import com.galmelor.poslib.printer.factories.posnet_p.PosnetPPrinterTestCommand;
import com.galmelor.poslib.printer.factories.posnet_p.PosnetPSettleDepositConfirmationCommand;
import com.galmelor.poslib.printer.factories.posnet_p.PosnetPUserNotificationCommand;
import com.galmelor.poslib.utils.AsciiArt;
import com.galmelor.poslib.utils.PBLUtils;
import com.galmelor.poslib.utils.PaymentTerminalInfo;
import com.galmelor.poslib.utils.PaymentTerminalTransactionType;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Keeps no state of its own; every method reads only its arguments and the inherited app, so a
 * fresh builder is created on each call and nothing is reused between calls.
 */
class PosnetPCommandFactory extends AbstractCommandFactory {

    public PosnetPCommandFactory(POSlibApp app) {
        super(app);
    }

    /**
     * Returns an empty list when the printer lacks Mode.BARCODE, so callers can append the result
     * unconditionally. When the mode is supported the list holds five commands: one form line,
     * then a header, a barcode and an end command.
     */
    public final List getBarcodeCommands(Order order, Printer printer, OrderPrintType type) {
        List result = new LinkedList<>();
        if (printer.supportsMode(Mode.BARCODE)) {
            // The form line is tagged with the caller's print type, so an invoice passes trial
            // here and the trial tag ends up inside an invoice sequence.
            result.add(new PosnetSuperFormLine(printer, Integer.parseInt("2C7", 16), "\n", type));
            // The header and the end command share this parameter number; the barcode command
            // below passes the literal 22, which has the same value.
            final int posnetParamNumber = 22;

            // Passed to the header together with the order, as in the other header commands in
            // this class, which all use 2.
            final int offset = 2;
            result.add(new PosnetNFHeaderCommand(posnetParamNumber, offset, printer, order));
            // Prints whatever order.getBarcode() returns, with no check in this method for a null
            // or empty value.
            result.add(new PosnetNFEBarcodeCommand(printer, 22, order.getBarcode()));
            result.add(new PosnetNFEndCommand(posnetParamNumber, printer));
        }
        return result;
    }

    /**
     * The only difference from getChargePoints is the extra false argument passed to the builder;
     * both wrap the builder's commands in a Transaction.
     */
    @Override
    public Transaction getAddPoints(Order order, LoyaltyCard card, List orderItems, double loyaltyPoints, Printer printer) {
        PosnetPointsPaymentPrint posnetPointsPaymentPrint = new PosnetPointsPaymentPrint(printer, order, app.getCurrentLocation(), card, orderItems, loyaltyPoints, app, false);
        return new Transaction(posnetPointsPaymentPrint.getCommands());
    }

    @Override
    public Transaction getAutoDeliveryNotification(Cart cart, Printer printer) {
        PosnetCartNotificationPrint posnetCartNotificationPrint = new PosnetCartNotificationPrint(printer, cart, app);
        return new Transaction(posnetCartNotificationPrint.getCommands());
    }

    /**
     * Unsupported operations throw instead of returning null or an empty list, so the caller
     * decides how to handle a missing feature.
     */
    @Override
    public AbstractCommand getCancelTransactionCommand(int orderNo, Printer printer) {
        throw new CommandNotSupportedException();
    }

    /**
     * When the cart has no number, the list holds only the confirmation print, built with a null
     * order. When it has one, a non-fiscal block comes first: a description line, the cart's
     * update time, and the number drawn as large ASCII art between two blank lines.
     */
    @Override
    public List getCartNo(Printer printer, Cart cart) {
        List result = new LinkedList<>();
        Integer cartNo = cart.getCartNo();

        // cartNo is a boxed Integer, so this check is what keeps the modulo below from unboxing
        // null.
        if (cartNo != null) {

            // COMMAND #0
            result.add(new PosnetNFHeaderCommand(22, 2, printer, null));
            // COMMAND #1
            result.add(new PosnetNFLineCommand(22, 14, printer,
                    String.format(Locale.getDefault(), "  %s", app.getString(R.string.cart_no_desc))
            ));
            // COMMAND #2
            result.add(new PosnetNFLineCommand(22, 14, printer,
                    String.format(Locale.getDefault(), "  %s", PBLUtils.formatDateTime(cart.getUpdatedAt()))
            ));

            // Only the last three digits are kept and zero-padded, for example cartNo 1234 gives
            // "234" and cartNo 7 gives "007". A negative number keeps its sign, so -5 gives "-05".
            char[][] ascii = AsciiArt.getAsciiArt(String.format(Locale.ENGLISH, "%03d", cartNo % 1000), 30);

            // COMMAND #3
            result.add(new PosnetNFLineCommand(22, 14, printer, ""));
            // COMMAND #4 ..
            for (char[] line : ascii) {
                // Each row of the character grid becomes its own non-fiscal line, so the number of
                // commands grows with the art height that AsciiArt returns.
                result.add(new PosnetNFLineCommand(22, 14, printer, new String(line)));
            }
            result.add(new PosnetNFLineCommand(22, 14, printer, ""));

            // Closes the block opened by the header command with the same parameter number; it
            // must come after every line command of the block.
            result.add(new PosnetNFEndCommand(22, printer));
        }

        // Added outside the if, so the confirmation is queued even when nothing was printed.
        result.add(new PosnetAppConfirmPrint(printer, null, OrderPrintType.short_no));

        return result;
    }

    /**
     * The status check comes first and the single confirmation last, with both entry copies in
     * between. Each copy comes from a new builder instance built from the same arguments.
     */
    @Override
    public List getCashEntryNotification(Printer printer, CashReportEntries cashReportEntries) {
        List result = new LinkedList<>();

        result.add(new PosnetStatusCommand(printer, null, OrderPrintType.cash_report, PrinterStatusCheck.FIRST));

        // the entry is printed twice
        result.addAll(new PosnetPCashEntryCommand(printer, cashReportEntries, app).getCommands());
        // The second copy is built separately, not by adding the first list twice, so the two
        // copies never share command objects.
        result.addAll(new PosnetPCashEntryCommand(printer, cashReportEntries, app).getCommands());

        result.add(new PosnetAppConfirmPrint(printer, null, OrderPrintType.cash_report));

        return result;
    }

    /**
     * Uses the builder constructor without the trailing boolean that getAddPoints passes.
     */
    @Override
    public Transaction getChargePoints(Order order, LoyaltyCard card, List orderItems, double chargedLoyaltyPoints, Printer printer) {
        PosnetPointsPaymentPrint posnetPointsPaymentPrint = new PosnetPointsPaymentPrint(printer, order, app.getCurrentLocation(), card, orderItems, chargedLoyaltyPoints, app);
        return new Transaction(posnetPointsPaymentPrint.getCommands());
    }

    @Override
    public Transaction getCompletedNotification(Order order, Printer printer) {
        PosnetCompletedNotificationCommand posnetCompletedNotificationCommand = new PosnetCompletedNotificationCommand(printer, order, app);
        return new Transaction(posnetCompletedNotificationCommand.getCommands());
    }

    @Override
    public List getCreditCardTransactionCanceled(Context context, Location location, Order order, Printer printer, PaymentTerminalInfo paymentTerminalInfo, double fullAmount, boolean copy) {
        // fullAmount is not used here. The cancel slip is built from the order and the terminal info
        // alone.
        return new PosnetCardConfirmationCommand(printer, context, PaymentTerminalTransactionType.CANCEL, location, order, paymentTerminalInfo, copy).getCommands();
    }

    /**
     * The four card-terminal methods differ only in the PaymentTerminalTransactionType passed to
     * the same builder: SALE here, CANCEL, REFUND and VOID in the others.
     */
    @Override
    public List getCreditCardTransactionConfirmation(Context context, Location location, Order order, Printer printer, PaymentTerminalInfo paymentTerminalInfo, boolean copy) {
        return new PosnetCardConfirmationCommand(printer, context, PaymentTerminalTransactionType.SALE, location, order, paymentTerminalInfo, copy).getCommands();
    }

    @Override
    public List getCreditCardTransactionRefund(Context context, Location location, Order order, Printer printer, PaymentTerminalInfo paymentTerminalInfo, boolean copy) {
        return new PosnetCardConfirmationCommand(printer, context, PaymentTerminalTransactionType.REFUND, location, order, paymentTerminalInfo, copy).getCommands();
    }

    @Override
    public List getCreditCardTransactionVoid(Context context, Location location, Order order, Printer printer, PaymentTerminalInfo paymentTerminalInfo, boolean copy) {
        return new PosnetCardConfirmationCommand(printer, context, PaymentTerminalTransactionType.VOID, location, order, paymentTerminalInfo, copy).getCommands();
    }

    @Override
    public AbstractCommand getCustomReport(Date dateFrom, Date dateTo, Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getDailyReport(Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getDailyReportData(int dayNo, int year, String recordNo, Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public Transaction getDeliveryNotification(Order order, OrderClient orderClient, Printer printer) {
        PosnetDeliveryPrint posnetDeliveryPrint = new PosnetDeliveryPrint(printer, order, orderClient, app);
        return new Transaction(posnetDeliveryPrint.getCommands());
    }

    /**
     * Produces a status check, then the body from the builder with false, then, only when header
     * is true, a second pass with true, then the confirmation. For example, header false gives
     * status, one body and confirmation; header true adds a second body before the confirmation.
     */
    @Override
    public List getDepositConfirmation(Order order, InvoiceSettings invoiceSettings, Printer printer, boolean header) {
        List result = new LinkedList<>();

        // Tagged deposit_confirmation like the closing print, so the opening status and the
        // confirmation carry the same type.
        result.add(new PosnetStatusCommand(printer, order, OrderPrintType.deposit_confirmation, PrinterStatusCheck.FIRST));

        result.addAll(new PosnetPDepositConfirmationCommand(printer, order, invoiceSettings, app, false).getCommands());
        if (header) {
            result.addAll(new PosnetPDepositConfirmationCommand(printer, order, invoiceSettings, app, true).getCommands());
        }

        result.add(new PosnetAppConfirmPrint(printer, order, OrderPrintType.deposit_confirmation));

        return result;
    }

    @Override
    public List getDirectBistroPrint(Printer printer, Order order) {
        PosnetPDirectBistroPrintCommand cmd = new PosnetPDirectBistroPrintCommand(printer, order, app);
        return cmd.getCommands();
    }

    /**
     * Same builder as getKitchenNotification, but with a null place type for a grouped
     * notification.
     */
    @Override
    public Transaction getGroupKitchenNotification(List orderItems, List previousItems, Order order, Printer printer, boolean reprint) {
        PosnetKitchenNotificationCommand command = new PosnetKitchenNotificationCommand(printer, order, orderItems, previousItems, null, app, reprint);
        return new Transaction(command.getCommands());
    }

    @Override
    public Transaction getItemReturnCommand(Order order, User user, Set excludedItems, Printer printer) {
        PosnetPOrderReturnCommand command = new PosnetPOrderReturnCommand(printer, order, user, excludedItems, app);
        return new Transaction(command.getCommands());
    }

    @Override
    public List getKekemekePrint(Printer printer, Order order) {
        PosnetPKekemekePrintCommand cmd = new PosnetPKekemekePrintCommand(printer, order, app);
        return cmd.getCommands();
    }

    /**
     * The mode argument is not passed on; only placeType, the item lists and the reprint flag
     * reach the builder.
     */
    @Override
    public Transaction getKitchenNotification(Mode mode, PlaceType placeType, List orderItems, List previousItems, Order order, Printer printer, boolean reprint) {
        PosnetKitchenNotificationCommand command = new PosnetKitchenNotificationCommand(printer, order, orderItems, previousItems, placeType, app, reprint);
        return new Transaction(command.getCommands());
    }

    @Override
    public AbstractCommand getLogOutCashier(Printer printer, User user) {
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getLoginCashier(Printer printer, User user) {
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getMonthlyReport(Printer printer) {
        throw new CommandNotSupportedException();
    }

    /**
     * One of the few members that return a single command instead of a list or Transaction.
     */
    @Override
    public AbstractCommand getOpenDrawer(Printer printer) {
        return new PosnetOpenDrawerCommand(printer);
    }

    /**
     * Returns null instead of a list, so a caller that iterates the result must check for null
     * first.
     */
    @Override
    public List getOrderBarcode(Printer printer, Order order) {
        return null;
    }

    /**
     * Like getCartNo but keyed on the order's secondary number. A value of -1 or lower skips the
     * printed block, yet the confirmation still follows.
     */
    @Override
    public List getOrderShortReceiptNo(Printer printer, Order order) {
        List result = new LinkedList<>();

        int secondaryOrderNo = order.getSecondaryOrderNo();

        // Zero passes this check, so order number 0 is printed as "000".
        if (secondaryOrderNo > -1) {

            // COMMAND #0
            result.add(new PosnetNFHeaderCommand(22, 2, printer, order));

            // No modulo here, unlike getCartNo, so %03d only pads: 42 gives "042" and 1234 stays
            // "1234".
            char[][] ascii = AsciiArt.getAsciiArt(String.format(Locale.ENGLISH, "%03d", secondaryOrderNo), 30);

            result.add(new PosnetNFLineCommand(22, 14, printer, ""));
            for (char[] line : ascii) {
                result.add(new PosnetNFLineCommand(22, 14, printer, new String(line)));
            }
            result.add(new PosnetNFLineCommand(22, 14, printer, ""));

            result.add(new PosnetNFEndCommand(22, printer));
        }

        // Tagged short_no, the same type getCartNo uses for its confirmation.
        result.add(new PosnetAppConfirmPrint(printer, order, OrderPrintType.short_no));

        return result;
    }

    @Override
    public List getPrintLines(List list, Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getPrinterInfo(int hwVendorDefIndex, int optionalInfoType, Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List getPrinterTest(Printer printer) {
        PosnetPPrinterTestCommand posnetPPrinterTestCommand = new PosnetPPrinterTestCommand(printer, app);
        return posnetPPrinterTestCommand.getCommands();
    }

    @Override
    public List getQrPromoPrint(Printer printer) {
        PosnetQrPromoPrintCommand posnetQrPromoPrintCommand = new PosnetQrPromoPrintCommand(printer, app);
        return posnetQrPromoPrintCommand.getCommands();
    }

    @Override
    public AbstractCommand getReceiptCopy(Printer printer, Date date) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List getRefundableDepositPrint(Printer printer, Order order) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List getReport(CashReport cashReport, Printer printer) {
        return new PosnetCashReportCommand(printer, cashReport, app).getCommands();
    }

    @Override
    public AbstractCommand getSetHeaderCommand(Location location, Printer printer) {
        return new PosnetSetHeaderCommand(printer, location);
    }

    @Override
    public List getSetVatCommand(Map vatCatToLevel, Printer printer) {
        throw new CommandNotSupportedException();
    }

    /**
     * Same layout as getDepositConfirmation, with the settle builder in place of the deposit
     * builder. The types on the status and confirmation prints are deposit_confirmation in both
     * methods.
     */
    @Override
    public List getSettleDepositConfirmation(Order order, InvoiceSettings invoiceSettings, Printer printer, boolean header) {
        List result = new LinkedList<>();

        // The status check is tagged with the order so that it refers to the same order as the
        // closing confirmation.
        result.add(new PosnetStatusCommand(printer, order, OrderPrintType.deposit_confirmation, PrinterStatusCheck.FIRST));

        result.addAll(new PosnetPSettleDepositConfirmationCommand(printer, order, invoiceSettings, app, false).getCommands());
        if (header) {
            result.addAll(new PosnetPSettleDepositConfirmationCommand(printer, order, invoiceSettings, app, true).getCommands());
        }

        result.add(new PosnetAppConfirmPrint(printer, order, OrderPrintType.deposit_confirmation));

        return result;
    }

    @Override
    public AbstractCommand getStatusCounters(Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getStatusDevice(Printer printer) {
        return new PosnetStatusDeviceCommand(printer, true);
    }

    @Override
    public AbstractCommand getStatusGeneral(boolean currentTransaction, Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getStatusMemory(Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getStatusSoftware(Printer printer) {
        return new PosnetStatusSoftwareCommand(printer);
    }

    @Override
    public AbstractCommand getStatusTotalizers(Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getStatusTransaction(Printer printer) {
        throw new CommandNotSupportedException();
    }

    /**
     * Returns null for any value of trial.
     */
    @Override
    public AbstractCommand getTestCommand(Printer posnetPrinter, boolean trial) {
        return null;
    }

    @Override
    public List getTerminalSettlementReport(TerminalSettlementReport report, PaymentTerminalInfo info, Printer printer) {
        return new PosnetTerminalSettlementCommand(printer, report, info, app).getCommands();
    }

    /**
     * Builds a non-fiscal receipt. A status check runs first, then the body with the trial flag
     * false, then the barcode block if supported, then four form lines to feed paper, and last the
     * confirmation print.
     */
    @Override
    public List getTransaction(Order order, Printer printer) {
        List result = new LinkedList<>();

        result.add(new PosnetStatusCommand(printer, order, OrderPrintType.not_fiscal_receipt, PrinterStatusCheck.FIRST));

        // The false argument is what separates this body from the one in getTransactionTrial,
        // which passes true with the same location and context.
        result.addAll(new PosnetPOrderTransactionCommand(printer, order, app.getCurrentLocation(), false, app.getApplicationContext()).getCommands());

        // The barcode block sits after the body and before the feed lines, so the barcode prints
        // above the blank space.
        result.addAll(getBarcodeCommands(order, printer, OrderPrintType.not_fiscal_receipt));

        // The four identical form lines each add one newline through the same hex-parsed form
        // number used in getBarcodeCommands.
        result.add(new PosnetSuperFormLine(printer, Integer.parseInt("2C7", 16), "\n", OrderPrintType.not_fiscal_receipt));
        result.add(new PosnetSuperFormLine(printer, Integer.parseInt("2C7", 16), "\n", OrderPrintType.not_fiscal_receipt));
        result.add(new PosnetSuperFormLine(printer, Integer.parseInt("2C7", 16), "\n", OrderPrintType.not_fiscal_receipt));
        result.add(new PosnetSuperFormLine(printer, Integer.parseInt("2C7", 16), "\n", OrderPrintType.not_fiscal_receipt));

        // Tagged receipt, while the status check and the feed lines above use not_fiscal_receipt.
        result.add(new PosnetAppConfirmPrint(printer, order, OrderPrintType.receipt));

        return result;
    }

    /**
     * The sequence is status, invoice body with false, barcode, and then, only when copy is true,
     * a second body with true and a second barcode, then the confirmation. With copy false the
     * list holds one invoice; with copy true it holds two invoice-and-barcode pairs.
     */
    @Override
    public List getTransactionInvoice(Order order, Invoice invoice, boolean copy, Printer printer) {
        List result = new LinkedList<>();

        result.add(new PosnetStatusCommand(printer, order, OrderPrintType.invoice, PrinterStatusCheck.FIRST));

        result.addAll(new PosnetPOrderInvoiceCommand(printer, order, invoice, app.getApplicationContext(), false).getCommands());
        // Passes trial as the type for the barcode form line, not invoice.
        result.addAll(getBarcodeCommands(order, printer, OrderPrintType.trial));
        // The copy repeats the barcode too, so each printed invoice ends with its own barcode.
        if (copy) {
            result.addAll(new PosnetPOrderInvoiceCommand(printer, order, invoice, app.getApplicationContext(), true).getCommands());
            result.addAll(getBarcodeCommands(order, printer, OrderPrintType.trial));
        }

        // There is one confirmation per call, however many invoice copies came before it.
        result.add(new PosnetAppConfirmPrint(printer, order, OrderPrintType.invoice));

        return result;
    }

    /**
     * Mirrors getTransaction with the trial flag set and every print type set to trial, including
     * the final confirmation.
     */
    @Override
    public List getTransactionTrial(Order order, Printer printer) {
        // The toast appears before any command is built, so it is shown even if building the list
        // throws.
        app.showToast(R.string.printer_trial_printing, 0);

        List result = new LinkedList<>();

        result.add(new PosnetStatusCommand(printer, order, OrderPrintType.trial, PrinterStatusCheck.FIRST));

        // The true argument marks this body as a trial, unlike the false passed in getTransaction.
        result.addAll(new PosnetPOrderTransactionCommand(printer, order, app.getCurrentLocation(), true, app.getApplicationContext()).getCommands());

        result.addAll(getBarcodeCommands(order, printer, OrderPrintType.trial));

        result.add(new PosnetSuperFormLine(printer, Integer.parseInt("2C7", 16), "\n", OrderPrintType.trial));
        result.add(new PosnetSuperFormLine(printer, Integer.parseInt("2C7", 16), "\n", OrderPrintType.trial));
        result.add(new PosnetSuperFormLine(printer, Integer.parseInt("2C7", 16), "\n", OrderPrintType.trial));
        result.add(new PosnetSuperFormLine(printer, Integer.parseInt("2C7", 16), "\n", OrderPrintType.trial));

        // Unlike getTransaction, the confirmation keeps the same type as the status check, trial.
        result.add(new PosnetAppConfirmPrint(printer, order, OrderPrintType.trial));

        return result;
    }

    /**
     * Not wrapped in status or confirmation commands here; the list comes straight from the
     * builder.
     */
    @Override
    public List getUserNotification(Printer printer, UserNotification userNotification) {
        PosnetPUserNotificationCommand posnetPUserNotificationCommand = new PosnetPUserNotificationCommand(printer, userNotification);
        return posnetPUserNotificationCommand.getCommands();
    }
}
