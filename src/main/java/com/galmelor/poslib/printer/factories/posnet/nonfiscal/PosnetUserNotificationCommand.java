/*
 * Builds the command sequence that prints a user notification on a Posnet printer inside a
 * non-fiscal form: a status check, a transaction cancel, a form start, a header of time and
 * sender, the message wrapped to the printer's row width, a blank row, the form end and a print
 * confirmation with no order. The constructor builds the list once through initMessage, and
 * getCommands returns it.
 */
package com.galmelor.poslib.printer.factories.posnet.nonfiscal;

import android.util.Log;

import com.galmelor.poslib.db.beans.AbstractBean;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.UserNotification;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PrinterStatusCheck;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.printer.factories.posnet.fiscal.PosnetTransactionCancelCommand;
import com.galmelor.poslib.printer.factories.posnet.status.PosnetStatusCommand;

import java.util.LinkedList;
import java.util.List;

public class PosnetUserNotificationCommand extends PosnetAbstractCommand {

    public int lineWidth = 711;
    public int charsPerLine = 38;
    public UserNotification notification;
    public List lines;

    /**
     * Creates a new {@link PosnetUserNotificationCommand}.
     */
    public PosnetUserNotificationCommand(Printer printer, UserNotification notification) {
        super(printer, OrderPrintType.other);
        this.notification = notification;
        message = initMessage();
    }
    
    /**
     * Builds nothing, so lines stays null.
     */
    public PosnetUserNotificationCommand() {
    }

    /**
     * Cuts line into rows of charsPerLine characters, with the last row holding the remainder.
     * With 38: 40 characters give 38 and 2; 76 give 76/38 + 1 = 3, cut back to 2 because 76 is an
     * exact multiple; an empty string gives one empty row. Any exception, including the
     * NullPointerException from a null line, is logged and ends the text there, and rows already
     * added stay.
     */
    public final void addWrappedText(String line) {
        try {
            int charAmount = line.length();
            int lineAmount = charAmount / (this.charsPerLine) + 1;

            // Prevent double empty line
            if(charAmount % (this.charsPerLine) == 0 && lineAmount > 1) {
                lineAmount--;
            }

            for (int i = 0; i < lineAmount; i++) {
                if(i == lineAmount - 1) {
                    lines.add(new PosnetSuperFormLine(printer, lineWidth, line.subSequence((this.charsPerLine) * i, line.length()).toString(), type));
                } else {
                    lines.add(new PosnetSuperFormLine(printer, lineWidth, line.subSequence((this.charsPerLine) * i, (this.charsPerLine) * i + (this.charsPerLine)).toString(), type));
                }
            }
        } catch (Exception e) {
            Log.e("GalmeLor", e.toString(), e);
        }
    }

    @Override
    public List<AbstractCommand> getCommands() {
        return lines;
    }

    @Override
    public String initMessage() {
        lines = new LinkedList<>();

        lines.add(new PosnetStatusCommand(printer, order, OrderPrintType.other, PrinterStatusCheck.FIRST));

        lines.add(new PosnetTransactionCancelCommand(printer, OrderPrintType.other));

        lines.add(new PosnetSuperFormStart(printer, 31));

        // Set after the three opening commands but before addWrappedText, which reads them;
        // printers that match neither branch keep 711 and 38.
        if(printer.getProtocol() == Printer.Protocol.POSNET_P) {
            lineWidth = 711;
            charsPerLine = 38;
        } else if (printer.supportsMode(Mode.PRINT_NON_FISCAL_OLD_FORMAT)) {
            lineWidth = 183;
            charsPerLine = 28;
        }

        // notification and its sender are dereferenced outside addWrappedText's try, so a null
        // there throws from initMessage and so from the constructor.
        addWrappedText(AbstractBean.getHourFormat().format(notification.getCreatedAt()) + " - " + notification.getSenderUser().getFullNameOrEmail());
        addWrappedText(notification.getMessage());

        lines.add(new PosnetSuperFormLine(printer, lineWidth, "\n", type));

        lines.add(new PosnetSuperFormEndLine(printer));

        // No order is passed to the print confirmation.
        lines.add(new PosnetAppConfirmPrint(printer, null, OrderPrintType.other));

        // Returns null, so message ends up null and the output is the lines list.
        return null;
    }
}
