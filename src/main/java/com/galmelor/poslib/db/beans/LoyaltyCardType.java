/*
 * Holds one loyalty card type row from the loyalty_card_types table. The row records which point,
 * credit, gift and subscription features apply, the point conversion threshold, and daily and
 * monthly limits. The generated LoyaltyCardTypeTableWelroRia class does all reading, writing and
 * JSON conversion, and each instance method here just hands the bean to it. The static
 * getDirectValue looks up the card type stored as 'direct' and converts a point count using that
 * row's threshold and rounding rules. Nullable limit fields read back as 0 through their getters,
 * while minimalPoints keeps null to mean no minimum.
 */
package com.galmelor.poslib.db.beans;

import android.util.Log;

import com.galmelor.poslib.utils.PBLUtils;

import java.sql.SQLException;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.LoyaltyCardTypeTableWelroRia;

@WelroRiaTable(superClass = "AbstractBean", tableName = "loyalty_card_types")
public class LoyaltyCardType extends AbstractBean {

    public String cardType;
    public boolean globalPoints;
    public boolean countPoints;
    public boolean subscription;
    public boolean orderDiscount;
    public boolean fullPoints;
    public boolean gift;
    public boolean credit;
    public double pointsThreshold;
    /**
     * Nullable limits where null means unset in the field, but each limit getter below turns null
     * into 0.0, so a caller cannot tell an unset limit from a zero one.
     */
    public Double dailyDiscountLimit;
    public Double monthlyDiscountLimit;
    public Double dailyLoadLimit;
    public Double monthlyLoadLimit;
    public Double dailyPaymentLimit;
    public Double monthlyPaymentLimit;
    public double initialPoints;
    /**
     * Null means no minimum, and both getDirectValue and isOverMinimum test for null before
     * comparing.
     */
    public Double minimalPoints;
    public boolean automaticInvoice;
    public String name;
    public LoyaltyCardType.DefaultBehavior defaultBehavior;

    /**
     * Converts points using the first row whose card_type is 'direct', or returns 0 when there is
     * none. The order of tests matters: the quotient is checked against the minimum first, then a
     * zero threshold gives 0, then fullPoints decides whether to floor. Example with points 250
     * and threshold 100: the quotient is 2.5, a minimum of 3 gives 0, and with no minimum
     * fullPoints gives 2.0 and otherwise 2.5.
     */
    public static double getDirectValue(double points) {
        List<LoyaltyCardType> list = LoyaltyCardTypeTableWelroRia.get("card_type='direct' ", null, 1, 0);
        if (!list.isEmpty()) {
            LoyaltyCardType loyaltyCardType = list.get(0);
            double threshold = loyaltyCardType.getPointsThreshold();
            double direct = points / threshold;
            // A zero threshold makes the quotient infinite or NaN before this line. A NaN or
            // positive infinity fails the minimum test and then hits the threshold test, while a
            // negative infinity under a set minimum returns 0 from the first test, so every path
            // gives 0.
            return loyaltyCardType.getMinimalPoints() != null && direct < loyaltyCardType.getMinimalPoints().doubleValue() ? 0.0D : (threshold == 0.0D ? 0.0D : (loyaltyCardType.isFullPoints() ? Math.floor(direct) : points / loyaltyCardType.getPointsThreshold()));
        } else {
            return 0.0D;
        }
    }

    public String getCardType() {
        return this.cardType;
    }

    public double getDailyDiscountLimit() {
        return this.dailyDiscountLimit == null ? 0.0D : this.dailyDiscountLimit;
    }

    public double getDailyLoadLimit() {
        return this.dailyLoadLimit == null ? 0.0D : this.dailyLoadLimit;
    }

    public double getDailyPaymentLimit() {
        return this.dailyPaymentLimit == null ? 0.0D : this.dailyPaymentLimit;
    }

    public LoyaltyCardType.DefaultBehavior getDefaultBehavior() {
        return this.defaultBehavior;
    }

    public double getInitialPoints() {
        return this.initialPoints;
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface dateInferface) throws JSONException {
        return LoyaltyCardTypeTableWelroRia.getJSONObject(this, dateInferface);
    }

    public Double getMinimalPoints() {
        return this.minimalPoints;
    }

    public double getMonthlyDiscountLimit() {
        return this.monthlyDiscountLimit == null ? 0.0D : this.monthlyDiscountLimit;
    }

    public double getMonthlyLoadLimit() {
        return this.monthlyLoadLimit == null ? 0.0D : this.monthlyLoadLimit;
    }

    public double getMonthlyPaymentLimit() {
        return this.monthlyPaymentLimit == null ? 0.0D : this.monthlyPaymentLimit;
    }

    public String getName() {
        return this.name;
    }

    public double getPointsThreshold() {
        return this.pointsThreshold;
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface dateInferface) throws JSONException {
        return LoyaltyCardTypeTableWelroRia.getPushableRow(this, dateInferface);
    }

