/*
 * Records one received webhook event: order id, stavaId, status, failure text, failure reason and
 * a predicted time. Every value except the predicted time is a plain string, so no value is
 * checked or converted in this class. Storage, reloading, updating and JSON conversion are handed
 * to the generated StavaWebhookTableWelroRia helper. SQL errors from persist and update are logged
 * under the class name and not rethrown. The no-arg constructor leaves id null, while the UUID
 * constructor sets it.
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
import org.welroria.generated.StavaWebhookTableWelroRia;

@WelroRiaTable(tableName="stava_webhooks", superClass = "AbstractBean")
public class StavaWebhook extends AbstractBean {

    public String orderId;

    public String stavaId;

    public String status;

    public String failure;

    public String failureReason;

    /**
     * Kept as a Date; its conversion to and from JSON goes through the date interface passed to
     * getJSONObject and getPushableRow.
     */
    public Date predictedAt;

    public StavaWebhook (){
    }

    public StavaWebhook (UUID uuid){
        this.id = uuid;
    }

    public String getOrderId(){return orderId;}

    public String getStavaId(){return stavaId;}

    public String getStatus(){return status;}

    public String getFailure(){return failure;}

    public String getFailureReason(){return failureReason;}

    public Date getPredictedAt(){return predictedAt;}

    public void setOrderId(String orderId){this.orderId=orderId;}

    public void setStavaId(String stavaId){this.stavaId=stavaId;}

    public void setStatus(String status){this.status=status;}

    public void setFailure(String failure){this.failure=failure;}

    public void setFailureReason(String failureReason){this.failureReason=failureReason;}

    public void setPredictedAt(Date predictedAt){this.predictedAt=predictedAt;}

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface dateInterface) throws JSONException {
        return StavaWebhookTableWelroRia.getJSONObject(this, dateInterface);
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface dateInterface) throws JSONException {
        return StavaWebhookTableWelroRia.getPushableRow(this, dateInterface);
    }

    @Override
    public void refresh() {
        StavaWebhookTableWelroRia.refresh(this);
    }

    @Override
    public void persist() {
        // An SQLException is logged and not rethrown, so a failed write returns like a successful
        // one.
        try {
            StavaWebhookTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(StavaWebhook.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public void update(WelroRiaUpdateBuilder builder) {
        try {
            StavaWebhookTableWelroRia.update(builder, this);
        } catch (SQLException e) {
            Log.e(StavaWebhook.class.getSimpleName(), e.toString(), e);
        }
    }
}
