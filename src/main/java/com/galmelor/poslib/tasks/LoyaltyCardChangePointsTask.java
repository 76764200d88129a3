/*
 * Sends a loyalty-card points request on a shared background thread and reports the outcome on the
 * main thread. subscribe marks the task active and hands the request to DoRequest. DoRequest
 * checks connectivity, runs the request, parses the reply with LoyaltyCardFindParser and posts a
 * success, refusal or error callback. Every callback is delivered only while active is still set,
 * so unsubscribe silences later results without stopping a request already running.
 */
package com.galmelor.poslib.tasks;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.helpers.LoyaltyCardFindParser;
import com.galmelor.poslib.interfaces.OnLoyaltyCardPointsChanged;
import com.galmelor.poslib.interfaces.Subscriber;
import com.galmelor.poslib.sync.requests.BistroPostAuthorizedRequest;
import com.galmelor.poslib.utils.PBLNetworkUtils;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class LoyaltyCardChangePointsTask implements Subscriber<BistroPostAuthorizedRequest> {

    /**
     * One thread and a SynchronousQueue leave no room for waiting requests: a subscribe call made
     * while another request is still running, from any instance, makes execute throw
     * RejectedExecutionException.
     */
    public static final Executor executor = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS,
            new SynchronousQueue<>());
    /**
     * Written from subscribe and unsubscribe and read by the notify methods on the main thread,
     * hence atomic.
     */
    public final AtomicBoolean active = new AtomicBoolean();
    public final OnLoyaltyCardPointsChanged listener;
    public final POSlibApp app;
    /**
     * Defaults to a random UUID and is handed back with a successful points change so the caller
     * can match the result to its request.
     */
    public final UUID transactionId;

    public LoyaltyCardChangePointsTask(OnLoyaltyCardPointsChanged listener, POSlibApp app) {
        this(listener, app, UUID.randomUUID());
    }

    public LoyaltyCardChangePointsTask(OnLoyaltyCardPointsChanged listener, POSlibApp app, UUID transactionId) {
        this.listener = listener;
        this.app = app;
        this.transactionId = transactionId;
    }

    @Override
    public void subscribe(BistroPostAuthorizedRequest request) {
        active.set(true);
        executor.execute(new DoRequest(app, request));
    }

    public UUID getTransactionId() {
        return transactionId;
    }

    @Override
    public void unsubscribe() {
        active.set(false);
    }

    /**
     * Inner class, so it shares active, listener and transactionId with the task that created it.
     */
    public class DoRequest implements Runnable {
        public final BistroPostAuthorizedRequest request;
        public final POSlibApp app;
        public final Handler handler;

        public DoRequest(POSlibApp app, BistroPostAuthorizedRequest request) {
            this.request = request;
            this.app = app;
            this.handler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void run() {
            // Without a connection nothing is sent, and the caller still gets
            // onPointsChangedError, the same callback used when the request throws.
            if (PBLNetworkUtils.isDeviceConnected(app) && PBLNetworkUtils.isAPIReachable(app)) {
                try {
                    JSONObject response = this.request.getResponseObject();
                    LoyaltyCardFindParser parser = new LoyaltyCardFindParser(response);

                    // A reply without a loyalty card counts as a refusal, and the parser's message
                    // and extra sum are passed on instead.
                    if (parser.getLoyaltyCard() != null) {
                        // success
                        handler.post(() -> notifyPointsChanged(parser));
                    } else {
                        // failed
                        handler.post(() -> notifyPointsNotChanged(parser));
                    }

                } catch (final Exception e) {
                    Log.e(LoyaltyCardChangePointsTask.class.getName(), e.toString(), e);

                    handler.post(this::notifyPointsChangedError);
                }
            } else {
                /* Show toast when the device is offline or the API is not reachable. */
                app.showToast(R.string.error_connection_api_title, 2, new Object[0]);

                handler.post(this::notifyConnectionError);
            }
        }

        private void notifyConnectionError() {
            if (active.get()) {
                listener.onPointsChangedError();
            }
        }

        private void notifyPointsChanged(LoyaltyCardFindParser parser) {
            if (active.get()) {
                listener.onPointsChanged(parser.getLoyaltyCard(), transactionId);
            }
        }

        private void notifyPointsNotChanged(LoyaltyCardFindParser parser) {
            if (active.get()) {
                listener.onPointsNotChanged(parser.getMessage(), parser.getExtraSum());
            }
        }

        private void notifyPointsChangedError() {
            if (active.get()) {
                listener.onPointsChangedError();
            }
        }
    }

}
