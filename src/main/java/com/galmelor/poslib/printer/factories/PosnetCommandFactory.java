/*
 * Turns orders, carts, reports and card-terminal results into ordered lists of printer command
 * objects for one printer protocol family. It covers fiscal receipts, invoices, deposit slips,
 * short order and cart numbers, barcodes, notifications, reports and status queries. Many builders
 * start with a status check and a transaction-cancel command, and many finish with
 * PosnetAppConfirmPrint; receipt and invoice bodies are assembled here line by line. Other
 * documents come from a composite command's getCommands(), sometimes wrapped in a Transaction, and
 * one-shot queries return a single AbstractCommand. Money reaches fiscal commands as integer
 * hundredths, and the only state the methods share is the inherited app, used for strings, the
 * current location, toasts and command construction.
 */
package com.galmelor.poslib.printer.factories;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.calc.Calc;
import com.galmelor.poslib.db.beans.Cart;
import com.galmelor.poslib.db.beans.CashReport;
import com.galmelor.poslib.db.beans.CashReportEntries;
import com.galmelor.poslib.db.beans.Device;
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
import com.galmelor.poslib.db.beans.TerminalSettlementReport;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.db.beans.UserNotification;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PaymentType;
import com.galmelor.poslib.enums.PlaceType;
import com.galmelor.poslib.enums.PrinterStatusCheck;
import com.galmelor.poslib.enums.Status;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.CommandNotSupportedException;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.posnet.fiscal.PosnetCustomReportCommand;
import com.galmelor.poslib.printer.factories.posnet.fiscal.PosnetDailyReportCommand;
import com.galmelor.poslib.printer.factories.posnet.fiscal.PosnetDailyReportDataCommand;
import com.galmelor.poslib.printer.factories.posnet.fiscal.PosnetInvoiceBuyerCommand;
import com.galmelor.poslib.printer.factories.posnet.fiscal.PosnetInvoiceEndCommand;
import com.galmelor.poslib.printer.factories.posnet.fiscal.PosnetInvoiceLineCommand;
import com.galmelor.poslib.printer.factories.posnet.fiscal.PosnetInvoiceLineTotalizerCommand;
import com.galmelor.poslib.printer.factories.posnet.fiscal.PosnetInvoiceNumberCommand;
import com.galmelor.poslib.printer.factories.posnet.fiscal.PosnetInvoiceOnlineStartCommand;
import com.galmelor.poslib.printer.factories.posnet.fiscal.PosnetInvoiceStartCommand;
import com.galmelor.poslib.printer.factories.posnet.fiscal.PosnetMonthlyReportCommand;
import com.galmelor.poslib.printer.factories.posnet.fiscal.PosnetOnlineInvoiceCommentCommand;
import com.galmelor.poslib.printer.factories.posnet.fiscal.PosnetReceiptCopyCommand;
import com.galmelor.poslib.printer.factories.posnet.fiscal.PosnetRefundableDepositEndCommand;
import com.galmelor.poslib.printer.factories.posnet.fiscal.PosnetRefundableDepositLineCommand;
import com.galmelor.poslib.printer.factories.posnet.fiscal.PosnetRefundableDepositOpenCommand;
import com.galmelor.poslib.printer.factories.posnet.fiscal.PosnetTransactionBuyerTaxIDCommand;
import com.galmelor.poslib.printer.factories.posnet.fiscal.PosnetTransactionCancelCommand;
import com.galmelor.poslib.printer.factories.posnet.fiscal.PosnetTransactionDiscountCommand;
import com.galmelor.poslib.printer.factories.posnet.fiscal.PosnetTransactionEndCommand;
import com.galmelor.poslib.printer.factories.posnet.fiscal.PosnetTransactionFooterEndCommand;
import com.galmelor.poslib.printer.factories.posnet.fiscal.PosnetTransactionFooterLineCommand;
import com.galmelor.poslib.printer.factories.posnet.fiscal.PosnetTransactionLineCommand;
import com.galmelor.poslib.printer.factories.posnet.fiscal.PosnetTransactionLoginCashierCommand;
import com.galmelor.poslib.printer.factories.posnet.fiscal.PosnetTransactionLogoutCashierCommand;
import com.galmelor.poslib.printer.factories.posnet.fiscal.PosnetTransactionPaymentCommand;
import com.galmelor.poslib.printer.factories.posnet.fiscal.PosnetTransactionStartCommand;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetAppConfirmPrint;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetCardConfirmationCommand;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetCardConfirmationeServiceCommand;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetCartNotificationPrint;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetCashEntryCommand;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetCashReportCommand;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetCompletedNotificationCommand;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetDeliveryPrint;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetDepositConfirmationCommand;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetDirectBistroPrintCommand;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetInvoiceCommentCommand;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetKekemekePrintCommand;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetKitchenNotificationCommand;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetNFEBarcodeCommand;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetNFEndCommand;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetNFHeaderCommand;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetNFLineCommand;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetOpenDrawerCommand;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetOrderRefundPrint;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetOrderTransactionCommand;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetPointsPaymentPrint;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetQrPromoPrintCommand;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetSettleDepositConfirmationCommand;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetTerminalSettlementCommand;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetUserNotificationCommand;
import com.galmelor.poslib.printer.factories.posnet.status.PosnetSetHeaderCommand;
import com.galmelor.poslib.printer.factories.posnet.status.PosnetStatusCommand;
import com.galmelor.poslib.printer.factories.posnet.status.PosnetStatusCountersCommand;
import com.galmelor.poslib.printer.factories.posnet.status.PosnetStatusDeviceCommand;
import com.galmelor.poslib.printer.factories.posnet.status.PosnetStatusFiscalIdCommand;
import com.galmelor.poslib.printer.factories.posnet.status.PosnetStatusGeneralCommand;
import com.galmelor.poslib.printer.factories.posnet.status.PosnetStatusMemoryCommand;
import com.galmelor.poslib.printer.factories.posnet.status.PosnetStatusSoftwareCommand;
import com.galmelor.poslib.printer.factories.posnet.status.PosnetStatusTotalizersCommand;
import com.galmelor.poslib.printer.factories.posnet.status.PosnetStatusTransactionCommand;
import com.galmelor.poslib.printer.factories.posnet.status.PosnetVatSetCommand;
import com.galmelor.poslib.utils.AsciiArt;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PBLUtils;
import com.galmelor.poslib.utils.PaymentTerminalInfo;
import com.galmelor.poslib.utils.PaymentTerminalTransactionType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Concrete factory behind AbstractCommandFactory for one protocol family; it is package-private,
 * and every builder only creates command objects and adds them to a list, so the order of add
 * calls is the order of the commands the caller gets back.
 */
