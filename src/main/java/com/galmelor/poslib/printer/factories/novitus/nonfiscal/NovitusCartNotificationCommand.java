/*
 * Assembles the full list of printer commands for an online cart notice on a Novitus-protocol
 * printer and wraps it in a Transaction. initMessage first picks the form command code, form and
 * line parameters and line width for the printer. It then calls the add* helpers in a fixed order,
 * each appending form-line and empty-line commands to one shared list. Every helper reads the
 * mutable fields commandCode, lineParam and lineLength, so they must run after initMessage has set
 * them. The result opens with a totalizer status query and a form start, and closes with a form
 * end and a print confirmation.
 */
package com.galmelor.poslib.printer.factories.novitus.nonfiscal;

import android.text.TextUtils;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Cart;
import com.galmelor.poslib.db.beans.CartItem;
import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.PushableAbstractBean;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.novitus.status.NovitusAppConfirmPrint;
import com.galmelor.poslib.printer.factories.novitus.status.NovitusStatusTotalizersCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Commands for printing cart notification
 * <p/>
 * Builds the transaction that prints an online cart notification as a non-fiscal form.
 */
public class NovitusCartNotificationCommand {

    public final POSlibApp app;
    public int commandCode;
    public int formParam;
    public int lineParam;
    /**
     * Maximum characters per printed line, used by every wrapping helper: 38 for the default
     * format, and 31 once initMessage switches to the old or thermal format.
     */
    public int lineLength;
    public final Location location;
    public final Cart cart;
    public final Printer printer;
    public final OrderPrintType printType;

    /**
     * Starts with the newer-format values (command 0xC8, parameters 0, width 38) and the delivery
     * print type. The current location is fetched once here and kept for addLocationInfo.
     */
    public NovitusCartNotificationCommand(Printer printer, Cart cart, POSlibApp app) {
        this.commandCode = 0xC8;
        this.formParam = 0;
        this.lineParam = 0;
        this.lineLength = 38;
        this.printType = OrderPrintType.delivery;
        this.printer = printer;
        this.cart = cart;
        this.app = app;
        this.location = app.getCurrentLocation();
    }

    /**
     * Walks only the parent items returned by the cart, and addItem skips inactive ones, so a cart
     * with no active parents prints nothing between the two separators.
     */
    public final void addItems(List<AbstractCommand> commands) {
        for (CartItem cartItem : cart.getCartItemParents()) {
            addItem(commands, cartItem);
        }
    }

    /**
     * Prints the cart number, source, note and guest count only when each is present. A trailing
     * empty line always follows, even if none of them printed.
     */
    public final void addHeader(List<AbstractCommand> commands) {
        // Only the last three digits are printed; for example, cart number 12345 prints as 345.
        if (cart.getCartNo() != null) {
            commands.add(new NovitusFormLineCommand(printer, commandCode, lineParam, printType, app.getString(R.string.printing_print_transaction_cart_id) + " " + (cart.getCartNo() % 1000)));
        }
        if (cart.getSource() != null) {
            commands.add(new NovitusFormLineCommand(printer, commandCode, lineParam, printType, app.getString(R.string.source_filters_group_title) + " " + PBLStringUtils.getSourceString(cart.getSource(), app)));
        }
        if (!TextUtils.isEmpty(cart.getNote())) {
            String note = this.cart.getNote();
            // A long note puts its first 20 characters beside the comments label and splits the
            // rest at lineLength. For example, a 50-character note at width 38 gives 20 characters
            // on the label line and the remaining 30 on one more line.
            if (note.length() > 20) {
                String notePrefix = note.substring(0, 20);
                commands.add(new NovitusFormLineCommand(printer, commandCode, lineParam, printType, app.getString(R.string.printing_print_epos_comments) + " " + notePrefix));
                List<String> noteLines = PBLStringUtils.splitStringByNumbers(note.substring(20), lineLength);
                for (String noteLine : noteLines) {
                    commands.add(new NovitusFormLineCommand(printer, commandCode, lineParam, printType, noteLine));
                }
            } else {
                commands.add(new NovitusFormLineCommand(printer, commandCode, lineParam, printType, app.getString(R.string.printing_print_epos_comments) + " " + note));
            }
        }
        // The count shows only from two guests up; zero or one guest prints no line.
        if (cart.getGuestCount() > 1) {
            commands.add(new NovitusFormLineCommand(printer, commandCode, lineParam, printType, app.getString(R.string.guest_count, cart.getGuestCount())));
        }
        commands.add(new NovitusEmptyLineFormCommand(printer, commandCode, printType));
    }

