/*
 * Requests the delivery cost for a point and radius and reports success, out-of-range or failure
 * to the listener. Although it extends `Thread`, it is never started; `subscribe` submits it as a
 * `Runnable` to a shared single-thread executor. All instances' requests therefore run one at a
 * time in submission order. Callbacks are called directly on that executor thread, not posted to
 * the main thread.
 */
package com.galmelor.poslib.tasks;

import android.content.Context;
import android.util.Log;

import com.galmelor.poslib.helpers.DeliveryCostContainer;
import com.galmelor.poslib.interfaces.OnDeliveryCostListener;
import com.galmelor.poslib.interfaces.Subscriber;
import com.galmelor.poslib.sync.requests.DeliveryCostRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class DeliveryCostRequestTask extends Thread implements Subscriber<OnDeliveryCostListener> {
    /**
     * Static and shared by every instance, so a slow request delays all queued ones.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final double latitude;
    public final double longitude;
    public final double radius;
    public final Context context;
    public final AtomicBoolean active = new AtomicBoolean();
    public OnDeliveryCostListener listener;

    public DeliveryCostRequestTask(double latitude, double longitude, double radius, Context context) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            DeliveryCostRequest deliveryRequest = new DeliveryCostRequest(context, latitude, longitude, radius);
            JSONObject result = deliveryRequest.getResponseObject();
            // Logs the full response body at error level.
            Log.e("DeliveryCost", result.toString());
            if (result.getBoolean("status")) {
                if(active.get()) {
                    JSONObject deliveryData = result.getJSONObject("data");
                    DeliveryCostContainer deliveryCostContainer = new DeliveryCostContainer(deliveryData);
                    listener.onDeliveryCostSuccess(deliveryCostContainer);
                }
            } else if(active.get()) {
                // Only the "address_out_of_range" code maps to `onDeliveryCostTooFar`; any other
                // code is passed through as a failure.
                if("address_out_of_range".equals(result.getString("code"))) {
                    listener.onDeliveryCostTooFar();
                } else {
                    listener.onDeliveryCostFailed(result.getString("code"));
                }
            }
        } catch (Exception e) {
            if(active.get()) {
                // Exceptions report a null code. This includes a false status with no "code" key,
                // where `getString` throws.
                listener.onDeliveryCostFailed(null);
            }
            Log.e(DeliveryCostRequestTask.class.getName(), e.toString(), e);
        }
    }

    @Override
    public void unsubscribe() {
        active.set(false);
    }

    @Override
    public void subscribe(OnDeliveryCostListener observer) {
        listener = observer;
        active.set(true);
        // Submitting the same instance again queues another run, which reads whatever listener is
        // current.
        executor.submit(this);
    }

}
