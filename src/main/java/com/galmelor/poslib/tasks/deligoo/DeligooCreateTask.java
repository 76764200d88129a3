/*
 * Creates a delivery order for an Order on a background thread and reports the outcome to a
 * listener on the main thread. subscribe stores the listener, marks the task subscribed and starts
 * the thread; Thread.start allows this only once per instance. run first checks that the order has
 * active items and a recipient with a complete address, a phone and coordinates. It then sends a
 * DeligooCreateRequest with the package counts and turns the response's status and code into
 * exactly one listener callback. unsubscribe only suppresses callbacks; a request already sent
 * still completes.
 */
package com.galmelor.poslib.tasks.deligoo;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderClient;
import com.galmelor.poslib.enums.DeligooAddressResponseCode;
import com.galmelor.poslib.enums.DeligooResponseCode;
import com.galmelor.poslib.interfaces.Subscriber;
import com.galmelor.poslib.interfaces.deligoo.OnDeligooCreateRequest;
import com.galmelor.poslib.sync.requests.deligoo.DeligooCreateRequest;
import com.galmelor.poslib.utils.integrations.DeligooUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class DeligooCreateTask extends Thread implements Subscriber<OnDeligooCreateRequest> {

    public final POSlibApp app;
    public final Order order;
    public final Handler handler;
    /**
     * Checked before every post. After unsubscribe, new posts are skipped, but runnables already
     * queued on the handler still run.
     */
    public final AtomicBoolean subscribed = new AtomicBoolean();
    /**
     * Package type mapped to a count, passed unchanged to the request.
     */
    public final Map<DeligooUtils.PackagesType, Integer> packages;
    /**
     * Written in subscribe before start, so Thread.start makes it visible to run.
     */
    public OnDeligooCreateRequest listener;

    public DeligooCreateTask(POSlibApp app, Order order, Map<DeligooUtils.PackagesType, Integer> packages) {
        this.app = app;
        this.order = order;
        this.handler = new Handler(Looper.getMainLooper());
        this.packages = packages;
    }

    /**
     * Each notify helper runs on the main thread through handler.post. notifyUnknownError,
     * notifyUnknownResponse and notifyMissingCode all report unknown; they differ only in which
     * branch posts them.
     */
    private void notifyCreated() {
        this.listener.onDeligooCreated();
    }

    private void notifyTooFar() {
        this.listener.onDeligooResponseCode(DeligooResponseCode.tooFar);
    }

    private void notifyUnknownError() {
        this.listener.onDeligooResponseCode(DeligooResponseCode.unknown);
    }

    private void notifyOrderAlreadySent() {
        this.listener.onDeligooResponseCode(DeligooResponseCode.orderAlreadySent);
    }

    private void notifyUnknownResponse() {
        this.listener.onDeligooResponseCode(DeligooResponseCode.unknown);
    }

    private void notifyMissingCode() {
        this.listener.onDeligooResponseCode(DeligooResponseCode.unknown);
    }

    private void notifyError(Exception e) {
        this.listener.onDeligooCreateError(e.toString());
    }

    @Override
    public void run() {
        super.run();
        try {
            // subscribe sets this to true before starting the thread, so validation runs unless
            // unsubscribe was called in between. In that case validation is skipped and the
            // request is still sent without callbacks.
            if (subscribed.get()) {
                OrderClient client = order.getOrderRecipient();
                // Items are checked before the recipient, so an empty order that also has no
                // recipient reports noItems.
                if (!order.hasActiveOrderItems()) {
                    handler.post(() -> listener.onDeligooResponseCode(DeligooResponseCode.noItems));
                    return;
                }
                if (client == null) {
                    handler.post(() -> listener.onDeligooResponseCode(DeligooResponseCode.recipient));
                    return;
                } else {
                    // Every missing field is collected before one callback is made. Example: a
                    // client with no city and no phone yields [city, phone], in the order the
                    // checks run.
                    List<DeligooAddressResponseCode> codes = new ArrayList<>();
                    if (!client.hasName()) {
                        codes.add(DeligooAddressResponseCode.name);
                    }
                    if (!client.hasCity()) {
                        codes.add(DeligooAddressResponseCode.city);
                    }
                    if (!client.hasPostalCode()) {
                        codes.add(DeligooAddressResponseCode.postCode);
                    }
                    if (!client.hasStreet()) {
                        codes.add(DeligooAddressResponseCode.street);
                    }
                    if (!client.hasBuilding()) {
                        codes.add(DeligooAddressResponseCode.houseNumber);
                    }
                    if (!client.hasPhone()) {
                        codes.add(DeligooAddressResponseCode.phone);
                    }
                    if (!codes.isEmpty()) {
                        handler.post(() -> listener.onDeligooAddressResponseCodes(codes));
                        return;
                    }
                    // Coordinates are checked only after every address field is present, so a
                    // client missing both a street and coordinates hears only about the street.
                    if (client.getLatitude() == null || client.getLongitude() == null) {
                        handler.post(() -> listener.onDeligooResponseCode(DeligooResponseCode.coordinates));
                        return;
                    }
                }
            }

            DeligooCreateRequest request = new DeligooCreateRequest(this.app, this.order, packages);

            JSONObject object = request.getResponseObject();

            Log.d(DeligooCreateTask.class.getSimpleName(), object.toString());

            // getBoolean throws when status is absent or not a boolean. The catch then reports the
            // exception text through onDeligooCreateError.
            if (object.getBoolean("status")) {
                if (subscribed.get()) {
                    handler.post(this::notifyCreated);
                }
            } else {
                if (subscribed.get()) {
                    if (object.has("code")) {
                        String codeData = object.getString("code");
                        // Example: code missing_client_data with an extraInfo that contains tooFar
                        // gives tooFar. The same code with no extraInfo, or without that
                        // substring, gives unknown.
                        if ("missing_client_data".equals(codeData)) {
                            if (object.has("extraInfo")) {
                                String extraInfo = object.getString("extraInfo");
                                if (extraInfo.contains("tooFar")) {
                                    handler.post(this::notifyTooFar);
                                } else {
                                    handler.post(this::notifyUnknownError);
                                }
                            } else {
                                handler.post(this::notifyUnknownError);
                            }
                        } else if ("order_already_sent".equals(codeData)) {
                            handler.post(this::notifyOrderAlreadySent);
                        } else {
                            handler.post(this::notifyUnknownResponse);
                        }
                    } else {
                        handler.post(this::notifyMissingCode);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(DeligooCreateTask.class.getName(), e.toString(), e);
            if (subscribed.get()) {
                // The exception is effectively final, so the lambda can capture it and format it
                // later on the main thread.
                handler.post(() -> notifyError(e));
            }
        }
    }

    @Override
    public void unsubscribe() {
        this.subscribed.set(false);
    }

    @Override
    public void subscribe(OnDeligooCreateRequest listener) {
        this.listener = listener;
        this.subscribed.set(true);

        // Calling subscribe a second time replaces the listener before start throws
        // IllegalThreadStateException.
        this.start();
    }
}
