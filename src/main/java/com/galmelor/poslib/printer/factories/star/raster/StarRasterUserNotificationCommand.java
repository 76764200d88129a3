/*
 * Builds a Star raster print job for a user notification: a header line with the creation hour and
 * the sender, then the notification message, both left-aligned between begin- and end-document
 * data. The constructor stores the notification and builds the message at once, and the result
 * comes from the superclass initMessage.
 */
package com.galmelor.poslib.printer.factories.star.raster;

import android.text.Layout;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.AbstractBean;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.UserNotification;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.utils.star.RasterDocument;

public class StarRasterUserNotificationCommand extends StarRasterAbstractCommand {

    public UserNotification notification;

    public StarRasterUserNotificationCommand(Printer printer, POSlibApp app, UserNotification notification) {
        super(printer, app, OrderPrintType.other);
        this.notification = notification;
        // The notification must be assigned before this call because initMessage reads its time,
        // sender and text.
        message = initMessage();
    }

    /**
     * Leaves the notification unset and builds no message.
     */
    public StarRasterUserNotificationCommand() {}

    @Override
    public String initMessage() {

        RasterDocument document = new RasterDocument(RasterDocument.RasSpeed.Medium,
                RasterDocument.RasPageEndMode.FeedAndFullCut,
                RasterDocument.RasPageEndMode.FeedAndFullCut,
                RasterDocument.RasTopMargin.Standard, 0, 0, 0);

        list.add(document.BeginDocumentCommandData());

        StringBuilder sb = new StringBuilder();

        // The hour uses the shared hour format from AbstractBean, and the sender's full name or
        // email follows; both lines are indented by two spaces.
        sb.append("  " + AbstractBean.getHourFormat().format(notification.getCreatedAt()) + " - " + notification.getSenderUser().getFullNameOrEmail()).append("\r\n");
        list.add(createRasterCommand(sb.toString(), textSize, fontType, Layout.Alignment.ALIGN_NORMAL));
        sb.setLength(0);

        // This line ends with "\n" rather than "\r\n", and the builder is not cleared because
        // nothing else is appended.
        sb.append("  " + notification.getMessage() + "\n");
        list.add(createRasterCommand(sb.toString(), textSize, fontType, Layout.Alignment.ALIGN_NORMAL));

        list.add(document.EndDocumentCommandData());
        return super.initMessage();
    }
}
