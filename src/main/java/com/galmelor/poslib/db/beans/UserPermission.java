/*
 * Holds one row of user_permissions: a user, that user's name, a permissible UUID and a type
 * string. Persistence, refresh, update and both serializations all delegate to the generated
 * UserPermissionTableWelroRia helper. Unlike the notification beans it extends AbstractBean and
 * sets no id itself.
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
import org.welroria.generated.UserPermissionTableWelroRia;

@WelroRiaTable(superClass = "AbstractBean", tableName = "user_permissions")
public class UserPermission extends AbstractBean {

    public UUID permissible;

    public String type;

    public User user;

    public String userName;

    /**
     * JSON form comes directly from the generated helper.
     */
    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface welroRiaDateInferface) throws JSONException {
        return UserPermissionTableWelroRia.getJSONObject(this, welroRiaDateInferface);
    }

    public UUID getPermissible() {
        return permissible;
    }

    /**
     * The pushable row also comes from the generated helper.
     */
    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface welroRiaDateInferface) throws JSONException {
        return UserPermissionTableWelroRia.getPushableRow(this, welroRiaDateInferface);
    }

    public String getType() {
        return type;
    }

    public User getUser() {
        return user;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * A SQLException is logged and swallowed, so a failed save returns normally.
     */
    @Override
    public void persist() {
        try {
            UserPermissionTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(Business.class.getSimpleName(), e.toString(), e);
        }
    }

    /**
     * Reloads the bean's fields through the generated helper.
     */
    @Override
    public void refresh() {
        UserPermissionTableWelroRia.refresh(this);
    }

    public void setPermissible(UUID permissible) {
        this.permissible = permissible;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * As with persist, a SQLException is only logged.
     */
    @Override
    public void update(WelroRiaUpdateBuilder welroRiaUpdateBuilder) {
        try {
            UserPermissionTableWelroRia.update(welroRiaUpdateBuilder, this);
        } catch (SQLException e) {
            Log.e(UserPermission.class.getSimpleName(), e.toString(), e);
        }
    }
}
