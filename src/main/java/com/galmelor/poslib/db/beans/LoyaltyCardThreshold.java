/*
 * Holds one row of "loyalty_card_thresholds": a threshold value, a discount percent, a threshold
 * kind and the card type it belongs to. Storage and JSON conversion go through the generated
 * LoyaltyCardThresholdTableWelroRia helper, and persist and update log SQL errors without
 * rethrowing them.
 */
package com.galmelor.poslib.db.beans;

import android.util.Log;

import java.sql.SQLException;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.LoyaltyCardThresholdTableWelroRia;

@WelroRiaTable(tableName = "loyalty_card_thresholds", superClass = "AbstractBean")
public class LoyaltyCardThreshold extends AbstractBean {

    /**
     * Plain double; no range or sign check is done in this class.
     */
    public double thresholdValue;

    /**
     * Plain double; nothing here limits it to 0–100.
     */
    public double discountPercent;

    public ThresholdType type;

    public LoyaltyCardType cardType;

    /**
     * Kind of threshold, stored on each row as one of the two constants below.
     */
    public enum ThresholdType {
        order,
        global;

        /**
         * Builds a new array on each call with both constants in declaration order, so callers may
         * change the returned array freely.
         */
        public static ThresholdType[] getAll() {
            return new ThresholdType[]{
                    ThresholdType.order,
                    ThresholdType.global
            };
        }
    }

    public LoyaltyCardThreshold() {
        super();
    }

    public LoyaltyCardThreshold(UUID id) {
        super();
        this.id = id;
    }

    public LoyaltyCardType getCardType() {
        return cardType;
    }

    public double getDiscountPercent() {
        return discountPercent;
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface welroRiaDateInferface) throws JSONException {
        return LoyaltyCardThresholdTableWelroRia.getJSONObject(this, welroRiaDateInferface);
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface welroRiaDateInferface) throws JSONException {
        return LoyaltyCardThresholdTableWelroRia.getPushableRow(this, welroRiaDateInferface);
    }

    public double getThresholdValue() {
        return thresholdValue;
    }

    public ThresholdType getType() {
        return type;
    }

    /**
     * An SQLException is logged with the full class name and dropped, so callers cannot see that
     * the save failed.
     */
    @Override
    public void persist() {
        try {
            LoyaltyCardThresholdTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(LoyaltyCardThreshold.class.getName(), e.toString(), e);
        }
    }

    @Override
    public void refresh() {
        LoyaltyCardThresholdTableWelroRia.refresh(this);
    }

    public void setCardType(LoyaltyCardType cardType) {
        this.cardType = cardType;
    }

    public void setDiscountPercent(double discountPercent) {
        this.discountPercent = discountPercent;
    }

    public void setThresholdValue(double thresholdValue) {
        this.thresholdValue = thresholdValue;
    }

    public void setType(ThresholdType type) {
        this.type = type;
    }

    /**
     * Failures are logged under the simple class name, unlike persist, and are not rethrown.
     */
    @Override
    public void update(WelroRiaUpdateBuilder updateBuilder) {
        try {
            LoyaltyCardThresholdTableWelroRia.update(updateBuilder, this);
        } catch (SQLException e) {
            Log.e(LoyaltyCardThreshold.class.getSimpleName(), e.toString(), e);
        }
    }

}
