/*
 * Looks up coordinates for an address with one backend request on its own thread and posts the
 * outcome to the main looper. A true status yields latitude and longitude, a false one yields
 * `onCoordinatesNotFound`, and any exception yields `onCoordinatesError` with the exception text.
 * `active` is checked before posting, not when the callback runs, so unsubscribing after a post
 * does not stop delivery.
 */
package com.galmelor.poslib.tasks;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.interfaces.OnCoordinatesPulled;
import com.galmelor.poslib.interfaces.Subscriber;
import com.galmelor.poslib.sync.requests.CoordinatesGetRequest;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class CoordinatesTask extends Thread implements Subscriber<OnCoordinatesPulled> {
    public final POSlibApp app;
    public final String city;
    public final String street;
    public final String postcode;
    public final String country;
    public final Handler handler;
    public final AtomicBoolean active = new AtomicBoolean();
    public OnCoordinatesPulled listener;

    public CoordinatesTask(POSlibApp app, String city, String street, String postcode, String country) {
        this.app = app;
        this.city = city;
        this.street = street;
        this.postcode = postcode;
        this.country = country;
        handler = new Handler(Looper.getMainLooper());
    }

    private void notifyCoordinatesPulled(double latitude, double longitude) {
        listener.onCoordinatesPulled(latitude, longitude);
    }

    private void notifyCoordinatesError(Exception e) {
        listener.onCoordinatesError(e.toString());
    }

    @Override
    public void run() {
        super.run();
        try {
            CoordinatesGetRequest getRequest = new CoordinatesGetRequest(app, street, city, postcode, country);
            JSONObject result = getRequest.getResponseObject();
            // A missing "latitude" or "longitude" throws and is reported as an error, not as
            // not-found.
            if(result.getBoolean("status")) {
                JSONObject data = result.getJSONObject("data");
                final double latitude = data.getDouble("latitude");
                final double longitude = data.getDouble("longitude");
                if(active.get()) handler.post(() -> notifyCoordinatesPulled(latitude, longitude));
            } else if(active.get()) {
                // The method reference captures the current listener when it is posted.
                handler.post(listener::onCoordinatesNotFound);
            }
        } catch (Exception e) {
            Log.e(CoordinatesTask.class.getName(), e.toString(), e);
            if(active.get()) handler.post(() -> notifyCoordinatesError(e));
        }
    }

    @Override
    public void unsubscribe() {
        active.set(false);
    }

    @Override
    public void subscribe(OnCoordinatesPulled observer) {
        this.listener = observer;
        active.set(true);
        // Starts the thread, so each instance can be subscribed once.
        start();
    }

}