class PosnetCommandFactory extends AbstractCommandFactory {

    /**
     * Hands the application object to the superclass; the methods below read it back as the
     * inherited app field when building commands, looking up strings, reading the current location
     * or showing a toast.
     */
    public PosnetCommandFactory(POSlibApp app) {
        super(app);
    }

    @Override
    public Transaction getItemReturnCommand(Order order, User cashier, Set items, Printer printer) {
        // The whole refund slip for the chosen items comes from PosnetOrderRefundPrint; no status
        // check or cancel is added here, unlike the receipt and invoice builders.
        PosnetOrderRefundPrint command = new PosnetOrderRefundPrint(printer, order, cashier, items, app);
        return new Transaction(command.getCommands());
    }

    /**
     * Builds a fiscal receipt in this order: status check, cancel, optional cashier login,
     * counters, start, optional buyer tax ID, item lines, optional discount for non-fiscal
     * payment, fiscal payments with change, end, then footer; amounts are kept in hundredths so
     * the payment total can be matched exactly to the line total.
     */
    @Override
    public List getTransaction(Order order, Printer printer) {
        List list = new ArrayList();

        // The status check is tagged as a receipt with PrinterStatusCheck.FIRST and comes before
        // the cancel, so the receipt opens with both commands ahead of any login or start.
        list.add(new PosnetStatusCommand(printer, order, OrderPrintType.receipt, PrinterStatusCheck.FIRST));
        list.add(new PosnetTransactionCancelCommand(printer, OrderPrintType.receipt));

        // Cashier login is added only when the printer supports CASHIER_NAME mode; here the last
        // flag is false, while getLoginCashier passes true.
        if (printer.supportsMode(Mode.CASHIER_NAME)) {
            list.add(new PosnetTransactionLoginCashierCommand(printer, app, order.getCashier(), false));
        }

        // Counters are read before the transaction-start command, so they reflect the printer
        // state ahead of this receipt.
        list.add(new PosnetStatusCountersCommand(printer, order));
        list.add(new PosnetTransactionStartCommand(printer, order));

        // The buyer tax ID is sent only when the printer does not run in DISABLE_TAX_ID mode and
        // the order yields a non-empty ID; TextUtils.isEmpty treats both null and "" as absent, so
        // neither adds a command.
        if (!printer.supportsMode(Mode.DISABLE_TAX_ID)) {
            String taxId = PBLPrinterUtils.getOrderClientTaxID(order);
            if (!TextUtils.isEmpty(taxId)) {
                list.add(new PosnetTransactionBuyerTaxIDCommand(printer, order, taxId));
            }
        }

        // Running total of the printed lines in hundredths; each line's gross total is rounded
        // with PBLUtils.round, multiplied by 100 and rounded to an int, e.g. 12.5 becomes 1250.
        int fullSum = 0;
        // A set marked for individual printing contributes one line per active member instead of
        // one line for the set; any item or member whose gross total with global discount is zero
        // or negative is neither printed nor added to fullSum.
        for (OrderItem item : order.getOrderItems(true)) {
            if (item.isSet() && item.isPrintItemsIndividually()) {
                for (OrderItem setItem : item.getActiveSetMembers()) {
                    if (setItem.getGrossPriceTotalWithGlobalDiscount() > 0) {
                        fullSum += (int) Math.round(PBLUtils.round(setItem.getGrossPriceTotalWithGlobalDiscount()) * 100);

                        list.add(new PosnetInvoiceLineCommand(printer, app, setItem, OrderPrintType.receipt));
                    }
                }
            } else {
                // Ordinary items and sets printed as a whole take this branch, with the same
                // positive-total filter and the same conversion to hundredths as set members.
                if (item.getGrossPriceTotalWithGlobalDiscount() > 0) {
                    fullSum += (int) Math.round(PBLUtils.round(item.getGrossPriceTotalWithGlobalDiscount()) * 100);

                    list.add(new PosnetInvoiceLineCommand(printer, app, item, OrderPrintType.receipt));
                }
            }
        }

        // The last fiscal payment is detected by comparing the running counter with this count, so
        // the rounding adjustment below fires only if the count equals the number of payments that
        // pass the active-and-fiscal filter in the loop.
        int fiscalPaymentCount = order.getFiscalPaymentCount();
        // The part of the order paid by a non-fiscal method is printed as a receipt-level discount
        // and taken off fullSum, so the fiscal payments only have to cover the rest; e.g. lines of
        // 5000 with a non-fiscal value of 20.00 leave 3000 to pay.
        if (order.hasNonFiscalPayment()) {
            int discount = (int) PBLUtils.round(order.getNonFiscalPaymentValue() * 100);
            fullSum -= discount;

            PosnetTransactionDiscountCommand discountCommand = new PosnetTransactionDiscountCommand(printer, order, discount);
            list.add(discountCommand);
        }

        // i counts fiscal payments seen so far; totalChange and totalPayment collect change and
        // tendered amounts in hundredths for the end command.
        int i = 0;
        int totalChange = 0;
        int totalPayment = 0;

        for (Payment payment : order.getActivePayments()) {
            if (payment.isActive() && payment.isFiscal()) {

                i++;

                // Payment amount and change are converted to hundredths separately, and both are
                // added to the totals before the last-payment check compares them.
                int amount = (int) PBLUtils.round(payment.getAmount() * 100);
                int change = (int) PBLUtils.round(payment.getChange() * 100);

                totalChange += change;
                totalPayment += amount;

                // the last fiscal payment absorbs any rounding difference against the receipt total
                if (i == fiscalPaymentCount) {

                    // On the last fiscal payment the tendered total must equal fullSum plus
                    // change; any gap is added to this payment. For example, fullSum 1001 with a
                    // single payment of 1000 and no change gives a difference of 1, so the payment
                    // is sent as 1001 and totalPayment becomes 1001.
                    if (totalPayment != (fullSum + totalChange)) {

                        int difference = (fullSum + totalChange) - totalPayment;
                        amount += difference;

                        totalPayment += difference;
                    }
                }

                // The printer payment code comes from the payment's receipt type; the amount is
                // sent with the last argument 0, and when the payment carries change, a second
                // command with the same code, the change value and last argument 1 follows it.
                String code = PosnetTransactionPaymentCommand.getPaymentCode(payment.getReceiptType(), app);
                PosnetTransactionPaymentCommand paymentCommand = new PosnetTransactionPaymentCommand(order, printer, code, amount, 0);
                list.add(paymentCommand);

                if (payment.getChange() > 0) {
                    paymentCommand = new PosnetTransactionPaymentCommand(order, printer, code, change, 1);
                    list.add(paymentCommand);
                }
            }
        }

        // The end command gets the net paid, the change and the gross tendered sum; e.g. 2000
        // tendered with 1000 change for a 1000 receipt passes 1000, 1000, 2000.
        list.add(new PosnetTransactionEndCommand(printer, totalPayment - totalChange, totalChange, totalPayment, order));

        // The footer line carries the reset transaction ID from PBLPrinterUtils for this order and
        // printer, and the footer-end command closes the receipt.
        list.add(new PosnetTransactionFooterLineCommand(printer, 0, PBLPrinterUtils.getResetTransactionId(order, printer)));
        list.add(new PosnetTransactionFooterEndCommand(printer));

        return list;
    }

