/*
 * Produces the command list for one user notification: a start command, a header with the hour and
 * the sender, the wrapped message, an empty line, an end command and a confirmation step. No order
 * is involved, so null is passed wherever these commands take one.
 */
package com.galmelor.poslib.printer.factories.exorigo.nonfiscal;

import com.galmelor.poslib.db.beans.AbstractBean;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.UserNotification;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.factories.exorigo.ExorigoAppConfirmPrint;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * A user notification (message from another user) on an Exorigo printer: a header with the hour
 * and the sender, then the wrapped message, as NovitusUserNotificationCommand does.
 */
public class ExorigoUserNotificationCommand {

    public final Printer printer;
    public final UserNotification notification;
    public final String fontCode = "50";
    public final String sizeCode = "11";
    public final int lineWidth = 40;
    public final OrderPrintType printType = OrderPrintType.other;

    public ExorigoUserNotificationCommand(Printer printer, UserNotification notification) {
        this.printer = printer;
        this.notification = notification;
    }

    private void addLine(List<AbstractCommand> commands, String text) {
        // A null text is replaced by an empty string before splitting, so a null message still
        // reaches the splitter instead of being skipped.
        for (String line : PBLStringUtils.splitStringByNumbers(text == null ? "" : text, lineWidth)) {
            commands.add(new ExorigoNFLineCommand(printer, fontCode, sizeCode, printType, line));
        }
    }

    /**
     * Returns a plain list rather than a Transaction, so the caller must wrap or merge it.
     */
    public List<AbstractCommand> getCommands() {
        List<AbstractCommand> commands = new LinkedList<>();
        commands.add(new ExorigoNFStartCommand(printer, fontCode, null, printType));
        // The sender user is dereferenced directly, so the notification must have one. The hour
        // comes from the shared format of AbstractBean.
        addLine(commands, AbstractBean.getHourFormat().format(notification.getCreatedAt()) + " - "
                + notification.getSenderUser().getFullNameOrEmail());
        addLine(commands, notification.getMessage());
        commands.add(new ExorigoNFEmptyLineCommand(printer, fontCode, printType));
        commands.add(new ExorigoNFEndCommand(printer, null, printType));
        commands.add(new ExorigoAppConfirmPrint(printer, null, printType));
        return commands;
    }
}
