/*
 * Fetches the webhook events recorded for an Order and delivers them to a listener as a list of
 * DeligooOrderWebhooks beans. It follows the same lifecycle as the other delivery tasks: subscribe
 * sets the listener and flag and starts the thread, and unsubscribe suppresses later callbacks.
 * run sends a DeligooGetHooksRequest on the task's thread. On a true status the raw response is
 * posted to the main thread, where notifyHooks parses the data array. On a false status the code
 * becomes orderNotExist or unknown, and exceptions become onDeligooHooksError.
 */
package com.galmelor.poslib.tasks.deligoo;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.AbstractBean;
import com.galmelor.poslib.db.beans.DeligooOrderWebhooks;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.enums.DeligooResponseCode;
import com.galmelor.poslib.interfaces.Subscriber;
import com.galmelor.poslib.interfaces.deligoo.OnDeligooHooksRequest;
import com.galmelor.poslib.sync.requests.deligoo.DeligooGetHooksRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.welroria.generated.DeligooOrderWebhooksTableWelroRia;

public class DeligooHooksTask extends Thread implements Subscriber<OnDeligooHooksRequest> {

    public final POSlibApp app;
    public final Order order;
    public final Handler handler;
    public final AtomicBoolean subscribed = new AtomicBoolean();
    public OnDeligooHooksRequest listener;

    public DeligooHooksTask(POSlibApp app, Order order) {
        this.app = app;
        this.order = order;
        this.handler = new Handler(Looper.getMainLooper());
    }

    private void notifyHooksError(Exception e) {
        this.listener.onDeligooHooksError(e.toString());
    }

    /**
     * Parsing happens on the main thread and is all-or-nothing. Example: a data array of three
     * events with the second malformed gives the listener no list, only an error posted
     * afterwards.
     */
    private void notifyHooks(JSONObject object) {
        try {
            List<DeligooOrderWebhooks> hooks = new ArrayList<>();
            JSONArray array = object.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                // Each element is parsed with AbstractBean's date format, and the list keeps the
                // order of the array.
                hooks.add(DeligooOrderWebhooksTableWelroRia.parseBean(array.getJSONObject(i), AbstractBean.getDateFormat()));
            }
            // Reached only when every element parsed, so the listener never sees a partial list.
            listener.onDeligooHooks(hooks);
        } catch (Exception e) {
            Log.e(DeligooHooksTask.class.getName(), e.toString(), e);
            if (this.subscribed.get()) {
                handler.post(() -> notifyHooksError(e));
            }
        }
    }

    private void notifyOrderNotExist() {
        this.listener.onDeligooHooksResponseCode(DeligooResponseCode.orderNotExist);
    }

    private void notifyUnknownError() {
        this.listener.onDeligooHooksResponseCode(DeligooResponseCode.unknown);
    }

    /**
     * Reports the same unknown code as notifyUnknownError. It is used when the response carries no
     * code at all.
     */
    private void notifyMissingCode() {
        this.listener.onDeligooHooksResponseCode(DeligooResponseCode.unknown);
    }

    private void notifyRequestError(Exception e) {
        this.listener.onDeligooHooksError(e.toString());
    }

    @Override
    public void run() {
        super.run();
        try {
            DeligooGetHooksRequest request = new DeligooGetHooksRequest(this.app, this.order);

            JSONObject object = request.getResponseObject();

            Log.d(DeligooHooksTask.class.getSimpleName(), object.toString());

            // getBoolean throws when status is missing or not a boolean, which reaches the catch
            // and notifyRequestError.
            if (object.getBoolean("status")) {
                if (subscribed.get()) {
                    handler.post(() -> notifyHooks(object));
                }
            } else {
                if (subscribed.get()) {
                    if (object.has("code")) {
                        String code = object.getString("code");
                        // Only order_not_exist has its own response code. Every other code value
                        // reports unknown.
                        if ("order_not_exist".equals(code)) {
                            handler.post(this::notifyOrderNotExist);
                        } else {
                            handler.post(this::notifyUnknownError);
                        }
                    } else {
                        handler.post(this::notifyMissingCode);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(DeligooHooksTask.class.getName(), e.toString(), e);
            if (subscribed.get()) {
                handler.post(() -> notifyRequestError(e));
            }
        }
    }

    @Override
    public void unsubscribe() {
        this.subscribed.set(false);
    }

    @Override
    public void subscribe(OnDeligooHooksRequest listener) {
        this.listener = listener;
        this.subscribed.set(true);

        this.start();
    }
}
