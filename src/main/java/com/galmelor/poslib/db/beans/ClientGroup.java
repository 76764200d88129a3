/*
 * Stores a client group's name and a default-group flag. Persist and update route through the
 * generated helper and log SQLExceptions instead of throwing them. refresh reads through the same
 * helper without catching anything.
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
import org.welroria.generated.ClientGroupTableWelroRia;

/**
 * Client group stored in "client_groups"; storage and JSON are delegated to the generated
 * ClientGroupTableWelroRia helper.
 */
@WelroRiaTable(superClass = "AbstractBean", tableName = "client_groups")
public class ClientGroup extends AbstractBean {

    public String name;

    /**
     * Only set through setDefaultGroup or direct field access; nothing here keeps a single group
     * marked as default.
     */
    public boolean defaultGroup;

    public String getName() {
        return name;
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface pbDateInferface) throws JSONException {
        return ClientGroupTableWelroRia.getJSONObject(this, pbDateInferface);
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface pbDateInferface) throws JSONException {
        return ClientGroupTableWelroRia.getPushableRow(this, pbDateInferface);
    }

    public boolean isDefaultGroup() {
        return defaultGroup;
    }

    @Override
    public void persist() {
        // Failures are logged under the class's simple name and not rethrown.
        try {
            ClientGroupTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(ClientGroup.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public void refresh() {
        // Unlike persist and update, any exception raised here propagates to the caller.
        ClientGroupTableWelroRia.refresh(this);
    }

    public void setDefaultGroup(boolean defaultGroup) {
        this.defaultGroup = defaultGroup;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void update(WelroRiaUpdateBuilder updateBuilder) {
        try {
            ClientGroupTableWelroRia.update(updateBuilder, this);
        } catch (SQLException e) {
            Log.e(ClientGroup.class.getSimpleName(), e.toString(), e);
        }
    }

    public ClientGroup() {
    }

    /**
     * Only the id is set; name stays null and defaultGroup false until refreshed or set.
     */
    public ClientGroup(UUID id) {
        this.id = id;
    }

}
