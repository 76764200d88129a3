/*
 * Builds the non-fiscal printout for a loyalty-card points charge or addition on a Novitus
 * printer, as one Transaction of printer commands. initMessage first picks the layout numbers. It
 * then frames each copy between a start-form and an end-form command and fills it with a centred
 * title, the location header from addHeaderLines and the card and points lines from
 * addPointsLines. A totalizers command opens the list and an app print confirmation closes it,
 * once for the whole transaction. The layout fields are shared state that initMessage sets before
 * the two helpers read them, so calling a helper first uses the wide defaults.
 */
package com.galmelor.poslib.printer.factories.novitus.nonfiscal;

import android.text.TextUtils;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.db.beans.LoyaltyCard;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.novitus.status.NovitusAppConfirmPrint;
import com.galmelor.poslib.printer.factories.novitus.status.NovitusStatusTotalizersCommand;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.LinkedList;
import java.util.List;

public class NovitusPointsPaymentCommand {

    /**
     * Wide-layout defaults. initMessage overwrites all four with the narrow values for old-format
     * or thermal printers, and nothing sets them back, so they stay narrowed for any later call on
     * the same object.
     */
    public int lineWidth = 200;
    public int topMargin = 0;
    public int indent = 0;
    /**
     * Character width given to the centring and splitting helpers, kept apart from lineWidth,
     * which goes only to the printer commands.
     */
    public int wrapWidth = 38;

    public final POSlibApp app;
    public final Order order;
    public final Printer printer;
    public final LoyaltyCard loyaltyCard;
    public final List<OrderItem> items;
    /**
     * True for a points charge, false for an addition. It decides both how many copies initMessage
     * prints and which middle line addPointsLines adds.
     */
    public final boolean charged;
    public final Location location;
    /**
     * Points charged or added, printed through the money formatter without currency; the balance
     * line prints loyaltyCard.getPoints() instead.
     */
    public final double amount;
    /**
     * Every command built here is tagged with card_points.
     */
    public final OrderPrintType printType = OrderPrintType.card_points;

    /**
     * Passes charged as true, so this form always yields the two-copy charge printout.
     */
    public NovitusPointsPaymentCommand(
            Printer printer,
            Order order,
            Location location,
            LoyaltyCard loyaltyCard,
            List<OrderItem> items,
            double amount,
            POSlibApp app) {
        this(printer, order, location, loyaltyCard, items, amount, app, true);
    }

    public NovitusPointsPaymentCommand(
            Printer printer,
            Order order,
            Location location,
            LoyaltyCard loyaltyCard,
            List<OrderItem> items,
            double amount,
            POSlibApp app,
            boolean charged) {
        this.printer = printer;
        this.order = order;
        this.location = location;
        this.app = app;
        this.loyaltyCard = loyaltyCard;
        this.items = items;
        this.charged = charged;
        this.amount = amount;
    }

    /**
     * Builds a new command list on each call. The order is one totalizers command, then one or two
     * framed copies, then one confirmation, so a charge gives 2 + 2 × the per-copy count of
     * commands.
     */
    public Transaction initMessage() {

        // The condition tests the old-format mode or the thermal protocol; both get the narrow
        // layout (22, 2, 14, 31).
        boolean useOldNonFiscalLayout = printer.supportsMode(Mode.PRINT_NON_FISCAL_OLD_FORMAT) ||
                                        printer.getProtocol() == Printer.Protocol.THERMAL;

        if (useOldNonFiscalLayout) {
            lineWidth = 22;
            topMargin = 2;
            indent = 14;
            wrapWidth = 31;
        }

        List<AbstractCommand> commands = new LinkedList<>();

        // Added once before the loop, so the two copies of a charge share a single totalizers
        // command.
        commands.add(new NovitusStatusTotalizersCommand(printer, order));

        // a charge is printed twice, an addition once
        for (int i = 0; i < (charged ? 2 : 1); i++) {

            // Each pass opens its own form with the current lineWidth and topMargin and closes it
            // with the end-form command at the bottom of the loop, so every copy is a complete
            // form.
            commands.add(new NovitusStartFormCommand(printer, lineWidth, topMargin, order, printType));

            // The dashed title is padded with spaces to wrapWidth, which is 38 wide or 31 narrow,
            // before it becomes a form line.
            commands.add(
                    new NovitusFormLineCommand(
                            printer,
                            lineWidth,
                            indent,
                            printType,
                            PBLStringUtils.addSpacesAroundStrings(
                                    "- " + app.getString(R.string.printer_loyalty_card_points_title) + " -",
                                    wrapWidth,
                                    true)));

            commands.add(new NovitusEmptyLineFormCommand(printer, lineWidth, printType));

            // Both helpers append to the same list in place, so the order of these two calls is
            // the print order: header first, then points.
            addHeaderLines(commands);

            addPointsLines(commands);

            commands.add(new NovitusEmptyLineFormCommand(printer, lineWidth, printType));

            commands.add(
                    new NovitusEndFormCommand(printer, lineWidth, printType, AlertType.nonFiscalizationAlert));
        }

        // Added after the loop, so the confirmation is sent once even when two copies are printed.
        commands.add(new NovitusAppConfirmPrint(printer, order, printType));

        return new Transaction(commands);
    }

