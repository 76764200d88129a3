/*
 * Represents a user role row in user_roles that can be pushed, assigned a code by barcode and
 * limited to certain terminals. Terminal access is held in two forms: availableTerminals, a raw
 * string searched by canBeCashier, and terminalShortIds, an ordered set filled from and rendered
 * to a JSON array string by the terminalShortIdsArray setter and getter. As a CodeAssign it
 * reports the user_role code type and the barcode field, and persistNumber writes an assigned code
 * into barcode. Saving, JSON output and updates go to UserRolesTableWelroRia, with SQLException
 * logged and not rethrown.
 */
package com.galmelor.poslib.db.beans;

import android.content.Context;
import android.util.Log;

import com.galmelor.poslib.enums.CodeAssignType;
import com.galmelor.poslib.enums.DefaultWorkType;
import com.galmelor.poslib.interfaces.CodeAssign;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.UserRolesTableWelroRia;

@WelroRiaTable(superClass = "PushableAbstractBean", tableName = "user_roles")
public class UserRoles extends PushableAbstractBean implements CodeAssign {

    public String roleName;
    public boolean availableAllTerminals;
    public String availableTerminals;
    public boolean hideOnTerminal;
    public String barcode;
    public com.galmelor.poslib.enums.Module defaultModule;
    public User user;
    public Integer position;
    public DefaultWorkType defaultWorkType;
    public UUID stockId;

    /**
     * Insertion order is kept, so getTerminalShortIdsArray lists ids in the order they were added,
     * and a repeated id is stored once.
     */
    public LinkedHashSet terminalShortIds = new LinkedHashSet<String>();
    public String terminalShortIdsArray;

    /**
     * True when the role is open to every terminal, when no terminal list is set, or when the list
     * text contains the id wrapped in double quotes. The quotes stop partial matches: with
     * availableTerminals ["T12"], id T12 matches but T1 does not, because "T1" with its closing
     * quote does not occur in the text.
     */
    public boolean canBeCashier(String terminalShortId) {
        return isAvailableAllTerminals() || getAvailableTerminals() == null || getAvailableTerminals().contains("\"" + terminalShortId + "\"");
    }

    /**
     * Names the column that persistNumber writes the assigned code into.
     */
    @Override
    public String getField() {
        return "barcode";
    }

    @Override
    public String getNameOfTable() {
        return "user_roles";
    }

    public String getAvailableTerminals() {
        return availableTerminals;
    }

    public String getBarcode() {
        return barcode;
    }

    @Override
    public CodeAssignType getCodeType() {
        return CodeAssignType.user_role;
    }

    public com.galmelor.poslib.enums.Module getDefaultModule(){
        return defaultModule;
    }

    /**
     * Fills in cashier when no type is set and stores it on the object, so the field is non-null
     * after the first call.
     */
    public DefaultWorkType getDefaultWorkType(){
        if (defaultWorkType == null) defaultWorkType = DefaultWorkType.cashier;
        return defaultWorkType;
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface dateConverter) throws JSONException {
        return UserRolesTableWelroRia.getJSONObject(this, dateConverter);
    }

    /**
     * Ignores the context and uses the linked user's full name or email; user must be set or this
     * throws NullPointerException.
     */
    @Override
    public String getName(Context context) {
        return user.getFullNameOrEmail();
    }

    public Integer getPosition() {
        return position;
    }

    @Override
    public JSONArray getPushableRelations() throws JSONException, NoSuchMethodException, IllegalArgumentException,
            IllegalAccessException, InvocationTargetException {
        return null;
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface dateConverter) throws JSONException {
        return UserRolesTableWelroRia.getPushableRow(this, dateConverter);
    }

    public String getRoleName() {
        return roleName;
    }

    public UUID getStockId() {
        return stockId;
    }

    public LinkedHashSet<String> getTerminalShortIds() {
        return terminalShortIds;
    }

    /**
     * Builds the string from the set on each call instead of returning the stored
     * terminalShortIdsArray field; a set holding A then B gives ["A","B"], and an empty set gives
     * [].
     */
    public String getTerminalShortIdsArray() {
        JSONArray array = new JSONArray();
        Iterator iterator = terminalShortIds.iterator();
        while (iterator.hasNext()){
            array.put((String)iterator.next());
        }
        return array.toString();
    }

    public User getUser() {
        return user;
    }

    public boolean isAvailableAllTerminals() {
        return availableAllTerminals;
    }

    public boolean isHideOnTerminal() {
        return hideOnTerminal;
    }

    @Override
    public void persist() {
        try {
            UserRolesTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(UserRoles.class.getSimpleName(), e.toString(), e);
        }
    }

    /**
     * The barcode is set first because persist writes the current field values; a failed save is
     * only logged.
     */
    @Override
    public void persistNumber(String code){
        this.setBarcode(code);
        this.persist();
    }

    @Override
    public void persistWithTime(Date date) {
        this.setDataForPersist(date);
        this.persist();
    }

    @Override
    public void refresh() {
        UserRolesTableWelroRia.refresh(this);
    }

    public void setAvailableAllTerminals(boolean availableAllTerminals) {
        this.availableAllTerminals = availableAllTerminals;
    }

    public void setAvailableTerminals(String availableTerminals) {
        this.availableTerminals = availableTerminals;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setDefaultModule(com.galmelor.poslib.enums.Module defaultModule){
        this.defaultModule = defaultModule;
    }

    public void setDefaultWorkType(DefaultWorkType defaultWorkType){
        this.defaultWorkType = defaultWorkType;
    }

    public void setHideOnTerminal(boolean hideOnTerminal) {
        this.hideOnTerminal = hideOnTerminal;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setStockId(UUID stockId) {
        this.stockId = stockId;
    }

    public void setTerminalShortIds(LinkedHashSet<String> terminalShortIds) {
        this.terminalShortIds = terminalShortIds;
    }

    /**
     * Parsed ids are added to the existing set without clearing it, so ids already present stay: a
     * set holding A plus input ["A","B"] ends as A, B. Null input is treated as []. A parse
     * failure is only logged, and in every case the string, with null replaced by [], is stored in
     * terminalShortIdsArray.
     */
    public void setTerminalShortIdsArray(String terminalShortIdsArrayStr) {
        if (terminalShortIdsArrayStr == null) {
            terminalShortIdsArrayStr = "[]";
        }
        try {
            JSONArray terminalShortIdsArray = new JSONArray(terminalShortIdsArrayStr);

            for (int i = 0; i < terminalShortIdsArray.length(); i++) {
                this.terminalShortIds.add((String) terminalShortIdsArray.get(i));
            }
        } catch (JSONException e) {
            Log.e(UserRoles.class.getName(), e.toString(), e);
        }
        this.terminalShortIdsArray = terminalShortIdsArrayStr;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public void update(WelroRiaUpdateBuilder builder) {
        try {
            UserRolesTableWelroRia.update(builder, this);
        } catch (SQLException e) {
            Log.e(UserRoles.class.getSimpleName(), e.toString(), e);
        }
    }
}
