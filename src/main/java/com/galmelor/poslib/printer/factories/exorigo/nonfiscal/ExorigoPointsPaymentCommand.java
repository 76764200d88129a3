/*
 * Builds a non-fiscal loyalty-points slip and returns it wrapped in a Transaction. initMessage
 * emits one status command, then one or two identical receipts, each opened and closed by start
 * and end commands, then one app print confirmation. Each receipt shows a centred title, location
 * and terminal details with the current date and time, the card's short number, the points charged
 * or added, and the card's points balance. withCharge decides both the wording of the points line
 * and the number of copies.
 */
package com.galmelor.poslib.printer.factories.exorigo.nonfiscal;

import android.text.TextUtils;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.db.beans.LoyaltyCard;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.exorigo.ExorigoAppConfirmPrint;
import com.galmelor.poslib.printer.factories.exorigo.fiscal.ExorigoStatusCommand;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.LinkedList;
import java.util.List;

public class ExorigoPointsPaymentCommand {

    public Printer printer;
    public Order order;
    public LoyaltyCard card;
    public POSlibApp app;
    public List items;
    public Location location;
    /**
     * When withCharge is true, amount is printed as points charged and two copies are produced;
     * when it is false, amount is printed as points added and one copy is produced.
     */
    public boolean withCharge;
    public double amount;

    public String printWidth = "50";
    public String printHeight = "11";
    public int lineLength = 40;
    public OrderPrintType printType = OrderPrintType.card_points;


    /**
     * Defaults withCharge to true, which means a charge slip printed in two copies.
     */
    public ExorigoPointsPaymentCommand(Printer printer, Order order, Location location, LoyaltyCard card, List<OrderItem> items, double amount, POSlibApp app) {
        this(printer, order, location, card, items, amount, app, true);
    }

    public ExorigoPointsPaymentCommand(Printer printer, Order order, Location location, LoyaltyCard card, List<OrderItem> items, double amount, POSlibApp app, boolean withCharge) {
        super();
        this.printer = printer;
        this.order = order;
        this.location = location;
        this.app = app;
        this.card = card;
        this.items = items;
        this.withCharge = withCharge;
        this.amount = amount;
    }

    /**
     * The location name, terminal id and date lines are always printed; the phone line appears
     * only when a phone number is set.
     */
    public final void addLocationInfo(List commands){
        commands.add(new ExorigoNFLineCommand(printer, printWidth, printHeight, printType, location.getName()));
        if (!TextUtils.isEmpty(location.getPhone())) {
            commands.add(new ExorigoNFLineCommand(printer, printWidth, printHeight, printType, app.getString(R.string.phone_number) + " " + location.getPhone()));
        }
        commands.add(new ExorigoNFLineCommand(printer, printWidth, printHeight, printType, app.getString(R.string.settings_printers_app_terminal) + " " + app.getTerminalShortId()));
        commands.add(new ExorigoNFLineCommand(printer, printWidth, printHeight, printType, app.getString(R.string.delivery_settlement_settle_data) + " " + PBLUtils.formatDateTime(PBLDateUtils.getDate())));
        commands.add(new ExorigoNFEmptyLineCommand(printer, printWidth, printType));
    }

    /**
     * The card number line is wrapped with splitStringByNumbers at lineLength. The balance line
     * uses card.getPoints() exactly as the card holds it when the slip is built; it is not
     * computed here from amount.
     */
    public final void addPointsInfo(List commands){

        String numberString = app.getString(R.string.printer_loyalty_card_points_number) + " " + card.getShortNumber() + "\n";
        List<String> res = PBLStringUtils.splitStringByNumbers(numberString, lineLength);
        for (String line :  res) {
            commands.add(new ExorigoNFLineCommand(printer, printWidth, printHeight, printType, line));
        }

        if (withCharge){
            commands.add(new ExorigoNFLineCommand(printer, printWidth, printHeight, printType, app.getString(R.string.printer_loyalty_card_points_charged) + " " + PBLStringUtils.getMoneyStringWithoutCurrency(amount)));
        }else{
            commands.add(new ExorigoNFLineCommand(printer, printWidth, printHeight, printType, app.getString(R.string.printer_loyalty_card_points_added) + " " + PBLStringUtils.getMoneyStringWithoutCurrency(amount)));
        }
        commands.add(new ExorigoNFLineCommand(printer, printWidth, printHeight, printType, app.getString(R.string.printer_loyalty_card_points_summary) + " " + PBLStringUtils.getMoneyStringWithoutCurrency(card.getPoints())));

    }

    public Transaction initMessage() {

        List commands = new LinkedList();

        commands.add(new ExorigoStatusCommand(printer, order, printType));

        int noPrintings;

        // Example: a charge of 15 points gives two copies with the charged label; an addition
        // gives a single copy with the added label.
        if (withCharge) {
            noPrintings = 2;
        } else {
            noPrintings = 1;
        }


        // Each pass adds a complete receipt from start to end, so the printer gets separate slips
        // rather than one long receipt.
        for (int copy = 0; copy < noPrintings; copy++){
            // Opening Non-Fiscal Receipt
            commands.add(new ExorigoNFStartCommand(printer, printWidth, order, printType));

            ExorigoNFLineCommand nipCommand = new ExorigoNFLineCommand(printer, printWidth, printHeight, printType, PBLStringUtils.addSpacesAroundStrings("- " + app.getString(R.string.printer_loyalty_card_points_title) + " -", lineLength, true));
            commands.add(nipCommand);

            commands.add(new ExorigoNFEmptyLineCommand(printer, printWidth, printType));

            addLocationInfo(commands);
            addPointsInfo(commands);

            // Empty line
            commands.add(new ExorigoNFEmptyLineCommand(printer, printWidth, printType));

            // Send Printing End command
            commands.add(new ExorigoNFEndCommand(printer, order, printType));

        }

        // Print confirmation for the app
        commands.add(new ExorigoAppConfirmPrint(printer, order, printType));

        // The status command and the confirmation are added once, outside the copy loop, and frame
        // all the copies.
        return new Transaction(commands);
    }
}
