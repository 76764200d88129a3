package com.galmelor.poslib.printer.factories.escpos;

import android.text.TextUtils;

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
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.List;

/**
 * Class that builds ePOS loyalty card command
 */

public class EPosPointsPaymentCommand extends EPosAbstractCommand implements OnAppPrinterResponse {
    /** Current point of sale application */
    public POSlibApp app;

    /** {@link com.galmelor.poslib.db.beans.Location} of command desination */
    public Location location;

    /** {@link LoyaltyCard} of command desination */
    public LoyaltyCard card;

    /** Flag that defines that points were charged or added to card*/
    public boolean charged;

    /** Amount of points charged or added */
    public double points;

    /**
     * Constructor for charged points
     *
     * @param printer  {@link Printer} to which command must be sent
     * @param order    {@link Order} for which command must be prepared
     * @param location {@link Location} of command destination
     * @param card     {@link LoyaltyCard} of command destination
     */
    public EPosPointsPaymentCommand(Printer printer, Order order, Location location, LoyaltyCard card,List<OrderItem> orderItems,  double points, POSlibApp app) {
        // The short constructor always records the points as charged.
        this(printer, order, location, card, orderItems, points, app, true);
    }

    /**
     * Constructor for charged or added points
     *
     * @param printer  {@link Printer} to which command must be sent
     * @param order    {@link Order} for which command must be prepared
     * @param location {@link Location} of command destination
     * @param card     {@link LoyaltyCard} of command destination
     */
    public EPosPointsPaymentCommand(Printer printer, Order order, Location location, LoyaltyCard card, List<OrderItem> orderItemsUsingPoints, double points, POSlibApp app, boolean charged) {

        super(printer, OrderPrintType.card_points);

        this.order = order;
        this.location = location;
        this.app = app;
        this.card = card;
        this.charged = charged;
        this.points = points;
        // The message is built once here with the current card balance and time; later changes to
        // the card are not reflected.
        this.message = initMessage();
    }

    /**
     * Method that returns current point of sale application
     *
     * @return current point of sale application
     */
    public POSlibApp getApp() {
        // The cast throws ClassCastException if the application context is not a POSlibApp.
        return (POSlibApp) app.getApplicationContext();
    }

    /**
     * Method that returns order of command
     *
     * @return order of command
     */
    @Override
    public Order getOrder() {
        return order;
    }

     /**
     * Method that initializes order print type specific message
     *
     * @return order print type specific message
     */
    @Override
    public String initMessage() {
        StringBuilder sb = new StringBuilder();

        // Starting element
        sb.append("\u001b@");

        appendHeader(sb);

        appendLocation(sb);

        appendCardPoints(sb);

        return sanitize(sb.toString());
    }

    @Override
    public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(app, transaction, printer);

        PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.nonFiscalizationAlert);
    }

    /**
     * Method appends loyalty card policy header
     *
     * @param sb {@link StringBuilder} to which information must be appended
     */
    public final void appendHeader(StringBuilder sb) {
        sb.append(EPosAbstractCommand.ALIGN_CENTER);

        sb.append(EPosAbstractCommand.WEIGHT_BOLD);

        sb.append("- ");
        sb.append(app.getString(R.string.printer_loyalty_card_points_title));
        sb.append(" -\n\n");

        sb.append(EPosAbstractCommand.WEIGHT_NORMAL);
        sb.append(EPosAbstractCommand.ALIGN_LEFT);
    }

    /**
     * Method appends location information to message.
     *
     * @param sb {@link StringBuilder} to which information must be appended
     */
    public final void appendLocation(StringBuilder sb) {
        // Location name
        append(sb, " %s\n", location.getName());

        // Business phone number
        if (!TextUtils.isEmpty(location.getPhone())) {
            append(sb, " %s %s\n", app.getString(R.string.phone_number), location.getPhone());
        }

        // Application terminal
        append(sb, " %s %s\n", app.getString(R.string.settings_printers_app_terminal), app.getTerminalShortId());

        // The print time is used as the settlement date, so each build shows the current time.
        append(sb, " %s %s\n", app.getString(R.string.delivery_settlement_settle_data),
        PBLUtils.formatDateTime(PBLDateUtils.getDate()));

        sb.append("\n");
    }


    /**
     * Method appends loyalty card points information to message.
     *
     * @param sb {@link StringBuilder} to which information must be appended
     */
    public final void appendCardPoints(StringBuilder sb) {
        append(sb, EPosAbstractCommand.WEIGHT_BOLD);

        // Card number
        append(sb, " %s %s\n", app.getString(R.string.printer_loyalty_card_points_number)+" ", card.getShortNumber());

        // Charged or added
        if(charged){
            append(sb, " %s %s\n",app.getString(R.string.printer_loyalty_card_points_charged)+" ", PBLStringUtils.getMoneyStringWithoutCurrency(points));
        }else{
            append(sb, " %s %s\n",app.getString(R.string.printer_loyalty_card_points_added)+" ", PBLStringUtils.getMoneyStringWithoutCurrency(points));
        }

        // Sum
        append(sb, " %s %s\n",app.getString(R.string.printer_loyalty_card_points_summary)+" ", PBLStringUtils.getMoneyStringWithoutCurrency(card.getPoints()));

        append(sb, EPosAbstractCommand.WEIGHT_NORMAL);
    }

    /**
     * This constructor leaves app, card and message unset.
     */
    public EPosPointsPaymentCommand(){};
}