    /**
     * Opens a test transaction with three fixed lines and then sends a cancel instead of an end
     * command, so the transaction started here is not completed by this list.
     */
    @Override
    public List getPrinterTest(Printer printer) {
        List list = new ArrayList();

        list.add(new PosnetTransactionCancelCommand(printer, OrderPrintType.other));

        list.add(new PosnetTransactionStartCommand(printer, true));

        list.add(new PosnetTransactionLineCommand(printer, "Test1.", 1, 1d, 1, 0, null, null));
        list.add(new PosnetTransactionLineCommand(printer, "Test2.", 1, 1d, 1, 0, null, null));
        list.add(new PosnetTransactionLineCommand(printer, "Test3.", 1, 1d, 1, 0, null, null));

        list.add(new PosnetTransactionCancelCommand(printer, OrderPrintType.other));

        return list;
    }

    /**
     * Shows a short toast before building anything; the trial printout is the status check, cancel
     * and the commands of PosnetOrderTransactionCommand for the current location, closed by a
     * confirm print tagged as trial.
     */
    @Override
    public List getTransactionTrial(Order order, Printer printer) {
        app.showToast(R.string.printer_trial_printing, Toast.LENGTH_SHORT);

        List commands = new LinkedList();
        commands.add(new PosnetStatusCommand(printer, order, OrderPrintType.trial, PrinterStatusCheck.FIRST));
        commands.add(new PosnetTransactionCancelCommand(printer, OrderPrintType.trial));
        PosnetOrderTransactionCommand command = new PosnetOrderTransactionCommand(printer, order,
                app.getCurrentLocation(), app.getApplicationContext());
        commands.addAll(command.getCommands());
        commands.add(new PosnetAppConfirmPrint(printer, order, OrderPrintType.trial));
        return commands;
    }

