/*
 * Builds a non-fiscal Posnet receipt for an order as a list of form lines rather than one message
 * string; each line is a PosnetSuperFormLine with form code 711. The constructor stores the order,
 * location, test flag and context, then runs initMessage. initMessage first decides whether this
 * is a hotel receipt. It then calls the add* helpers in receipt order: location header,
 * transaction header, items, totals and taxes, payments, cashier, signature and thank-you. Every
 * helper appends to the shared lines list, so the call order in initMessage is the print order,
 * and getCommands hands that list to the caller.
 */
package com.galmelor.poslib.printer.factories.posnet_p;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Client;
import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.OrderTaxTotalizer;
import com.galmelor.poslib.db.beans.Payment;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.PushableAbstractBean;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.QuantityType;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetSuperFormLine;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class PosnetPOrderTransactionCommand extends PosnetAbstractCommand implements OnAppPrinterResponse {

    /**
     * Printable width in characters, used to wrap, center and shorten text. initMessage repeats 38
     * and 711 as literals, so changing these fields alone leaves those lines at the old values.
     */
    public final int maxLineLength = 38;
    public final int formCode = 711;
    /**
     * In test mode the print type is trial, a test heading is printed, and tips, the tax summary
     * and payment lines are left out.
     */
    public boolean testMode;
    public Context context;
    /**
     * Set only by initMessage, and it must be known before addLocationLines and
     * addTransactionHeader run, because both read it.
     */
    public boolean hotelReceipt = false;
    public Location location;
    /**
     * Raw list filled by initMessage and returned by getCommands; it is null until initMessage
     * runs, as with the no-argument constructor.
     */
    public List lines;

    public PosnetPOrderTransactionCommand(Printer printer, Order order, Location location,
                                          boolean testMode, Context context)
    {
        // The print type follows testMode (trial or not_fiscal_receipt), and every line reuses it
        // through this.type.
        super(printer, testMode ? OrderPrintType.trial : OrderPrintType.not_fiscal_receipt);

        this.order = order;
        this.location = location;
        this.testMode = testMode;
        this.context = context;

        // The fields are assigned first because initMessage reads order, location, testMode and
        // context; it builds lines and returns null, so message ends up null.
        this.message = initMessage();
    }

    /**
     * Uses the empty-data placeholder both when the order has no cashier and when sanitizing the
     * name leaves an empty string, so the value column gets the placeholder instead of nothing.
     */
    public final void addCashierLine() {
        String cashierName = PBLStringUtils.sanitizeFiscal(order.getCashier() == null
                ? context.getString(R.string.clients_data_empty)
                : order.getCashier().getNameShortOrEmail());
        if (cashierName.isEmpty()) {
            cashierName = context.getString(R.string.clients_data_empty);
        }

        PosnetSuperFormLine line = new PosnetSuperFormLine(printer, formCode, context.getString(R.string.printing_print_epos_cashier) + ":", cashierName, this.type);
        lines.add(line);
    }

    /**
     * Splits text into 38-character chunks, one form line each, with the last chunk taking the
     * remainder. n is length/38 + 1, lowered by one on an exact multiple: 40 chars give chunks
     * 0-38 and 38-40, and 76 chars give n=2, not 3, so no empty trailing line appears. An empty
     * string still yields one empty line, and exceptions such as a null text are only logged.
     */
    public final void addWrappedText(String text) {
        try {
            int n = (text.length() / maxLineLength) + 1;

            if ( (text.length() % maxLineLength) == 0) {
                n = (n > 1) ? (n - 1) : n;
            }

            for (int i = 0; i < n; i++) {
                if (i == (n - 1)) {
                    PosnetSuperFormLine line = new PosnetSuperFormLine(printer, formCode, text.subSequence((i * maxLineLength), text.length()).toString(), this.type);
                    lines.add(line);
                } else {
                    PosnetSuperFormLine line = new PosnetSuperFormLine(printer, formCode, text.subSequence((i * maxLineLength), ((i * maxLineLength) + maxLineLength)).toString(), this.type);
                    lines.add(line);
                }
            }
        } catch (Exception e) {
            Log.e("GalmeLor", e.toString(), e);
        }
    }

    /**
     * Added only when the discount is positive and the printer supports discount lines.
     */
    public final void addDiscountLine() {
        if (order.getDiscountTotal() > 0 && printer.supportsMode(Mode.DISCOUNT_LINE)) {
            PosnetSuperFormLine line = new PosnetSuperFormLine(printer, formCode, context.getString(R.string.printer_discount), String.format(Locale.getDefault(), "%.2f", order.getDiscountTotal()), this.type);

            lines.add(line);
        }
    }

    /**
     * Prints client data between two blank lines: the name, or the email if the name is empty,
     * then symbol, reservation and group from the client's JSON payload, then the end date.
     * getString throws when a key is absent, and the catch then skips every later line, including
     * the closing blank line, so one missing key hides all the fields after it.
     */
    public final void addClientLines(Client orderClient) {
        try {
            PosnetSuperFormLine line;
            line = new PosnetSuperFormLine(printer, formCode, "\n", this.type);
            lines.add(line);

            if (!TextUtils.isEmpty(orderClient.getName())) {
                line = new PosnetSuperFormLine(printer, formCode, orderClient.getName(), this.type);
                lines.add(line);
            }
            else if (!TextUtils.isEmpty(orderClient.getEmail())) {
                line = new PosnetSuperFormLine(printer, formCode, orderClient.getEmail(), this.type);
                lines.add(line);
            }

            JSONObject payload = new JSONObject(orderClient.getPayload());

            String symbol = payload.getString("Symbol");
            if (!TextUtils.isEmpty(symbol)) {
                line = new PosnetSuperFormLine(printer, formCode, context.getString(R.string.clients_data_symbol_hint).toUpperCase(), symbol, this.type);
                lines.add(line);
            }

            String reservationID  = payload.getString("ReservationsID");
            if (!TextUtils.isEmpty(reservationID)) {
                line = new PosnetSuperFormLine(printer, formCode, context.getString(R.string.clients_data_reservation_hint).toUpperCase(), reservationID, this.type);
                lines.add(line);
            }

            String group = payload.getString("Group");
            if (!TextUtils.isEmpty(group)) {
                line = new PosnetSuperFormLine(printer, formCode, context.getString(R.string.clients_data_group_hint).toUpperCase(), group, this.type);
                lines.add(line);
            }

            // The end date is printed only when set, formatted by getDateStringReverse.
            if (orderClient.getAvailableEndsAt() != null) {
                line = new PosnetSuperFormLine(printer, formCode, context.getString(R.string.clients_data_date_to_hint).toUpperCase(), PBLStringUtils.getDateStringReverse(orderClient.getAvailableEndsAt()), this.type);
                lines.add(line);
            }

            line = new PosnetSuperFormLine(printer, formCode, "\n", this.type);
            lines.add(line);
        } catch (Exception e) {
            Log.e(PosnetPOrderTransactionCommand.class.getName(), e.toString(), e);
        }
    }

    /**
     * Prints a centered location header. The hotel heading takes precedence over the test heading,
     * so at most one of them is printed, followed by a blank line.
     */
    public final void addLocationLines() {
        PosnetSuperFormLine line;

        if (hotelReceipt) {
            line = new PosnetSuperFormLine(printer, formCode, PosnetAbstractCommand.addSpacesAroundStrings(context.getString(R.string.settings_printer_hotel_receipt), maxLineLength, formCode), this.type);
            lines.add(line);

            line = new PosnetSuperFormLine(printer, formCode, "\n", this.type);
            lines.add(line);
        } else if (testMode) {
            line = new PosnetSuperFormLine(printer, formCode, PosnetAbstractCommand.addSpacesAroundStrings(context.getString(R.string.printing_print_epos_test_order), maxLineLength, formCode), this.type);
            lines.add(line);

            line = new PosnetSuperFormLine(printer, formCode, "\n", this.type);
            lines.add(line);
        }

        line = new PosnetSuperFormLine(printer, formCode, PosnetAbstractCommand.addSpacesAroundStrings(location.getName(), maxLineLength, formCode), this.type);
        lines.add(line);

        // The address line is the street alone, street plus building, or street building/apartment
        // such as "Main 5/12"; nothing is printed when the street is empty, even if the building
        // is set.
        if (!TextUtils.isEmpty(location.getStreet())) {
            if (!TextUtils.isEmpty(location.getBuilding())) {
                if (!TextUtils.isEmpty(location.getApartment())) {
                    line = new PosnetSuperFormLine(printer, formCode, PosnetAbstractCommand.addSpacesAroundStrings(location.getStreet() + " " + location.getBuilding() + "/" + location.getApartment(), maxLineLength, formCode), this.type);
                    lines.add(line);
                } else {
                    line = new PosnetSuperFormLine(printer, formCode, PosnetAbstractCommand.addSpacesAroundStrings(location.getStreet() + " " + location.getBuilding(), maxLineLength, formCode), this.type);
                    lines.add(line);
                }
            } else {
                line = new PosnetSuperFormLine(printer, formCode, PosnetAbstractCommand.addSpacesAroundStrings(location.getStreet(), maxLineLength, formCode), this.type);
                lines.add(line);
            }
        }

        // Printed when either the postcode or the city is present, joined by one space.
        if (!TextUtils.isEmpty(location.getPostcode()) || !TextUtils.isEmpty(location.getCity())) {
            line = new PosnetSuperFormLine(printer, formCode, PosnetAbstractCommand.addSpacesAroundStrings(location.getPostcode() + " " + location.getCity(), maxLineLength, formCode), this.type);
            lines.add(line);
        }

        // The NIP line is printed in every case, then a blank line closes the header.
        line = new PosnetSuperFormLine(printer, formCode, PosnetAbstractCommand.addSpacesAroundStrings(context.getString(R.string.printing_print_epos_nip) + ": " + location.getNip(), maxLineLength, formCode), this.type);
        lines.add(line);

        line = new PosnetSuperFormLine(printer, formCode, "\n", this.type);
        lines.add(line);
    }

    /**
     * Returns the field itself, so the caller gets exactly the lines initMessage built.
     */
    public List<AbstractCommand> getCommands() {
        return lines;
    }

    @Override
    public Order getOrder() {
        return order;
    }

    /**
     * The transaction id comes from getResetTransactionId for this order and printer, and the
     * timestamp is taken when the header is built. For a hotel receipt the client block follows at
     * once; initMessage only sets hotelReceipt after checking that the order client and its client
     * exist.
     */
    public final void addTransactionHeader() {
        String timestamp = PBLUtils.formatCurrentDateTime();

        PosnetSuperFormLine line;

        line = new PosnetSuperFormLine(printer, formCode, context.getString(R.string.printing_print_transaction_epos_id), PBLPrinterUtils.getResetTransactionId(order, getPrinter()), this.type);
        lines.add(line);

        line = new PosnetSuperFormLine(printer, formCode, context.getString(R.string.printing_print_epos_date), timestamp, this.type);
        lines.add(line);

        if (hotelReceipt) {
            addClientLines(order.getOrderClient().getClient());
        }
    }

    /**
     * Inactive items print nothing. A mixed pizza prints one price line, then each active member
     * as a wrapped "   * name: description" line. A set flagged to print its items individually
     * prints no line of its own and recurses into each member, and each member is checked for
     * activity again. Any other item prints a price line and, when its description is non-empty,
     * an ingredients line.
     */
    public final void addItemLines(OrderItem item) {
        if (!item.isActive()) {
            return;
        }

        if (item.isMixedPizza()) {
            // The price includes the global discount and is rounded before printing.
            double modifiedOrderItemPrice = PBLUtils.round(item.getGrossPriceTotalWithGlobalDiscount());
            addItemPriceLine(item, modifiedOrderItemPrice);

            for (OrderItem setMember : item.getActiveSetMembers()) {
                String itemDesc = PBLPrinterUtils.getItemDescriptionFiscal(context, setMember, testMode);
                addWrappedText(String.format(Locale.getDefault(), "   * %s: %s", setMember.getItemName(), itemDesc));
            }

            return;
        } else if (item.isSet() && item.isPrintItemsIndividually() && item.isNotFiscalPrintItemsIndividually()) {
            for (OrderItem it : item.getSetMembersToIterate()) {
                addItemLines(it);
            }

            return;
        } else {
            String itemDesc = PBLPrinterUtils.getItemDescriptionFiscal(context, item, testMode);

            double modifiedOrderItemPrice = PBLUtils.round(item.getGrossPriceTotalWithGlobalDiscount());
            addItemPriceLine(item, modifiedOrderItemPrice);

            if (itemDesc.length() > 0) {
                addWrappedText(String.format(Locale.getDefault(), "   %s: %s", context.getString(R.string.customize_order_item_dialog_fragment_ingredients), itemDesc));
            }
        }
    }

    @Override
    public String initMessage() {
        // Recreated on each call, so running initMessage again rebuilds the receipt instead of
        // appending to old lines.
        lines = new LinkedList<PosnetSuperFormLine>();

        // A hotel receipt needs printer support, a client linked to the order, a kwhotel source
        // and a non-null payload. refresh() runs before the source check so that the check reads
        // the refreshed client.
        if (printer.supportsMode(Mode.HOTEL_RECEIPT) && order.getOrderClient() != null && order.getOrderClient().getClient() != null) {
            order.getOrderClient().getClient().refresh();

            if (order.getOrderClient().getClient().getSource() == PushableAbstractBean.Source.kwhotel && order.getOrderClient().getClient().getPayload() != null) {
                hotelReceipt = true;
            }
        }

        addLocationLines();
        addTransactionHeader();

        for (OrderItem item : order.getOrderItems(true)) {
            addItemLines(item);
        }

        PosnetSuperFormLine line;
        line = new PosnetSuperFormLine(printer, formCode, PosnetAbstractCommand.addSpacesAroundStrings("----------------------------", 38, 711), this.type);
        lines.add(line);

        // Tips are summed over active payments only for real receipts on printers with PRINT_TIP;
        // otherwise they stay 0 and neither the tip lines nor the total change.
        double totalTips = 0.0D;
        if (!testMode && printer.supportsMode(Mode.PRINT_TIP) && !order.getActivePayments().isEmpty()) {
            for (Payment payment : order.getActivePayments()) {
                totalTips += payment.getTipAmount();
            }
        }

        // The tax summary is printed here only when the printer lacks PRINT_TAX. A totalizer is
        // skipped only when it is inactive and its total price is not positive, so an active one
        // with a zero price still prints. The VAT sum line is added even when no totalizer
        // printed, showing 0.00.
        if (!testMode && !printer.supportsMode(Mode.PRINT_TAX)) {
            double sumVat = 0;
            for (OrderTaxTotalizer totalizer : order.getTaxTotalizers()) {
                if (!totalizer.isActive() && !(totalizer.getTotalPrice() > 0)) {
                    continue;
                }

                addTaxLine(totalizer);
                sumVat += totalizer.getTotalTax();
            }

            addTaxSumLine(sumVat);
        }

        // With tips, the gross total becomes a subtotal line followed by the tip line. For
        // example, gross 50.00 and tips 5.00 print subtotal 50.00, tip 5.00 and to pay 55.00.
        if (totalTips > 0) {
            addSubtotalLine(order.getGrossPriceTotal());
            addTipLine(totalTips);
        }

        // context is cast to POSlibApp to read the currency, so the context given to the
        // constructor has to be that application object.
        line = new PosnetSuperFormLine(printer, formCode, context.getString(R.string.printing_print_epos_to_pay) + ":", String.format(Locale.getDefault(), "%s %.2f", ((POSlibApp) context).getLocationCurrency(), order.getGrossPriceTotal() + totalTips), this.type);
        lines.add(line);

        // Each payment is followed by its change line, if any; the discount and a closing
        // separator come after all payments.
        if (!testMode && !order.getActivePayments().isEmpty()) {
            for (Payment payment : order.getActivePayments()) {
                addPaymentLine(payment);
                addChangeLine(payment);
            }
            addDiscountLine();

            line = new PosnetSuperFormLine(printer, formCode, PosnetAbstractCommand.addSpacesAroundStrings("----------------------------", 38, 711), this.type);
            lines.add(line);
        }

        if (printer.supportsMode(Mode.CASHIER_NAME)) {
            addCashierLine();
        }

        // Hotel receipts end with two blank lines, a dashed line for a signature and the centered
        // sign label under it.
        if (hotelReceipt) {
            line = new PosnetSuperFormLine(printer, formCode, "\n", this.type);
            lines.add(line);

            line = new PosnetSuperFormLine(printer, formCode, "\n", this.type);
            lines.add(line);

            line = new PosnetSuperFormLine(printer, formCode, PosnetAbstractCommand.addSpacesAroundStrings("- - - - - - - - - - - - - -", 38, 711), this.type);
            lines.add(line);

            line = new PosnetSuperFormLine(printer, formCode, PosnetAbstractCommand.addSpacesAroundStrings(context.getString(R.string.cash_report_entry_sign), 38, 711), this.type);
            lines.add(line);
        }

        // The text is formatted with an empty argument and printed only when it fits on one
        // 38-character line; a longer text is dropped rather than wrapped.
        String thankYouText = String.format(context.getString(R.string.printing_print_epos_thank_you), "");
        if (thankYouText.length() <= 38) {
            line = new PosnetSuperFormLine(printer, formCode, PosnetAbstractCommand.addSpacesAroundStrings(thankYouText, 38, 711), this.type);
            lines.add(line);
        }

        return null;
    }

    /**
     * Keeps the description and price on one line by measuring " description price" against 38.
     * When the line is too long by delta, the description loses delta+1 characters and gains a
     * "."; if fewer than 12 characters would remain, it becomes its first 12 characters plus
     * "...". Example: a 40-char description with total 12.50 measures 47, so delta is 9. Since 10
     * < 29, 30 characters plus "." remain and the line measures exactly 38.
     */
    public final void addItemPriceLine(OrderItem orderItem, double total) {
        String description = PBLPrinterUtils.getOrderItemString(orderItem, false, context, this.type, QuantityType.normal);
        int itemDesLength = String.format(Locale.getDefault(), " %s %.2f", description, total).length();
        // shorten the description so that it fits on one line together with the price
        if (itemDesLength > maxLineLength) {
            int delta = (itemDesLength - maxLineLength);
            if ((delta + 1) < (description.length() - 11)) {
                description = description.substring(0, description.length() - 1 - delta) + ".";
            } else {
                description = description.substring(0, 12) + "...";
            }
        }

        PosnetSuperFormLine line = new PosnetSuperFormLine(printer, formCode, description, String.format(Locale.getDefault(), "%.2f", total), this.type);
        lines.add(line);
    }

    /**
     * Change is printed only when positive, under the cash payment label.
     */
    public final void addChangeLine(Payment payment) {
        if (payment.getChange() > 0) {
            String name = context.getString(R.string.order_history_payment_label_cash);
            PosnetSuperFormLine line = new PosnetSuperFormLine(printer, formCode, name, String.format(Locale.getDefault(), "%.2f", payment.getChange()), this.type);
            lines.add(line);
        }
    }

    /**
     * With PRINT_TIP the tip is added to the payment amount, which matches the to-pay total that
     * also includes tips.
     */
    public final void addPaymentLine(Payment payment) {
        String name = payment.getReceiptType().getLocalizedString(context);
        PosnetSuperFormLine line;
        if (printer.supportsMode(Mode.PRINT_TIP)) {
            double total = payment.getAmount() + payment.getTipAmount();
            line = new PosnetSuperFormLine(printer, formCode, name, String.format(Locale.getDefault(), "%.2f", total), this.type);
        } else {
            line = new PosnetSuperFormLine(printer, formCode, name, String.format(Locale.getDefault(), "%.2f", payment.getAmount()), this.type);
        }
        lines.add(line);
    }

    public final void addSubtotalLine(double subtotal) {
        String name = context.getString(R.string.printing_print_epos_subtotal);
        PosnetSuperFormLine line = new PosnetSuperFormLine(printer, formCode, name, String.format(Locale.getDefault(), "%.2f", subtotal), this.type);
        lines.add(line);
    }

    public final void addTaxSumLine(double vatSum) {
        String name = context.getString(R.string.vat_sum);
        PosnetSuperFormLine line = new PosnetSuperFormLine(printer, formCode, name, String.format(Locale.getDefault(), "%.2f", vatSum), this.type);
        lines.add(line);
    }

    public final void addTipLine(double totalTips) {
        String name = context.getString(R.string.printing_print_epos_tip);

        PosnetSuperFormLine line = new PosnetSuperFormLine(printer, formCode, name, String.format(Locale.getDefault(), "%.2f", totalTips), this.type);
        lines.add(line);
    }

    /**
     * After the base handling, shows a non-fiscalization alert for this order and transaction.
     */
    @Override
    public void onUnableToReadResponse(POSlibApp appContext, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(appContext, transaction, printer);

        PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, appContext, AlertType.nonFiscalizationAlert);
    }

    /**
     * The left column is the rounded tax base followed by the tax name, the rate and " %"; the
     * right column is the rounded tax. For example, base 100 and tax 23 print "100.00 <name>
     * <rate> %" and "23.00".
     */
    public final void addTaxLine(OrderTaxTotalizer totalizer) {
        String taxName = totalizer.getTaxName() + " " + totalizer.getTaxRate() + " %";
        double taxBase = PBLUtils.round(totalizer.getTotalPrice());
        double taxValue = PBLUtils.round(totalizer.getTotalTax());

        PosnetSuperFormLine line = new PosnetSuperFormLine(printer, formCode, String.format(Locale.getDefault(), "%.2f %s", taxBase, taxName), String.format(Locale.getDefault(), "%.2f", taxValue), this.type);
        lines.add(line);
    }

    /**
     * Builds nothing: lines stays null until initMessage is called.
     */
    public PosnetPOrderTransactionCommand() {
    }

}
