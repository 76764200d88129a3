/*
 * Builds a deposit settlement confirmation as a list of form commands in lines, filled from the
 * constructor through initMessage. The list begins with a status check, a form start, the title
 * and an original or copy marker. When the order has an active global deposit discount, it adds
 * the deposit and payment figures. addSellerLines and addBuyerLines append the party blocks, and a
 * form end closes the form. Callers read the list through getCommands.
 */
package com.galmelor.poslib.printer.factories.posnet.nonfiscal;

import android.text.TextUtils;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.AppliedDiscount;
import com.galmelor.poslib.db.beans.InvoiceSettings;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderClient;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PrinterStatusCheck;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.printer.factories.posnet.status.PosnetStatusCommand;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class PosnetSettleDepositConfirmationCommand extends PosnetAbstractCommand implements OnAppPrinterResponse {

    public final InvoiceSettings seller;
    public final POSlibApp app;
    public final boolean copy;
    public int blankLineFont = 711;
    public int textLineFont = 711;
    public int wrapWidth = 38;

    /**
     * Replaced by a new list on each initMessage call; addSellerLines and addBuyerLines append to
     * it, so they only work after initMessage has created it.
     */
    public List<AbstractCommand> lines;

    public PosnetSettleDepositConfirmationCommand(final Printer printer, final Order order, final InvoiceSettings seller, final POSlibApp app, final boolean copy) {
        super(printer, OrderPrintType.deposit_confirmation);
        this.app = app;
        this.order = order;
        // Assigns printer after super has received it, so initMessage reads this instance.
        this.printer = printer;
        this.copy = copy;
        this.seller = seller;
        this.message = initMessage();
    }

    @Override
    public String initMessage() {
        // The flag is passed as the topAlign argument of PosnetSuperFormLine. On old-format
        // printers, text lines therefore use font 183 with the text as label. On all others they
        // use font 711 with the text as value.
        final boolean isOldAppFiskal = printer.supportsMode(Mode.PRINT_NON_FISCAL_OLD_FORMAT);

        // wrapWidth is only changed in the old-format case; on POSNET_P it keeps its default of
        // 38.
        if (printer.getProtocol() == Printer.Protocol.POSNET_P) {
            this.blankLineFont = 711;
            this.textLineFont = 711;
        } else if (isOldAppFiskal) {
            this.blankLineFont = 183;
            this.textLineFont = 183;
            this.wrapWidth = 28;
        }

        final AppliedDiscount appliedDeposit = order.getActiveGlobalDepositDiscount();

        lines = new LinkedList<>();
        lines.add(new PosnetStatusCommand(printer, order, OrderPrintType.deposit_confirmation, PrinterStatusCheck.FIRST));
        lines.add(new PosnetSuperFormStart(printer, 31));
        lines.add(new PosnetSuperFormLine(printer, blankLineFont, "\n", type));
        // Headings such as this title use the topAlign constructor, so their font follows
        // isOldAppFiskal rather than textLineFont.
        lines.add(new PosnetSuperFormLine(printer, OrderPrintType.deposit_confirmation, app.getString(R.string.printing_print_epos_deposit_settle_confirmation), isOldAppFiskal));
        lines.add(new PosnetSuperFormLine(printer, blankLineFont, "\n", type));

        if (copy)
            lines.add(new PosnetSuperFormLine(printer, OrderPrintType.deposit_confirmation, app.getString(R.string.printing_copy), isOldAppFiskal));
        else
            lines.add(new PosnetSuperFormLine(printer, OrderPrintType.deposit_confirmation, app.getString(R.string.printing_original), isOldAppFiskal));

        // The string holds two newlines, so it leaves a double blank line.
        lines.add(new PosnetSuperFormLine(printer, blankLineFont, "\n\n", type));

        // The whole deposit block is skipped when the order has no active global deposit discount.
        if (appliedDeposit != null) {
            lines.add(new PosnetSuperFormLine(printer, blankLineFont, String.format(Locale.getDefault(), "%s: %s", app.getString(R.string.deposit_settle_date), PBLUtils.formatDate(appliedDeposit.getCreatedAt())), OrderPrintType.deposit_confirmation));
            lines.add(new PosnetSuperFormLine(printer, blankLineFont, appliedDeposit.getName(), OrderPrintType.deposit_confirmation));
            // Locale.getDefault() formats the amounts, so the decimal separator follows the device
            // locale.
            lines.add(new PosnetSuperFormLine(printer, blankLineFont, String.format(Locale.getDefault(), "%s: %.2f %s", app.getString(R.string.deposit_amount), appliedDeposit.getValue(), app.getLocationCurrency()), OrderPrintType.deposit_confirmation));
            lines.add(new PosnetSuperFormLine(printer, blankLineFont, "\n", OrderPrintType.deposit_confirmation));
            lines.add(new PosnetSuperFormLine(printer, blankLineFont, String.format(Locale.getDefault(), "%s: #%s", app.getString(R.string.deposit_settle), order.getTransactionId()), OrderPrintType.deposit_confirmation));
            // The total adds the deposit back onto the gross total. With a gross total of 80.00
            // and a deposit of 20.00, the total prints 100.00 and the amount left to pay prints
            // 80.00.
            lines.add(new PosnetSuperFormLine(printer, blankLineFont, String.format(Locale.getDefault(), "%s: %.2f %s", app.getString(R.string.total_amount), order.getGrossPriceTotal() + appliedDeposit.getValue(), app.getLocationCurrency()), OrderPrintType.deposit_confirmation));
            lines.add(new PosnetSuperFormLine(printer, blankLineFont, String.format(Locale.getDefault(), "%s: %.2f %s", app.getString(R.string.deposit_settle_left_to_pay), order.getGrossPriceTotal(), app.getLocationCurrency()), OrderPrintType.deposit_confirmation));
            lines.add(new PosnetSuperFormLine(printer, blankLineFont, "\n", OrderPrintType.deposit_confirmation));
        }

        // The seller block is always printed before the buyer block, and the buyer block may add
        // nothing.
        addSellerLines(isOldAppFiskal);
        addBuyerLines(isOldAppFiskal);

        lines.add(new PosnetSuperFormEndLine(printer));

        // Returns null; the confirmation is carried by lines.
        return null;
    }

    public List<AbstractCommand> getCommands() {
        return lines;
    }

    public final void addSellerLines(boolean isOldAppFiskal) {
        lines.add(new PosnetSuperFormLine(printer, OrderPrintType.deposit_confirmation, app.getString(R.string.printing_print_epos_seller), isOldAppFiskal));
        lines.add(new PosnetSuperFormLine(printer, OrderPrintType.deposit_confirmation, seller.getName(), isOldAppFiskal));

        if (!TextUtils.isEmpty(seller.getStreet())) {
            lines.add(new PosnetSuperFormLine(printer, OrderPrintType.deposit_confirmation, seller.getStreet(), isOldAppFiskal));
        }
        // The combined line is printed when either the post code or the city is non-empty.
        if (!TextUtils.isEmpty(seller.getPostCode()) || !TextUtils.isEmpty(seller.getCity())) {
            lines.add(new PosnetSuperFormLine(printer, OrderPrintType.deposit_confirmation, String.format("%s %s", seller.getPostCode(), seller.getCity()), isOldAppFiskal));
        }

        // The NIP line is always added, whatever seller.getNip() returns.
        lines.add(new PosnetSuperFormLine(printer, OrderPrintType.deposit_confirmation, String.format("%s: %s", app.getString(R.string.printing_print_epos_nip), seller.getNip()), isOldAppFiskal));
        lines.add(new PosnetSuperFormLine(printer, blankLineFont, "\n\n", type));
    }

    public final void addBuyerLines(boolean isOldAppFiskal) {
        // The invoice client takes precedence over the order client. If both are null, no buyer
        // lines are added.
        OrderClient client = order.getOrderInvoice();
        if (client == null) {
            client = order.getOrderClient();
        }
        if (client != null) {
            lines.add(new PosnetSuperFormLine(printer, OrderPrintType.deposit_confirmation, app.getString(R.string.printing_print_epos_buyer), isOldAppFiskal));

            lines.add(new PosnetSuperFormLine(printer, OrderPrintType.deposit_confirmation, client.getName(), isOldAppFiskal));
            if (client.hasFullStreet()) {
                lines.add(new PosnetSuperFormLine(printer, OrderPrintType.deposit_confirmation, client.getFullStreet(), isOldAppFiskal));
            }
            // Post code and city are joined only when both are present; otherwise whichever one
            // exists is printed alone.
            if (!TextUtils.isEmpty(client.getPostCode()) && !TextUtils.isEmpty(client.getCity())) {
                lines.add(new PosnetSuperFormLine(printer, OrderPrintType.deposit_confirmation, String.format("%s %s", client.getPostCode(), client.getCity()), isOldAppFiskal));
            } else if (!TextUtils.isEmpty(client.getCity())) {
                lines.add(new PosnetSuperFormLine(printer, OrderPrintType.deposit_confirmation, String.format("%s", client.getCity()), isOldAppFiskal));
            } else if (!TextUtils.isEmpty(client.getPostCode())) {
                lines.add(new PosnetSuperFormLine(printer, OrderPrintType.deposit_confirmation, String.format("%s", client.getPostCode()), isOldAppFiskal));
            }
            if (!TextUtils.isEmpty(client.getNip())) {
                // The NIP text ends with two newlines of its own, and the blank line below adds
                // two more.
                lines.add(new PosnetSuperFormLine(printer, OrderPrintType.deposit_confirmation, String.format("%s: %s\n\n", app.getString(R.string.printing_print_epos_nip), client.getNip()), isOldAppFiskal));
            }
            lines.add(new PosnetSuperFormLine(printer, blankLineFont, "\n\n", type));
        }
    }
}
