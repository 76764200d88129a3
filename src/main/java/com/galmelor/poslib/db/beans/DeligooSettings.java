/*
 * Maps one deligoo_settings row whose own column, exceptions, is a plain string that this class
 * neither parses nor validates. persist and update catch SQLException, log it under the class name
 * and return, while refresh, getJSONObject and getPushableRow let their outcome reach the caller.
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
import org.welroria.generated.DeligooSettingsTableWelroRia;

/**
 * Row bean for deligoo_settings; it holds one string column, exceptions, and uses the generated
 * DeligooSettingsTableWelroRia for every storage and JSON call.
 */
@WelroRiaTable(superClass = "AbstractBean", tableName = "deligoo_settings")
public class DeligooSettings extends AbstractBean {

    public DeligooSettings() {
    }
    /**
     * Used when the row key is already known; the no-arg constructor leaves id to AbstractBean.
     */
    public DeligooSettings(UUID id) {
        this.id=id;
    }

    public String exceptions;

    public String getExceptions() {
        return exceptions;
    }

    public void setExceptions(String exceptions) {
        this.exceptions = exceptions;
    }

    @Override
    public void persist() {
        try {
            // A failed write is logged and swallowed, so nothing signals it to the caller.
            DeligooSettingsTableWelroRia.persist(this);
        } catch ( SQLException e ) {
            Log.e( DeligooSettings.class.getSimpleName(),e.toString(),e);
        }
    }

    @Override
    public void refresh() {
        DeligooSettingsTableWelroRia.refresh(this);
    }

    @Override
    public void update(WelroRiaUpdateBuilder updateBuilder) {
        try {
            // updateBuilder chooses the columns to change; errors get the same log-and-return
            // handling as persist.
            DeligooSettingsTableWelroRia.update(updateBuilder, this);
        } catch ( SQLException e ) {
            Log.e( DeligooSettings.class.getSimpleName(),e.toString(),e);
        }
    }

    @Override
    public JSONObject getJSONObject( WelroRiaDateInferface dateInterface ) throws JSONException {
        return DeligooSettingsTableWelroRia.getJSONObject(this,dateInterface);
    }

    @Override
    public JSONArray getPushableRow( WelroRiaDateInferface dateInterface ) throws JSONException {
        return DeligooSettingsTableWelroRia.getPushableRow(this, dateInterface);
    }


}
