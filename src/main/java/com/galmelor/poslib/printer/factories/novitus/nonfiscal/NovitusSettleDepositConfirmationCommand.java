/*
 * Builds the non-fiscal confirmation for settling a deposit against an order. It lists a heading,
 * an original or copy mark, the deposit details, the seller and the buyer. Although it extends the
 * single-command base, its initMessage fills the commands field instead of building a message
 * string. The constructor calls initMessage only after app, order, copy and seller are assigned,
 * since all four are read while building. addSellerLines and addBuyerLines append to that same
 * list, so they depend on initMessage having created it first.
 */
package com.galmelor.poslib.printer.factories.novitus.nonfiscal;

import android.text.TextUtils;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.AppliedDiscount;
import com.galmelor.poslib.db.beans.InvoiceSettings;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderClient;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.factories.novitus.NovitusAbstractCommand;
import com.galmelor.poslib.printer.factories.novitus.status.NovitusStatusTotalizersCommand;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class NovitusSettleDepositConfirmationCommand extends NovitusAbstractCommand
    implements
        OnAppPrinterResponse {

    /**
     * Layout values that initMessage narrows to 22, 2 and 14 for old-format or thermal printers.
     * There is no wrap width here, so no line in this printout is split.
     */
    public int lineWidth = 200;
    public int topMargin = 0;
    public int indent = 0;
    public final POSlibApp app;
    /**
     * Replaced with a new list on every initMessage call, so each build starts empty.
     */
    public List<AbstractCommand> commands;
    /**
     * Selects the copy mark instead of the original mark under the heading.
     */
    public final boolean copy;
    /**
     * Source of the seller block. Its name and NIP lines always print, and its street and address
     * line print only when their values are present.
     */
    public final InvoiceSettings seller;

    public NovitusSettleDepositConfirmationCommand(
        Printer printer,
        Order order,
        InvoiceSettings seller,
        POSlibApp app,
        boolean copy
    ) {
        super(printer, OrderPrintType.deposit_confirmation);

        this.app = app;
        this.order = order;
        this.copy = copy;
        this.seller = seller;

        // Runs last because initMessage reads app, order, copy and seller.
        message = initMessage();
    }

    @Override
    public boolean hasChecksum() {
        return false;
    }

    public List<AbstractCommand> getCommands() {
        return commands;
    }

    @Override
    public String initMessage() {
        if (printer.supportsMode(Mode.PRINT_NON_FISCAL_OLD_FORMAT) ||
            printer.getProtocol() == Printer.Protocol.THERMAL) {
            lineWidth = 22;
            topMargin = 2;
            indent = 14;
        }

        // When the order has no active global deposit discount, the whole deposit block is
        // skipped, and only the heading, mark, seller and buyer print.
        final AppliedDiscount deposit = order.getActiveGlobalDepositDiscount();
        commands = new LinkedList<>();
        commands.add(new NovitusStatusTotalizersCommand(printer, order));
        commands.add(new NovitusStartFormCommand(printer, lineWidth, topMargin, order, type));

        commands.add(new NovitusEmptyLineFormCommand(printer, lineWidth, type));
        commands.add(
            new NovitusFormLineCommand(
                printer,
                lineWidth,
                indent,
                type,
                app.getString(R.string.printing_print_epos_deposit_settle_confirmation)
            )
        );
        commands.add(new NovitusEmptyLineFormCommand(printer, lineWidth, type));

        if (copy) {
            commands.add(
                new NovitusFormLineCommand(printer, lineWidth, indent, type, app.getString(R.string.printing_copy))
            );
        } else {
            commands.add(
                new NovitusFormLineCommand(printer, lineWidth, indent, type, app.getString(R.string.printing_original))
            );
        }
        commands.add(new NovitusEmptyLineFormCommand(printer, lineWidth, type));
        if (deposit != null) {
            commands.add(
                new NovitusFormLineCommand(
                    printer,
                    lineWidth,
                    indent,
                    type,
                    String.format(Locale.getDefault(), "%s: %s", app.getString(R.string.deposit_settle_date), PBLUtils.formatDate(deposit.getCreatedAt()))
                )
            );
            commands.add(new NovitusFormLineCommand(printer, lineWidth, indent, type, deposit.getName()));
            // The %.2f value is rounded to two decimals and formatted with the device's default
            // locale, so the decimal separator follows that locale.
            commands.add(
                new NovitusFormLineCommand(
                    printer,
                    lineWidth,
                    indent,
                    type,
                    String.format(Locale.getDefault(), "%s: %.2f %s", app.getString(R.string.deposit_amount), deposit.getValue(), app.getLocationCurrency())
                )
            );
            commands.add(new NovitusEmptyLineFormCommand(printer, lineWidth, type));
            commands.add(
                new NovitusFormLineCommand(
                    printer,
                    lineWidth,
                    indent,
                    type,
                    String.format(Locale.getDefault(), "%s: #%s", app.getString(R.string.deposit_settle), order.getTransactionId())
                )
            );
            // The total adds the deposit value back onto the order's gross total, while the next
            // line prints the gross total alone as still to pay. Example: a gross of 80.00 and a
            // deposit of 20.00 give a total of 100.00 and 80.00 left to pay.
            commands.add(
                new NovitusFormLineCommand(
                    printer,
                    lineWidth,
                    indent,
                    type,
                    String.format(Locale.getDefault(), "%s: %.2f %s", app.getString(R.string.total_amount), order.getGrossPriceTotal() + deposit.getValue(),
                        app.getLocationCurrency())
                )
            );
            commands.add(
                new NovitusFormLineCommand(
                    printer,
                    lineWidth,
                    indent,
                    type,
                    String.format(Locale.getDefault(), "%s: %.2f %s", app.getString(R.string.deposit_settle_left_to_pay), order.getGrossPriceTotal(),
                        app.getLocationCurrency())
                )
            );
            commands.add(new NovitusEmptyLineFormCommand(printer, lineWidth, type));
        }

        // Seller comes before buyer, and both helpers append straight to commands.
        addSellerLines();

        addBuyerLines();

        commands.add(new NovitusEmptyLineFormCommand(printer, lineWidth, type));

        // The end form is given deposit_confirmation directly rather than the type field.
        commands.add(new NovitusEndFormCommand(printer, lineWidth, OrderPrintType.deposit_confirmation, AlertType.nonFiscalizationAlert));

        // the printout is sent as the command list from getCommands()
        return null;
    }

    /**
     * Uses the order's invoice data when present, otherwise the order client. With neither,
     * nothing is added, not even the buyer heading.
     */
    public final void addBuyerLines() {
        OrderClient client = order.getOrderInvoice();
        if (null == client) {
            client = order.getOrderClient();
        }
        if (null != client) {
            commands.add(
                new NovitusFormLineCommand(
                    printer,
                    lineWidth,
                    indent,
                    type,
                    app.getString(R.string.printing_print_epos_buyer)
                )
            );

            commands.add(new NovitusFormLineCommand(printer, lineWidth, indent, type, client.getName()));

            if (client.hasFullStreet()) {
                commands.add(new NovitusFormLineCommand(printer, lineWidth, indent, type, client.getFullStreet()));
            }

            // Postcode and city share one line only when both are non-empty; otherwise whichever
            // one exists prints alone. Example: a set postcode with an empty city fails the first
            // two tests and prints the postcode by itself.
            if (
                !TextUtils.isEmpty(client.getPostCode()) &&
                !TextUtils.isEmpty(client.getCity())
            ) {
                commands.add(
                    new NovitusFormLineCommand(
                        printer,
                        lineWidth,
                        indent,
                        type,
                        String.format("%s %s", client.getPostCode(), client.getCity())
                    )
                );
            } else if (!TextUtils.isEmpty(client.getCity())) {
                commands.add(new NovitusFormLineCommand(printer, lineWidth, indent, type, String.format("%s", client.getCity())));
            } else if (!TextUtils.isEmpty(client.getPostCode())) {
                commands.add(new NovitusFormLineCommand(printer, lineWidth, indent, type, String.format("%s", client.getPostCode())));
            }

            // The buyer NIP is optional, and its line ends in a newline, unlike the seller's.
            if (!TextUtils.isEmpty(client.getNip())) {
                commands.add(
                    new NovitusFormLineCommand(
                        printer,
                        lineWidth,
                        indent,
                        type,
                        String.format("%s: %s\n", app.getString(R.string.printing_print_epos_nip), client.getNip())
                    )
                );
            }

            commands.add(new NovitusEmptyLineFormCommand(printer, lineWidth, type));
        }
    }

    /**
     * Seller name and NIP print without any emptiness check, and the street is optional. Two blank
     * lines end the block before the buyer section.
     */
    public final void addSellerLines() {
        commands.add(
            new NovitusFormLineCommand(
                printer,
                lineWidth,
                indent,
                type,
                app.getString(R.string.printing_print_epos_seller)
            )
        );

        commands.add(new NovitusFormLineCommand(printer, lineWidth, indent, type, seller.getName()));

        if (!TextUtils.isEmpty(seller.getStreet())) {
            commands.add(new NovitusFormLineCommand(printer, lineWidth, indent, type, seller.getStreet()));
        }

        // Unlike the buyer block, one non-empty part is enough to print the combined postcode and
        // city line.
        if (!TextUtils.isEmpty(seller.getPostCode()) || !TextUtils.isEmpty(seller.getCity())) {
            commands.add(
                new NovitusFormLineCommand(
                    printer,
                    lineWidth,
                    indent,
                    type,
                    String.format("%s %s", seller.getPostCode(), seller.getCity())
                )
            );
        }

        commands.add(
            new NovitusFormLineCommand(
                printer,
                lineWidth,
                indent,
                type,
                String.format("%s: %s", app.getString(R.string.printing_print_epos_nip), seller.getNip())
            )
        );

        commands.add(new NovitusEmptyLineFormCommand(printer, lineWidth, type));
        commands.add(new NovitusEmptyLineFormCommand(printer, lineWidth, type));
    }
}