    /**
     * Joins the item name with size and quantity, the discounted gross total without currency, a
     * line break and the modifier description if there is one. The combined string is then split
     * by lineLength into form lines.
     */
    public final void addItem(List<AbstractCommand> commands, CartItem cartItem) {
        if (!cartItem.isActive()) {
            return;
        }
        String itemName = cartItem.getItemNameWithSizeAndQuantity() + " "
                + PBLStringUtils.getMoneyStringWithoutCurrency(cartItem.getGrossPriceTotalWithDiscount()) + "\n";
        String modifiers = PBLPrinterUtils.getItemDescription(cartItem, false, app);
        itemName = modifiers.length() > 0 ? itemName + modifiers : itemName;
        for (String line : PBLStringUtils.splitStringByNumbers(itemName, lineLength)) {
            commands.add(new NovitusFormLineCommand(printer, commandCode, lineParam, printType, line));
        }
    }

    /**
     * Begins with a blank separator line. The suggested payment type appears only when set, while
     * the amount to pay with currency is always printed last.
     */
    public final void addPayment(List<AbstractCommand> commands) {
        commands.add(new NovitusEmptyLineFormCommand(printer, commandCode, printType));
        if (cart.getPaymentType() != null) {
            String paymentString = app.getString(R.string.recommended_payment_type_title) + " " + PBLStringUtils.getLocalizedPaymentType(cart.getPaymentType().name(), app);
            // The first lineLength characters go on one line and the remainder is split at the
            // same width.
            if (paymentString.length() > lineLength) {
                String paymentPart1 = paymentString.substring(0, lineLength);
                commands.add(new NovitusFormLineCommand(printer, commandCode, lineParam, printType, paymentPart1));
                List<String> paymentParts = PBLStringUtils.splitStringByNumbers(paymentString.substring(lineLength), lineLength);
                for (String paymentLine : paymentParts) {
                    commands.add(new NovitusFormLineCommand(printer, commandCode, lineParam, printType, paymentLine));
                }
            } else {
                commands.add(new NovitusFormLineCommand(printer, commandCode, lineParam, printType, paymentString));
            }
        }
        commands.add(new NovitusFormLineCommand(printer, commandCode, lineParam, printType, app.getString(R.string.printing_print_epos_to_pay) + ": " + PBLStringUtils.getMoneyString(cart.getGrossPriceTotalWithDiscount(), app)));
    }

