/*
 * Permission row in "terminal_permissions" tying a role to an action on a subject, plus a flag for
 * whether the action always needs confirmation. It has only the default constructor and plain
 * accessors. Saving, refreshing, updating and JSON export go through the generated
 * TerminalPermissionTableWelroRia, and SQL errors on save or update are logged rather than thrown.
 */
package com.galmelor.poslib.db.beans;

import android.util.Log;

import java.sql.SQLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.TerminalPermissionTableWelroRia;

@WelroRiaTable(superClass = "AbstractBean", tableName = "terminal_permissions")
public class TerminalPermission extends AbstractBean {
    /**
     * A primitive boolean, so it is false until set.
     */
    public boolean alwaysConfirm;
    public String action;
    public String subject;
    public RoleName roleName;

    public String getAction() {
        return action;
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface dateInterface) throws JSONException {
        return TerminalPermissionTableWelroRia.getJSONObject(this, dateInterface);
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface dateInterface) throws JSONException {
        return TerminalPermissionTableWelroRia.getPushableRow(this, dateInterface);
    }

    public RoleName getRoleName() {
        return roleName;
    }

    public String getSubject() {
        return subject;
    }

    public boolean isAlwaysConfirm() {
        return alwaysConfirm;
    }

    @Override
    public void persist() {
        try {
            TerminalPermissionTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(TerminalPermission.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public void refresh() {
        TerminalPermissionTableWelroRia.refresh(this);
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAlwaysConfirm(boolean alwaysConfirm) {
        this.alwaysConfirm = alwaysConfirm;
    }

    public void setRoleName(RoleName roleName) {
        this.roleName = roleName;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    @Override
    public void update(WelroRiaUpdateBuilder updateBuilder) {
        try {
            TerminalPermissionTableWelroRia.update(updateBuilder, this);
        } catch (SQLException e) {
            Log.e(TerminalPermission.class.getSimpleName(), e.toString(), e);
        }
    }

    /**
     * Role names are lowercase constants; allValues lists the same nine constants in declaration
     * order.
     */
    public enum RoleName {
        owner, admin, manager, employee, accountant, cashier, driver, waiter, invitee;

        public static RoleName[] allValues() {
            return new RoleName[]{owner, admin, manager, employee, accountant, cashier, driver, waiter, invitee};
        }
    }
}
