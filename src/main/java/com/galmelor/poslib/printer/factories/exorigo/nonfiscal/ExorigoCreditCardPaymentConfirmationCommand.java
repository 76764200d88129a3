/*
 * Builds the ordered printer commands for a non-fiscal card transaction slip on an Exorigo printer
 * from terminal transaction info. The constructor maps the transaction type to a print type.
 * getCommands calls initMessage, which replaces the list with a status and start command, the
 * centered location header from addLocationLines, and the order number when present. It then adds
 * terminal identifiers, the masked PAN, auth code, date, time, a label from
 * getTransactionTypeLabel, the terminal status, the amount and a copy marker, followed by the end
 * commands. terminalInfo is read without null checks, and a card-confirmation command is added
 * only to the original copy.
 */
package com.galmelor.poslib.printer.factories.exorigo.nonfiscal;

import android.content.Context;
import android.text.TextUtils;

import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.factories.exorigo.ExorigoAppConfirmPrint;
import com.galmelor.poslib.printer.factories.exorigo.ExorigoCardConfirmPrint;
import com.galmelor.poslib.printer.factories.exorigo.fiscal.ExorigoStatusCommand;
import com.galmelor.poslib.utils.PaymentTerminalInfo;
import com.galmelor.poslib.utils.PaymentTerminalTransactionType;

