/*
 * Holds one user-role permission row for the user_role_permissions table: a permissible UUID, a
 * role name and a type string, read and set through plain accessors. JSON output, pushable rows,
 * saving, reloading and updating are all handed to UserRolePermissionTableWelroRia, passing this
 * object. Save and update catch SQLException and only log it, so callers get no signal when a
 * write fails.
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
import org.welroria.generated.UserRolePermissionTableWelroRia;

@WelroRiaTable(superClass = "AbstractBean", tableName = "user_role_permissions")
public class UserRolePermission extends AbstractBean {

    public UUID permissible;
    public String userRoleName;
    public String type;

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface dateConverter) throws JSONException {
        return UserRolePermissionTableWelroRia.getJSONObject(this, dateConverter);
    }

    public UUID getPermissible() {
        return permissible;
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface dateConverter) throws JSONException {
        return UserRolePermissionTableWelroRia.getPushableRow(this, dateConverter);
    }

    public String getType() {
        return type;
    }

    public String getUserRoleName() {
        return userRoleName;
    }

    @Override
    public void persist() {
        try {
            UserRolePermissionTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(UserRolePermission.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public void refresh() {
        // Unlike persist and update, no SQLException handler surrounds this call, so anything the
        // helper throws reaches the caller.
        UserRolePermissionTableWelroRia.refresh(this);
    }

    public void setPermissible(UUID permissible) {
        this.permissible = permissible;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserRoleName(String userRoleName) {
        this.userRoleName = userRoleName;
    }

    @Override
    public void update(WelroRiaUpdateBuilder builder) {
        try {
            UserRolePermissionTableWelroRia.update(builder, this);
        } catch (SQLException e) {
            Log.e(UserRolePermission.class.getSimpleName(), e.toString(), e);
        }
    }
}
