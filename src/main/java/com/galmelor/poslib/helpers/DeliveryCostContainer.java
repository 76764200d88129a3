/*
 * Builds a delivery cost entry from JSON and looks up the meal size named by meal_size_id. When
 * that meal size exists, the bean is changed in memory: an empty size name is filled with the
 * threshold text and its price is replaced by the delivery price, so callers see the delivery
 * values on it. A missing key or a malformed UUID makes the constructor throw. When no meal size
 * is found, the field stays null and nothing else changes.
 */
package com.galmelor.poslib.helpers;

import android.text.TextUtils;

import com.galmelor.poslib.db.beans.MealSize;

import java.util.UUID;

import org.json.JSONObject;
import org.welroria.generated.MealSizeTableWelroRia;

public class DeliveryCostContainer {

    public final String threshold;
    public final MealSize mealSize;
    public final long distance;
    public final double price;
    public final double minDeliveryPrice;

    public DeliveryCostContainer(JSONObject obj) throws Exception {
        // Read with getInt and widened to long, so distances beyond the int range are not kept.
        this.distance = obj.getInt("distance");
        this.price = obj.getDouble("price");
        this.minDeliveryPrice = obj.getDouble("min_delivery_order_price");
        this.threshold = obj.getString("threshold");
        this.mealSize = MealSizeTableWelroRia.getMealSize(UUID.fromString(obj.getString("meal_size_id")));
        if (mealSize != null) {
            if (TextUtils.isEmpty(mealSize.getSize())) {
                this.mealSize.setSize(threshold);
            }
            this.mealSize.setPrice(price);
        }
    }


    public long getDistance() {
        return distance;
    }

    public MealSize getMealSize() {
        return mealSize;
    }

    public double getMinDeliveryPrice() {
        return minDeliveryPrice;
    }

    public double getPrice() {
        return price;
    }


    public String getThreshold() {
        return threshold;
    }
}
