/*
 * Records the delivery state of one order: the local and external order ids, kind, state, status,
 * pickup time, and cancel and return flags with their reasons. Every value is kept as a plain
 * string or boolean and is not parsed or checked here. Storage and JSON go through the generated
 * helper. persist and update log SQLExceptions and do not throw them, while refresh lets them
 * propagate.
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
import org.welroria.generated.DeligooOrderTableWelroRia;

/**
 * Mapped to the "deligoo_orders" table with AbstractBean as its declared superclass.
 */
@WelroRiaTable(tableName = "deligoo_orders", superClass = "AbstractBean")
public class DeligooOrder extends AbstractBean {

    /**
     * The linked order's id is held as a String, not as a UUID or an Order reference, so no
     * relation is resolved from it here.
     */
    public String orderId;

    /**
     * Identifier on the external side, kept separately from orderId; neither is checked against
     * the other.
     */
    public String externalDeligooOrderId;

    public String secret;

    public String kind;

    /**
     * state and orderStatus are two separate strings; no setter keeps them consistent with each
     * other.
     */
    public String state;

    public String orderStatus;

    /**
     * The canceled and returned flags are independent of their reason fields: setting a flag
     * neither requires nor clears a reason.
     */
    public boolean canceled;

    public String canceledReason;

    public boolean returned;

    public String returnedReason;

    /**
     * Kept as raw text; no date parsing or format check happens in this class.
     */
    public String pickupAt;

    public String getCanceledReason() {
        return canceledReason;
    }

    public String getExternalDeligooOrderId() {
        return externalDeligooOrderId;
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface pbDateInferface) throws JSONException {
        return DeligooOrderTableWelroRia.getJSONObject(this, pbDateInferface);
    }

    public String getKind() {
        return kind;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getPickupAt() {
        return pickupAt;
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface pbDateInferface) throws JSONException {
        return DeligooOrderTableWelroRia.getPushableRow(this, pbDateInferface);
    }

    public String getReturnedReason() {
        return returnedReason;
    }

    public String getSecret() {
        return secret;
    }

    public String getState() {
        return state;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public boolean isReturned() {
        return returned;
    }

    @Override
    public void persist() {
        // On SQLException the error is logged under the class's simple name and the method returns
        // normally.
        try {
            DeligooOrderTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(DeligooOrder.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public void refresh() {
        // No try block here, so a failing refresh surfaces to the caller.
        DeligooOrderTableWelroRia.refresh(this);
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public void setCanceledReason(String canceledReason) {
        this.canceledReason = canceledReason;
    }

    public void setExternalDeligooOrderId(String externalDeligooOrderId) {
        this.externalDeligooOrderId = externalDeligooOrderId;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPickupAt(String pickupAt) {
        this.pickupAt = pickupAt;
    }

    public void setReturned(boolean returned) {
        this.returned = returned;
    }

    public void setReturnedReason(String returnedReason) {
        this.returnedReason = returnedReason;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public void update(WelroRiaUpdateBuilder updateBuilder) {
        try {
            // Like persist, this only logs a failure, so callers must not assume the update was
            // applied.
            DeligooOrderTableWelroRia.update(updateBuilder, this);
        } catch (SQLException e) {
            Log.e(DeligooOrder.class.getSimpleName(), e.toString(), e);
        }
    }

    public DeligooOrder() {
    }

    /**
     * Only the id is set; the strings stay null and the flags false until set or refreshed.
     */
    public DeligooOrder(UUID id) {
        this.id = id;
    }

}
