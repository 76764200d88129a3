/*
 * Holds per-client order counts and totals, overall and monthly, tied to one Client. The boxed
 * fields may be null, and the getters read null as zero. Storage goes through the generated
 * helper, with SQLExceptions from persist and update logged rather than thrown.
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
import org.welroria.generated.ClientStatisticTableWelroRia;

/**
 * Mapped to the "client_statistics" table with AbstractBean as its declared superclass.
 */
@WelroRiaTable(superClass = "AbstractBean", tableName = "client_statistics")
public class ClientStatistic extends AbstractBean {

    /**
     * Boxed so that a missing value stays null in the bean. Use the getters for arithmetic,
     * because unboxing the raw field would fail on null.
     */
    public Integer ordersCount;

    public Double ordersTotal;

    public Integer monthlyOrdersCount;

    public Double monthlyOrdersTotal;

    public Client client;

    public Client getClient() {
        return client;
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface pbDateInferface) throws JSONException {
        return ClientStatisticTableWelroRia.getJSONObject(this, pbDateInferface);
    }

    /**
     * Null reads as 0, so callers can sum or compare without a null check; the setters still
     * accept null.
     */
    public int getMonthlyOrdersCount() {
        return monthlyOrdersCount == null ? 0 : monthlyOrdersCount;
    }

    public double getMonthlyOrdersTotal() {
        return monthlyOrdersTotal == null ? 0 : monthlyOrdersTotal;
    }

    public int getOrdersCount() {
        return ordersCount == null ? 0 : ordersCount;
    }

    /**
     * Example: an ordersTotal that was never set gives 0.0, while 12.5 gives 12.5.
     */
    public double getOrdersTotal() {
        return ordersTotal == null ? 0 : ordersTotal;
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface pbDateInferface) throws JSONException {
        return ClientStatisticTableWelroRia.getPushableRow(this, pbDateInferface);
    }

    @Override
    public void persist() {
        try {
            ClientStatisticTableWelroRia.persist(this);
        } catch (SQLException e) {
            // Logged and swallowed; the caller cannot tell that the write failed.
            Log.e(ClientStatistic.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public void refresh() {
        // Not guarded like persist and update, so exceptions propagate.
        ClientStatisticTableWelroRia.refresh(this);
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public void setMonthlyOrdersCount(Integer monthlyOrdersCount) {
        this.monthlyOrdersCount = monthlyOrdersCount;
    }

    public void setMonthlyOrdersTotal(Double monthlyOrdersTotal) {
        this.monthlyOrdersTotal = monthlyOrdersTotal;
    }

    public void setOrdersCount(Integer ordersCount) {
        this.ordersCount = ordersCount;
    }

    public void setOrdersTotal(Double ordersTotal) {
        this.ordersTotal = ordersTotal;
    }

    @Override
    public void update(WelroRiaUpdateBuilder updateBuilder) {
        try {
            ClientStatisticTableWelroRia.update(updateBuilder, this);
        } catch (SQLException e) {
            Log.e(ClientStatistic.class.getSimpleName(), e.toString(), e);
        }
    }

    public ClientStatistic() {
    }

    /**
     * Only the id is set; every counter field stays null, so each getter returns 0 until set or
     * refreshed.
     */
    public ClientStatistic(UUID id) {
        this.id = id;
    }

}
