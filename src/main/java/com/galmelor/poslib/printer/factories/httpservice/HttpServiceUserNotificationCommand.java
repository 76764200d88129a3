/*
 * Builds the printed text of a user notification: its creation time in the hour format, the
 * sender's full name or email, and the message wrapped by fitInLines at width 26 with the given
 * separator. Each of these parts goes through generateTextLine, and a fixed T footer line ends the
 * text. The constructor builds the message right after storing the notification.
 */
package com.galmelor.poslib.printer.factories.httpservice;

import com.galmelor.poslib.db.beans.AbstractBean;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.UserNotification;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.utils.PBLStringUtils;

public class HttpServiceUserNotificationCommand extends HttpServiceAbstractCommand {
    public UserNotification notification;

    public HttpServiceUserNotificationCommand(Printer p, UserNotification n) {
        super(p, OrderPrintType.other);
        notification = n;
        
        this.message = initMessage();
    }

    @Override
    public String initMessage() {
        StringBuilder sb = new StringBuilder();
        // time
        sb.append(generateTextLine(AbstractBean.getHourFormat().format(notification.getCreatedAt())));
        // sender name
        sb.append(generateTextLine(this.notification.getSenderUser().getFullNameOrEmail()));
        // message
        sb.append(generateTextLine(PBLStringUtils.fitInLines(notification.getMessage(), 26, ";;;;;\n\nP,1,______,_,__;")));
        // footer
        sb.append("T,1,______,_,__;;;;;;");
        return sb.toString();
    }
    
}
