/*
 * Keeps one deligoo_order_webhooks row in public fields, mixing Date columns for pickup and
 * delivery times, string columns such as pickupIn and pickupAt, and nullable Integer columns for
 * driverId and visibleLate. The id is inherited from AbstractBean, and every database and JSON
 * call passes the bean itself to DeligooOrderWebhooksTableWelroRia, which reads and writes these
 * fields. persist and update log any SQLException and return normally, while refresh and the two
 * JSON methods hand their outcome straight to the caller.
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
import org.welroria.generated.DeligooOrderWebhooksTableWelroRia;

/**
 * Row bean for the deligoo_order_webhooks table; all storage, refresh and JSON work is handed to
 * the generated DeligooOrderWebhooksTableWelroRia class, so a new column needs a public field here
 * that the generator can see.
 */
@WelroRiaTable(superClass = "AbstractBean", tableName = "deligoo_order_webhooks")
public class DeligooOrderWebhooks extends AbstractBean {

    /**
     * Does not assign id, so whatever AbstractBean gives the field stays until a caller sets one.
     */
    public DeligooOrderWebhooks() {
    }
    /**
     * Takes the row key from the caller instead of leaving id to AbstractBean.
     */
    public DeligooOrderWebhooks(UUID id) {
        this.id=id;
    }

    public String deligooOrderId;

    public String getDeligooOrderId() {
        return deligooOrderId;
    }

    public void setDeligooOrderId(String deligooOrderId) {
        this.deligooOrderId = deligooOrderId;
    }

    public String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String orderStatus;

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * Date columns such as this one may be null, and the setters keep the caller's Date reference
     * rather than copying it.
     */
    public Date pickupTime;

    public Date getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(Date pickupTime) {
        this.pickupTime = pickupTime;
    }

    public Date pickupEstimatedTime;

    public Date getPickupEstimatedTime() {
        return pickupEstimatedTime;
    }

    public void setPickupEstimatedTime(Date pickupEstimatedTime) {
        this.pickupEstimatedTime = pickupEstimatedTime;
    }

    public Date deliveryTime;

    public Date getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(Date deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public Date deliveryEstimatedTime;

    public Date getDeliveryEstimatedTime() {
        return deliveryEstimatedTime;
    }

    public void setDeliveryEstimatedTime(Date deliveryEstimatedTime) {
        this.deliveryEstimatedTime = deliveryEstimatedTime;
    }

    @Override
    public void persist() {
        // The SQLException is logged under the tag DeligooOrderWebhooks and swallowed, so a failed
        // write leaves no sign for the caller beyond the log.
        try {
            DeligooOrderWebhooksTableWelroRia.persist(this);
        } catch ( SQLException e ) {
            Log.e( DeligooOrderWebhooks.class.getSimpleName(),e.toString(),e);
        }
    }

    @Override
    public void refresh() {
        // No try block is needed because refresh declares no checked exception; anything unchecked
        // thrown by the generated call propagates.
        DeligooOrderWebhooksTableWelroRia.refresh(this);
    }

    @Override
    public void update(WelroRiaUpdateBuilder updateBuilder) {
        // Same log-and-swallow handling as persist; which columns change is decided by
        // updateBuilder, not by this bean.
        try {
            DeligooOrderWebhooksTableWelroRia.update(updateBuilder, this);
        } catch ( SQLException e ) {
            Log.e( DeligooOrderWebhooks.class.getSimpleName(),e.toString(),e);
        }
    }

    @Override
    public JSONObject getJSONObject( WelroRiaDateInferface dateInterface ) throws JSONException {
        // dateInterface is forwarded unchanged, and a JSONException from the generated code
        // reaches the caller.
        return DeligooOrderWebhooksTableWelroRia.getJSONObject(this,dateInterface);
    }

    @Override
    public JSONArray getPushableRow( WelroRiaDateInferface dateInterface ) throws JSONException {
        // Unlike getJSONObject, the result is a JSONArray, and JSONException likewise propagates.
        return DeligooOrderWebhooksTableWelroRia.getPushableRow(this, dateInterface);
    }


    /**
     * Held apart from deligooOrderId as a second order identifier string; this class neither fills
     * nor checks either one.
     */
    public String externalDeligooOrderId;

    public String getExternalDeligooOrderId() {
        return externalDeligooOrderId;
    }

    public void setExternalDeligooOrderId(String externalDeligooOrderId) {
        this.externalDeligooOrderId = externalDeligooOrderId;
    }

    public String returnedOrderId;

    public String getReturnedOrderId() {
        return returnedOrderId;
    }

    public void setReturnedOrderId(String returnedOrderId) {
        this.returnedOrderId = returnedOrderId;
    }

    public String pickupIn;

    public String getPickupIn() {
        return pickupIn;
    }

    public void setPickupIn(String pickupIn) {
        this.pickupIn = pickupIn;
    }

    public String driverName;

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    /**
     * Integer rather than int so a missing driver can stay null; unboxing it without a null check
     * throws NullPointerException.
     */
    public Integer driverId;

    public Integer getDriverId() {
        return driverId;
    }

    public void setDriverId(Integer driverId) {
        this.driverId = driverId;
    }

    public String supportText;

    public String getSupportText() {
        return supportText;
    }

    public void setSupportText(String supportText) {
        this.supportText = supportText;
    }


    public String posText;

    public String getPosText() {
        return posText;
    }

    public void setPosText(String posText) {
        this.posText = posText;
    }


    public String teamId;

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String pickupAt;

    public String getPickupAt() {
        return pickupAt;
    }

    public void setPickupAt(String pickupAt) {
        this.pickupAt = pickupAt;
    }

    /**
     * Also a nullable Integer, so code that reads it as an int must handle null first.
     */
    public Integer visibleLate;

    public Integer getVisibleLate() {
        return visibleLate;
    }

    public void setVisibleLate(Integer visibleLate) {
        this.visibleLate = visibleLate;
    }

    public String orderType;

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
