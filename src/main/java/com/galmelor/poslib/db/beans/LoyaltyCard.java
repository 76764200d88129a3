/*
 * Holds one loyalty card: its number, points, expiry, order and discount totals, and the linked
 * client and card type. Storage and JSON conversion go through the generated
 * LoyaltyCardTableWelroRia helper. acceptAssignLoyaltyCardToOrder checks whether the card may join
 * an order that already has payments, then gives it to the app. When the app finishes at once, it
 * recalculates the order and shows the card on the customer display. refreshCard fetches a fresh
 * copy of the order's card over the network and either removes the card from the order or replaces
 * and saves it. The remaining methods mask the card number and build expiry messages.
 */
package com.galmelor.poslib.db.beans;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.activity.BaseLibActivity;
import com.galmelor.poslib.calc.Calc;
import com.galmelor.poslib.helpers.CFDEvent;
import com.galmelor.poslib.interfaces.OnAddInvoiceLoyaltyCard;
import com.galmelor.poslib.utils.PBLNetworkUtils;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.LoyaltyCardTableWelroRia;

/**
 * Bean mapped to the "loyalty_cards" table and synced through LoyaltyCardTableWelroRia.
 */
@WelroRiaTable(tableName = "loyalty_cards", superClass = "AbstractBean")
public class LoyaltyCard extends AbstractBean {

    /**
     * One formatter shared by all instances, with a day-month-year pattern in an English locale;
     * getExpiredMessage uses it for the expiry date.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy",
            Locale.ENGLISH);

    public String number;

    public double points;

    public Date expiresAt;

    public int orderCount;

    public double purchaseValueTotal;

    public Client client;

    public LoyaltyCardType cardType;

    public double dailyLoadValue;

    public double monthLoadValue;

    public double dailyDiscountValue;

    public double monthDiscountValue;

    public double discountsSum;

    /**
     * Starts false for new objects; refreshCard reads this flag on the fetched card to decide
     * whether to drop it from the order.
     */
    public boolean expired = false;

    public LoyaltyCard() {
        super();
    }

    public LoyaltyCard(UUID id) {
        super();
        this.id = id;
    }

    /**
     * Returns false when the user or order is null. If the order already has payments, it rejects
     * order-discount and global-points card types, and any card when the order already has a
     * loyalty-card payment, each with a toast. That check needs a non-null card type. Otherwise
     * the app's addLoyaltyCard decides. Only when it reports that no processing is pending does
     * this method recalculate the order, show the card on the customer display and return true. A
     * pending result returns false and skips both steps.
     */
    public boolean acceptAssignLoyaltyCardToOrder(
            POSlibApp app,
            User currentUser,
            Order order,
            OnAddInvoiceLoyaltyCard listener,
            boolean simpleAdd,
            BaseLibActivity baseActivity) {
        if (currentUser == null || order == null) {
            return false;
        }
        if (!order.getPayments().isEmpty()) {
            if ((getCardType().isOrderDiscount() || getCardType().isGlobalPoints())) {
                app.showToast(R.string.discount_multipayment_info, Toast.LENGTH_SHORT);
                return false;
            }
            if (order.hasLoyaltyCardPayment()) {
                app.showToast(R.string.loyalty_card_multipayment_info, Toast.LENGTH_SHORT);
                return false;
            }
        }
        boolean isProcessing = app.addLoyaltyCard(
                order,
                this,
                currentUser,
                listener,
                simpleAdd,
                baseActivity);
        if (!isProcessing) {
            Calc.calculateOrder(order);
            CFDEvent.showCard(order, app);
            return true;
        }
        return false;
    }

    public LoyaltyCardType getCardType() {
        return cardType;
    }

    public Client getClient() {
        return client;
    }

    public double getDailyDiscountValue() {
        return dailyDiscountValue;
    }

    public double getDailyLoadValue() {
        return dailyLoadValue;
    }

    public double getDiscountsSum() {
        return discountsSum;
    }

    /**
     * Gives the detailed text, with number, type name, formatted expiry and points, only when both
     * expiresAt and cardType are set. Without either of them it gives the generic expired message.
     */
    public String getExpiredMessage(Context context) {
        if (expiresAt != null && cardType != null) {
            String expiresAtStr = dateFormat.format(expiresAt);
            return context.getString(R.string.client_card_expired_details,
                    getNumber(),
                    getCardType().getName(),
                    expiresAtStr,
                    PBLStringUtils.getMoneyStringWithoutCurrency(getPoints())
            );
        } else {
            return context.getString(R.string.client_card_expired);
        }
    }

