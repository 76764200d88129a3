/*
 * Formats a user notification as a two-line printout: the creation hour with the sender's full
 * name or email, then the message. Each line is indented two spaces, and the whole text is passed
 * through PBLStringUtils.sanitize.
 */
package com.galmelor.poslib.printer.factories.escpos;

import com.galmelor.poslib.db.beans.AbstractBean;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.UserNotification;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.utils.PBLStringUtils;

public class EPosUserNotificationCommand extends EPosAbstractCommand {

    public UserNotification notification;

    public EPosUserNotificationCommand(Printer printer, UserNotification notification) {
        super(printer, OrderPrintType.other);
        // Assigned before initMessage, which reads the notification's creation time, sender and
        // message.
        this.notification = notification;
        message = initMessage();
    }

    @Override
    public String initMessage() {
        return PBLStringUtils.sanitize(
                new StringBuilder()
                        .append(ALIGN_LEFT)
                        .append(WEIGHT_NORMAL)
                        .append("  " + AbstractBean.getHourFormat().format(notification.getCreatedAt()) + " - " + notification.getSenderUser().getFullNameOrEmail())
                        .append("\n")
                        .append("  " + notification.getMessage())
                        .append("\n")
                        .toString()
        );
    }

    /**
     * Leaves notification null and builds no message.
     */
    public EPosUserNotificationCommand() {}
}
