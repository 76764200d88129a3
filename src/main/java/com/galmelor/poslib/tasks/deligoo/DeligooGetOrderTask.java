/*
 * Fetches the delivery-service data for an Order on its own thread and hands the response's data
 * object to a listener on the main thread. subscribe sets the listener and the subscribed flag and
 * then starts the thread; unsubscribe suppresses later callbacks. A false status leads to
 * onDeligooGetOrderFailed. An exception, including a missing status, leads to
 * onDeligooGetOrderError with the exception text.
 */
package com.galmelor.poslib.tasks.deligoo;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.interfaces.Subscriber;
import com.galmelor.poslib.interfaces.deligoo.OnDeligooGetOrderRequest;
import com.galmelor.poslib.sync.requests.deligoo.DeligooGetOrderRequest;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class DeligooGetOrderTask extends Thread implements Subscriber<OnDeligooGetOrderRequest> {

    public final POSlibApp app;
    public final Order order;
    public final Handler handler;
    public final AtomicBoolean subscribed = new AtomicBoolean();
    public OnDeligooGetOrderRequest listener;

    public DeligooGetOrderTask(POSlibApp app, Order order) {
        this.app = app;
        this.order = order;
        this.handler = new Handler(Looper.getMainLooper());
    }

    private void notifyParseError(JSONException e) {
        this.listener.onDeligooGetOrderError(e.toString());
    }

    /**
     * Runs on the main thread. If data is absent or is not an object, the parse error is posted
     * again instead of calling onDeligooGetOrder, so the listener gets exactly one of the two.
     */
    private void notifyOrder(JSONObject object) {
        try {
            listener.onDeligooGetOrder(object.getJSONObject("data"));
        } catch (JSONException e) {
            Log.e(DeligooGetOrderTask.class.getName(), e.toString(), e);
            if (this.subscribed.get()) {
                handler.post(() -> notifyParseError(e));
            }
        }
    }

    private void notifyError(Exception e) {
        this.listener.onDeligooGetOrderError(e.toString());
    }

    @Override
    public void run() {
        super.run();
        try {
            DeligooGetOrderRequest request = new DeligooGetOrderRequest(this.app, this.order);

            JSONObject object = request.getResponseObject();

            Log.d(DeligooGetOrderTask.class.getSimpleName(), object.toString());

            // A true status alone does not guarantee a data object; notifyOrder checks for it
            // later on the main thread.
            if (object.getBoolean("status")) {
                if (subscribed.get()) {
                    handler.post(() -> notifyOrder(object));
                }
            } else {
                if (subscribed.get()) {
                    // The method reference captures the current listener when the post is made,
                    // not when it runs.
                    handler.post(listener::onDeligooGetOrderFailed);
                }
            }
        } catch (Exception e) {
            Log.e(DeligooGetOrderTask.class.getName(), e.toString(), e);
            if (subscribed.get()) {
                handler.post(() -> notifyError(e));
            }
        }
    }

    @Override
    public void unsubscribe() {
        this.subscribed.set(false);
    }

    @Override
    public void subscribe(OnDeligooGetOrderRequest listener) {
        this.listener = listener;
        this.subscribed.set(true);

        this.start();
    }
}
