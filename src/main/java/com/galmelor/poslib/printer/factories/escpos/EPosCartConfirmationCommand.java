/*
 * Builds a text ticket that confirms a cart: a header with a description and the last update time,
 * then the cart number drawn as rows of ASCII art, all passed through sanitize.
 */
package com.galmelor.poslib.printer.factories.escpos;

import android.content.Context;

import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Cart;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.utils.AsciiArt;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.Locale;

public class EPosCartConfirmationCommand extends EPosAbstractCommand {

    public Cart cart;
    public Context context;

    /**
     * The fields must be set before initMessage runs, since it reads cart and context.
     */
    public EPosCartConfirmationCommand(Cart cart, Printer printer, Context context) {
        super(printer, OrderPrintType.short_no);
        this.cart = cart;
        this.context = context;
        message = initMessage();

    }

    /**
     * The number is reduced to three digits and zero-padded, so 1042 becomes "042" and 7 becomes
     * "007". Each ASCII-art row is centered on its own line, and a null number adds nothing.
     */
    public final void appendCartNumber(StringBuilder message) {
        Integer cartNo = cart.getCartNo();
        if (cartNo != null) {
            char[][] cells = AsciiArt.getAsciiArt(String.format(Locale.ENGLISH, "%03d", cartNo % 1000), 42);
            for (char[] c : cells) {
                message.append(ALIGN_CENTER);
                message.append(new String(c));
                message.append("\n");
            }
        }
    }

    @Override
    public String initMessage() {
        StringBuilder message = new StringBuilder();
        message.append("\u001b@");
        message.append(SEPARATOR);
        message.append("\n");
        append(message, "  %s\n", context.getString(R.string.cart_no_desc));
        append(message, "  %s\n", PBLUtils.formatDateTime(cart.getUpdatedAt()));
        message.append(ALIGN_RIGHT);
        message.append("\u001b!\t");
        message.append("\u001b3\u0010");
        appendCartNumber(message);
        message.append("\u001b@");
        feed(7);
        message.append(ALIGN_LEFT);
        return sanitize(message.toString());
    }

    /**
     * Leaves cart and context null and builds no message.
     */
    public EPosCartConfirmationCommand() {
    }
}
