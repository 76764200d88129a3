/*
 * Looks up company details for a client's NIP number on its own thread and writes them into the
 * given Client. subscribe takes the app and handler from the listener, marks the task active and
 * starts the thread, so it can be called only once per task because a Thread cannot be started
 * twice. run sends the trimmed, URL-encoded number, then posts exactly one result to the
 * listener's handler: the filled client, a suspension date, an error or an exception. Each notify
 * method checks active, so unsubscribe only stops delivery, not the request.
 */
package com.galmelor.poslib.tasks;

import android.os.Handler;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Client;
import com.galmelor.poslib.interfaces.OnNipNumberGetListener;
import com.galmelor.poslib.interfaces.Subscriber;
import com.galmelor.poslib.sync.requests.NipNumberRequest;

import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class NipNumberGetTask extends Thread implements
        Subscriber<OnNipNumberGetListener> {
    /**
     * Mutated in place by run; the same instance is passed back to the listener on success.
     */
    public final Client client;

    public AtomicBoolean active = new AtomicBoolean();
    public OnNipNumberGetListener listener;
    public Handler handler;
    public POSlibApp app;

    /**
     * Constructor of the fetching company details by NIP number task.
     */
    public NipNumberGetTask(final Client client) {
        this.client = client;
    }

    @Override
    public void subscribe(OnNipNumberGetListener listener) {
        this.listener = listener;
        this.app = listener.getApp();
        this.handler = listener.getHandler();
        this.active.set(true);
        this.start();
    }

    /**
     * Method delivers fetched company details only to still active listener.
     */
    private void notifyNipNumberFetched() {
        if (active.get()) {
            this.listener.onNipNumberFetched(client);
        }
    }

    /**
     * Method delivers the suspension date of a suspended NIP number to still active listener.
     */
    private void notifyNipNumberExpired(String expired) {
        if (active.get()) {
            this.listener.onNipNumberExpired(expired);
        }
    }

    /**
     * Method will be called when the NIP number is suspended but no suspension date is given.
     */
    private void notifyNipNumberError() {
        if (active.get()) {
            this.listener.onNipNumberError();
        }
    }

    /**
     * Method will be called when the request returns no company details.
     */
    private void notifyNipNumberFailed() {
        if (active.get()) {
            this.listener.onNipNumberError();
        }
    }

    private void notifyNipNumberException() {
        if (active.get()) {
            this.listener.onNipNumberException();
        }
    }

    @Override
    public void run() {
        // Thread.run with no Runnable target does nothing here; the lookup follows.
        super.run();

        // we encode to url because our nip number could contain special chars
        try {
            NipNumberRequest nipNumberRequest = new NipNumberRequest(app,
                    URLEncoder.encode(client.getNip().trim(), "utf-8"));
            final JSONObject response = nipNumberRequest.getResponseObject();

            // A true status with data wins; otherwise the reply is checked for a suspended code,
            // and getString throws if code is absent, which ends in the exception callback.
            if (response.getBoolean("status") && !response.isNull("data")) {
                final JSONObject data = response.getJSONObject("data");

                // isNull is also true for a missing key, so both absent and null fields set the
                // client field to null.
                client.setName(data.isNull("name") ? null : data.getString("name"));
                client.setStreet(data.isNull("street") ? null : data.getString("street"));
                client.setBuildingNumber(data.isNull("building_number") ? null : data.getString("building_number"));
                client.setApartamentNumber(data.isNull("apartment_number") ? null : data.getString("apartment_number"));
                client.setPostCode(data.isNull("postcode") ? null : data.getString("postcode"));
                client.setCity(data.isNull("city") ? null : data.getString("city"));
                client.setRegonNumber(data.isNull("regon") ? null : data.getString("regon"));

                handler.post(this::notifyNipNumberFetched);
            } else if ("suspended".equals(response.getString("code")) && !response.isNull(
                    "data")) {
                JSONObject data = response.getJSONObject("data");
                // A suspended reply that has data but no suspended_at date falls back to
                // onNipNumberError.
                if (data.has("suspended_at")) {
                    String expired = data.getString("suspended_at");
                    handler.post(() -> this.notifyNipNumberExpired(expired));
                } else {
                    handler.post(this::notifyNipNumberError);
                }
            } else {
                handler.post(this::notifyNipNumberFailed);
            }
        } catch (final Exception e) {
            Log.e(NipNumberGetTask.class.getName(), e.toString(), e);

            // Any failure, including encoding, network or a malformed reply, reaches the listener
            // as onNipNumberException.
            handler.post(this::notifyNipNumberException);
        }

    }

    @Override
    public void unsubscribe() {
        this.active.set(false);
    }
}