    /**
     * Builds a fiscal invoice: status check, cancel, counters, optional cashier login, a
     * protocol-specific start, lines, transfer account note, online-only payment comments, then
     * the end command built from the order that was used for the lines.
     */
    @Override
    public List getTransactionInvoice(Order order, Invoice invoice, boolean copy, Printer printer) {

        List list = new LinkedList();
        list.add(new PosnetStatusCommand(printer, order, OrderPrintType.invoice, PrinterStatusCheck.FIRST));
        list.add(new PosnetTransactionCancelCommand(printer, OrderPrintType.invoice));
        list.add(new PosnetStatusCountersCommand(printer, order));

        if (printer.supportsMode(Mode.CASHIER_NAME)) {
            list.add(new PosnetTransactionLoginCashierCommand(printer, app, order.getCashier(), false));
        }

        // The online protocol starts the invoice with three commands (start, invoice number,
        // buyer); other protocols send a single start command that also takes the app.
        if (printer.getProtocol() == com.galmelor.poslib.db.beans.Printer.Protocol.POSNET_ONLINE) {
            list.add(new PosnetInvoiceOnlineStartCommand(printer, order, invoice));

            list.add(new PosnetInvoiceNumberCommand(printer, order, invoice));

            list.add(new PosnetInvoiceBuyerCommand(printer, order, invoice));
        } else {
            list.add(new PosnetInvoiceStartCommand(printer, order, invoice, app));
        }

        // For a non-fiscal payment the invoice is built from a freshly loaded copy of the order.
        // The deposit discount and recalculation then touch only this copy, not the caller's
        // order. If applying the discount fails, no invoice is built, so the non-fiscally paid
        // part is never printed as fiscal.
        Order tmpOrder = order;
        // paymentValue stays 0 when there is no non-fiscal payment, and that keeps the online
        // discount comment below from being printed.
        double paymentValue = 0;
        if (order.hasNonFiscalPayment()) {
            tmpOrder = new Order(order.getId());
            tmpOrder.refresh();

            try {
                paymentValue = tmpOrder.getNonFiscalPaymentValue();
                tmpOrder.addDepositDiscount(app, tmpOrder.getUser(), paymentValue, "");
                Calc.calculateOrder(tmpOrder);
            } catch (Exception e) {
                Log.e(LOG_TAG, e.toString(), e);
                // Any failure while adding the deposit discount or recalculating is logged and
                // rethrown as IllegalStateException, which ends the build with no list returned.
                throw new IllegalStateException(e);
            }
        }

        // Gastronomic-service invoices print one line per active tax totalizer with a positive
        // total instead of one line per item; otherwise items are listed with the same set and
        // positive-total rules as the receipt, but tagged as invoice lines.
        if (invoice.isGastronomicService()) {
            for (OrderTaxTotalizer taxTotalizer : tmpOrder.getTaxTotalizers()) {
                if (taxTotalizer.isActive() && taxTotalizer.getTotalPrice() > 0) {
                    list.add(new PosnetInvoiceLineTotalizerCommand(printer, taxTotalizer, app));
                }
            }
        } else {
            for (OrderItem item : tmpOrder.getOrderItems(true)) {
                if (item.isSet() && item.isPrintItemsIndividually()) {
                    for (OrderItem setItem : item.getActiveSetMembers()) {
                        if (setItem.getGrossPriceTotalWithGlobalDiscount() > 0) {
                            list.add(new PosnetInvoiceLineCommand(printer, app, setItem, OrderPrintType.invoice));
                        }
                    }
                } else {
                    if (item.getGrossPriceTotalWithGlobalDiscount() > 0) {
                        list.add(new PosnetInvoiceLineCommand(printer, app, item, OrderPrintType.invoice));
                    }
                }
            }
        }

        // Only the first active transfer payment is looked at, because of the break, so the
        // account number is printed at most once however many transfer payments the order has.
        for (Payment payment : tmpOrder.getActivePayments()) {
            if (PaymentType.transfer.equals(payment.getReceiptType())) {
                // The online protocol takes the label and the account number as two separate
                // comment commands; other protocols get one comment whose text puts newlines
                // before the label and before the number, with a different numeric argument.
                if (printer.getProtocol() == com.galmelor.poslib.db.beans.Printer.Protocol.POSNET_ONLINE) {
                    list.add(new PosnetOnlineInvoiceCommentCommand(printer, String.format("%s:", app.getString(R.string.printing_print_epos_account_number)), 40));
                    list.add(new PosnetOnlineInvoiceCommentCommand(printer, invoice.getAccountNumber(), 40));
                } else {
                    list.add(new PosnetInvoiceCommentCommand(printer, String.format("%s%s:%s%s", "\n", app.getString(R.string.printing_print_epos_account_number), "\n", invoice.getAccountNumber()), 246));
                }
                break;
            }
        }

        // These comments are added only for the online protocol; the paid-to date is formatted as
        // yyyy-MM-dd with Locale.ENGLISH, so its digits and layout do not depend on the device
        // locale.
        if (printer.getProtocol() == com.galmelor.poslib.db.beans.Printer.Protocol.POSNET_ONLINE) {
            String paymentDate = (new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)).format(invoice.getPaidToAt());
            list.add(new PosnetOnlineInvoiceCommentCommand(printer, String.format("%s:", app.getString(R.string.clients_data_payment_date)), 40, 1));
            list.add(new PosnetOnlineInvoiceCommentCommand(printer, paymentDate, 40, 1));

            String paymentTypeAsString;
            // A single active payment prints its localized receipt-type name; any other count,
            // including zero, prints the multi-payment string, and either text is passed through
            // PBLStringUtils.shorten with 20.
            if (tmpOrder.getActivePayments().size() == 1) {
                Payment payment = tmpOrder.getActivePayments().get(0);
                paymentTypeAsString = payment.getReceiptType().getLocalizedString(app);
            } else {
                paymentTypeAsString = app.getString(R.string.payment_type_multi);
            }
            paymentTypeAsString = PBLStringUtils.shorten(paymentTypeAsString, 20);
            list.add(new PosnetOnlineInvoiceCommentCommand(printer, String.format("%s:", app.getString(R.string.payment_form_label)), 40, 1));
            list.add(new PosnetOnlineInvoiceCommentCommand(printer, paymentTypeAsString, 40, 1));

            // The non-fiscal part is shown as a discount comment only when positive, formatted as
            // money with the device's default locale.
            if (paymentValue > 0) {
                list.add(new PosnetOnlineInvoiceCommentCommand(printer, String
                        .format(Locale.getDefault(), "%s: %s", app.getString(R.string.dialog_tax_summ_discount), PBLStringUtils.getMoneyString(paymentValue)), 40, 1));
            }
        }