import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class ExorigoCreditCardPaymentConfirmationCommand {
    public Printer printer;
    public Context context;
    public List<AbstractCommand> commands;
    public boolean clientCopy;
    public PaymentTerminalTransactionType transactionType;
    public Order order;
    public OrderPrintType printType;

    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
    /**
     * Dereferenced throughout initMessage without a null check, so it must be non-null before
     * getCommands.
     */
    public PaymentTerminalInfo terminalInfo;
    public String printCode = "50";
    public String printMode = "11";
    public int lineWidth = 40;
    public Location location;

    public ExorigoCreditCardPaymentConfirmationCommand(Printer printer, Context context, PaymentTerminalTransactionType paymentTerminalTransactionType, PaymentTerminalInfo terminalInfo, Location location, boolean clientCopy, Order order) {
        // Only SALE yields credit_card_confirmation; REFUND, VOID, CANCEL and any other type yield
        // credit_card_canceled, which tags every command built afterwards.
        this.printType = paymentTerminalTransactionType == PaymentTerminalTransactionType.SALE ? OrderPrintType.credit_card_confirmation : OrderPrintType.credit_card_canceled;
        this.printer = printer;
        this.terminalInfo = terminalInfo;
        this.location = location;
        this.context = context;
        this.clientCopy = clientCopy;
        this.transactionType = paymentTerminalTransactionType;
        this.order = order;
    }

    // Left-pads the text so it appears centered within the given line width
    public static String addSpacesAroundStrings(String str, int length) {
        StringBuilder strBuilder = new StringBuilder();
        // Half the free space, truncated: a 10-character string in 40 gets 15 spaces. Text longer
        // than the width gets none and is returned unchanged. A null str throws here.
        int lineSpaces = (length - str.length()) / 2;
        for (int i = 0; i < lineSpaces; i++) {
            strBuilder.append(" ");
        }
        strBuilder.append(str);
        return strBuilder.toString();
    }

    public final void addLocationLines() {
        // The name line is always printed. The street line grows with building and "/apartment"
        // only while each part is non-empty.
        commands.add(new ExorigoNFLineCommand(printer, printCode, printMode, printType, addSpacesAroundStrings(location.getName(), lineWidth)));
        if (!TextUtils.isEmpty(location.getStreet())) {
            if (!TextUtils.isEmpty(location.getBuilding())) {
                if (!TextUtils.isEmpty(location.getApartment())) {
                    commands.add(new ExorigoNFLineCommand(printer, printCode, printMode, printType, addSpacesAroundStrings(location.getStreet() + " " + location.getBuilding() + "/" + location.getApartment(), lineWidth)));
                } else {
                    commands.add(new ExorigoNFLineCommand(printer, printCode, printMode, printType, addSpacesAroundStrings(location.getStreet() + " " + location.getBuilding(), lineWidth)));
                }
            } else commands.add(new ExorigoNFLineCommand(printer, printCode, printMode, printType, addSpacesAroundStrings(location.getStreet(), lineWidth)));
        }
        // Printed when postcode or city is non-empty; a null half appears as the text "null".
        if (!TextUtils.isEmpty(location.getPostcode()) || !TextUtils.isEmpty(location.getCity()))
            commands.add(new ExorigoNFLineCommand(printer, printCode, printMode, printType, addSpacesAroundStrings(location.getPostcode() + " " + location.getCity(), lineWidth)));
        commands.add(new ExorigoNFLineCommand(printer, printCode, printMode, printType, addSpacesAroundStrings(context.getString(R.string.printing_print_epos_nip) + ": " + location.getNip(), lineWidth)));
        commands.add(new ExorigoNFEmptyLineCommand(printer, printCode, printType));
    }

    public final String getTransactionTypeLabel() {
        // A null transactionType throws a NullPointerException in the switch. VOID and CANCEL
        // share the canceled label, and unlisted types fall back to the sale label.
        switch (transactionType) {
            case SALE:
                return context.getString(R.string.paymax_confirmation_sale);
            case REFUND:
                return context.getString(R.string.paymax_confirmation_refund);
            case VOID:
            case CANCEL:
                return context.getString(R.string.paymax_canceled);
            default:
                    return context.getString(R.string.paymax_confirmation_sale);
        }
    }

    public List<AbstractCommand> getCommands() {
        // Rebuilds the list from scratch on every call rather than appending to an earlier one.
        initMessage();
        return commands;
    }

    public void initMessage() {
        commands = new LinkedList<>();
        commands.add(new ExorigoStatusCommand(printer, order, printType));
        commands.add(new ExorigoNFStartCommand(printer, printCode, order, printType));

        addLocationLines();

        if (order != null) {
            commands.add(new ExorigoNFLineCommand(printer, printCode, printMode, printType, context.getString(R.string.delivery_settlement_settle_order_number) + " " + order.getTransactionId()));
        }
        commands.add(new ExorigoNFLineCommand(printer, printCode, printMode, printType, "POS ID: " + terminalInfo.getPosid()));
        commands.add(new ExorigoNFLineCommand(printer, printCode, printMode, printType, "MID: " + terminalInfo.getMid()));
        commands.add(new ExorigoNFEmptyLineCommand(printer, printCode, printType));
        // The AID line is the only terminal field omitted when null.
        if(terminalInfo.getAid() != null) {
            commands.add(new ExorigoNFLineCommand(printer, printCode, printMode, printType, "AID: " + terminalInfo.getAid()));
        }
        // Prints twelve asterisks and the last four characters, e.g. "1234567890123456" prints
        // "************3456". A null PAN, or one of four characters or fewer, prints only the
        // asterisks.
        commands.add(new ExorigoNFLineCommand(printer, printCode, printMode, printType, "PAN: " + String.format(Locale.getDefault(), "************%s", ((terminalInfo.getPan() != null && terminalInfo.getPan().length() > 4) ? terminalInfo.getPan().substring(terminalInfo.getPan().length() - 4) : ""))));
        // Always printed: prefers getAuthCode, else getTransactionAuthCode, and shows "null" when
        // both are null.
        commands.add(new ExorigoNFLineCommand(printer, printCode, printMode, printType, context.getString(R.string.paymax_confirmation_auth_code) + " " + (terminalInfo.getAuthCode() == null ? terminalInfo.getTransactionAuthCode() : terminalInfo.getAuthCode())));
        commands.add(new ExorigoNFLineCommand(printer, printCode, printMode, printType, "TC: " + terminalInfo.getTransactionCode()));
        // Date and time both come from the same transaction date through the shared static
        // formatters.
        commands.add(new ExorigoNFLineCommand(printer, printCode, printMode, printType, context.getString(R.string.paymax_confirmation_date) + " " + dateFormat.format(terminalInfo.getTransactionDate())));
        commands.add(new ExorigoNFLineCommand(printer, printCode, printMode, printType, context.getString(R.string.paymax_confirmation_hour) + " " + timeFormat.format(terminalInfo.getTransactionDate())));
        commands.add(new ExorigoNFEmptyLineCommand(printer, printCode, printType));
        commands.add(new ExorigoNFLineCommand(printer, printCode, printMode, printType, addSpacesAroundStrings(getTransactionTypeLabel(), lineWidth)));
        // The terminal's status text is centered like the label above it; a null status throws
        // inside addSpacesAroundStrings.
        commands.add(new ExorigoNFLineCommand(printer, printCode, printMode, printType, addSpacesAroundStrings(terminalInfo.getTransactionStatus(), lineWidth)));
        commands.add(new ExorigoNFEmptyLineCommand(printer, printCode, printType));
        // Takes the amount from terminalInfo with two decimals in the default locale, e.g. 12.5
        // prints "12.50" or "12,50", followed by the location currency.
        commands.add(new ExorigoNFLineCommand(printer, printCode, printMode, printType, context.getString(R.string.paymax_confirmation_amount) + ": " + String.format(Locale.getDefault(), "%.2f %s", terminalInfo.getAmount(), location.getCurrency())));
        commands.add(new ExorigoNFEmptyLineCommand(printer, printCode, printType));
        commands.add(new ExorigoNFLineCommand(printer, printCode, printMode, printType, addSpacesAroundStrings(clientCopy ? context.getString(R.string.paymax_confirmation_client_copy) : context.getString(R.string.paymax_confirmation_original), lineWidth)));
        commands.add(new ExorigoNFEmptyLineCommand(printer, printCode, printType));
        commands.add(new ExorigoNFEndCommand(printer, order, printType));
        // The card-confirmation command goes only into the original copy, after the end command
        // and before the app confirmation.
        if (!clientCopy) {
            commands.add(new ExorigoCardConfirmPrint(printer, terminalInfo, order, printType));
        }
        commands.add(new ExorigoAppConfirmPrint(printer, order, printType));
    }

    /**
     * Leaves every reference field null; they must all be assigned before getCommands, or building
     * the slip throws.
     */
    public ExorigoCreditCardPaymentConfirmationCommand() {}
}