    public Date getExpiresAt() {
        return expiresAt;
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface welroRiaDateInferface) throws JSONException {
        return LoyaltyCardTableWelroRia.getJSONObject(this, welroRiaDateInferface);
    }

    public double getMonthDiscountValue() {
        return monthDiscountValue;
    }

    public double getMonthLoadValue() {
        return monthLoadValue;
    }

    public String getNumber() {
        return number;
    }

    /**
     * Every character except the last four becomes 'x', because the regex "." matches any single
     * character. For example, "123456789" gives "xxxxx6789". Numbers of four characters or fewer
     * come back unchanged. A null number throws here, unlike in getShortNumber.
     */
    public String getNumberTrimmedToDisplay() {
        if (number.length() > 4) {
            String prefix = number
                    .substring(0, number.length() - 4)
                    .replaceAll(".", "x");
            String suffix = number
                    .substring(number.length() - 4);
            return prefix + suffix;
        } else {
            return number;
        }
    }

    public int getOrderCount() {
        return orderCount;
    }

    public double getPoints() {
        return points;
    }

    public double getPurchaseValueTotal() {
        return purchaseValueTotal;
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface welroRiaDateInferface) throws JSONException {
        return LoyaltyCardTableWelroRia.getPushableRow(this, welroRiaDateInferface);
    }

    /**
     * Returns "" for null and the whole number when it has fewer than five characters. Otherwise
     * it always gives four asterisks plus the last four characters, whatever the length, so
     * "123456789" gives "****6789".
     */
    public String getShortNumber() {
        if (number == null)
            return "";

        if (number.length() < 5)
            return number;
        else {
            int start = number.length() - 4;
            int end = number.length();
            return String.format(Locale.ENGLISH, "****%s", number.substring(start, end));
        }

    }

    public boolean isExpired() {
        return this.expired;
    }

    /**
     * Logs failures under the full class name, while update uses the simple name; neither one
     * rethrows.
     */
    @Override
    public void persist() {
        try {
            LoyaltyCardTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(LoyaltyCard.class.getName(), e.toString(), e);
        }
    }

    @Override
    public void refresh() {
        LoyaltyCardTableWelroRia.refresh(this);
    }

    /**
     * Uses the id of the card already on the order's client, not this object's own state, so the
     * order must have a client with a card. A missing or expired result removes the card from the
     * order. Otherwise the fetched card replaces the old one on the client and is saved locally.
     */
    public void refreshCard(POSlibApp baseApp, Order order) {
        LoyaltyCard card = PBLNetworkUtils.getLoyaltyCardById(
                baseApp,
                order.getOrderClient().getCard().getId());

        if (card == null) {
            order.removeLoyaltyCard();
        } else if (card.isExpired()) {
            order.removeLoyaltyCard();
        } else {
            order.getOrderClient().setCard(card);
            card.persist();
        }
    }

    public void setCardType(LoyaltyCardType cardType) {
        this.cardType = cardType;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public void setDailyDiscountValue(double dailyDiscountValue) {
        this.dailyDiscountValue = dailyDiscountValue;
    }

    public void setDailyLoadValue(double dailyLoadValue) {
        this.dailyLoadValue = dailyLoadValue;
    }

    public void setDiscountsSum(double discountsSum) {
        this.discountsSum = discountsSum;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public void setExpiresAt(Date expiresAt) {
        this.expiresAt = expiresAt;
    }

    public void setMonthDiscountValue(double monthDiscountValue) {
        this.monthDiscountValue = monthDiscountValue;
    }

    public void setMonthLoadValue(double monthLoadValue) {
        this.monthLoadValue = monthLoadValue;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public void setPoints(double points) {
        this.points = points;
    }

    public void setPurchaseValueTotal(double purchaseValueTotal) {
        this.purchaseValueTotal = purchaseValueTotal;
    }

    @Override
    public void update(WelroRiaUpdateBuilder updateBuilder) {
        try {
            LoyaltyCardTableWelroRia.update(updateBuilder, this);
        } catch (SQLException e) {
            Log.e(LoyaltyCard.class.getSimpleName(), e.toString(), e);
        }
    }

}
