/*
 * Holds one named meal size type from meal_size_types, a single name field whose reading, writing
 * and JSON conversion all go through the generated MealSizeTypeTableWelroRia class.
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
import org.welroria.generated.MealSizeTypeTableWelroRia;

@WelroRiaTable(superClass = "AbstractBean", tableName = "meal_size_types")
public class MealSizeType extends AbstractBean {

    public String name;

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface dateInferface) throws JSONException {
        return MealSizeTypeTableWelroRia.getJSONObject(this, dateInferface);
    }

    public String getName() {
        return this.name;
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface dateInferface) throws JSONException {
        return MealSizeTypeTableWelroRia.getPushableRow(this, dateInferface);
    }

    @Override
    public void persist() {
        try {
            // An SQLException is logged and not rethrown, so a failed write returns normally;
            // update does the same.
            MealSizeTypeTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(MealSize.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public void refresh() {
        // Unlike persist and update, nothing here is caught.
        MealSizeTypeTableWelroRia.refresh(this);
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void update(WelroRiaUpdateBuilder welroRiaUpdateBuilder) {
        try {
            MealSizeTypeTableWelroRia.update(welroRiaUpdateBuilder, this);
        } catch (SQLException e) {
            Log.e(MealSizeType.class.getSimpleName(), e.toString(), e);
        }

    }

    public MealSizeType() {
    }

    /**
     * Sets only the inherited id; name stays null until refresh or setName fills it.
     */
    public MealSizeType(UUID id) {
        this.id = id;
    }
}