        // The end command is given tmpOrder, so with a non-fiscal payment it sees the copy that
        // carries the deposit discount, the same one whose lines were printed.
        list.add(new PosnetInvoiceEndCommand(printer, tmpOrder));

        return list;
    }

    /**
     * The whole VAT map is handed to a single command; the list always holds exactly that one
     * entry.
     */
    @Override
    public List getSetVatCommand(Map map, Printer printer) {
        List list = new LinkedList();
        list.add(new PosnetVatSetCommand(printer, map));
        return list;
    }

    /**
     * The cash report list comes entirely from PosnetCashReportCommand, with no status check or
     * cancel added here.
     */
    @Override
    public List getReport(CashReport cashReport, Printer printer) {
        PosnetCashReportCommand command = new PosnetCashReportCommand(printer, cashReport, app);
        return command.getCommands();
    }

    /**
     * Prints a cart number as large ASCII-art digits; when the cart has no number, the returned
     * list holds only the confirm print.
     */
    @Override
    public List getCartNo(Printer printer, Cart cart) {
        List commands = new LinkedList();

        Integer cartNo = cart.getCartNo();
        if (cartNo != null) {
            commands.add(new PosnetTransactionCancelCommand(printer, OrderPrintType.short_no));

            // The non-fiscal header is built without an order (null), unlike the short order
            // number printout, which passes the order.
            commands.add(new PosnetNFHeaderCommand(22, 2, printer, null));
            commands.add(new PosnetNFLineCommand(22, 14, printer, String
                    .format(Locale.getDefault(), "  %s", app.getString(R.string.cart_no_desc))));
            commands.add(new PosnetNFLineCommand(22, 14, printer, String
                    .format(Locale.getDefault(), "  %s", PBLUtils.formatDateTime(cart.getUpdatedAt()))));

            // Only the last three digits are printed, zero-padded: cart number 1234 gives "234"
            // and 7 gives "007"; each row returned by AsciiArt becomes one non-fiscal line, with a
            // blank line before and after.
            String text = String.format(Locale.ENGLISH, "%03d", cartNo % 1000);
            char[][] asciiArt = AsciiArt.getAsciiArt(text, 30);
            commands.add(new PosnetNFLineCommand(22, 14, printer, ""));
            for (char[] line : asciiArt) {
                commands.add(new PosnetNFLineCommand(22, 14, printer, new String(line)));
            }
            commands.add(new PosnetNFLineCommand(22, 14, printer, ""));

            commands.add(new PosnetNFEndCommand(22, printer));
        }

        // The confirm print is added whether or not a number was printed, and it carries no order.
        commands.add(new PosnetAppConfirmPrint(printer, null, OrderPrintType.short_no));

        return commands;
    }

    @Override
    public List getUserNotification(Printer printer, UserNotification notification) {
        // The notification content is built entirely by PosnetUserNotificationCommand; its command
        // list is returned as is.
        PosnetUserNotificationCommand command = new PosnetUserNotificationCommand(printer, notification);
        return command.getCommands();
    }

    @Override
    public Transaction getCompletedNotification(Order order, Printer printer) {

        // The completed-order notification is wrapped in a Transaction, unlike the user
        // notification above, which returns a plain list.
        PosnetCompletedNotificationCommand command = new PosnetCompletedNotificationCommand(printer, order, app);
        return new Transaction(command.getCommands());
    }

    /**
     * Card terminal results with the eService protocol use the eService confirmation command; a
     * null info or any other protocol falls back to the generic one, and only the transaction type
     * (SALE here) differs among the four card methods.
     */
    @Override
    public List getCreditCardTransactionConfirmation(Context context, Location location, Order order, Printer printer, PaymentTerminalInfo info, boolean
            overridePrintVariants) {
        if (info != null && info.getProtocol() == Device.TerminalProtocol.eService) {
            PosnetCardConfirmationeServiceCommand command = new PosnetCardConfirmationeServiceCommand(printer, context, PaymentTerminalTransactionType.SALE, location, order,
                    info, overridePrintVariants);
            return command.getCommands();
        } else {
            PosnetCardConfirmationCommand command = new PosnetCardConfirmationCommand(printer, context, PaymentTerminalTransactionType.SALE, location, order,
                    info, overridePrintVariants);
            return command.getCommands();
        }
    }

    /**
     * A single cancel tagged as other is returned, built from the printer alone.
     */
    @Override
    public AbstractCommand getCancelTransactionCommand(int transactionId, Printer printer) {
        return new PosnetTransactionCancelCommand(printer, OrderPrintType.other);
    }

    /**
     * Same protocol choice as the sale confirmation, with the REFUND transaction type.
     */
    @Override
    public List getCreditCardTransactionRefund(Context context, Location location, Order order, Printer printer, PaymentTerminalInfo info, boolean
            overridePrintVariants) {
        if (info != null && info.getProtocol() == Device.TerminalProtocol.eService) {
            PosnetCardConfirmationeServiceCommand command = new PosnetCardConfirmationeServiceCommand(printer, context, PaymentTerminalTransactionType.REFUND, location, order,
                    info, overridePrintVariants);
            return command.getCommands();
        } else {
            PosnetCardConfirmationCommand command = new PosnetCardConfirmationCommand(printer, context, PaymentTerminalTransactionType.REFUND, location, order,
                    info, overridePrintVariants);
            return command.getCommands();
        }
    }

    /**
     * Same protocol choice as the sale confirmation, with the VOID transaction type.
     */
    @Override
    public List getCreditCardTransactionVoid(Context context, Location location, Order order, Printer printer, PaymentTerminalInfo info, boolean
            overridePrintVariants) {
        if (info != null && info.getProtocol() == Device.TerminalProtocol.eService) {
            PosnetCardConfirmationeServiceCommand command = new PosnetCardConfirmationeServiceCommand(printer, context, PaymentTerminalTransactionType.VOID, location, order,
                    info, overridePrintVariants);
            return command.getCommands();
        } else {
            PosnetCardConfirmationCommand command = new PosnetCardConfirmationCommand(printer, context, PaymentTerminalTransactionType.VOID, location, order,
                    info, overridePrintVariants);
            return command.getCommands();
        }
    }

    /**
     * Same protocol choice as the sale confirmation, with the CANCEL transaction type; the
     * confirmation is built from the order, location and terminal info.
     */
    @Override
    public List getCreditCardTransactionCanceled(Context context, Location location, Order order, Printer printer, PaymentTerminalInfo info, double value, boolean
            overridePrintVariants) {
        if (info != null && info.getProtocol() == Device.TerminalProtocol.eService) {
            PosnetCardConfirmationeServiceCommand command = new PosnetCardConfirmationeServiceCommand(printer, context, PaymentTerminalTransactionType.CANCEL, location, order,
                    info, overridePrintVariants);
            return command.getCommands();
        } else {
            PosnetCardConfirmationCommand command = new PosnetCardConfirmationCommand(printer, context, PaymentTerminalTransactionType.CANCEL, location, order,
                    info, overridePrintVariants);
            return command.getCommands();
        }
    }

    /**
     * After the status check and cancel, the cash entry commands are built and appended twice in a
     * row, so the entry's command sequence appears twice before the single confirm print.
     */
    @Override
    public List getCashEntryNotification(Printer printer, CashReportEntries cashReportEntries) {
        List result = new LinkedList();
        result.add(new PosnetStatusCommand(printer, null, OrderPrintType.cash_report, PrinterStatusCheck.FIRST));
        result.add(new PosnetTransactionCancelCommand(printer, OrderPrintType.cash_report));
        result.addAll(new PosnetCashEntryCommand(printer, cashReportEntries, app).getCommands());
        result.addAll(new PosnetCashEntryCommand(printer, cashReportEntries, app).getCommands());
        result.add(new PosnetAppConfirmPrint(printer, null, OrderPrintType.cash_report));
        return result;
    }

    /**
     * Plain text line printing has no command here; callers reaching this factory get
     * CommandNotSupportedException instead of a list.
     */
    @Override
    public List getPrintLines(List list, Printer printer) {
        throw new CommandNotSupportedException();
    }

    /**
     * Returns the same command type as getDailyReportData, built from the printer alone.
     */
    @Override
    public AbstractCommand getPrinterInfo(int reportFrom, int reportTo, Printer printer) {
        return new PosnetDailyReportDataCommand(printer);
    }

    /**
     * The daily report is one command built from the printer alone.
     */
    @Override
    public AbstractCommand getDailyReport(Printer printer) {
        return new PosnetDailyReportCommand(printer);
    }

    @Override
    public AbstractCommand getMonthlyReport(Printer printer) {
        return new PosnetMonthlyReportCommand(printer);
    }

    /**
     * The custom report passes the from and to dates straight to its command.
     */
    @Override
    public AbstractCommand getCustomReport(Date from, Date to, Printer printer) {
        return new PosnetCustomReportCommand(printer, from, to);
    }

    @Override
    public AbstractCommand getDailyReportData(int reportFrom, int reportTo, String format, Printer printer) {
        return new PosnetDailyReportDataCommand(printer);
    }

    /**
     * After a cancel, the settlement confirmation is built with false and, when isCopy is set,
     * built again with true right after it, before the confirm print.
     */
    @Override
    public List getSettleDepositConfirmation(Order order, InvoiceSettings invoiceSettings, Printer printer, boolean isCopy) {
        List result = new ArrayList();
        result.add(new PosnetTransactionCancelCommand(printer, OrderPrintType.deposit_confirmation));
        result.addAll(new PosnetSettleDepositConfirmationCommand(printer, order, invoiceSettings, app, false).getCommands());
        if (isCopy) {
            result.addAll(new PosnetSettleDepositConfirmationCommand(printer, order, invoiceSettings, app, true).getCommands());
        }
        result.add(new PosnetAppConfirmPrint(printer, order, OrderPrintType.deposit_confirmation));
        return result;
    }

    /**
     * Same layout as the settled variant: cancel, one confirmation with false, a second with true
     * only for a copy, then the confirm print.
     */
    @Override
    public List getDepositConfirmation(Order order, InvoiceSettings invoiceSettings, Printer printer, boolean isCopy) {
        List result = new ArrayList();
        result.add(new PosnetTransactionCancelCommand(printer, OrderPrintType.deposit_confirmation));
        result.addAll(new PosnetDepositConfirmationCommand(printer, order, invoiceSettings, app, false).getCommands());
        if (isCopy) {
            result.addAll(new PosnetDepositConfirmationCommand(printer, order, invoiceSettings, app, true).getCommands());
        }
        result.add(new PosnetAppConfirmPrint(printer, order, OrderPrintType.deposit_confirmation));
        return result;
    }

    /**
     * Prints every refundable deposit item of the order and sums paid and refunded values by
     * status; items with any other status are printed but counted in neither sum.
     */
    @Override
    public List getRefundableDepositPrint(Printer printer, Order order) {
        List result = new ArrayList();
        result.add(new PosnetStatusCommand(printer, order, OrderPrintType.refundable_deposit, PrinterStatusCheck.FIRST));
        result.add(new PosnetTransactionCancelCommand(printer, OrderPrintType.refundable_deposit));
        if (printer.supportsMode(Mode.CASHIER_NAME)) {
            result.add(new PosnetTransactionLoginCashierCommand(printer, app, order.getCashier(), false));
        }
        result.add(new PosnetRefundableDepositOpenCommand(printer, order));
        double paid = 0;
        double refunded = 0;
        for (OrderItem orderItem : order.getOrderItems(true)) {
            if (orderItem.isRefundableDeposit()) {
                result.add(new PosnetRefundableDepositLineCommand(printer, order, orderItem));
                // Refunded totals go through Math.abs before conversion, so the end command gets a
                // non-negative value; e.g. a refunded item of -10.00 is passed as 1000.
                if (orderItem.getStatus() == Status.refunded_refundable_deposit) {
                    refunded = refunded + orderItem.getGrossPriceTotalWithGlobalDiscount();
                } else if (orderItem.getStatus() == Status.paid_refundable_deposit) {
                    paid = paid + orderItem.getGrossPriceTotalWithGlobalDiscount();
                }
            }
        }
        result.add(new PosnetRefundableDepositEndCommand(printer, order,
                (int) Math.round(PBLUtils.round(paid) * 100), (int) Math.round(PBLUtils.round(Math.abs(refunded)) * 100)));
        result.add(new PosnetAppConfirmPrint(printer, order, OrderPrintType.refundable_deposit));
        return result;
    }

    /**
     * Adds points through PosnetPointsPaymentPrint with a trailing false; getChargePoints uses the
     * constructor without that argument.
     */
    @Override
    public Transaction getAddPoints(Order order, LoyaltyCard loyaltyCard, List orderItems, double loyaltyPoints, Printer printer) {
        PosnetPointsPaymentPrint command = new PosnetPointsPaymentPrint(printer, order, app.getCurrentLocation(), loyaltyCard, orderItems, loyaltyPoints, app, false);
        return new Transaction(command.getCommands());
    }

    @Override
    public Transaction getChargePoints(Order order, LoyaltyCard loyaltyCard, List orderItems, double chargedLoyaltyPoints, Printer printer) {
        PosnetPointsPaymentPrint command = new PosnetPointsPaymentPrint(printer, order, app.getCurrentLocation(), loyaltyCard, orderItems, chargedLoyaltyPoints, app);
        return new Transaction(command.getCommands());
    }

    @Override
    public AbstractCommand getStatusTransaction(Printer printer) {
        return new PosnetStatusTransactionCommand(printer);
    }

    /**
     * Device status is queried with the flag set to true; the other status getters here pass only
     * the printer, or the caller's validate flag for the general status.
     */
    @Override
    public AbstractCommand getStatusDevice(Printer printer) {
        return new PosnetStatusDeviceCommand(printer, true);
    }

    @Override
    public AbstractCommand getStatusSoftware(Printer printer) {
        return new PosnetStatusSoftwareCommand(printer);
    }

    @Override
    public AbstractCommand getStatusGeneral(boolean validate, Printer printer) {
        return new PosnetStatusGeneralCommand(printer, validate);
    }

    @Override
    public AbstractCommand getSetHeaderCommand(Location location, Printer printer) {
        return new PosnetSetHeaderCommand(printer, location);
    }

    @Override
    public AbstractCommand getStatusMemory(Printer printer) {
        return new PosnetStatusMemoryCommand(printer);
    }

    /**
     * The standalone cashier login passes true as its last argument, while the logins inside the
     * receipt, invoice and deposit builders pass false.
     */
    @Override
    public AbstractCommand getLoginCashier(Printer printer, User cashier) {
        return new PosnetTransactionLoginCashierCommand(printer,
                app, cashier, true);
    }

    @Override
    public AbstractCommand getStatusTotalizers(Printer printer) {
        return new PosnetStatusTotalizersCommand(printer);
    }

    @Override
    public AbstractCommand getStatusCounters(Printer printer) {
        return new PosnetStatusCountersCommand(printer);
    }

    @Override
    public AbstractCommand getLogOutCashier(Printer printer, User cashier) {
        return new PosnetTransactionLogoutCashierCommand(printer,
                app, cashier);
    }

    @Override
    public AbstractCommand getOpenDrawer(Printer printer) {
        return new PosnetOpenDrawerCommand(printer);
    }

    /**
     * Prints the secondary order number as ASCII art; values of -1 and below print nothing, and
     * only the confirm print is returned.
     */
    @Override
    public List getOrderShortReceiptNo(Printer printer, Order order) {
        List commands = new LinkedList();

        int secondaryOrderNo = order.getSecondaryOrderNo();

        if (secondaryOrderNo > -1) {
            commands.add(new PosnetTransactionCancelCommand(printer, OrderPrintType.short_no));
            commands.add(new PosnetNFHeaderCommand(22, 2, printer, order));

            // There is no modulo here, so %03d only sets a minimum width: 5 becomes "005" while
            // 1234 stays "1234".
            String text = String.format(Locale.ENGLISH, "%03d", secondaryOrderNo);
            char[][] asciiArt = AsciiArt.getAsciiArt(text, 30);
            commands.add(new PosnetNFLineCommand(22, 14, printer, ""));
            for (char[] line : asciiArt) {
                commands.add(new PosnetNFLineCommand(22, 14, printer, new String(line)));
            }
            commands.add(new PosnetNFLineCommand(22, 14, printer, ""));

            commands.add(new PosnetNFEndCommand(22, printer));
        }

        commands.add(new PosnetAppConfirmPrint(printer, order, OrderPrintType.short_no));

        return commands;
    }

    @Override
    public List getTerminalSettlementReport(TerminalSettlementReport report, PaymentTerminalInfo info, Printer printer) {
        PosnetTerminalSettlementCommand command = new PosnetTerminalSettlementCommand(printer, report, info, app);
        return command.getCommands();
    }

    /**
     * The kitchen command gets the place type, the current and previous items and the reprint
     * flag; factoryMode is not passed to it.
     */
    @Override
    public Transaction getKitchenNotification(Mode factoryMode, PlaceType placeType, List orderItems, List previousItems, Order order, Printer printer, boolean
            reprint) {
        PosnetKitchenNotificationCommand command = new PosnetKitchenNotificationCommand(printer, order, orderItems, previousItems, placeType, app, reprint);
        return new Transaction(command.getCommands());

    }

    /**
     * The printer test used here is a fiscal-ID status query, with checkStatus handed on to it.
     */
    @Override
    public AbstractCommand getTestCommand(Printer printer, boolean checkStatus) {
        return new PosnetStatusFiscalIdCommand(printer, checkStatus);
    }

    /**
     * The barcode part comes from buildBarcodeCommands and may be empty, but the cancel and the
     * confirm print are added in either case.
     */
    @Override
    public List getOrderBarcode(Printer printer, Order order) {
        List commands = new LinkedList();

        commands.add(new PosnetTransactionCancelCommand(printer, OrderPrintType.barcode));

        commands.addAll(buildBarcodeCommands(order, printer));

        commands.add(new PosnetAppConfirmPrint(printer, order, OrderPrintType.barcode));

        return commands;
    }

    @Override
    public Transaction getAutoDeliveryNotification(Cart cart, Printer printer) {
        PosnetCartNotificationPrint command = new PosnetCartNotificationPrint(printer, cart, app);
        return new Transaction(command.getCommands());
    }

    /**
     * Group notifications reuse the kitchen command with a null place type.
     */
    @Override
    public Transaction getGroupKitchenNotification(List orderItems, List previousItems, Order order, Printer printer, boolean reprint) {
        PosnetKitchenNotificationCommand command = new PosnetKitchenNotificationCommand(printer, order, orderItems, previousItems, null, app, reprint);
        return new Transaction(command.getCommands());
    }

    /**
     * The delivery print gets both the order and the chosen order client, and is wrapped in a
     * Transaction.
     */
    @Override
    public Transaction getDeliveryNotification(Order order, OrderClient orderClient, Printer printer) {
        PosnetDeliveryPrint command = new PosnetDeliveryPrint(printer, order, orderClient, app);
        return new Transaction(command.getCommands());
    }

    @Override
    public List getQrPromoPrint(Printer printer) {
        PosnetQrPromoPrintCommand command = new PosnetQrPromoPrintCommand(printer, app);
        return command.getCommands();
    }

    /**
     * The copy is selected by the Date passed as transactionFiscalId.
     */
    @Override
    public AbstractCommand getReceiptCopy(Printer printer, Date transactionFiscalId) {
        return new PosnetReceiptCopyCommand(printer, transactionFiscalId);
    }

    /**
     * Returns an empty list when the printer lacks BARCODE mode; otherwise it returns the header,
     * the order's barcode and the end command, all built with 22 as their first argument.
     */
    public final List buildBarcodeCommands(Order order, Printer printer) {
        List commands = new LinkedList();
        if (printer.supportsMode(Mode.BARCODE)) {
            commands.add(new PosnetNFHeaderCommand(22, 2, printer, order));
            commands.add(new PosnetNFEBarcodeCommand(printer, 22, order.getBarcode()));
            commands.add(new PosnetNFEndCommand(22, printer));
        }

        return commands;
    }

    /**
     * The direct bistro printout comes entirely from PosnetDirectBistroPrintCommand, built with
     * the order and the app.
     */
    @Override
    public List getDirectBistroPrint(Printer printer, Order order) {
        PosnetDirectBistroPrintCommand command = new PosnetDirectBistroPrintCommand(printer, order, app);
        return command.getCommands();
    }

    /**
     * The getKekemekePrint list comes entirely from PosnetKekemekePrintCommand for the given
     * order.
     */
    @Override
    public List getKekemekePrint(Printer printer, Order order) {
        PosnetKekemekePrintCommand command = new PosnetKekemekePrintCommand(printer, order, app);
        return command.getCommands();
    }

}
