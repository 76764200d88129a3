/*
 * Stores a stavaId string and an exceptions string for the stava_settings table, both kept as
 * plain text with no parsing here. Saving, loading, updating and JSON conversion are handed to the
 * generated StavaSettingsTableWelroRia helper, and SQL errors from persist and update are logged
 * and not rethrown. The no-arg constructor leaves id null, so the UUID constructor is used when
 * the row's id is known.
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
import org.welroria.generated.StavaSettingsTableWelroRia;

@WelroRiaTable(tableName = "stava_settings", superClass = "AbstractBean")
public class StavaSettings extends AbstractBean {

    public String stavaId;
    public String exceptions;

    public StavaSettings() {
    }

    public StavaSettings(UUID uuid) {
        this.id = uuid;
    }

    public String getExceptions() {
        return exceptions;
    }

    public String getStavaId() {
        return stavaId;
    }

    public void setExceptions(String exceptions) {
        this.exceptions = exceptions;
    }

    public void setStavaId(String stavaId) {
        this.stavaId = stavaId;
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface dateInterface) throws JSONException {
        return StavaSettingsTableWelroRia.getJSONObject(this, dateInterface);
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface dateInterface) throws JSONException {
        return StavaSettingsTableWelroRia.getPushableRow(this, dateInterface);
    }

    @Override
    public void refresh() {
        StavaSettingsTableWelroRia.refresh(this);
    }

    @Override
    public void persist() {
        // An SQLException is logged under the class's simple name and the call returns normally.
        try {
            StavaSettingsTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(StavaSettings.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public void update(WelroRiaUpdateBuilder builder) {
        try {
            StavaSettingsTableWelroRia.update(builder, this);
        } catch (SQLException e) {
            Log.e(StavaSettings.class.getSimpleName(), e.toString(), e);
        }
    }
}
