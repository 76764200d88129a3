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

/**
 * Bean mapped to stava_webhooks: one webhook record with order id, stavaId, status, failure fields
 * and predicted time, all stored as given.
 */
@WelroRiaTable(tableName="stava_webhooks", superClass = "AbstractBean")
public class StavaWebhook extends AbstractBean {

    public String orderId;

    public String stavaId;

    public String status;

    public String failure;

    public String failureReason;

    public Date predictedAt;

    /**
     * Leaves the id null; the UUID constructor binds the bean to an existing row.
     */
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

    /**
     * Setters store values as given, with no parsing or validation.
     */
    public void setOrderId(String stva_orderId){this.orderId=stva_orderId;}

    public void setStavaId(String stva_stavaId){this.stavaId=stva_stavaId;}

    public void setStatus(String stava_Status){this.status=stava_Status;}

    public void setFailure(String stava_failure){this.failure=stava_failure;}

    public void setFailureReason(String stava_failureReason){this.failureReason=stava_failureReason;}

    public void setPredictedAt(Date stava_predictedAt){this.predictedAt=stava_predictedAt;}

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface dataInformation) throws JSONException {
        return StavaWebhookTableWelroRia.getJSONObject(this, dataInformation);
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface infereface) throws JSONException {
        return StavaWebhookTableWelroRia.getPushableRow(this, infereface);
    }

    @Override
    public void refresh() {
        StavaWebhookTableWelroRia.refresh(this);
    }

    /**
     * SQL failures are logged and swallowed; the record is lost silently if the insert fails.
     */
    @Override
    public void persist() {
        try {
            StavaWebhookTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(StavaWebhook.class.getSimpleName(), e.toString(), e);
        }
    }

    /**
     * Update errors are logged only; the in-memory bean keeps its values even when the row was not
     * changed.
     */
    @Override
    public void update(WelroRiaUpdateBuilder builder) {
        try {
            StavaWebhookTableWelroRia.update(builder, this);
        } catch (SQLException e) {
            Log.e(StavaWebhook.class.getSimpleName(), e.toString(), e);
        }
    }
}
