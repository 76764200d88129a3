/*
 * Builds the list of Posnet printer commands for a non-fiscal slip about an online cart. The slip
 * covers a status check, a header, the predicted time, cart details, delivery or buyer data, the
 * location, the items and a payment summary. The constructor stores the cart, app and current
 * location, then runs initMessage. initMessage picks style codes and line width for the printer
 * and fills the commands field in a fixed order by calling the add helpers. Most helpers append
 * PosnetSuperFormLine entries to the list passed in, while addAddressLine writes to the commands
 * field, which is that same list during initMessage.
 */
package com.galmelor.poslib.printer.factories.posnet.nonfiscal;

import android.text.TextUtils;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Cart;
import com.galmelor.poslib.db.beans.CartItem;
import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.PushableAbstractBean;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PrinterStatusCheck;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.printer.factories.posnet.fiscal.PosnetTransactionCancelCommand;
import com.galmelor.poslib.printer.factories.posnet.status.PosnetStatusCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class PosnetCartNotificationPrint extends PosnetAbstractCommand {

    public final Cart cart;
    public final POSlibApp app;
    public final Location location;
    /**
     * Raw list that initMessage fills with status, transaction, form start and end, line and
     * confirm commands; getCommands hands it out typed as List<AbstractCommand>.
     */
    public List commands;

    /**
     * Style codes and width used by every line below; they start at the POSNET_P values, and
     * initMessage overwrites them before any line is built, keeping these defaults when the
     * printer is neither POSNET_P nor in old non-fiscal format mode.
     */
    public int headerStyle = 711;
    public int bodyStyle = 711;
    public int lineWidth = 38;

    public PosnetCartNotificationPrint(Printer printer, Cart cart, POSlibApp app) {
        super(printer, OrderPrintType.delivery);
        this.cart = cart;
        this.app = app;
        this.location = app.getCurrentLocation();
        // initMessage reads cart, app and location, so all three are assigned first; it fills
        // commands and returns null, so message ends up null.
        message = initMessage();
    }

    public final void addCartItems(List commands) {
        // Parent items are added in cart order; addCartItem drops inactive ones, so a cart with
        // only inactive items prints no item lines between the separators.
        for (CartItem item : cart.getCartItemParents()) {
            addCartItem(commands, item);
        }
    }

    public final void addCartDetails(List commands) {
        if (cart.getCartNo() != null) {
            // Only the last three digits of the cart number are printed: 12345 prints 345, 7
            // prints 7.
            commands.add(new PosnetSuperFormLine(printer, headerStyle, app.getString(R.string.printing_print_transaction_cart_id), String.valueOf(cart.getCartNo() % 1000), type));
        }
        if (cart.getSource() != null) {
            commands.add(new PosnetSuperFormLine(printer, headerStyle, app.getString(R.string.source_filters_group_title), PBLStringUtils.getSourceString(cart.getSource(), app), type));
        }
        if (!TextUtils.isEmpty(cart.getNote())) {
            // The first 20 note characters sit beside the comments label and the rest is wrapped
            // at lineWidth, so a 50-character note at width 38 gives the labelled 20-character
            // line plus one 30-character line.
            int charsCount = 20;
            String stringToPrint = cart.getNote();
            if (stringToPrint.length() > charsCount) {
                // używamy sub-stringów, aby stworzyć linie wiadomości
                String firstLine = stringToPrint.substring(0, charsCount);
                commands.add(new PosnetSuperFormLine(printer, headerStyle, app.getString(R.string.printing_print_epos_comments), firstLine, type));
                String remainder = stringToPrint.substring(charsCount);
                // section wrapping for string longer than line
                String[] wrappedStrings = PBLStringUtils.splitStringByNumbers(remainder, lineWidth).toArray(new String[0]);
                for (String line : wrappedStrings) {
                    commands.add(new PosnetSuperFormLine(printer, bodyStyle, line, type));
                }
            } else {
                commands.add(new PosnetSuperFormLine(printer, headerStyle, app.getString(R.string.printing_print_epos_comments), stringToPrint, type));
            }
        }
        // The guest count line appears only for two or more guests.
        if (cart.getGuestCount() > 1) {
            commands.add(new PosnetSuperFormLine(printer, headerStyle, app.getString(R.string.guest_count, cart.getGuestCount()), type));
        }

        commands.add(new PosnetSuperFormLine(printer, headerStyle, "\n", type));
    }

    public final void addCartItem(List commands, CartItem item) {
        // Inactive items produce no output at all, not even a blank line.
        if (!item.isActive()) {
            return;
        }
        String itemName = item.getItemNameWithSizeAndQuantity();
        String price = PBLStringUtils.getMoneyStringWithoutCurrency(item.getGrossPriceTotalWithDiscount());
        // Name and discounted total price form one line ending in a newline, and a non-empty
        // description follows directly; the whole text is then split into lineWidth pieces, each
        // printed in body style.
        String fullName = itemName + " " + price + "\n";
        String description = PBLPrinterUtils.getItemDescription(item, false, app);
        if (description.length() > 0) {
            fullName += description;
        }

        // section wrapping for string longer than line
        String[] wrappedStrings = PBLStringUtils.splitStringByNumbers(fullName, lineWidth).toArray(new String[0]);
        for (String line : wrappedStrings) {
            commands.add(new PosnetSuperFormLine(printer, bodyStyle, line, type));
        }
    }

    public final void addPaymentLines(List commands) {
        // This blank spacer is always added, even when the cart has no payment type.
        commands.add(new PosnetSuperFormLine(printer, headerStyle, "\n", type));

        if (cart.getPaymentType() != null) {

            String paymentInfo = app.getString(R.string.recommended_payment_type_title) + " " + PBLStringUtils.getLocalizedPaymentType(cart.getPaymentType().name(), app);

            final int length = paymentInfo.length();
            // A longer text prints its first lineWidth characters, then the remainder goes through
            // splitStringByNumbers; at width 38 a 45-character text gives 38 characters, then a
            // 7-character remainder.
            if (length > lineWidth) {
                // section wrapping for string longer than line
                String firstLine = paymentInfo.substring(0, lineWidth);
                commands.add(new PosnetSuperFormLine(printer, bodyStyle, firstLine, type));

                String remainder = paymentInfo.substring(lineWidth);
                String[] wrappedStrings = PBLStringUtils.splitStringByNumbers(remainder, lineWidth).toArray(new String[0]);
                for (String line : wrappedStrings) {
                    commands.add(new PosnetSuperFormLine(printer, bodyStyle, line, type));
                }
            } else {
                commands.add(new PosnetSuperFormLine(printer, bodyStyle, paymentInfo, type));
            }
        }

        // The amount to pay is always printed, from the cart total after discount, with currency.
        commands.add(new PosnetSuperFormLine(printer, bodyStyle, app.getString(R.string.printing_print_epos_to_pay) + ": " + PBLStringUtils.getMoneyString(cart.getGrossPriceTotalWithDiscount(), app), type));
    }

    public final void addDeliveryLines(List commands) {
        // Recipient data come from the first source present: the full delivery address, then the
        // short address, then the direct user; the user block is skipped for emenu, postable and
        // poskiosk sources and when the user has no name or email.
        if (cart.getDeliveryAddress() != null) {
            commands.add(new PosnetSuperFormLine(printer, bodyStyle, app.getString(R.string.printing_print_epos_delivery_to), type));
            if (!TextUtils.isEmpty(cart.getDeliveryAddress().getName())) {
                // A present name is wrapped through addAddressLine; otherwise the address's
                // fallback chain supplies a single line, with the empty-data label when nothing is
                // set.
                addAddressLine(cart.getDeliveryAddress().getName());
            } else {
                commands.add(new PosnetSuperFormLine(printer, bodyStyle, cart.getDeliveryAddress().getNameOrEmailOrStreetOrNoteOrPhoneOrCity(app, app.getString(R.string.clients_data_empty)), type));
            }
            if (cart.getDeliveryAddress().hasAddress()) {
                addAddressLine(cart.getDeliveryAddress().getAddress());

                // Postcode prints only together with a city: a city alone still prints, a postcode
                // alone is dropped, and neither is checked unless hasAddress is true.
                if (!TextUtils.isEmpty(cart.getDeliveryAddress().getPostCode()) && !TextUtils.isEmpty(cart.getDeliveryAddress().getCity())) {
                    addAddressLine(cart.getDeliveryAddress().getPostCode() + " " + cart.getDeliveryAddress().getCity());
                } else if (!TextUtils.isEmpty(cart.getDeliveryAddress().getCity())) {
                    addAddressLine(cart.getDeliveryAddress().getCity());
                }
            }
            if (!TextUtils.isEmpty(cart.getDeliveryAddress().getPhone())) {
                commands.add(new PosnetSuperFormLine(printer, bodyStyle, app.getString(R.string.printing_print_epos_phone) + " " + (TextUtils.isEmpty(cart.getDeliveryAddress().getPhone()) ? app.getString(R.string.clients_data_empty) : cart.getDeliveryAddress().getPhone()), type));
            }
            commands.add(new PosnetSuperFormLine(printer, headerStyle, "\n", type));
        } else if (cart.getShortAddress() != null) {
            commands.add(new PosnetSuperFormLine(printer, bodyStyle, app.getString(R.string.printing_print_epos_delivery_to), type));
            if (!TextUtils.isEmpty(cart.getShortAddress().getName())) {
                addAddressLine(cart.getShortAddress().getName());
            } else {
                commands.add(new PosnetSuperFormLine(printer, bodyStyle, cart.getShortAddress().getNameOrEmailOrStreetOrNoteOrPhoneOrCity(app, app.getString(R.string.clients_data_empty)), type));
            }
            if (cart.getShortAddress().hasAddress()) {
                addAddressLine(cart.getShortAddress().getAddress());

                if (!TextUtils.isEmpty(cart.getShortAddress().getPostCode()) && !TextUtils.isEmpty(cart.getShortAddress().getCity())) {
                    addAddressLine(cart.getShortAddress().getPostCode() + " " + cart.getShortAddress().getCity());
                } else if (!TextUtils.isEmpty(cart.getShortAddress().getCity())) {
                    addAddressLine(cart.getShortAddress().getCity());
                }
            }
            if (!TextUtils.isEmpty(cart.getShortAddress().getPhone())) {
                commands.add(new PosnetSuperFormLine(printer, bodyStyle, app.getString(R.string.printing_print_epos_phone) + " " + (TextUtils.isEmpty(cart.getShortAddress().getPhone()) ? app.getString(R.string.clients_data_empty) : cart.getShortAddress().getPhone()), type));
            }
            commands.add(new PosnetSuperFormLine(printer, headerStyle, "\n", type));
        } else if (cart.getSource() != PushableAbstractBean.Source.emenu && cart.getSource() != PushableAbstractBean.Source.postable && cart.getSource() != PushableAbstractBean.Source.poskiosk) {
            if (cart.getDirectUser() != null && !TextUtils.isEmpty(cart.getDirectUser().getFullNameOrEmail())) {
                commands.add(new PosnetSuperFormLine(printer, bodyStyle, app.getString(R.string.printing_print_epos_buyer), type));
                commands.add(new PosnetSuperFormLine(printer, bodyStyle, cart.getDirectUser().getFullNameOrEmail(), type));
                if (!TextUtils.isEmpty(cart.getDirectUser().getPhone())) {
                    commands.add(new PosnetSuperFormLine(printer, bodyStyle, app.getString(R.string.printing_print_epos_phone) + " " + cart.getDirectUser().getPhone(), type));
                }
                commands.add(new PosnetSuperFormLine(printer, headerStyle, "\n", type));
            }
        }
    }

    public List<AbstractCommand> getCommands() {
        // Returns the field itself, so changes the caller makes to the list change this object's
        // slip.
        return commands;
    }

    /**
     * Prints the location name, the phone only when non-empty, then a blank spacer.
     */
    public final void addLocationLines(List commands) {
        commands.add(new PosnetSuperFormLine(printer, bodyStyle, location.getName(), type));
        if (!TextUtils.isEmpty(location.getPhone())) {
            commands.add(new PosnetSuperFormLine(printer, bodyStyle, app.getString(R.string.phone_number) + " " + location.getPhone(), type));
        }
        commands.add(new PosnetSuperFormLine(printer, headerStyle, "\n", type));
    }

    /**
     * Writes into the commands field rather than a parameter, so it works only after initMessage
     * has created the list; lines up to lineWidth go out whole, longer ones are split by
     * splitStringByNumbers.
     */
    public final void addAddressLine(String addressLine) {
        if (addressLine.length() > lineWidth) {
            // section wrapping for string longer than line
            String[] wrappedStrings = PBLStringUtils.splitStringByNumbers(addressLine, lineWidth).toArray(new String[0]);
            for (String line : wrappedStrings) {
                commands.add(new PosnetSuperFormLine(printer, bodyStyle, line, type));
            }
        } else {
            commands.add(new PosnetSuperFormLine(printer, bodyStyle, addressLine, type));
        }
    }

    @Override
    public String initMessage() {
        // POSNET_P printers get style 711 and 38 columns; other printers in old non-fiscal format
        // mode get style 183 and 28 columns; any other printer keeps the current field values.
        if (printer.getProtocol() == Printer.Protocol.POSNET_P) {
            headerStyle = 711;
            bodyStyle = 711;
            lineWidth = 38;
        } else if (printer.supportsMode(Mode.PRINT_NON_FISCAL_OLD_FORMAT)) {
            headerStyle = 183;
            bodyStyle = 183;
            lineWidth = 28;
        }

        // A new list on each call, so running initMessage again rebuilds the slip from scratch.
        commands = new LinkedList();

        // The status check, marked FIRST and built with the inherited order, opens the sequence.
        commands.add(new PosnetStatusCommand(printer, order, OrderPrintType.delivery, PrinterStatusCheck.FIRST));

        // Non-POSNET_P printers first get a transaction cancel and a form start with code 31,
        // paired with the PosnetSuperFormEndLine added under the same condition at the end.
        if (printer.getProtocol() != Printer.Protocol.POSNET_P) {
            commands.add(new PosnetTransactionCancelCommand(printer, OrderPrintType.delivery));
        }
        if (printer.getProtocol() != Printer.Protocol.POSNET_P) {
            commands.add(new PosnetSuperFormStart(printer, 31));
        }
        // Title and print-target lines are centred within lineWidth by addSpacesAroundStrings.
        commands.add(new PosnetSuperFormLine(printer, bodyStyle, PosnetAbstractCommand.addSpacesAroundStrings("- " + app.getString(R.string.cart_online_print) + " -", lineWidth, bodyStyle), type));
        commands.add(new PosnetSuperFormLine(printer, bodyStyle, PosnetAbstractCommand.addSpacesAroundStrings("- " + cart.getTargetToPrint().getPrintingTargetString(app) + " -", lineWidth, bodyStyle), type));
        commands.add(new PosnetSuperFormLine(printer, headerStyle, "\n", type));
        // The order of these calls is the printed order on the slip: time, details, recipient,
        // location, items, payment.
        addPredictedTime(commands);
        addCartDetails(commands);
        addDeliveryLines(commands);
        addLocationLines(commands);
        commands.add(new PosnetSuperFormLine(printer, bodyStyle, PosnetAbstractCommand.addSpacesAroundStrings("- - - - - - - - - - - - - -", lineWidth, bodyStyle), type));
        addCartItems(commands);
        commands.add(new PosnetSuperFormLine(printer, bodyStyle, PosnetAbstractCommand.addSpacesAroundStrings("- - - - - - - - - - - - - -", lineWidth, bodyStyle), type));
        addPaymentLines(commands);
        commands.add(new PosnetSuperFormLine(printer, headerStyle, "\n", type));
        // POSNET_P printers get four blank lines here instead of the form end line.
        if (printer.getProtocol() != Printer.Protocol.POSNET_P) {
            commands.add(new PosnetSuperFormEndLine(printer));
        } else {
            commands.add(new PosnetSuperFormLine(printer, headerStyle, "\n", type));
            commands.add(new PosnetSuperFormLine(printer, headerStyle, "\n", type));
            commands.add(new PosnetSuperFormLine(printer, headerStyle, "\n", type));
            commands.add(new PosnetSuperFormLine(printer, headerStyle, "\n", type));
        }
        // The confirm command goes last, after every printed line.
        commands.add(new PosnetAppConfirmPrint(printer, order, OrderPrintType.delivery));

        // The slip lives in commands; the returned string is null, and the constructor stores it
        // in message.
        return null;
    }

    public final void addPredictedTime(List commands) {
        Date predictedAt = cart.getRequestedAt();
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.MINUTE, 15);
        // A time is printed only when requestedAt is strictly more than 15 minutes after now; at
        // 12:00, a 12:30 request prints its formatted time, while 12:10, exactly 12:15 or no
        // request at all prints the fast label.
        if (predictedAt != null && predictedAt.after(soon.getTime())) {
            commands.add(new PosnetSuperFormLine(printer, headerStyle, app.getString(R.string.printing_print_predicted_at), DATE_FORMAT_PREDICTED_AT.format(predictedAt), type));
        } else {
            commands.add(new PosnetSuperFormLine(printer, bodyStyle, app.getString(R.string.printing_print_predicted_fast), type));
        }
    }
}