    /**
     * Needs a positive threshold as well as count-points or credit, so a card type with those
     * flags but threshold 0 adds nothing. Subscription and gift are not considered here, unlike
     * isSupportPoints.
     */
    public boolean isAddingPoints() {
        return this.getPointsThreshold() > 0.0D && (this.isCountPoints() || this.isCredit());
    }

    public boolean isAutomaticInvoice() {
        return this.automaticInvoice;
    }

    public boolean isCountPoints() {
        return this.countPoints;
    }

    public boolean isCredit() {
        return this.credit;
    }

    public boolean isFullPoints() {
        return this.fullPoints;
    }

    public boolean isGift() {
        return this.gift;
    }

    public boolean isGlobalPoints() {
        return this.globalPoints;
    }

    public boolean isOrderDiscount() {
        return this.orderDiscount;
    }

    // True when no minimum is set or the rounded minimum exceeds the rounded points.
    public boolean isOverMinimum(double points) {
        if (this.minimalPoints == null) {
            return true;
        } else {
            // Both sides go through PBLUtils.round before the strict comparison, so values that
            // round to the same number give false.
            return PBLUtils.round(this.minimalPoints.doubleValue()) > PBLUtils.round(points);
        }
    }

    public boolean isSubscription() {
        return this.subscription;
    }

    /**
     * True if any one of the four feature flags is set, with no check on the threshold.
     */
    public boolean isSupportPoints() {
        return this.isCountPoints() || this.isSubscription() || this.isCredit() || this.isGift();
    }

    @Override
    public void persist() {
        // An SQLException is logged and not rethrown, so the caller gets no signal that the row
        // was not written; update behaves the same way.
        try {
            LoyaltyCardTypeTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(LoyaltyCardType.class.getName(), e.toString(), e);
        }

    }

    @Override
    public void refresh() {
        // Unlike persist and update, nothing is caught around this call.
        LoyaltyCardTypeTableWelroRia.refresh(this);
    }

    public void setAutomaticInvoice(boolean automaticInvoice) {
        this.automaticInvoice = automaticInvoice;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCountPoints(boolean countPoints) {
        this.countPoints = countPoints;
    }

    public void setCredit(boolean credit) {
        this.credit = credit;
    }

    public void setDailyDiscountLimit(Double dailyDiscountLimit) {
        this.dailyDiscountLimit = dailyDiscountLimit;
    }

    public void setDailyLoadLimit(Double dailyLoadLimit) {
        this.dailyLoadLimit = dailyLoadLimit;
    }

    public void setDailyPaymentLimit(Double dailyPaymentLimit) {
        this.dailyPaymentLimit = dailyPaymentLimit;
    }

    public void setDefaultBehavior(LoyaltyCardType.DefaultBehavior defaultBehavior) {
        this.defaultBehavior = defaultBehavior;
    }

    public void setFullPoints(boolean fullPoints) {
        this.fullPoints = fullPoints;
    }

    public void setGift(boolean gift) {
        this.gift = gift;
    }

    public void setGlobalPoints(boolean globalPoints) {
        this.globalPoints = globalPoints;
    }

    public void setInitialPoints(double initialPoints) {
        this.initialPoints = initialPoints;
    }

    public void setMinimalPoints(Double minimalPoints) {
        this.minimalPoints = minimalPoints;
    }

    public void setMonthlyDiscountLimit(Double monthlyDiscountLimit) {
        this.monthlyDiscountLimit = monthlyDiscountLimit;
    }

    public void setMonthlyLoadLimit(Double monthlyLoadLimit) {
        this.monthlyLoadLimit = monthlyLoadLimit;
    }

    public void setMonthlyPaymentLimit(Double monthlyPaymentLimit) {
        this.monthlyPaymentLimit = monthlyPaymentLimit;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderDiscount(boolean orderDiscount) {
        this.orderDiscount = orderDiscount;
    }

    public void setPointsThreshold(double pointsThreshold) {
        this.pointsThreshold = pointsThreshold;
    }

    public void setSubscription(boolean subscription) {
        this.subscription = subscription;
    }

    @Override
    public void update(WelroRiaUpdateBuilder welroRiaUpdateBuilder) {
        try {
            LoyaltyCardTypeTableWelroRia.update(welroRiaUpdateBuilder, this);
        } catch (SQLException e) {
            Log.e(LoyaltyCardType.class.getSimpleName(), e.toString(), e);
        }

    }

    public LoyaltyCardType() {
    }

    /**
     * Sets only the id inherited from AbstractBean; every other field keeps its Java default until
     * refresh or the setters fill it.
     */
    public LoyaltyCardType(UUID id) {
        this.id = id;
    }

    public static enum DefaultBehavior {
        assign,
        pay;

        private DefaultBehavior() {
        }
    }

}
