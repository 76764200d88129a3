/*
 * Records one position sample for a user: latitude, longitude, velocity and a terminal short id.
 * The no-arg constructor gives each new node a random UUID, so fresh samples get distinct ids
 * before they are saved. JSON conversion, loading, saving and updating are handed to the generated
 * RouteNodeTableWelroRia helper. SQL errors are logged under the class name and not rethrown.
 * persistWithTime calls setDataForPersist with the given date and then persist, in that order.
 */
package com.galmelor.poslib.db.beans;

import android.util.Log;

import java.sql.SQLException;
import java.util.Date;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.RouteNodeTableWelroRia;

@WelroRiaTable(tableName="route_nodes", superClass = "PushableAbstractBean")
public class RouteNode extends PushableAbstractBean {

    public User user;
    public double latitude;
    public double longitude;
    public double velocity;
    public String terminalShortId;

    /**
     * Rebuilds a node with a known id, e.g. when loading an existing row.
     */
    public RouteNode(UUID uuid) {
        this.id = uuid;
    }

    public RouteNode() {
        this.id = UUID.randomUUID();
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getVelocity() {
        return velocity;
    }

    public void setVelocity(double velocity) {
        this.velocity = velocity;
    }

    public String getTerminalShortId() {
        return terminalShortId;
    }

    public void setTerminalShortId(String terminalShortId) {
        this.terminalShortId = terminalShortId;
    }

    @Override
    public JSONArray getPushableRelations() {
        // Returns null, so a node supplies no relation rows.
        return null;
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface dateInterface) throws JSONException {
        return RouteNodeTableWelroRia.getJSONObject(this, dateInterface);
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface dateInterface) throws JSONException {
        return RouteNodeTableWelroRia.getPushableRow(this, dateInterface);
    }

    @Override
    public void refresh() {
        RouteNodeTableWelroRia.refresh(this);
    }

    @Override
    public void persist() {
        // An SQLException is logged and the call returns normally.
        try {
            RouteNodeTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(RouteNode.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public void persistWithTime(Date date) {
        // The date data must be applied before persist writes the row.
        setDataForPersist(date);
        persist();
    }

    @Override
    public void update(WelroRiaUpdateBuilder builder) {
        try {
            RouteNodeTableWelroRia.update(builder, this);
        } catch (SQLException e) {
            Log.e(RouteNode.class.getSimpleName(), e.toString(), e);
        }
    }
}
