/*
 * Sends a DeligooReturnRequest for an Order on its own thread and reports the result to a listener
 * on the main thread. subscribe stores the listener, sets the subscribed flag and starts the
 * thread, so each instance can be subscribed only once; unsubscribe suppresses later callbacks. A
 * true status gives onDeligooReturned. A false status turns the response code into orderNotExist,
 * orderAlreadyCanceled or unknown. Any exception, including a missing status, gives
 * onDeligooReturnError with the exception text.
 */
package com.galmelor.poslib.tasks.deligoo;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.enums.DeligooResponseCode;
import com.galmelor.poslib.interfaces.Subscriber;
import com.galmelor.poslib.interfaces.deligoo.OnDeligooReturnRequest;
import com.galmelor.poslib.sync.requests.deligoo.DeligooReturnRequest;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class DeligooReturnTask extends Thread implements Subscriber<OnDeligooReturnRequest> {

    public final POSlibApp app;
    public final Order order;
    public final Handler handler;
    /**
     * Checked before each post. Runnables already on the main-thread queue are not withdrawn by
     * unsubscribe.
     */
    public final AtomicBoolean subscribed = new AtomicBoolean();
    /**
     * Written in subscribe before start, so the worker thread sees it.
     */
    public OnDeligooReturnRequest listener;

    public DeligooReturnTask(POSlibApp app, Order order) {
        this.app = app;
        this.order = order;
        this.handler = new Handler(Looper.getMainLooper());
    }

    private void notifyReturned() {
        this.listener.onDeligooReturned();
    }

    private void notifyOrderNotExist() {
        this.listener.onDeligooReturnResponseCode(DeligooResponseCode.orderNotExist);
    }

    private void notifyOrderAlreadyCanceled() {
        this.listener.onDeligooReturnResponseCode(DeligooResponseCode.orderAlreadyCanceled);
    }

    private void notifyUnknownError() {
        this.listener.onDeligooReturnResponseCode(DeligooResponseCode.unknown);
    }

    /**
     * Reports the same unknown code as notifyUnknownError, for a failed response that has no code
     * field.
     */
    private void notifyMissingCode() {
        this.listener.onDeligooReturnResponseCode(DeligooResponseCode.unknown);
    }

    private void notifyError(Exception e) {
        this.listener.onDeligooReturnError(e.toString());
    }

    @Override
    public void run() {
        super.run();
        try {
            DeligooReturnRequest request = new DeligooReturnRequest(this.app, this.order);

            JSONObject object = request.getResponseObject();

            Log.d(DeligooReturnTask.class.getSimpleName(), object.toString());

            // getBoolean throws when status is absent or not a boolean, so such a response is
            // reported as an error, not as a failure code.
            if (object.getBoolean("status")) {
                if (subscribed.get()) {
                    handler.post(this::notifyReturned);
                }
            } else {
                if (subscribed.get()) {
                    if (object.has("code")) {
                        String code = object.getString("code");
                        // Example: order_already_canceled maps to orderAlreadyCanceled, while an
                        // unlisted code such as order_locked falls through to unknown.
                        if ("order_not_exist".equals(code)) {
                            handler.post(this::notifyOrderNotExist);
                        } else if ("order_already_canceled".equals(code)) {
                            handler.post(this::notifyOrderAlreadyCanceled);
                        } else {
                            handler.post(this::notifyUnknownError);
                        }
                    } else {
                        handler.post(this::notifyMissingCode);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(DeligooReturnTask.class.getName(), e.toString(), e);
            if (subscribed.get()) {
                // The captured exception is turned into text on the main thread when notifyError
                // runs.
                handler.post(() -> notifyError(e));
            }
        }
    }

    @Override
    public void unsubscribe() {
        this.subscribed.set(false);
    }

    @Override
    public void subscribe(OnDeligooReturnRequest listener) {
        this.listener = listener;
        this.subscribed.set(true);

        this.start();
    }
}
