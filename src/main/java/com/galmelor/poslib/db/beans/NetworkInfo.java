/*
 * Describes one network connection of the device as a row of the network_infos table: its type, IP
 * address, netmask, extra info and the time it closed. It can be pushed like other
 * PushableAbstractBean records. Each new instance gets a random UUID at construction. Persistence,
 * refresh, update and JSON export are delegated to the generated NetworkInfoTableWelroRia helper,
 * and SQL errors from persist and update are logged rather than thrown.
 */
package com.galmelor.poslib.db.beans;

import android.util.Log;

import com.galmelor.poslib.db.Constants;

import java.sql.SQLException;
import java.util.Date;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.NetworkInfoTableWelroRia;

@WelroRiaTable(tableName = "network_infos", superClass = "PushableAbstractBean")
public class NetworkInfo extends PushableAbstractBean implements Constants {

    /**
     * connectionClosedAt stays null until setConnectionClosedAt is called; nothing else in this
     * class sets it.
     */
    public Date connectionClosedAt;
    public String extraInfo;
    public String ipAddress;
    public String netmask;
    public String type;

    /**
     * The only constructor assigns a fresh random id, so every instance starts out with a distinct
     * id before any other field is set.
     */
    public NetworkInfo() {
        this.id = UUID.randomUUID();
    }

    public Date getConnectionClosedAt() {
        return connectionClosedAt;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface inferface) throws JSONException {
        return NetworkInfoTableWelroRia.getJSONObject(this, inferface);
    }

    public String getNetmask() {
        return netmask;
    }

    @Override
    public JSONArray getPushableRelations() {
        return null;
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface inferface) throws JSONException {
        return NetworkInfoTableWelroRia.getPushableRow(this, inferface);
    }

    public String getType() {
        return type;
    }

    @Override
    public void persist() {
        try {
            NetworkInfoTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(NetworkInfo.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public void persistWithTime(Date date) {
        setDataForPersist(date);
        persist();
    }

    @Override
    public void refresh() {
        NetworkInfoTableWelroRia.refresh(this);
    }

    public void setConnectionClosedAt(Date connectionClosedAt) {
        this.connectionClosedAt = connectionClosedAt;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setNetmask(String netmask) {
        this.netmask = netmask;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void update(WelroRiaUpdateBuilder builder) {
        try {
            NetworkInfoTableWelroRia.update(builder, this);
        } catch (SQLException e) {
            Log.e(NetworkInfo.class.getSimpleName(), e.toString(), e);
        }
    }

}
