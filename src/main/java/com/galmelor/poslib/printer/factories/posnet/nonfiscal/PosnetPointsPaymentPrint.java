/*
 * Builds the loyalty-points receipt as a list of printer commands rather than as one message
 * string. The constructor calls initMessage, which picks fonts and a wrap width for the printer
 * and then fills commands. The list starts with an optional transaction cancel and a status check.
 * It then holds one or two copies of the receipt, each made of a title, the company lines from
 * addCompanyLines and the card lines from addCardLines. It ends with a single print confirmation,
 * and callers read it through getCommands.
 */
package com.galmelor.poslib.printer.factories.posnet.nonfiscal;

import android.text.TextUtils;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.db.beans.LoyaltyCard;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PrinterStatusCheck;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.printer.factories.posnet.fiscal.PosnetTransactionCancelCommand;
import com.galmelor.poslib.printer.factories.posnet.status.PosnetStatusCommand;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class PosnetPointsPaymentPrint extends PosnetAbstractCommand {

    public final POSlibApp app;
    public final Location location;
    public final LoyaltyCard card;
    public final List<OrderItem> items;
    public final boolean charged;
    public final double amount;
    /**
     * Replaced by a new list on each initMessage call; this list, not message, carries the
     * receipt.
     */
    public List<AbstractCommand> commands;
    public final Locale locale = Locale.ENGLISH;
    /**
     * These defaults equal the POSNET_P settings, so a printer that is neither POSNET_P nor in the
     * old non-fiscal format keeps font 711 and a width of 38.
     */
    public int blankLineFont = 711;
    public int textLineFont = 711;
    public int wrapWidth = 38;

    public PosnetPointsPaymentPrint(final Printer printer, final Order order, final Location location, final LoyaltyCard card, final List<OrderItem> items, final double amount, final POSlibApp app) {
        // Defaults charged to true, so this constructor always yields two copies.
        this(printer, order, location, card, items, amount, app, true);
    }

    public PosnetPointsPaymentPrint(final Printer printer, final Order order, final Location location, final LoyaltyCard card,
                                    final List<OrderItem> items, final double amount, final POSlibApp app, boolean charged) {
        super(printer, OrderPrintType.card_points);
        this.order = order;
        this.location = location;
        this.app = app;
        this.card = card;
        this.items = items;
        this.charged = charged;
        this.amount = amount;
        // Called last because initMessage reads printer, app, card, amount and charged; since it
        // returns null, message stays null.
        this.message = initMessage();
    }

    public List<AbstractCommand> getCommands() {
        return commands;
    }

    @Override
    public String initMessage() {
        // Only these two cases change the values; for example, an old-format non-POSNET_P printer
        // gets font 183 and a wrap width of 28.
        if (printer.getProtocol() == Printer.Protocol.POSNET_P) {
            this.blankLineFont = 711;
            this.textLineFont = 711;
            this.wrapWidth = 38;
        } else if (printer.supportsMode(Mode.PRINT_NON_FISCAL_OLD_FORMAT)) {
            this.blankLineFont = 183;
            this.textLineFont = 183;
            this.wrapWidth = 28;
        }

        commands = new LinkedList<>();

        // Non-POSNET_P printers get a transaction cancel ahead of the status check, and each of
        // their copies is wrapped in form start and form end commands.
        if (printer.getProtocol() != Printer.Protocol.POSNET_P)
            commands.add(new PosnetTransactionCancelCommand(printer, OrderPrintType.card_points));

        commands.add(new PosnetStatusCommand(printer, order, OrderPrintType.card_points, PrinterStatusCheck.FIRST));

        // a charged payment prints two copies
        final int loops = this.charged ? 2 : 1;
        for (int i = 0; i < loops; i++) {
            if (printer.getProtocol() != Printer.Protocol.POSNET_P)
                commands.add(new PosnetSuperFormStart(printer, 31));

            // The title is centred within wrapWidth by addSpacesAroundStrings, so the width chosen
            // above also controls the centring.
            final String pointsCardText = "- " + app.getString(R.string.printer_loyalty_card_points_title) + " -";
            commands.add(new PosnetSuperFormLine(printer, textLineFont, PosnetAbstractCommand.addSpacesAroundStrings(pointsCardText, wrapWidth, textLineFont), OrderPrintType.card_points));
            commands.add(new PosnetSuperFormLine(printer, blankLineFont, "\n", OrderPrintType.card_points));

            addCompanyLines(commands);
            addCardLines(commands);

            commands.add(new PosnetSuperFormLine(printer, blankLineFont, "\n", OrderPrintType.card_points));


            if (printer.getProtocol() != Printer.Protocol.POSNET_P)
                commands.add(new PosnetSuperFormEndLine(printer));

            // POSNET_P copies send no form end, so four blank lines are fed after each copy
            // instead.
            if (printer.getProtocol() == Printer.Protocol.POSNET_P) {
                commands.add(new PosnetSuperFormLine(printer, blankLineFont, "\n", OrderPrintType.card_points));
                commands.add(new PosnetSuperFormLine(printer, blankLineFont, "\n", OrderPrintType.card_points));
                commands.add(new PosnetSuperFormLine(printer, blankLineFont, "\n", OrderPrintType.card_points));
                commands.add(new PosnetSuperFormLine(printer, blankLineFont, "\n", OrderPrintType.card_points));
            }
        }
        // The confirmation comes once, after every copy has been added.
        commands.add(new PosnetAppConfirmPrint(printer, order, OrderPrintType.card_points));
        // The receipt lives in commands; returning null leaves message empty.
        return null;
    }

    public final void addCompanyLines(List<AbstractCommand> commands) {
        // The phone line is skipped when TextUtils.isEmpty is true for the phone, which covers
        // both null and "". The terminal and date lines are always printed.
        commands.add(new PosnetSuperFormLine(printer, textLineFont, location.getName(), OrderPrintType.card_points));
        if (!TextUtils.isEmpty(location.getPhone()))
            commands.add(new PosnetSuperFormLine(printer, textLineFont, app.getString(R.string.phone_number) + " " + location.getPhone(), OrderPrintType.card_points));
        commands.add(new PosnetSuperFormLine(printer, textLineFont, app.getString(R.string.settings_printers_app_terminal) + " " + app.getTerminalShortId(), OrderPrintType.card_points));
        // The date is read at build time, once per copy, because the loop calls this method again
        // for each copy.
        commands.add(new PosnetSuperFormLine(printer, textLineFont, app.getString(R.string.delivery_settlement_settle_data) + " " + PBLUtils.formatDateTime(PBLDateUtils.getDate()), OrderPrintType.card_points));
        commands.add(new PosnetSuperFormLine(printer, blankLineFont, "\n", OrderPrintType.card_points));
    }

    public final void addCardLines(List<AbstractCommand> commands) {
        // The number line, with its trailing newline, is split into wrapWidth-sized pieces by
        // splitStringByNumbers, and each piece becomes its own form line.
        final String cardText = app.getString(R.string.printer_loyalty_card_points_number) + " " + card.getShortNumber() + "\n";
        final List<String> strings = PBLStringUtils.splitStringByNumbers(cardText, wrapWidth);

        for (String string : strings) {
            commands.add(new PosnetSuperFormLine(printer, textLineFont, string, OrderPrintType.card_points));
        }

        // The same amount is printed under the "charged" label or the "added" label, depending on
        // charged.
        if (charged) {
            commands.add(new PosnetSuperFormLine(printer, textLineFont, app.getString(R.string.printer_loyalty_card_points_charged) + " " + PBLStringUtils.getMoneyStringWithoutCurrency(amount), OrderPrintType.card_points));
        } else {
            commands.add(new PosnetSuperFormLine(printer, textLineFont, app.getString(R.string.printer_loyalty_card_points_added) + " " + PBLStringUtils.getMoneyStringWithoutCurrency(amount), OrderPrintType.card_points));
        }
        // The balance comes from card.getPoints() at build time and is formatted with the money
        // formatter, without a currency.
        commands.add(new PosnetSuperFormLine(printer, textLineFont, app.getString(R.string.printer_loyalty_card_points_summary) + " " + PBLStringUtils.getMoneyStringWithoutCurrency(card.getPoints()), OrderPrintType.card_points));
    }
}
