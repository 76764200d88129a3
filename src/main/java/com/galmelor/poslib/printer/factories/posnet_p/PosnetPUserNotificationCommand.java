/*
 * Builds a printout of a user notification for a Posnet printer as a list of commands. The
 * constructor stores the notification and runs initMessage. initMessage adds a first status check,
 * a header line with the creation hour and sender, the message split into 38-character lines by
 * addWrappedText, and four blank lines. Callers get the lines through getCommands.
 */
package com.galmelor.poslib.printer.factories.posnet_p;

import android.util.Log;

import com.galmelor.poslib.db.beans.AbstractBean;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.UserNotification;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PrinterStatusCheck;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetSuperFormLine;
import com.galmelor.poslib.printer.factories.posnet.status.PosnetStatusCommand;

import java.util.LinkedList;
import java.util.List;

/**
 * Prints a user notification.
 */
public class PosnetPUserNotificationCommand extends PosnetAbstractCommand {

    public List<AbstractCommand> commands;

    public int lineFormat = 711;

    public UserNotification notification;

    public PosnetPUserNotificationCommand(Printer printer, UserNotification notification) {
        super(printer, OrderPrintType.other);
        this.notification = notification;
        this.message = initMessage();
    }

    @Override
    public String initMessage() {
        commands = new LinkedList<>();

        // The status check is placed first in the list, ahead of any printed text.
        commands.add(new PosnetStatusCommand(printer, order, OrderPrintType.delivery, PrinterStatusCheck.FIRST));
        // The header joins the creation time, formatted with the hour format, and the sender's
        // full name or email.
        addWrappedText(AbstractBean.getHourFormat().format(notification.getCreatedAt()) + " - " + notification.getSenderUser().getFullNameOrEmail());
        addWrappedText(notification.getMessage());

        // Four blank lines close the printout after the message.
        commands.add(new PosnetSuperFormLine(printer, lineFormat, "\n", type));
        commands.add(new PosnetSuperFormLine(printer, lineFormat, "\n", type));
        commands.add(new PosnetSuperFormLine(printer, lineFormat, "\n", type));
        commands.add(new PosnetSuperFormLine(printer, lineFormat, "\n", type));

        return null;
    }

    /**
     * Adds the text to commands, split into lines of 38 characters.
     *
     * @param message - message to wrap
     */
    public final void addWrappedText(String message) {
        try {
            int textLength = message.length();
            // The piece count is length divided by 38, rounded down, plus one; for example, 80
            // characters give 3 pieces covering 0-38, 38-76 and 76-80.
            int substringCount = (textLength) / 38 + 1;

            // Exact multiples would otherwise leave an empty final piece, so 76 characters give 2
            // pieces rather than 3; empty text keeps the count at 1 and adds one empty line.
            if (textLength % 38 == 0 && substringCount > 1) {
                substringCount--;
            }

            for (int i = 0; i < substringCount; i++) {
                // The last piece runs to the end of the text, so it can be shorter than 38
                // characters.
                if (i == substringCount - 1) {
                    commands.add(new PosnetSuperFormLine(printer, lineFormat, message.subSequence(38 * i, message.length()).toString(), type));
                } else {
                    commands.add(new PosnetSuperFormLine(printer, lineFormat, message.subSequence(38 * i, 38 * i + 38).toString(), type));
                }
            }

        } catch (Exception exception) {
            // A null message or any other failure is logged and swallowed; lines added before the
            // failure stay in commands.
            Log.e("GalmeLor", exception.toString(), exception);
        }
    }

    public List<AbstractCommand> getCommands() {
        return commands;
    }

    /**
     * Leaves commands null, because initMessage is not run.
     */
    public PosnetPUserNotificationCommand() {
    }
}
