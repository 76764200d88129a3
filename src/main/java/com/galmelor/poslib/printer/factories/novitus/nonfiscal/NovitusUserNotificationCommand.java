/*
 * Builds the Novitus command list that prints a user notification: a status query, a form start, a
 * header with the creation time and sender, the message text cut to the line width, an empty line,
 * a form end and an app confirmation. Unlike the settlement command, it keeps its own printer and
 * geometry and returns the list directly from initMessage.
 */
package com.galmelor.poslib.printer.factories.novitus.nonfiscal;

import android.util.Log;

import com.galmelor.poslib.db.beans.AbstractBean;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.UserNotification;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.factories.novitus.status.NovitusAppConfirmPrint;
import com.galmelor.poslib.printer.factories.novitus.status.NovitusStatusTotalizersCommand;

import java.util.LinkedList;
import java.util.List;

public class NovitusUserNotificationCommand {

    public Printer printer;
    public UserNotification notification;

    public OrderPrintType printType;

    public int formWidth = 200;
    public int startOffset = 0;
    public int lineOffset = 0;
    public int lineLength = 38;

    /**
     * Fixes the print type to other. The geometry stays at the wide defaults until initMessage
     * runs.
     */
    public NovitusUserNotificationCommand(Printer printer, UserNotification notification) {
        this.notification = notification;
        this.printType = OrderPrintType.other;
        this.printer = printer;
    }

    /**
     * Cuts at fixed character positions, not word boundaries. counter is length/lineLength+1, less
     * one for an exact multiple: 76 characters at 38 give 2 lines, 40 give 38+2, and an empty
     * message gives one empty line. A null message throws inside the try, is logged, and adds
     * nothing.
     */
    public final void addWrappedLines(List commands, String message) {

        try {
            int counter = message.length() / lineLength + 1;
            if (message.length() % lineLength == 0 && counter > 1) {
                counter--;
            }
            for (int i = 0; i < counter; i++) {
                if (i == counter - 1) {
                    commands.add(new NovitusFormLineCommand(
                            printer, formWidth, lineOffset, printType,
                            message.subSequence(lineLength * i, message.length()).toString()));
                } else {
                    commands.add(new NovitusFormLineCommand(
                            printer, formWidth, lineOffset, printType,
                            message.subSequence(i*lineLength, i*lineLength+lineLength).toString()));
                }
            }
        } catch (Exception e) {
            Log.e(NovitusUserNotificationCommand.class.getName(), e.toString(), e);
        }
    }

    public List<AbstractCommand> initMessage() {

        List commands = new LinkedList();

        // Fields are never reset, so once a call narrows the geometry it stays narrow for later
        // calls on the same instance.
        if (printer.supportsMode(Mode.PRINT_NON_FISCAL_OLD_FORMAT) || printer.getProtocol() == Printer.Protocol.THERMAL) {
            formWidth = 22;
            startOffset = 2;
            lineOffset = 14;
            lineLength = 31;
        }

        // There is no order for a notification, so null is passed where the settlement command
        // passes its order.
        commands.add(new NovitusStatusTotalizersCommand(printer, null));
        commands.add(new NovitusStartFormCommand(printer, formWidth, startOffset, null, printType));

        addWrappedLines(commands, AbstractBean.getHourFormat().format(notification.getCreatedAt()) + " - " + notification.getSenderUser().getFullNameOrEmail());
        addWrappedLines(commands, notification.getMessage());

        commands.add(new NovitusEmptyLineFormCommand(printer, formWidth, OrderPrintType.other));
        // Uses fiscalizationAlert, whereas the settlement slip ends with nonFiscalizationAlert.
        commands.add(new NovitusEndFormCommand(printer, formWidth, printType, AlertType.fiscalizationAlert));
        commands.add(new NovitusAppConfirmPrint(printer, null, OrderPrintType.other));

        return commands;
    }

    public NovitusUserNotificationCommand() {}
}
