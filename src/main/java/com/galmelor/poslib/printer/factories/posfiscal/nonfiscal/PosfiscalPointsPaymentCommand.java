/*
 * Prints a loyalty card points slip as a non-fiscal printout. It shows the location, terminal,
 * current date, card number, the amount charged or added, and the card's point balance. The
 * shorter constructor delegates with charged set to true, treating its debt argument as the
 * charged amount. The full constructor stores the fields and builds the JSON message at once. The
 * balance printed is therefore whatever loyaltyCard.getPoints() returns at construction time. An
 * unreadable printer response raises a non-fiscalization alert for the order.
 */
package com.galmelor.poslib.printer.factories.posfiscal.nonfiscal;

import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.db.beans.LoyaltyCard;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.posfiscal.POSfiscalAbstractCommand;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.List;
import java.util.UUID;

public class PosfiscalPointsPaymentCommand extends POSfiscalAbstractCommand implements OnAppPrinterResponse {
    
    public POSlibApp app;
    public Location location;
    /**
     * Selects the label for the amount line: true prints the "charged" label, false the "added"
     * label.
     */
    public boolean charged;
    public LoyaltyCard loyaltyCard;
    /**
     * The amount shown on the charged/added line, formatted without currency.
     */
    public double amount;

    public PosfiscalPointsPaymentCommand(Printer printer, Order order, Location location, LoyaltyCard loyaltyCard, List<OrderItem> orderItems, double actualDebt, POSlibApp app) {
        // Always prints as a charge; the debt value becomes the printed amount.
        this(printer, order, location, loyaltyCard, orderItems, actualDebt, app, true);
    }

    /**
     * Every field that initMessage reads is assigned before it is called on the last line.
     */
    public PosfiscalPointsPaymentCommand(Printer printer, Order order, Location location, LoyaltyCard loyaltyCard, List<OrderItem> orderItems, double amount, POSlibApp app, boolean charged) {
        super(printer, OrderPrintType.card_points);
        this.order = order;
        this.location = location;
        this.app = app;
        this.loyaltyCard = loyaltyCard;
        this.charged = charged;
        this.amount = amount;

        this.message = initMessage();
    }

    @Override
    public Order getOrder() {
        return order;
    }

    @Override
    public String initMessage() {
        try {
            POSfiscalNonFiscalPrintout printout = new POSfiscalNonFiscalPrintout(UUID.randomUUID());
            
            printout.addStyledText("- " + app.getString(R.string.printer_loyalty_card_points_title) + " -", POSfiscalNonFiscalLine.Typeface.BOLD, Layout.Alignment.ALIGN_CENTER, POSfiscalNonFiscalLine.FontSize.BIG);
            
            printout.addText(location.getName());
            
            if (!TextUtils.isEmpty(location.getPhone())) {
                printout.addMultiLine(new POSfiscalNonFiscalMultiLine(app.getString(R.string.phone_number), location.getPhone()));
            }
            
            // The terminal line uses the app's short terminal id.
            printout.addMultiLine(new POSfiscalNonFiscalMultiLine(app.getString(R.string.settings_printers_app_terminal), app.getTerminalShortId()));
            // The date line is filled from PBLDateUtils.getDate() at build time, formatted by
            // PBLUtils.formatDateTime.
            printout.addMultiLine(new POSfiscalNonFiscalMultiLine(app.getString(R.string.delivery_settlement_settle_data), PBLUtils.formatDateTime(PBLDateUtils.getDate())));
            
            printout.addMultiLine(new POSfiscalNonFiscalMultiLine(app.getString(R.string.printer_loyalty_card_points_number), loyaltyCard.getShortNumber(), POSfiscalNonFiscalLine.Typeface.BOLD));
            
            // Only the label differs between the two branches; the amount line is bold in both.
            // For example, 12.0 with charged false prints under the "added" label.
            if (charged) {
                printout.addMultiLine(new POSfiscalNonFiscalMultiLine(app.getString(R.string.printer_loyalty_card_points_charged), PBLStringUtils.getMoneyStringWithoutCurrency(amount), POSfiscalNonFiscalLine.Typeface.BOLD));
            } else {
                printout.addMultiLine(new POSfiscalNonFiscalMultiLine(app.getString(R.string.printer_loyalty_card_points_added), PBLStringUtils.getMoneyStringWithoutCurrency(amount), POSfiscalNonFiscalLine.Typeface.BOLD));
            }
            
            // The summary line is the card's balance as read now, not a figure computed from the
            // amount.
            printout.addMultiLine(new POSfiscalNonFiscalMultiLine(app.getString(R.string.printer_loyalty_card_points_summary), PBLStringUtils.getMoneyStringWithoutCurrency(loyaltyCard.getPoints()), POSfiscalNonFiscalLine.Typeface.BOLD));
            
            return printout.toJson().toString();
            
        } catch (Exception e) {
            Log.e("POSfiscalCreditCard", e.toString(), e);
        }
        return "";
    }

    /**
     * Creates the command without setting fields or building a message.
     */
    public PosfiscalPointsPaymentCommand() {
        super();
    }

    @Override
    public String getURL() {
        return "/printNonFiscal";
    }

    @Override
    public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(app, transaction, printer);
        if (order != null) {
            PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.nonFiscalizationAlert);
        }
    }
}
