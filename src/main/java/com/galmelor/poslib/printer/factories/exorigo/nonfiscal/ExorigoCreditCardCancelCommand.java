/*
 * Builds the ordered list of printer commands for a non-fiscal card-cancellation slip on an
 * Exorigo printer. getCommands calls initMessage, which replaces the list with a status and start
 * command, the centered location header from addLocationLines, optional order and terminal lines,
 * date, time, a centered label, the amount and a copy marker, then the end and app-confirmation
 * commands. Every line command gets the same printer, printCode, printMode and printType. Without
 * terminal info the terminal block is skipped and the date and time come from
 * PBLDateUtils.getDate().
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
import com.galmelor.poslib.printer.factories.exorigo.fiscal.ExorigoStatusCommand;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PaymentTerminalInfo;

import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class ExorigoCreditCardCancelCommand {
    public Printer printer;
    public Context context;
    /**
     * Null until initMessage runs; addLocationLines appends to it, so it may only be called after
     * initMessage has created the list.
     */
    public List<AbstractCommand> commands;
    public boolean clientCopy;
    public double amount;
    public Order order;
    public OrderPrintType printType;

    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

    /**
     * Both values go unchanged to every line command, and printCode also to the start and
     * empty-line commands.
     */
    public String printCode = "50";
    public String printMode = "11";
    public int lineWidth = 40;
    public Location location;
    public PaymentTerminalInfo terminalInfo;

    public ExorigoCreditCardCancelCommand(Printer printer, Context context, double amount, Location location, Order order, boolean clientCopy, PaymentTerminalInfo paymentTerminalInfo) {
        this.printType = OrderPrintType.credit_card_canceled;
        this.printer = printer;
        this.location = location;
        this.context = context;
        this.order = order;
        this.clientCopy = clientCopy;
        this.amount = amount;
        this.terminalInfo = paymentTerminalInfo;
    }

    // Left-pads the text so it appears centered within the given line width
    public static String addSpacesAroundStrings(String str, int length) {
        StringBuilder strBuilder = new StringBuilder();
        // Half the free space, truncated: "ABC" in 40 gives (40-3)/2 = 18 spaces. Text at or over
        // the width gives zero or a negative count, so the loop adds nothing and the text is
        // returned unchanged. A null str throws on length().
        int lineSpaces = (length - str.length()) / 2;
        for (int i = 0; i < lineSpaces; i++) {
            strBuilder.append(" ");
        }
        strBuilder.append(str);
        return strBuilder.toString();
    }

    public final void addLocationLines() {
        // The name line is always printed. The street line adds the building, then "/apartment",
        // only when each earlier part is non-empty, and it is skipped entirely without a street.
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
        // Printed when either part is non-empty; a null half is concatenated as the text "null".
        if (!TextUtils.isEmpty(location.getPostcode()) || !TextUtils.isEmpty(location.getCity()))
            commands.add(new ExorigoNFLineCommand(printer, printCode, printMode, printType, addSpacesAroundStrings(location.getPostcode() + " " + location.getCity(), lineWidth)));
        commands.add(new ExorigoNFLineCommand(printer, printCode, printMode, printType, addSpacesAroundStrings(context.getString(R.string.printing_print_epos_nip) + ": " + location.getNip(), lineWidth)));
        commands.add(new ExorigoNFEmptyLineCommand(printer, printCode, printType));
    }

    public List<AbstractCommand> getCommands() {
        // Rebuilds the list on every call, so repeated calls return a fresh list instead of
        // appending to the old one.
        initMessage();
        return commands;
    }

    public void initMessage() {
        commands = new LinkedList<>();
        // Status and start commands come first and the end and app-confirmation commands last,
        // framing all line commands.
        commands.add(new ExorigoStatusCommand(printer, order, printType));
        commands.add(new ExorigoNFStartCommand(printer, printCode, order, printType));

        addLocationLines();

        if (order != null) {
            commands.add(new ExorigoNFLineCommand(printer, printCode, printMode, printType, context.getString(R.string.delivery_settlement_settle_order_number) + " " + order.getTransactionId()));
        }
        if (terminalInfo != null) {
            commands.add(new ExorigoNFLineCommand(printer, printCode, printMode, printType, "POS ID: " + terminalInfo.getPosid()));
            commands.add(new ExorigoNFLineCommand(printer, printCode, printMode, printType, "MID: " + terminalInfo.getMid()));
            commands.add(new ExorigoNFEmptyLineCommand(printer, printCode, printType));
            if(terminalInfo.getAid() != null) {
                commands.add(new ExorigoNFLineCommand(printer, printCode, printMode, printType, "AID: " + terminalInfo.getAid()));
            }
            // Prints twelve asterisks and the last four characters, e.g. "1234567890123456" prints
            // "************3456". A null PAN, or one of four characters or fewer, prints only the
            // asterisks.
            commands.add(new ExorigoNFLineCommand(printer, printCode, printMode, printType, "PAN: " + String.format(Locale.getDefault(), "************%s", ((terminalInfo.getPan() != null && terminalInfo.getPan().length() > 4) ? terminalInfo.getPan().substring(terminalInfo.getPan().length() - 4) : ""))));
            if(terminalInfo.getTransactionAuthCode() != null || terminalInfo.getAuthCode() != null) {
                // Prefers getAuthCode and falls back to getTransactionAuthCode; the line is
                // omitted when both are null.
                commands.add(new ExorigoNFLineCommand(printer, printCode, printMode, printType, context.getString(R.string.paymax_confirmation_auth_code) + " " + (terminalInfo.getAuthCode() == null ? terminalInfo.getTransactionAuthCode() : terminalInfo.getAuthCode())));
            }
            commands.add(new ExorigoNFLineCommand(printer, printCode, printMode, printType, "TC: " + terminalInfo.getTransactionCode()));
        }
        // Date and time both use the terminal's transaction date when terminal info exists,
        // otherwise PBLDateUtils.getDate().
        commands.add(new ExorigoNFLineCommand(printer, printCode, printMode, printType, context.getString(R.string.paymax_confirmation_date) + "" + dateFormat.format((terminalInfo != null) ? terminalInfo.getTransactionDate() : PBLDateUtils.getDate())));
        commands.add(new ExorigoNFLineCommand(printer, printCode, printMode, printType, context.getString(R.string.paymax_confirmation_hour) + " " + timeFormat.format((terminalInfo != null) ? terminalInfo.getTransactionDate() : PBLDateUtils.getDate())));
        commands.add(new ExorigoNFEmptyLineCommand(printer, printCode, printType));
        // With terminal info the centered label is the paymax_error string; without it, the
        // paymax_canceled string.
        commands.add(new ExorigoNFLineCommand(printer, printCode, printMode, printType, addSpacesAroundStrings((terminalInfo != null) ? context.getString(R.string.paymax_error) : context.getString(R.string.paymax_canceled), lineWidth)));
        commands.add(new ExorigoNFEmptyLineCommand(printer, printCode, printType));
        // Uses the constructor amount with two decimals in the default locale, e.g. 12.5 prints
        // "12.50" or "12,50" depending on locale, followed by the location currency.
        commands.add(new ExorigoNFLineCommand(printer, printCode, printMode, printType, context.getString(R.string.paymax_confirmation_amount) + ": " + String.format(Locale.getDefault(), "%.2f %s", amount, location.getCurrency())));
        commands.add(new ExorigoNFEmptyLineCommand(printer, printCode, printType));
        commands.add(new ExorigoNFLineCommand(printer, printCode, printMode, printType, addSpacesAroundStrings(clientCopy ? context.getString(R.string.paymax_confirmation_client_copy) : context.getString(R.string.paymax_confirmation_original), lineWidth)));
        commands.add(new ExorigoNFEmptyLineCommand(printer, printCode, printType));
        commands.add(new ExorigoNFEndCommand(printer, order, printType));
        commands.add(new ExorigoAppConfirmPrint(printer, order, printType));
    }

    /**
     * Leaves every reference field null, so printer, context, location and the rest must be
     * assigned before getCommands, or building the lines throws.
     */
    public ExorigoCreditCardCancelCommand() {}
}
