/*
 * Stores one recommendation row in the item_recommendations table through the generated
 * ItemRecommendationTableWelroRia helper, which also produces its JSON object and pushable row.
 * Each row ties a source item, category and meal size, plus an order target, to a recommended meal
 * size or category, with a position and flags for automatic and included-in-price. persist and
 * update log an SQLException and return normally, so a failed write is not reported to callers.
 */
package com.galmelor.poslib.db.beans;

import android.util.Log;

import com.galmelor.poslib.enums.Target;

import java.sql.SQLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaLazyMethod;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.ItemRecommendationTableWelroRia;

@WelroRiaTable(tableName = "item_recommendations",superClass = "AbstractBean")
public class ItemRecommendation extends AbstractBean {

    /**
     * Calling it does nothing; its annotation names the recommended_meal_size_id,
     * recommended_category_id and included_in_price columns.
     */
    @WelroRiaLazyMethod(values = {"recommended_meal_size_id","recommended_category_id","included_in_price"})
    public void getRecommendation()
    {

    }
    public Item item;
    public Category category;
    public MealSize mealSize;
    public Target orderTarget;
    public MealSize recommendedMealSize;
    public Category recommendedCategory;
    /**
     * automatic and includedInPrice may be null; their is-getters report null as false.
     */
    public Boolean automatic;
    public Boolean includedInPrice;
    /**
     * Returned unchanged by getPosition, so it may be null.
     */
    public Integer position;

    public Category getCategory() {
        return category;
    }

    public Item getItem() {
        return item;
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface dateInterface) throws JSONException {
        return ItemRecommendationTableWelroRia.getJSONObject(this, dateInterface);
    }

    public MealSize getMealSize() {
        return mealSize;
    }

    public Target getOrderTarget() {
        return orderTarget;
    }

    public Integer getPosition() {
        return position;
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface dateInterface) throws JSONException {
        return ItemRecommendationTableWelroRia.getPushableRow(this, dateInterface);
    }

    public Category getRecommendedCategory() {
        return recommendedCategory;
    }

    public MealSize getRecommendedMealSize() {
        return recommendedMealSize;
    }

    public boolean isAutomatic() {
        return automatic == null ? false : automatic;
    }

    public boolean isIncludedInPrice() {
        return includedInPrice == null ? false : includedInPrice;
    }

    @Override
    public void persist() {
        try {
            ItemRecommendationTableWelroRia.persist(this);
        } catch (SQLException e) {
            // The exception is written to the log under the class name and not rethrown.
            Log.e(ItemRecommendation.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public void refresh() {
        // Delegates to the helper's plain refresh, not the refreshFull that Item uses.
        ItemRecommendationTableWelroRia.refresh(this);
    }

    public void setAutomatic(Boolean automatic) {
        this.automatic = automatic;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void setIncludedInPrice(Boolean includedInPrice) {
        this.includedInPrice = includedInPrice;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public void setMealSize(MealSize mealSize) {
        this.mealSize = mealSize;
    }

    public void setOrderTarget(Target orderTarget) {
        this.orderTarget = orderTarget;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setRecommendedCategory(Category recommendedCategory) {
        this.recommendedCategory = recommendedCategory;
    }

    public void setRecommendedMealSize(MealSize recommendedMealSize) {
        this.recommendedMealSize = recommendedMealSize;
    }

    @Override
    public void update(WelroRiaUpdateBuilder updateBuilder) {
        try {
            // Applies the caller's update builder to this row; failures are only logged, as in
            // persist.
            ItemRecommendationTableWelroRia.update(updateBuilder, this);
        } catch (SQLException e) {
            Log.e(ItemRecommendation.class.getSimpleName(), e.toString(), e);
        }
    }

}
