/*
 * Builds the printed deposit confirmation as an ordered list of printer commands and exposes that
 * list through getCommands. initMessage fills that list as a side effect and returns null. It
 * opens with a totalizer status query and a start-form command. It then adds the title, copy or
 * original mark, dates, seller, buyer, payments, tax table, deposit text, paid and outstanding
 * amounts, and two signature areas, and closes with an end-form command. The shared commands list
 * and the layout fields are written by initMessage first and then read by the three add-section
 * helpers it calls. Because of this, those helpers only work after initMessage has created the
 * list.
 */
package com.galmelor.poslib.printer.factories.novitus.nonfiscal;

import android.text.TextUtils;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.InvoiceSettings;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderClient;
import com.galmelor.poslib.db.beans.OrderTaxTotalizer;
import com.galmelor.poslib.db.beans.Payment;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PaymentType;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.factories.novitus.NovitusAbstractCommand;
import com.galmelor.poslib.printer.factories.novitus.status.NovitusStatusTotalizersCommand;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class NovitusDepositConfirmationCommand extends NovitusAbstractCommand implements OnAppPrinterResponse {

    /**
     * The app supplies every localized label and the location currency; invoiceSettings supplies
     * the seller block.
     */
    public final POSlibApp app;
    public final InvoiceSettings invoiceSettings;
    public final boolean copy;

    /**
     * Raw list filled by initMessage in print order; getCommands returns it as a typed list
     * without checking element types.
     */
    public List commands;

    /**
     * Defaults give the wide layout (200, 0, 0); initMessage switches them to the narrow values
     * before any command reads them.
     */
    public int lineWidth = 200;
    public int leftMargin = 0;
    public int lineHeight = 0;

    public List<AbstractCommand> getCommands() {
        return commands;
    }

    public NovitusDepositConfirmationCommand(Printer destination, Order order, final InvoiceSettings invoiceSettings, final POSlibApp app, boolean copy) {
        super(destination, OrderPrintType.deposit_confirmation);
        this.app = app;
        this.order = order;
        this.copy = copy;

        // Every field initMessage reads must be assigned before this call, including
        // invoiceSettings, which addSellerSection uses.
        this.invoiceSettings = invoiceSettings;
        this.message = initMessage();
    }

    @Override
    public String initMessage() {
        // Old-format non-fiscal printers and thermal printers share the narrow layout; all others
        // keep the wide defaults, and later branches test lineWidth == 200 to tell the two apart.
        if (this.printer.supportsMode(Mode.PRINT_NON_FISCAL_OLD_FORMAT) || this.printer.getProtocol() == Printer.Protocol.THERMAL) {
            this.lineWidth = 22;
            this.leftMargin = 2;
            this.lineHeight = 14;
        }

        // A fresh list on every call, so calling initMessage again rebuilds the form rather than
        // appending to it.
        commands = new LinkedList();

        commands.add(new NovitusStatusTotalizersCommand(this.printer, this.order));
        commands.add(new NovitusStartFormCommand(this.printer, lineWidth, leftMargin, order, type));
        commands.add(new NovitusEmptyLineFormCommand(this.printer, lineWidth, type));
        String depositConfirmation = app.getString(R.string.printing_print_epos_deposit_confirmation);
        commands.add(new NovitusFormLineCommand(this.printer, lineWidth, lineHeight, type, depositConfirmation));
        commands.add(new NovitusEmptyLineFormCommand(this.printer, lineWidth, type));

        if (copy) {
            String copy = app.getString(R.string.printing_copy);
            commands.add(new NovitusFormLineCommand(this.printer, lineWidth, lineHeight, type, copy));
        } else {
            String original = app.getString(R.string.printing_original);
            commands.add(new NovitusFormLineCommand(this.printer, lineWidth, lineHeight, type, original));
        }
        commands.add(new NovitusEmptyLineFormCommand(this.printer, lineWidth, type));


        String sellDate = app.getString(R.string.printing_print_epos_sell_date) +":";
        commands.add(new NovitusFormLineCommand(this.printer, lineWidth, lineHeight, type, sellDate));

        // Both the sell date and the issue date below are formatted from the order's paid-at time.
        String sellDateValue = PBLUtils.formatDate(order.getPaidAt());
        commands.add(new NovitusFormLineCommand(this.printer, lineWidth, lineHeight, type, sellDateValue));

        String issueDate = app.getString(R.string.printing_print_epos_issue_date) +":";
        commands.add(new NovitusFormLineCommand(this.printer, lineWidth, lineHeight, type, issueDate));

        String issueDateValue = PBLUtils.formatDate(order.getPaidAt());
        commands.add(new NovitusFormLineCommand(this.printer, lineWidth, lineHeight, type, issueDateValue));
        commands.add(new NovitusEmptyLineFormCommand(this.printer, lineWidth, type));

        addSellerSection();
        addBuyerSection();

        String paymentForm = app.getString(R.string.printing_print_epos_payment_form);
        commands.add(new NovitusFormLineCommand(this.printer, lineWidth, lineHeight, type, paymentForm));

        // One line per active payment, such as " <localized type> (12.50)" for an amount of 12.5.
        // The decimal separator follows the default locale, and PaymentType.valueOf throws
        // IllegalArgumentException if the receipt type's name is not a PaymentType constant.
        for(Payment payment : this.order.getActivePayments()) {
            String paymentCommand = String.format(" %s (%.2f)\n", PaymentType.valueOf(payment.getReceiptType().name()).getLocalizedString(app), payment.getAmount());
            commands.add(new NovitusFormLineCommand(this.printer, lineWidth, lineHeight, type, paymentCommand));
        }

        addTaxSummary();

        String depositTaked = app.getString(R.string.printing_print_epos_deposit_taked);
        // The resource text is trimmed and split at newline characters, so each of its lines
        // becomes a separate form line and blank edges are dropped.
        for (String line: depositTaked.trim().split("\\n")) {
            commands.add(new NovitusFormLineCommand(this.printer, lineWidth, lineHeight, type, line));
        }

        String transactionId = this.order.getTransactionId();
        commands.add(new NovitusFormLineCommand(this.printer, lineWidth, lineHeight, type, transactionId));

        // Sums the same active payments listed above, so the paid total matches the payment lines.
        double paid = 0;
        for(Payment payment : this.order.getActivePayments()) {
            paid += payment.getAmount();
        }
        String paidCommand = String.format(" %s: %.2f %s", app.getString(R.string.printing_print_epos_paid), paid, app.getLocationCurrency());
        commands.add(new NovitusFormLineCommand(this.printer, lineWidth, lineHeight, type, paidCommand));

        // For example, a gross total of 100.00 with 60.00 paid prints a remaining 40.00. A total
        // that matches exactly omits the line, and overpayment prints a negative value.
        double leftToPay = this.order.getGrossPriceTotal() - paid;
        if(leftToPay != 0) {
            String leftToPayCommand = String.format(" %s: %.2f %s", app.getString(R.string.printing_print_epos_left_to_pay), leftToPay, app.getLocationCurrency());
            commands.add(new NovitusFormLineCommand(this.printer, lineWidth, lineHeight, type, leftToPayCommand));
        }


        commands.add(new NovitusEmptyLineFormCommand(this.printer, lineWidth, type));
        commands.add(new NovitusEmptyLineFormCommand(this.printer, lineWidth, type));
        commands.add(new NovitusEmptyLineFormCommand(this.printer, lineWidth, type));
        commands.add(new NovitusEmptyLineFormCommand(this.printer, lineWidth, type));

        // The wide layout prints a tab-indented dotted line with the receiver's signature caption
        // under it. The narrow layout prints two empty-text lines with a fixed width of 22 and its
        // own height values.
        if (lineWidth == 200) {
            commands.add(new NovitusFormLineCommand(this.printer, lineWidth, lineHeight, type, "\t\t\t\t\t\t\t\t........................"));
            String takeDepositSign = "\t\t\t\t\t\t\t\t" + app.getString(R.string.printing_print_epos_deposit_take_sign);
            commands.add(new NovitusFormLineCommand(this.printer, lineWidth, lineHeight, type, takeDepositSign));
        } else {
            commands.add(new NovitusFormLineCommand(this.printer, 22, 25, type, ""));
            commands.add(new NovitusFormLineCommand(this.printer, 22, 27, type, ""));
        }

        commands.add(new NovitusEmptyLineFormCommand(this.printer, lineWidth, type));
        commands.add(new NovitusEmptyLineFormCommand(this.printer, lineWidth, type));
        commands.add(new NovitusEmptyLineFormCommand(this.printer, lineWidth, type));
        commands.add(new NovitusEmptyLineFormCommand(this.printer, lineWidth, type));



        // Same layout split as the first signature area, but with the giver's caption and a
        // different height on the second narrow line.
        if (lineWidth == 200) {
            commands.add(new NovitusFormLineCommand(this.printer, lineWidth, lineHeight, type, "\t\t\t\t\t\t\t\t........................"));
            String giveDepositSign = "\t\t\t\t\t\t\t\t" + app.getString(R.string.printing_print_epos_deposit_give_sign);
            commands.add(new NovitusFormLineCommand(this.printer, lineWidth, lineHeight, type, giveDepositSign));
        } else {
            commands.add(new NovitusFormLineCommand(this.printer, 22, 25, type, ""));
            commands.add(new NovitusFormLineCommand(this.printer, 22, 28, type, ""));
        }

        commands.add(new NovitusEmptyLineFormCommand(this.printer, lineWidth, type));
        commands.add(new NovitusEmptyLineFormCommand(this.printer, lineWidth, type));

        // Uses the constructor without an order, so NovitusEndFormCommand never shows its
        // fiscalization alert for this form.
        commands.add(new NovitusEndFormCommand(this.printer, lineWidth, OrderPrintType.deposit_confirmation, AlertType.nonFiscalizationAlert));
        // The form is carried by the commands list, not by a message string.
        return null;
    }

    /**
     * Prefers the invoice client and falls back to the order client; with neither, the whole buyer
     * block, including its trailing blank line, is left out.
     */
    public final void addBuyerSection(){
        OrderClient orderClient;
        if((orderClient = this.order.getOrderInvoice()) == null) {
            orderClient = order.getOrderClient();
        }

        if (orderClient != null) {

            String buyer = app.getString(R.string.printing_print_epos_buyer);
            commands.add(new NovitusFormLineCommand(this.printer, lineWidth, lineHeight, type, buyer));
            String name = orderClient.getName();
            commands.add(new NovitusFormLineCommand(this.printer, lineWidth, lineHeight, type, name));

            if (orderClient.hasFullStreet()) {
                String fullStreet = orderClient.getFullStreet();
                commands.add(new NovitusFormLineCommand(this.printer, lineWidth, lineHeight, type, fullStreet));
            }

            // If both post code and city are set, they go on one line as "code city"; if only one
            // is set, it prints alone; if neither is set, no line is printed.
            if (!TextUtils.isEmpty(orderClient.getPostCode()) && !TextUtils.isEmpty(orderClient.getCity())) {
                String postCodeCity = String.format("%s %s", orderClient.getPostCode(), orderClient.getCity());
                commands.add(new NovitusFormLineCommand(this.printer, lineWidth, lineHeight, type, postCodeCity));
            } else if (!TextUtils.isEmpty(orderClient.getCity())) {
                String city = String.format("%s", orderClient.getCity());
                commands.add(new NovitusFormLineCommand(this.printer, lineWidth, lineHeight, type, city));
            } else if (!TextUtils.isEmpty(orderClient.getPostCode())) {
                String postCode = String.format("%s", orderClient.getPostCode());
                commands.add(new NovitusFormLineCommand(this.printer, lineWidth, lineHeight, type, postCode));
            }

            if (!TextUtils.isEmpty(orderClient.getNip())) {
                // The NIP line is printed only when a NIP is present and carries its own trailing
                // newline.
                String nip = String.format("%s: %s\n", app.getString(R.string.printing_print_epos_nip), orderClient.getNip());
                commands.add(new NovitusFormLineCommand(this.printer, lineWidth, lineHeight, type, nip));
            }

            commands.add(new NovitusEmptyLineFormCommand(this.printer, lineWidth, type));
        }
    }

    /**
     * Seller name and NIP lines are always printed, even when empty; street and address lines
     * depend on their values.
     */
    public final void addSellerSection() {
        String seller = app.getString(R.string.printing_print_epos_seller);
        commands.add(new NovitusFormLineCommand(this.printer, lineWidth, lineHeight, type, seller));
        String name = invoiceSettings.getName();
        commands.add(new NovitusFormLineCommand(this.printer, lineWidth, lineHeight, type, name));

        if(!TextUtils.isEmpty(invoiceSettings.getStreet())) {
            String street = invoiceSettings.getStreet();
            commands.add(new NovitusFormLineCommand(this.printer, lineWidth, lineHeight, type, street));
        }

        // Printed when either part is set, joined by a space, so a missing part leaves a stray
        // space, and a null part prints as the text null.
        if(!TextUtils.isEmpty(invoiceSettings.getPostCode()) || !TextUtils.isEmpty(invoiceSettings.getCity())){
            String postCodeCity = String.format("%s %s", invoiceSettings.getPostCode(), invoiceSettings.getCity());
            commands.add(new NovitusFormLineCommand(this.printer, lineWidth, lineHeight, type, postCodeCity));
        }

        String nip = String.format("%s: %s", app.getString(R.string.printing_print_epos_nip), invoiceSettings.getNip());
        commands.add(new NovitusFormLineCommand(this.printer, lineWidth, lineHeight, type, nip));

        commands.add(new NovitusEmptyLineFormCommand(this.printer, lineWidth, type));
        commands.add(new NovitusEmptyLineFormCommand(this.printer, lineWidth, type));
    }

    public final void addTaxSummary() {

        String total = app.getString(R.string.printing_print_epos_total) +":";
        commands.add(new NovitusFormLineCommand(this.printer, lineWidth, lineHeight, type, total));

        // The header widths of 10, 11 and 10 make 31 columns, matching the rows below, where the
        // extra percent sign widens the rate column to 11.
        String taxHeader = String.format(Locale.getDefault(), "%10s%11s%10s", app.getString(R.string.printing_print_epos_gross), app.getString(R.string.printing_print_epos_rate), app.getString(R.string.printing_print_epos_vat));
        commands.add(new NovitusFormLineCommand(this.printer, lineWidth, lineHeight, type, taxHeader));

        commands.add(new NovitusEmptyLineFormCommand(this.printer, lineWidth, type));

        // Iterates over a copy of the order's totalizers, so the loop works on a snapshot.
        List<OrderTaxTotalizer> orderTaxTotalizers = new java.util.ArrayList<>(this.order.getTaxTotalizers());

        for(OrderTaxTotalizer orderTaxTotalizer : orderTaxTotalizers) {
            if (orderTaxTotalizer.isActive()) {
                // Only active totalizers print. Total 123.0, rate 23.0 and tax 23.0 give "
                // 123.00     23.00%     23.00", with separators following the default locale.
                String summary = String.format(Locale.getDefault(), "%10.2f%10.2f%%%10.2f", orderTaxTotalizer.getTotalPrice(), orderTaxTotalizer.getTaxRate(), orderTaxTotalizer.getTotalTax());
                commands.add(new NovitusFormLineCommand(this.printer, lineWidth, lineHeight, type, summary));
            }
        }
        commands.add(new NovitusEmptyLineFormCommand(this.printer, lineWidth, type));

    }

    @Override
    public boolean hasChecksum() {
        return false;
    }

}
