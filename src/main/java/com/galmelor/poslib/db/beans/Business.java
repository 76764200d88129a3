/*
 * Carries a business's name, country, currency, timezone, mode, averagePizzaPrice flag and linked
 * User as public fields with matching accessors. Every data operation passes this instance to the
 * generated helper. persist and update catch SQLException and only log it, so callers get no
 * signal that a write failed. refresh has no catch, so whatever the helper throws reaches the
 * caller.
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
import org.welroria.generated.BusinessTableWelroRia;

/**
 * Entity mapped to the "businesses" table; JSON, push rows and persistence are all delegated to
 * the generated BusinessTableWelroRia helper.
 */
@WelroRiaTable(tableName = "businesses", superClass = "AbstractBean")
public class Business extends AbstractBean {

    public String name;
    public String country;
    public String currency;
    public Double timezone;
    public String mode;
    //RELS
    public User user;

    public Business() {

    }

    /**
     * Sets only the inherited id. Every other field stays null until it is set directly or filled
     * by refresh, which reloads this row through the helper.
     */
    public Business(UUID id) {
        super();
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getCountry() {
        return country;
    }

    public String getCurrency() {
        return currency;
    }

    public Double getTimezone() {
        return timezone;
    }

    public User getUser() {
        return user;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setTimezone(Double timezone) {
        this.timezone = timezone;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface welroRiaDateInterface) throws JSONException {
        return BusinessTableWelroRia.getJSONObject(this, welroRiaDateInterface);
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface welroRiaDateInterface) throws JSONException {
        return BusinessTableWelroRia.getPushableRow(this, welroRiaDateInterface);
    }

    /**
     * A SQLException is logged with its stack trace under the tag "Business" and swallowed. The
     * in-memory fields keep their values whether or not the row was written.
     */
    @Override
    public void persist() {
        try {
            BusinessTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(Business.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public void update(WelroRiaUpdateBuilder updateBuilder) {
        try {
            BusinessTableWelroRia.update(updateBuilder, this);
        } catch (SQLException e) {
            Log.e(Business.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public void refresh() {
        BusinessTableWelroRia.refresh(this);
    }

    /**
     * Returns the boxed Boolean, which is null when it was never set or loaded. Unboxing it in a
     * condition would then throw NullPointerException.
     */
    public Boolean isAveragePizzaPrice() {
        return averagePizzaPrice;
    }

    public void setAveragePizzaPrice(Boolean averagePizzaPrice) {
        this.averagePizzaPrice = averagePizzaPrice;
    }

    public Boolean averagePizzaPrice;

}