    /**
     * Uses the first available buyer source: the full delivery address, then the short address,
     * then the direct user if it has a name or email. The direct user is used only for carts whose
     * source is not emenu, postable or poskiosk, and a null source also reaches that branch. Each
     * printed block ends with an empty line, and nothing is printed when no branch applies.
     */
    public final void addDelivery(List<AbstractCommand> commands) {
        if (cart.getDeliveryAddress() != null) {
            commands.add(new NovitusFormLineCommand(printer, commandCode, lineParam, printType, app.getString(R.string.printing_print_epos_delivery_to)));
            // A non-empty name is printed wrapped. Otherwise the value of
            // getNameOrEmailOrStreetOrNoteOrPhoneOrCity, given the empty-data text, goes on a
            // single line without wrapping.
            if (!TextUtils.isEmpty(cart.getDeliveryAddress().getName())) {
                addWrappedText(commands, cart.getDeliveryAddress().getName());
            } else {
                commands.add(new NovitusFormLineCommand(printer, commandCode, lineParam, printType, cart.getDeliveryAddress().getNameOrEmailOrStreetOrNoteOrPhoneOrCity(app, app.getString(R.string.clients_data_empty))));
            }
            if (cart.getDeliveryAddress().hasAddress()) {
                addWrappedText(commands, cart.getDeliveryAddress().getAddress());
                // The post code is printed only together with a city; a post code without a city
                // is dropped.
                if (!TextUtils.isEmpty(cart.getDeliveryAddress().getPostCode()) && !TextUtils.isEmpty(cart.getDeliveryAddress().getCity())) {
                    addWrappedText(commands, cart.getDeliveryAddress().getPostCode() + " " + cart.getDeliveryAddress().getCity());
                } else if (!TextUtils.isEmpty(cart.getDeliveryAddress().getCity())) {
                    addWrappedText(commands, cart.getDeliveryAddress().getCity());
                }
            }
            if (!TextUtils.isEmpty(cart.getDeliveryAddress().getPhone())) {
                commands.add(new NovitusFormLineCommand(printer, commandCode, lineParam, printType, app.getString(R.string.printing_print_epos_phone) + " " + cart.getDeliveryAddress().getPhone()));
            }
            commands.add(new NovitusEmptyLineFormCommand(printer, commandCode, printType));
        } else if (cart.getShortAddress() != null) {
            commands.add(new NovitusFormLineCommand(printer, commandCode, lineParam, printType, app.getString(R.string.printing_print_epos_delivery_to)));
            if (!TextUtils.isEmpty(cart.getShortAddress().getName())) {
                addWrappedText(commands, cart.getShortAddress().getName());
            } else {
                commands.add(new NovitusFormLineCommand(printer, commandCode, lineParam, printType, cart.getShortAddress().getNameOrEmailOrStreetOrNoteOrPhoneOrCity(app, app.getString(R.string.clients_data_empty))));
            }
            if (cart.getShortAddress().hasAddress()) {
                addWrappedText(commands, cart.getShortAddress().getAddress());
                if (!TextUtils.isEmpty(cart.getShortAddress().getPostCode()) && !TextUtils.isEmpty(cart.getShortAddress().getCity())) {
                    addWrappedText(commands, cart.getShortAddress().getPostCode() + " " + cart.getShortAddress().getCity());
                } else if (!TextUtils.isEmpty(cart.getShortAddress().getCity())) {
                    addWrappedText(commands, cart.getShortAddress().getCity());
                }
            }
            if (!TextUtils.isEmpty(cart.getShortAddress().getPhone())) {
                commands.add(new NovitusFormLineCommand(printer, commandCode, lineParam, printType, app.getString(R.string.printing_print_epos_phone) + " " + cart.getShortAddress().getPhone()));
            }
            commands.add(new NovitusEmptyLineFormCommand(printer, commandCode, printType));
        } else if (cart.getSource() != PushableAbstractBean.Source.emenu && cart.getSource() != PushableAbstractBean.Source.postable && cart.getSource() != PushableAbstractBean.Source.poskiosk) {
            if (cart.getDirectUser() != null && !TextUtils.isEmpty(cart.getDirectUser().getFullNameOrEmail())) {
                commands.add(new NovitusFormLineCommand(printer, commandCode, lineParam, printType, app.getString(R.string.printing_print_epos_buyer)));
                commands.add(new NovitusFormLineCommand(printer, commandCode, lineParam, printType, cart.getDirectUser().getFullNameOrEmail()));
                if (!TextUtils.isEmpty(cart.getDirectUser().getPhone())) {
                    commands.add(new NovitusFormLineCommand(printer, commandCode, lineParam, printType, app.getString(R.string.printing_print_epos_phone) + " " + cart.getDirectUser().getPhone()));
                }
                commands.add(new NovitusEmptyLineFormCommand(printer, commandCode, printType));
            }
        }
    }

    /**
     * Prints the location name, then the phone if present, then an empty line.
     */
    public final void addLocationInfo(List<AbstractCommand> commands) {
        commands.add(new NovitusFormLineCommand(printer, commandCode, lineParam, printType, location.getName()));

        if (!TextUtils.isEmpty(location.getPhone())) {
            commands.add(new NovitusFormLineCommand(printer, commandCode, lineParam, printType, app.getString(R.string.phone_number) + " " + location.getPhone()));
        }
        commands.add(new NovitusEmptyLineFormCommand(printer, commandCode, printType));
    }