    /**
     * Appends the card number lines, one amount line chosen by charged, and the balance line. The
     * number text ends in a newline and is split at wrapWidth, so a long label plus short number
     * can become several form lines, each added as its own command.
     */
    public final void addPointsLines(List<AbstractCommand> commands) {
        // add loyalty card number
        for (String cardNumberLine : PBLStringUtils
                .splitStringByNumbers(
                        app.getString(R.string.printer_loyalty_card_points_number) +
                                " " +
                                loyaltyCard.getShortNumber() +
                                "\n",
                        wrapWidth)) {
            commands.add(new NovitusFormLineCommand(printer, lineWidth, indent, printType, cardNumberLine));
        }

        // Only the label string differs between the two branches; both format amount the same way.
        if (charged) {
            // add loyalty card points charged
            commands.add(
                    new NovitusFormLineCommand(
                            printer,
                            lineWidth,
                            indent,
                            printType,
                            app.getString(R.string.printer_loyalty_card_points_charged) +
                                    " " +
                                    PBLStringUtils.getMoneyStringWithoutCurrency(amount)));
        } else {
            // add loyalty card points added
            commands.add(
                    new NovitusFormLineCommand(
                            printer,
                            lineWidth,
                            indent,
                            printType,
                            app.getString(R.string.printer_loyalty_card_points_added) +
                                    " " +
                                    PBLStringUtils.getMoneyStringWithoutCurrency(amount)));
        }

        // add loyalty card points summary
        commands.add(
                new NovitusFormLineCommand(
                        printer,
                        lineWidth,
                        indent,
                        printType,
                        app.getString(R.string.printer_loyalty_card_points_summary) +
                                " " +
                                PBLStringUtils.getMoneyStringWithoutCurrency(loyaltyCard.getPoints())));
    }

    /**
     * Appends the location name, the phone when present, the terminal short id and the current
     * date and time, then a blank line before the points block. The date is read on every call, so
     * the two copies of a charge each read it separately.
     */
    public final void addHeaderLines(List<AbstractCommand> commands) {
        commands.add(new NovitusFormLineCommand(printer, lineWidth, indent, printType, location.getName()));

        // Add phone number if provided.
        if (!TextUtils.isEmpty(location.getPhone())) {
            commands.add(
                    new NovitusFormLineCommand(
                            printer,
                            lineWidth,
                            indent,
                            printType,
                            app.getString(R.string.phone_number) + " " + location.getPhone()));
        }

        commands.add(
                new NovitusFormLineCommand(
                        printer,
                        lineWidth,
                        indent,
                        printType,
                        app.getString(R.string.settings_printers_app_terminal) +
                                " " +
                                app.getTerminalShortId()));

        commands.add(
                new NovitusFormLineCommand(
                        printer,
                        lineWidth,
                        indent,
                        printType,
                        app.getString(R.string.delivery_settlement_settle_data) +
                                " " +
                                PBLUtils.formatDateTime(PBLDateUtils.getDate())));

        commands.add(new NovitusEmptyLineFormCommand(printer, lineWidth, printType));
    }
}
