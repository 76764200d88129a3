/*
 * Builds the print job for an online cart notification on an Exorigo printer: initMessage collects
 * non-fiscal print commands in a fixed order and wraps them in a Transaction. The add* methods
 * each append lines to the shared command list; all lines use the same font code, size code and
 * delivery print type and are wrapped to a 40-character width. The list opens with a start command
 * and closes with an end command and a print-confirmation command. The cart, printer and app are
 * fixed at construction, and the current location is read from the app once at that point.
 */
package com.galmelor.poslib.printer.factories.exorigo.nonfiscal;

import android.text.TextUtils;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Cart;
import com.galmelor.poslib.db.beans.CartItem;
import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.PushableAbstractBean;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.exorigo.ExorigoAppConfirmPrint;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class ExorigoCartNotificationCommand {

    public final Printer printer;
    public final Cart cart;
    public final POSlibApp app;
    public final Location location;
    
    public final String fontCode = "50";
    public final String sizeCode = "11";
    public final int lineWidth = 40;
    public final OrderPrintType printType = OrderPrintType.delivery;

    public ExorigoCartNotificationCommand(Printer printer, Cart cart, POSlibApp app) {
        this.printer = printer;
        this.cart = cart;
        this.app = app;

        // The location is captured here, so a later change of the app's current location does not
        // affect an already built instance.
        this.location = app.getCurrentLocation();
    }

    /**
     * Only parent items are walked here; each goes through addCartItem, which also skips inactive
     * ones.
     */
    public final void addCartItems(List<AbstractCommand> commands) {
        for (CartItem item : cart.getCartItemParents()) {
            addCartItem(commands, item);
        }
    }

    public final void addCartDetails(List<AbstractCommand> commands) {
        if(cart.getCartNo() != null ) {
            // Only the last three digits of the cart number are printed, e.g. cart number 12345
            // prints as 345 and 7 prints as 7.
            commands.add(new ExorigoNFLineCommand(printer, fontCode, sizeCode, printType, app.getString(R.string.printing_print_transaction_cart_id) + " " + cart.getCartNo()%1000));
        }

        if(cart.getSource() != null) {
            commands.add(new ExorigoNFLineCommand(printer, fontCode, sizeCode, printType, app.getString(R.string.source_filters_group_title) + " " + PBLStringUtils.getSourceString(cart.getSource(), app)));
        }

        // A note up to 20 characters goes on the label line; a longer one puts its first 20
        // characters after the label and splits the rest with PBLStringUtils.splitStringByNumbers
        // at width 40, one command per piece.
        if(!TextUtils.isEmpty(cart.getNote())) {
            final String note = cart.getNote();
            if(note.length() > 20) {
                final String noteStart = note.substring(0, 20);
                commands.add(new ExorigoNFLineCommand(printer, fontCode, sizeCode, printType, app.getString(R.string.printing_print_epos_comments) + " " + noteStart));

                final String noteRest = note.substring(20);
                final String[] strings = PBLStringUtils.splitStringByNumbers(noteRest, 40).toArray(new String[0]);
                for (String string : strings) {
                    commands.add(new ExorigoNFLineCommand(printer, fontCode, sizeCode, printType, string));
                }

            } else {
                commands.add(new ExorigoNFLineCommand(printer, fontCode, sizeCode, printType, app.getString(R.string.printing_print_epos_comments) + " " + note));
            }
        }

        // The guest count is printed only for two or more guests; zero or one adds no line.
        if(cart.getGuestCount() > 1) {
            commands.add(new ExorigoNFLineCommand(printer, fontCode, sizeCode, printType, app.getString(R.string.guest_count, cart.getGuestCount())));
        }

        // The block always ends with an empty line, even when none of the optional lines above
        // were added.
        commands.add(new ExorigoNFEmptyLineCommand(printer, fontCode, printType));

    }

    /**
     * Returns without adding anything for inactive items, so they never reach the printout.
     */
    public final void addCartItem(List<AbstractCommand> commands, CartItem item) {
        if(!item.isActive()) {
            return;
        }
        //name, size, quantity + price
        String itemString = item.getItemNameWithSizeAndQuantity() + " " + PBLStringUtils.getMoneyStringWithoutCurrency(item.getGrossPriceTotalWithDiscount()) + '\n';

        String itemDescription = PBLPrinterUtils.getItemDescription(item, false, this.app);
        if(itemDescription.length() > 0) {
            itemString += itemDescription;
        }

        // The combined text is split into pieces of the 40-character line width, and each piece
        // becomes its own line command.
        String[] itemNameTable = PBLStringUtils.splitStringByNumbers(itemString, lineWidth).toArray(new String[0]);
        for(String itemNamePart : itemNameTable) {
            commands.add(new ExorigoNFLineCommand(printer, fontCode, sizeCode, printType, itemNamePart));
        }
    }

    /**
     * Starts with an empty line; the suggested payment type is printed only when the cart has one,
     * but the amount to pay is always printed, with currency.
     */
    public final void addPaymentInfo(List<AbstractCommand> commands) {
        commands.add(new ExorigoNFEmptyLineCommand(printer, fontCode, printType));
        if(cart.getPaymentType() != null) {
            String paymentLineString = app.getString(R.string.recommended_payment_type_title) + " " + PBLStringUtils.getLocalizedPaymentType((cart.getPaymentType().name()), app);
            // For a 55-character payment line, the first 40 characters print as one line and the
            // remaining 15 go through the splitter.
            if(paymentLineString.length() > lineWidth) {
                String paymentLineStart = paymentLineString.substring(0, lineWidth);
                commands.add(new ExorigoNFLineCommand(printer, fontCode, sizeCode, printType, paymentLineStart));
                
                String paymentLineEnd = paymentLineString.substring(lineWidth);
                final String[] paymentLineEndParts = PBLStringUtils.splitStringByNumbers(paymentLineEnd, lineWidth).toArray(new String[0]);
                for(String stringPart : paymentLineEndParts) {
                    commands.add(new ExorigoNFLineCommand(printer, fontCode, sizeCode, printType, stringPart));
                }
            } else {
                commands.add(new ExorigoNFLineCommand(printer, fontCode, sizeCode, printType, paymentLineString));
            }
        }
        commands.add(new ExorigoNFLineCommand(printer, fontCode, sizeCode, printType, app.getString(R.string.printing_print_epos_to_pay) + ": " + PBLStringUtils.getMoneyString(cart.getGrossPriceTotalWithDiscount(), app)));
    }

    /**
     * Exactly one of three blocks is printed: the full delivery address if set, otherwise the
     * short address, otherwise the direct buyer's details; if none applies nothing is added.
     */
    public final void addDeliveryAddress(List<AbstractCommand> commands) {

		if(cart.getDeliveryAddress() != null) {
			commands.add(new ExorigoNFLineCommand(printer, fontCode, sizeCode, printType, app.getString(R.string.printing_print_epos_delivery_to)));
            // With no name, a fallback taken from email, street, note, phone or city is printed,
            // with the "empty data" string as the last resort.
            if(!TextUtils.isEmpty(cart.getDeliveryAddress().getName())) {
                addWrappedLine(commands, cart.getDeliveryAddress().getName());
            } else {
                commands.add(new ExorigoNFLineCommand(printer, fontCode, sizeCode, printType, cart.getDeliveryAddress().getNameOrEmailOrStreetOrNoteOrPhoneOrCity(app, app.getString(R.string.clients_data_empty))));
            }

            // Post code is printed only together with a city; a city alone gets its own line, and
            // a post code without a city is not printed.
            if(cart.getDeliveryAddress().hasAddress()) {
                addWrappedLine(commands, cart.getDeliveryAddress().getAddress());
                if(!TextUtils.isEmpty(cart.getDeliveryAddress().getPostCode()) && !TextUtils.isEmpty(cart.getDeliveryAddress().getCity())) {
                    addWrappedLine(commands, cart.getDeliveryAddress().getPostCode() + " " + cart.getDeliveryAddress().getCity());
                } else if (!TextUtils.isEmpty(cart.getDeliveryAddress().getCity())) {
                    addWrappedLine(commands, cart.getDeliveryAddress().getCity());
                }
            }
            if(!TextUtils.isEmpty(cart.getDeliveryAddress().getPhone())) {
                commands.add(new ExorigoNFLineCommand(
                        printer,
                        fontCode,
                        sizeCode,
                        printType,
                        app.getString(R.string.printing_print_epos_phone) + " " + (TextUtils.isEmpty(cart.getDeliveryAddress().getPhone()) ? app.getString(R.string.clients_data_empty) : cart.getDeliveryAddress().getPhone())
                ));
            }

            commands.add(new ExorigoNFEmptyLineCommand(printer, fontCode, printType));
		} else if(cart.getShortAddress() != null) {
            commands.add(new ExorigoNFLineCommand(printer, fontCode, sizeCode, printType, app.getString(R.string.printing_print_epos_delivery_to)));
            if(!TextUtils.isEmpty(cart.getShortAddress().getName())) {
                addWrappedLine(commands, cart.getShortAddress().getName());
            } else {
                commands.add(new ExorigoNFLineCommand(printer, fontCode, sizeCode, printType, cart.getShortAddress().getNameOrEmailOrStreetOrNoteOrPhoneOrCity(app, app.getString(R.string.clients_data_empty))));
            }

            if(cart.getShortAddress().hasAddress()) {
                addWrappedLine(commands, cart.getShortAddress().getAddress());
                if(!TextUtils.isEmpty(cart.getShortAddress().getPostCode()) && !TextUtils.isEmpty(cart.getShortAddress().getCity())) {
                    addWrappedLine(commands, cart.getShortAddress().getPostCode() + " " + cart.getShortAddress().getCity());
                } else if (!TextUtils.isEmpty(cart.getShortAddress().getCity())) {
                    addWrappedLine(commands, cart.getShortAddress().getCity());

                }
            }
            if(!TextUtils.isEmpty(cart.getShortAddress().getPhone())) {
                commands.add(new ExorigoNFLineCommand(
                        printer,
                        fontCode,
                        sizeCode,
                        printType,
                        app.getString(R.string.printing_print_epos_phone) + " " + (TextUtils.isEmpty(cart.getShortAddress().getPhone()) ? app.getString(R.string.clients_data_empty) : cart.getShortAddress().getPhone())
                ));
            }

            commands.add(new ExorigoNFEmptyLineCommand(printer, fontCode, printType));

        } else if(cart.getSource() != PushableAbstractBean.Source.emenu && cart.getSource() != PushableAbstractBean.Source.postable && cart.getSource() != PushableAbstractBean.Source.poskiosk && cart.getDirectUser() != null && !TextUtils.isEmpty(cart.getDirectUser().getFullNameOrEmail())) {
            commands.add(new ExorigoNFLineCommand(printer, fontCode, sizeCode, printType, app.getString(R.string.printing_print_epos_buyer)));
            commands.add(new ExorigoNFLineCommand(printer, fontCode, sizeCode, printType, cart.getDirectUser().getFullNameOrEmail()));
            if(!TextUtils.isEmpty(cart.getDirectUser().getPhone())) {
                commands.add(new ExorigoNFLineCommand(printer, fontCode, sizeCode, printType, app.getString(R.string.printing_print_epos_phone) + " " + cart.getDirectUser().getPhone()));
            }
            commands.add(new ExorigoNFEmptyLineCommand(printer, fontCode, printType));

        }
	}

    /**
     * Prints the location name, its phone if set, then an empty line.
     */
    public final void addLocationLines(List<AbstractCommand> commands) {
        commands.add(new ExorigoNFLineCommand(printer, fontCode, sizeCode, printType, location.getName()));
        if(!TextUtils.isEmpty(location.getPhone())) {
            commands.add(new ExorigoNFLineCommand(printer, fontCode, sizeCode, printType, app.getString(R.string.phone_number) + " " + location.getPhone()));
        }
        commands.add(new ExorigoNFEmptyLineCommand(printer, fontCode, printType));
    }

    /**
     * Lines up to 40 characters are added unchanged; longer ones are split into 40-character
     * pieces by PBLStringUtils.splitStringByNumbers.
     */
    public final void addWrappedLine(List<AbstractCommand> commands, String line) {
        if(line.length() > lineWidth) {
            final String[] parts = PBLStringUtils.splitStringByNumbers(line, lineWidth).toArray(new String[0]);
            for(String part : parts) {
                commands.add(new ExorigoNFLineCommand(printer, fontCode, sizeCode, printType, part));
            }
        } else {
            commands.add(new ExorigoNFLineCommand(printer, fontCode, sizeCode, printType, line));
        }
    }

    /**
     * The requested time is printed only when it is more than 15 minutes from now; otherwise, or
     * when no time is set, the "as fast as possible" text is printed. With now at 12:00, a request
     * for 12:10 prints the fast text and one for 12:30 prints the time.
     */
    public final void addPredictedTime(List<AbstractCommand> commands) {
        Date predictedDate = cart.getRequestedAt();
        Calendar justNow = Calendar.getInstance();
        justNow.add(Calendar.MINUTE, 15);
        if(predictedDate != null && predictedDate.after(justNow.getTime())) {
            commands.add(new ExorigoNFLineCommand(printer, fontCode, sizeCode, printType, app.getString(R.string.printing_print_predicted_at) + " " + AbstractCommand.DATE_FORMAT_PREDICTED_AT.format(predictedDate)));
        } else {
            commands.add(new ExorigoNFLineCommand(printer, fontCode, sizeCode, printType, app.getString(R.string.printing_print_predicted_fast)));
        }
    }
	
    /**
     * Builds a new command list on every call, so repeated calls give independent transactions.
     */
    public Transaction initMessage() {
        final List<AbstractCommand> commands = new LinkedList<>();
        commands.add(new ExorigoNFStartCommand(printer, fontCode, null, printType));

        // The two header lines are centred within the 40-character width by
        // PBLStringUtils.addSpacesAroundStrings.
        commands.add(new ExorigoNFLineCommand(printer, fontCode, sizeCode, printType, PBLStringUtils.addSpacesAroundStrings("- " + app.getString(R.string.cart_online_print) + " -", lineWidth, true)));
        commands.add(new ExorigoNFLineCommand(printer, fontCode, sizeCode, printType, PBLStringUtils.addSpacesAroundStrings("- " +cart.getTargetToPrint().getPrintingTargetString(app) + " -", lineWidth, true)));
        commands.add(new ExorigoNFEmptyLineCommand(printer, fontCode, printType));
        addPredictedTime(commands);
        addCartDetails(commands);
        addDeliveryAddress(commands);
        addLocationLines(commands);
        commands.add(new ExorigoNFDashLineCommand(printer, fontCode, printType));
        addCartItems(commands);
        commands.add(new ExorigoNFDashLineCommand(printer, fontCode, printType));
        addPaymentInfo(commands);
        commands.add(new ExorigoNFEmptyLineCommand(printer, fontCode, printType));

        // After the end command comes a confirmation command, so the print can be reported back to
        // the app.
        commands.add(new ExorigoNFEndCommand(printer, null, printType));
        commands.add(new ExorigoAppConfirmPrint(printer, null, printType));
        return new Transaction(commands);
    }

}
