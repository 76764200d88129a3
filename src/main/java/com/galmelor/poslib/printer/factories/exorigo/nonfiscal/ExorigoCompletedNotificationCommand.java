/*
 * Assembles one transaction of Exorigo non-fiscal line commands for an order. It runs from a start
 * command through header lines, a dash line and item lines to an empty line, an end command and a
 * confirmation step. Every text goes through addLine, which wraps it at lineWidth into separate
 * line commands sharing the same font and size codes. An item prints only when it, or one of its
 * set members, has a place other than none. initMessage builds a fresh command list on each call.
 */
package com.galmelor.poslib.printer.factories.exorigo.nonfiscal;

import android.text.TextUtils;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Note;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderClient;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PlaceType;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.exorigo.ExorigoAppConfirmPrint;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * "Order completed" slip on an Exorigo printer, as a non-fiscal printout: the takeout heading, the
 * date, transaction id and short number, the buyer and target, the note and the items that go to a
 * place (kitchen/bar). Same content as PosnetCompletedNotificationCommand, with the Exorigo line
 * codes of ExorigoCartNotificationCommand.
 */
public class ExorigoCompletedNotificationCommand {

    public final Printer printer;
    public final Order order;
    public final POSlibApp app;

    public final String fontCode = "50";
    public final String sizeCode = "11";
    public final int lineWidth = 40;
    public final Locale locale = Locale.ENGLISH;
    public final OrderPrintType printType = OrderPrintType.completed;

    public ExorigoCompletedNotificationCommand(Printer printer, Order order, POSlibApp app) {
        this.printer = printer;
        this.order = order;
        this.app = app;
    }

    /**
     * A null text adds nothing. Otherwise, each piece returned by splitStringByNumbers for width
     * 40 becomes its own line command, in the same order.
     */
    public final void addLine(List<AbstractCommand> commands, String text) {
        if (text == null) {
            return;
        }
        for (String line : PBLStringUtils.splitStringByNumbers(text, lineWidth)) {
            commands.add(new ExorigoNFLineCommand(printer, fontCode, sizeCode, printType, line));
        }
    }

    public Transaction initMessage() {
        List<AbstractCommand> commands = new LinkedList<>();
        commands.add(new ExorigoNFStartCommand(printer, fontCode, order, printType));

        // The dashed takeout heading is spaced to the full line width before it is wrapped.
        addLine(commands, PBLStringUtils.addSpacesAroundStrings(
                "- " + app.getString(R.string.printing_print_epos_takeout) + " -", lineWidth, true));
        commands.add(new ExorigoNFEmptyLineCommand(printer, fontCode, printType));

        addLine(commands, app.getString(R.string.printing_print_epos_date) + " " + PBLUtils.formatDateTime(order.getUpdatedAt()));
        addLine(commands, app.getString(R.string.printing_print_transaction_epos_id) + " " + PBLPrinterUtils.getResetTransactionId(order, printer));
        // A secondary number of -1 or lower counts as absent and leaves out the line; 0 is still
        // printed.
        if (order.getSecondaryOrderNo() > -1) {
            addLine(commands, app.getString(R.string.printing_print_short_order_no) + " " + order.getSecondaryOrderNo());
        }
        if (order.hasPagerNo()) {
            addLine(commands, app.getString(R.string.printing_print_short_pager_no) + " " + order.getPagerNo());
        }

        // The client chosen for printing takes precedence over the order's own client.
        OrderClient client = order.getClientToPrint() != null ? order.getClientToPrint() : order.getOrderClient();
        String info = PBLUtils.getClientInfo(client, app);
        // When getClientInfo returns null, the buyer line is dropped entirely.
        if (info != null) {
            addLine(commands, app.getString(R.string.printing_print_epos_buyer) + " " + info);
        }
        addLine(commands, app.getString(R.string.printing_print_epos_type) + " " + PBLStringUtils.getTargetStringForPrinters(locale, order, app));

        Note note = order.getOrderNote();
        if (note != null && !TextUtils.isEmpty(note.getText())) {
            addLine(commands, app.getString(R.string.printing_print_epos_comments) + " " + note.getText());
        }
        commands.add(new ExorigoNFDashLineCommand(printer, fontCode, printType));

        // A set item whose own place is none still prints when any member goes to a place. Its
        // description, when not empty, follows on its own wrapped lines.
        for (OrderItem item : order.getOrderItems(true)) {
            if (item.getPlaceType() == PlaceType.none && !hasPlacedMember(item)) {
                continue;
            }
            addLine(commands, PBLPrinterUtils.getOrderItemString(item, false, app, printType));
            String description = PBLPrinterUtils.getItemDescription(app, item, printer);
            if (!TextUtils.isEmpty(description)) {
                addLine(commands, description);
            }
        }

        commands.add(new ExorigoNFEmptyLineCommand(printer, fontCode, printType));
        commands.add(new ExorigoNFEndCommand(printer, order, printType));
        // The confirm step is added last, after the end command, so it follows the closed slip in
        // the transaction.
        commands.add(new ExorigoAppConfirmPrint(printer, order, printType));
        return new Transaction(commands);
    }

    /**
     * Returns true as soon as one member has a place other than none. An item with no members
     * gives false.
     */
    private boolean hasPlacedMember(OrderItem item) {
        for (OrderItem member : item.getSetMembersToIterate()) {
            if (member.getPlaceType() != PlaceType.none) {
                return true;
            }
        }
        return false;
    }
}
