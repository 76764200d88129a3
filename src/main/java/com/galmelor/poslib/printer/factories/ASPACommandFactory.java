/*
 * Turns orders, reports, notifications and test requests into ordered lists of printer commands
 * for one printer family, and returns null or throws CommandNotSupportedException for operations
 * it does not build. Most sequences share one shape: a connect command only while the static
 * CONNECTED flag is false, then a cancel-all command, then the body, then an ASPAAppConfirmPrint
 * command. Document-style prints wrap their body in non-fiscal open and close commands. Receipts
 * use transaction open, item, subtotal, payment and close commands instead. Longer bodies come
 * from the ASPA helper classes, and getTransaction reconciles payment amounts against item totals
 * in integer cents.
 */
package com.galmelor.poslib.printer.factories;

import android.content.Context;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.AbstractBean;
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
import com.galmelor.poslib.db.beans.Payment;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.Tax;
import com.galmelor.poslib.db.beans.TerminalSettlementReport;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.db.beans.UserNotification;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PaymentType;
import com.galmelor.poslib.enums.PlaceType;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.CommandNotSupportedException;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.aspa.ASPAAppConfirmPrint;
import com.galmelor.poslib.printer.factories.aspa.ASPACancelAllCommand;
import com.galmelor.poslib.printer.factories.aspa.ASPACashEntryCommand;
import com.galmelor.poslib.printer.factories.aspa.ASPAConnectCommand;
import com.galmelor.poslib.printer.factories.aspa.ASPACustomReportCommand;
import com.galmelor.poslib.printer.factories.aspa.ASPADailyReportCommand;
import com.galmelor.poslib.printer.factories.aspa.ASPAInvoiceHelper;
import com.galmelor.poslib.printer.factories.aspa.ASPAKitchenHelper;
import com.galmelor.poslib.printer.factories.aspa.ASPAMonthlyReportCommand;
import com.galmelor.poslib.printer.factories.aspa.ASPANonFiscalCloseCommand;
import com.galmelor.poslib.printer.factories.aspa.ASPANonFiscalKitchenCloseCommand;
import com.galmelor.poslib.printer.factories.aspa.ASPANonFiscalOpenCommand;
import com.galmelor.poslib.printer.factories.aspa.ASPANonFiscalPrintLineCommand;
import com.galmelor.poslib.printer.factories.aspa.ASPAOpenDrawerCommand;
import com.galmelor.poslib.printer.factories.aspa.ASPAReportHelper;
import com.galmelor.poslib.printer.factories.aspa.ASPAReturnCloseCommand;
import com.galmelor.poslib.printer.factories.aspa.ASPAReturnItemCommand;
import com.galmelor.poslib.printer.factories.aspa.ASPATransactionCloseCommand;
import com.galmelor.poslib.printer.factories.aspa.ASPATransactionDayInformationCommand;
import com.galmelor.poslib.printer.factories.aspa.ASPATransactionItemCommand;
import com.galmelor.poslib.printer.factories.aspa.ASPATransactionNonFiscalCommand;
import com.galmelor.poslib.printer.factories.aspa.ASPATransactionOpenCommand;
import com.galmelor.poslib.printer.factories.aspa.ASPATransactionPaymentCommand;
import com.galmelor.poslib.printer.factories.aspa.ASPATransactionSubTotalCommand;
import com.galmelor.poslib.printer.factories.aspa.ASPATrialReceiptHelper;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PBLUtils;
import com.galmelor.poslib.utils.PaymentTerminalInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ASPACommandFactory extends AbstractCommandFactory {
    /**
     * Static, so one value is shared by every instance. This class only reads it, and only while
     * building a list, to decide whether that list starts with an ASPAConnectCommand; a change
     * after the list is built does not alter that list.
     */
    public static boolean CONNECTED;

    /**
     * The app passed here is later used as the inherited app field, for string resources and for
     * the helper classes that build invoice, trial, kitchen and report bodies.
     */
    public ASPACommandFactory(POSlibApp app) {
        super(app);
    }

    @Override
    public AbstractCommand getTestCommand(Printer printer, boolean receiveTestCall) {
        // Returns null instead of throwing, so a caller must check for null here rather than catch
        // CommandNotSupportedException as it does for the status getters below.
        return null;
    }

    @Override
    public AbstractCommand getSetHeaderCommand(Location location, Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getStatusDevice(Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getStatusGeneral(boolean isFiscal, Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getStatusMemory(Printer printer) {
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
    public AbstractCommand getStatusTransaction(Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getStatusSoftware(Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getPrinterTest(Printer printer) {
        // Builds a fixed test receipt that needs no database data: one item line, one cash payment
        // covering it, then close and confirm.
        List<AbstractCommand> commands = new LinkedList<>();

        if (!CONNECTED) {
            commands.add(new ASPAConnectCommand(printer, OrderPrintType.receipt));
        }

        commands.add(new ASPACancelAllCommand(printer, OrderPrintType.receipt));
        //Test receipt: open => item => payment => close
        commands.add(new ASPATransactionOpenCommand(printer, OrderPrintType.receipt, null));
        // The item is built by hand with tax code "A", quantity 1 and a gross total of 2.0.
        OrderItem item = new OrderItem();
        item.setItemName("item1");
        item.setTaxCode("A");
        item.setQuantity(1.0);
        item.setGrossPriceTotal(2.0d);
        // The Order exists only to carry the same 2.0 total into the payment command, so the
        // payment exactly matches the single item and the receipt balances.
        Order order = new Order();
        order.setGrossPriceTotal(2.0d);
        commands.add(new ASPATransactionItemCommand(printer, OrderPrintType.receipt, null, item));
        commands.add(new ASPATransactionPaymentCommand(printer, OrderPrintType.receipt, null, order.getGrossPriceTotal(), PaymentType.cash));
        commands.add(new ASPATransactionCloseCommand(printer, OrderPrintType.receipt, null));

        commands.add(new ASPAAppConfirmPrint(printer, OrderPrintType.receipt, null));

        return commands;
    }

    @Override
    public List<AbstractCommand> getTransaction(Order order, Printer printer) {
        List<AbstractCommand> commands = new ArrayList<>();
        if (!CONNECTED) {
            commands.add(new ASPAConnectCommand(printer, OrderPrintType.receipt, order));
        }
        commands.add(new ASPACancelAllCommand(printer, OrderPrintType.receipt, order));
        commands.add(new ASPATransactionOpenCommand(printer, OrderPrintType.receipt, order));
        // Running total, in integer cents, of only the item lines actually sent to the printer;
        // the payment loop below balances the payments against this value.
        int sum = 0;
        for (OrderItem item : order.getOrderItems(true)) {
            // A set flagged to print items individually sends one line per active member instead
            // of the set itself. In both branches only lines with a positive total after global
            // discount are sent and counted.
            if(item.isSet() && item.isPrintItemsIndividually()){
                for(OrderItem entry : item.getActiveSetMembers()) {
                    if (entry.getGrossPriceTotalWithGlobalDiscount() > 0) {
                        // Rounds with PBLUtils.round, scales by 100 and rounds again to whole
                        // cents; if PBLUtils.round yields 12.35, this adds 1235.
                        int itemAmount = (int) Math.round(PBLUtils.round(entry.getGrossPriceTotalWithGlobalDiscount()) * 100);
                        sum += itemAmount;
                        commands.add(new ASPATransactionItemCommand(printer, OrderPrintType.receipt, order, entry));
                    }
                }
            } else {
                if (item.getGrossPriceTotalWithGlobalDiscount() > 0) {
                    int itemAmount = (int) Math.round(PBLUtils.round(item.getGrossPriceTotalWithGlobalDiscount()) * 100);
                    sum += itemAmount;
                    commands.add(new ASPATransactionItemCommand(printer, OrderPrintType.receipt, order, item));
                }
            }
        }

        // The subtotal is placed after every item line and before any payment line.
        commands.add(new ASPATransactionSubTotalCommand(printer, OrderPrintType.receipt, order));

        List<Payment> payments = order.getActivePayments();
        int paymentSum = 0;
        int changeSum = 0;
        int count = 0;
        int size = payments.size();
        for (Payment payment : payments) {
            count++;
            // Payment amount and change are converted to cents the same way, so the comparison
            // below works on exact integers and is not affected by floating-point error.
            int paymentAmount = (int) Math.round(payment.getAmount() * 100);
            int paymentChange = (int) Math.round(payment.getChange() * 100);

            paymentSum += paymentAmount;
            changeSum += paymentChange;
            // the last payment absorbs any rounding difference to the items total
            if (count == size && paymentSum != changeSum + sum) {
                // Example: items sum 1000 cents and three payments of 333 with no change. After
                // the last payment paymentSum is 999, so diff is 1 and the last payment is sent as
                // 334, that is 3.34. A 2000 cash payment with 1000 change against 1000 of items
                // already matches, so nothing is adjusted. Only the last payment is ever changed,
                // and with no payments no payment command is sent at all.
                int diff = (changeSum + sum) - paymentSum;
                paymentAmount += diff;
                paymentSum += diff;
            }

            // Converts the adjusted cents back to currency units; the payment's receipt type is
            // passed on as its payment type.
            commands.add(new ASPATransactionPaymentCommand(printer, OrderPrintType.receipt, order, paymentAmount / 100.0, payment.getReceiptType()));
        }
        String cashierName = "";
        // The cashier line is added only when the printer supports Mode.CASHIER_NAME; otherwise
        // the receipt goes straight to the day information commands.
        if (printer.supportsMode(Mode.CASHIER_NAME)) {
            // A missing cashier falls back to the empty-data placeholder. A name that is empty
            // after sanitizing gets the same placeholder below, so the line never ends in a bare
            // label.
            cashierName = PBLStringUtils.sanitizeFiscal(order.getCashier() == null
                    ? app.getString(R.string.clients_data_empty)
                    : order.getCashier().getNameShortOrEmail());
            if (cashierName.isEmpty()) {
                cashierName = app.getString(R.string.clients_data_empty);
            }
            // Measures the unpadded "label: name" text so buildPadding can insert spaces between
            // label and name. Example: if it is 30 characters, 12 spaces are inserted and the name
            // ends at column 42, followed by a newline.
            int charsInFirstLine = String.format(Locale.ENGLISH, "%s: %s",
                    app.getString(R.string.printing_print_epos_cashier), cashierName).length();
            cashierName = String.format(Locale.ENGLISH, "%s: %s%s%s",
                    app.getString(R.string.printing_print_epos_cashier),
                    buildPadding(charsInFirstLine), cashierName, "\n");
            commands.add(new ASPATransactionNonFiscalCommand(printer, OrderPrintType.receipt, order, cashierName));
        }

        // Day information is sent twice, once with the extra true argument before the close and
        // once without it after the close; confirmation comes last.
        commands.add(new ASPATransactionDayInformationCommand(printer, OrderPrintType.receipt, order, true));
        commands.add(new ASPATransactionCloseCommand(printer, OrderPrintType.receipt, order));
        commands.add(new ASPATransactionDayInformationCommand(printer, OrderPrintType.receipt, order));
        commands.add(new ASPAAppConfirmPrint(printer, OrderPrintType.receipt, order));
        return commands;
    }

    /**
     * Returns 42 minus charsInString spaces, so that text of that length plus the padding reaches
     * 42 characters. For example, 30 gives 12 spaces, while 42 or more gives an empty string,
     * which means overlong text is never truncated.
     */
    public static String buildPadding(int charsInString) {
        StringBuilder sb = new StringBuilder();
        int padding = 42 - charsInString;
        if (padding > 0) {
            for (int j = 0; j < padding; j++) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    @Override
    public List<AbstractCommand> getOrderShortReceiptNo(Printer printer, Order order) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getCartNo(Printer printer, Cart cart) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getTransactionInvoice(Order order, Invoice invoice, boolean parseTax, Printer printer) {
        // The invoice body from ASPAInvoiceHelper is placed between non-fiscal open and close
        // commands, so it prints as a separate document and not as a fiscal transaction.
        List<AbstractCommand> commands = new LinkedList<>();
        if (!CONNECTED) {
            commands.add(new ASPAConnectCommand(printer, OrderPrintType.invoice));
        }
        commands.add(new ASPACancelAllCommand(printer, OrderPrintType.invoice));
        commands.add(new ASPANonFiscalOpenCommand(printer, OrderPrintType.invoice));
        commands.addAll(ASPAInvoiceHelper.initInvoiceCommands(app, printer, order, invoice, false));
        commands.add(new ASPANonFiscalCloseCommand(printer, OrderPrintType.invoice));
        commands.add(new ASPAAppConfirmPrint(printer, OrderPrintType.invoice, order));
        return commands;
    }

    @Override
    public List<AbstractCommand> getTransactionTrial(Order order, Printer printer) {
        // Same non-fiscal framing as the invoice, with the body built by ASPATrialReceiptHelper.
        List<AbstractCommand> commands = new LinkedList<>();
        if (!CONNECTED) {
            commands.add(new ASPAConnectCommand(printer, OrderPrintType.trial));
        }
        commands.add(new ASPACancelAllCommand(printer, OrderPrintType.trial));
        commands.add(new ASPANonFiscalOpenCommand(printer, OrderPrintType.trial));
        commands.addAll(ASPATrialReceiptHelper.initTrialReceiptCommands(app, printer, order));
        commands.add(new ASPANonFiscalCloseCommand(printer, OrderPrintType.trial));
        commands.add(new ASPAAppConfirmPrint(printer, OrderPrintType.trial, order));
        return commands;
    }

    @Override
    public List<AbstractCommand> getOrderBarcode(Printer printer, Order order) {
        // Returns null instead of a list or an exception, so callers have to treat a null result
        // as nothing to print.
        return null;
    }

    @Override
    public List<AbstractCommand> getTerminalSettlementReport(TerminalSettlementReport report, PaymentTerminalInfo paymentTerminalInfo, Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getQrPromoPrint(Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getKekemekePrint(Printer printer, Order order) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getRefundableDepositPrint(Printer printer, Order order) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getSettleDepositConfirmation(Order order, InvoiceSettings invoiceSettings, Printer printer, boolean reprint) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getDepositConfirmation(Order order, InvoiceSettings invoiceSettings, Printer printer, boolean reprint) {
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getPrinterInfo(int type, int printerNumber, Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getReceiptCopy(Printer printer, Date date) {
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getOpenDrawer(Printer printer) {
        // Returned alone, without connect or cancel-all commands, unlike the command lists built
        // in this class.
        return new ASPAOpenDrawerCommand(printer, OrderPrintType.other);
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
     * Differs from getDailyReport only in passing true instead of false to ASPADailyReportCommand.
     */
    public AbstractCommand getXDailyReport(Printer printer) {
        return new ASPADailyReportCommand(printer, true, OrderPrintType.daily_report);
    }

    @Override
    public AbstractCommand getDailyReport(Printer printer) {
        return new ASPADailyReportCommand(printer, false, OrderPrintType.daily_report);
    }

    @Override
    public AbstractCommand getMonthlyReport(Printer printer) {
        return new ASPAMonthlyReportCommand(printer, OrderPrintType.monthly_report, app);
    }

    @Override
    public AbstractCommand getCustomReport(Date from, Date to, Printer printer) {
        return new ASPACustomReportCommand(printer, OrderPrintType.custom_report, from, to);
    }

    @Override
    public AbstractCommand getDailyReportData(int from, int to, String receipt, Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public AbstractCommand getCancelTransactionCommand(int type, Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getSetVatCommand(Map<String, Tax> taxMap, Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public Transaction getKitchenNotification(Mode mode, PlaceType placeType, List<OrderItem> notPrinted, List<OrderItem> voided, Order o, Printer printer, boolean hashMode) {

        // The kitchen ticket is non-fiscal: ASPAKitchenHelper builds the body for the not-printed
        // and voided items.
        List<AbstractCommand> commands = new LinkedList<>();

        if (!CONNECTED) {
            commands.add(new ASPAConnectCommand(printer, OrderPrintType.kitchen_notification));
        }

        commands.add(new ASPACancelAllCommand(printer, OrderPrintType.kitchen_notification));
        commands.add(new ASPANonFiscalOpenCommand(printer, OrderPrintType.kitchen_notification));
        commands.addAll(ASPAKitchenHelper.initKitchenCommands(OrderPrintType.kitchen_notification, printer, o, app, notPrinted, voided, placeType, hashMode));
        // Maps each not-printed item to its kitchen status for this printer, and the close command
        // receives both the item list and this map. Keys follow OrderItem equality, so a later
        // item equal to an earlier one replaces its entry.
        Map<OrderItem, Set<String>> notes = new HashMap<>();
        for (OrderItem item : notPrinted) {
            notes.put(item, item.getKitchenStatus(printer));
        }
        commands.add(new ASPANonFiscalKitchenCloseCommand(printer, OrderPrintType.kitchen_notification, o, notPrinted, notes));

        return new Transaction(commands);
    }

    @Override
    public Transaction getGroupKitchenNotification(List<OrderItem> printedPrintItems, List<OrderItem> voidedPrintItems, Order o, Printer printer, boolean hashMode) {
        List<AbstractCommand> commands = new LinkedList<>();

        if (!CONNECTED) {
            commands.add(new ASPAConnectCommand(printer, OrderPrintType.kitchen_notification));
        }

        commands.add(new ASPACancelAllCommand(printer, OrderPrintType.kitchen_notification));
        commands.add(new ASPANonFiscalOpenCommand(printer, OrderPrintType.kitchen_notification));
        commands.addAll(ASPAKitchenHelper.initKitchenCommands(OrderPrintType.kitchen_notification, printer, o, app, printedPrintItems, voidedPrintItems, null, hashMode));
        Map<OrderItem, Set<String>> notes = new HashMap<>();
        for (OrderItem item : printedPrintItems) {
            notes.put(item, item.getKitchenStatus(printer));
        }
        commands.add(new ASPANonFiscalKitchenCloseCommand(printer, OrderPrintType.kitchen_notification, o, printedPrintItems, notes));

        return new Transaction(commands);
    }

    @Override
    public Transaction getCompletedNotification(Order order, Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public Transaction getDeliveryNotification(Order order, OrderClient orderClient, Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getCashEntryNotification(final Printer printer, final CashReportEntries cashReportEntries) {
        // The cash entry command is sent without non-fiscal open and close commands around it.
        List<AbstractCommand> commands = new LinkedList<>();

        if (!CONNECTED) {
            commands.add(new ASPAConnectCommand(printer, OrderPrintType.other));
        }

        commands.add(new ASPACancelAllCommand(printer, OrderPrintType.other));
        commands.add(new ASPACashEntryCommand(printer, OrderPrintType.other, cashReportEntries));
        commands.add(new ASPAAppConfirmPrint(printer, OrderPrintType.other, null));
        return commands;
    }

    @Override
    public Transaction getAutoDeliveryNotification(Cart cart, Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public Transaction getAddPoints(Order order, LoyaltyCard loyaltyCard, List<OrderItem> cartItems, double balance, Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public Transaction getChargePoints(Order order, LoyaltyCard loyaltyCard, List<OrderItem> cartItems, double balance, Printer printer) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getCreditCardTransactionConfirmation(Context context, Location location, Order order, Printer printer, PaymentTerminalInfo paymentTerminalInfo, boolean copy) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getCreditCardTransactionRefund(Context context, Location location, Order order, Printer printer, PaymentTerminalInfo paymentTerminalInfo, boolean copy) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getCreditCardTransactionVoid(Context context, Location location, Order order, Printer printer, PaymentTerminalInfo paymentTerminalInfo, boolean copy) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getCreditCardTransactionCanceled(Context context, Location location, Order order, Printer printer, PaymentTerminalInfo paymentTerminalInfo, double amount, boolean copy) {
        throw new CommandNotSupportedException();
    }

    @Override
    public List<AbstractCommand> getReport(CashReport cashReport, Printer printer) {
        List<AbstractCommand> commands = new LinkedList<>();
        if (!CONNECTED) {
            commands.add(new ASPAConnectCommand(printer, OrderPrintType.cash_report));
        }
        commands.add(new ASPACancelAllCommand(printer, OrderPrintType.cash_report));
        commands.add(new ASPANonFiscalOpenCommand(printer, OrderPrintType.cash_report));
        commands.addAll(ASPAReportHelper.initReportCommands(printer, app, cashReport));
        commands.add(new ASPANonFiscalCloseCommand(printer, OrderPrintType.cash_report));
        commands.add(new ASPAAppConfirmPrint(printer, OrderPrintType.cash_report, null));
        return commands;
    }

    @Override
    public Transaction getItemReturnCommand(Order o, User user, Set<OrderItem> itemsToSkip, Printer printer) {
        List<AbstractCommand> commands = new LinkedList<>();

        if (!CONNECTED) {
            commands.add(new ASPAConnectCommand(printer, OrderPrintType.item_return));
        }
        commands.add(new ASPACancelAllCommand(printer, OrderPrintType.item_return));
        // Unlike getTransaction, the refund total is summed as a double in currency units, not in
        // integer cents.
        double sum = 0;
        for (OrderItem item : o.getOrderItems()) {
            // An item is returned only if it is active, has a non-null refunded-to item and is not
            // in itemsToSkip; the skip set is checked for every item, so it must not be null.
            if(item.isActive() && item.getRefundedToOrderItem() != null && !itemsToSkip.contains(item)) {
                commands.add(new ASPAReturnItemCommand(printer, OrderPrintType.item_return, o, item));
                sum += item.getGrossPriceTotalWithGlobalDiscount();
            }
        }
        // The close command is sent only for a positive total. If no item qualifies, or the totals
        // add up to zero or less, the sequence is just connect, cancel-all and confirm.
        if (sum > 0) {
            commands.add(new ASPAReturnCloseCommand(printer, OrderPrintType.item_return, o, sum));
        }
        commands.add(new ASPAAppConfirmPrint(printer, OrderPrintType.item_return, o));

        return new Transaction(commands);
    }

    @Override
    public List<AbstractCommand> getUserNotification(Printer printer, UserNotification userNotification) {
        List<AbstractCommand> commands = new LinkedList<>();
        if (!CONNECTED) {
            commands.add(new ASPAConnectCommand(printer, OrderPrintType.other));
        }
        // Uses the same 42-character width that buildPadding fills to.
        int charsInLine = 42;
        commands.add(new ASPACancelAllCommand(printer, OrderPrintType.other));
        commands.add(new ASPANonFiscalOpenCommand(printer, OrderPrintType.other));

        String infoCreatedAt = AbstractBean.getHourFormat().format(userNotification.getCreatedAt());
        // The sender user is dereferenced directly, so a notification without a sender throws
        // NullPointerException here before any further command is added.
        String infoSender = userNotification.getSenderUser().getFullNameOrEmail();
        // Time, sender and message are joined with newlines and split with a width of 42; each
        // piece returned becomes one print-line command.
        String message = infoCreatedAt + "\n" + infoSender + "\n" + userNotification.getMessage();
        for (String notificationLine : PBLStringUtils.splitStringByNumbers(message, charsInLine)) {
            commands.add(new ASPANonFiscalPrintLineCommand(printer, OrderPrintType.other, notificationLine));
        }

        commands.add(new ASPANonFiscalCloseCommand(printer, OrderPrintType.other));
        commands.add(new ASPAAppConfirmPrint(printer, OrderPrintType.other, null));
        return commands;
    }

    @Override
    public List<AbstractCommand> getDirectBistroPrint(Printer printer, Order order) {
        throw new CommandNotSupportedException();
    }

    /**
     * Arbitrary text lines are not supported for this printer; callers get
     * CommandNotSupportedException.
     */
    @Override
    public List<AbstractCommand> getPrintLines(List<String> strings, Printer printer) {
        throw new CommandNotSupportedException();
    }
}