    /**
     * Text within lineLength is added as one line; only longer text goes through
     * splitStringByNumbers.
     */
    public final void addWrappedText(List<AbstractCommand> commands, String text) {
        if (text.length() > lineLength) {
            for (String line : PBLStringUtils.splitStringByNumbers(text, lineLength)) {
                commands.add(new NovitusFormLineCommand(printer, commandCode, lineParam, printType, line));
            }
        } else {
            commands.add(new NovitusFormLineCommand(printer, commandCode, lineParam, printType, text));
        }
    }

    public final void addPredictedTime(List<AbstractCommand> commands) {
        Date requestedAt = cart.getRequestedAt();
        Calendar now = Calendar.getInstance();
        // A requested time counts as a scheduled order only when it is more than 15 minutes ahead.
        // At 12:00, a request for 12:10 prints the fast-delivery text and one for 12:20 prints its
        // formatted time. A null time also gives the fast text.
        now.add(Calendar.MINUTE, 15);
        if (requestedAt != null && requestedAt.after(now.getTime())) {
            commands.add(new NovitusFormLineCommand(printer, commandCode, lineParam, printType, app.getString(R.string.printing_print_predicted_at) + " " + AbstractCommand.DATE_FORMAT_PREDICTED_AT.format(requestedAt)));
        } else {
            commands.add(new NovitusFormLineCommand(printer, commandCode, lineParam, printType, app.getString(R.string.printing_print_predicted_fast)));
        }
    }

    /**
     * Must run before any line is built. On old-format or thermal printers it switches to command
     * 0x16, form parameter 2, line parameter 14 and width 31, and these values stay on the
     * instance.
     */
    public Transaction initMessage() {
        if (printer.supportsMode(Mode.PRINT_NON_FISCAL_OLD_FORMAT) || (printer.getProtocol() == Printer.Protocol.THERMAL)) {
            commandCode = 0x16;
            formParam = 2;
            lineParam = 14;
            lineLength = 31;
        }

        List<AbstractCommand> commands = new LinkedList<>();
        // The totalizer status query is queued ahead of the form start, so it runs before any form
        // output.
        commands.add(new NovitusStatusTotalizersCommand(printer, null));
        commands.add(new NovitusStartFormCommand(printer, commandCode, formParam, null, printType));
        // The title and the print target are each framed with dashes and padded to lineLength by
        // addSpacesAroundStrings.
        commands.add(new NovitusFormLineCommand(printer, commandCode, lineParam, printType,
                       PBLStringUtils.addSpacesAroundStrings("- " + app.getString(R.string.cart_online_print) + " -", lineLength, true)));
        commands.add(new NovitusFormLineCommand(printer, commandCode, lineParam, printType,
                PBLStringUtils.addSpacesAroundStrings("- " + cart.getTargetToPrint().getPrintingTargetString(app) + " -", lineLength, true)));
        commands.add(new NovitusEmptyLineFormCommand(printer, commandCode, printType));
        addPredictedTime(commands);
        addHeader(commands);
        addDelivery(commands);
        addLocationInfo(commands);
        // The same dashed separator is printed before and after the item lines.
        commands.add(new NovitusFormLineCommand(printer, commandCode, lineParam, printType,
                PBLStringUtils.addSpacesAroundStrings("- - - - - - - - - - - - - - -", lineLength, true)));
        addItems(commands);
        commands.add(new NovitusFormLineCommand(printer, commandCode, lineParam, printType,
                PBLStringUtils.addSpacesAroundStrings("- - - - - - - - - - - - - - -", lineLength, true)));
        addPayment(commands);
        commands.add(new NovitusEmptyLineFormCommand(printer, commandCode, printType));
        // The form is closed with the non-fiscal alert type, and an app print confirmation follows
        // as the last command.
        commands.add(new NovitusEndFormCommand(printer, commandCode, printType, AlertType.nonFiscalizationAlert));
        commands.add(new NovitusAppConfirmPrint(printer, null, printType));
        return new Transaction(commands);
    }

}
