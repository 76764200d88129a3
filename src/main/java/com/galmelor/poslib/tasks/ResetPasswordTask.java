/*
 * Sends a password reset request for one username on its own thread and reports the outcome to a
 * listener. subscribe stores the listener, sets the flag and starts the thread, so it can be
 * called only once per instance. unsubscribe only clears the flag: the request still completes,
 * but its result is dropped.
 */
package com.galmelor.poslib.tasks;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.interfaces.OnResetPasswordListener;
import com.galmelor.poslib.interfaces.Subscriber;
import com.galmelor.poslib.sync.requests.ResetPasswordRequest;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class ResetPasswordTask extends Thread implements Subscriber<OnResetPasswordListener> {

    public final String username;
    public final POSlibApp app;
    public final AtomicBoolean subscribed = new AtomicBoolean();
    public OnResetPasswordListener listener;

    public ResetPasswordTask(String username, POSlibApp app) {
        this.username = username;
        this.app = app;
    }

    @Override
    public void run() {
        super.run();

        try {
            JSONObject response = new ResetPasswordRequest(username, app).getResponseObject();
            if (subscribed.get()) {
                // The "status" field selects true or false. A missing field or a failed request
                // lands in the catch block and is reported through onResetError instead.
                if (response.getBoolean("status")) {
                    listener.onResetPassword(true);
                } else {
                    listener.onResetPassword(false);
                }
            }
        } catch (Exception ex) {
            Log.e(ResetPasswordTask.class.getName(), ex.toString(), ex);
            if (subscribed.get()) {
                listener.onResetError();
            }
        }
    }

    @Override
    public void unsubscribe() {
        subscribed.set(false);
    }

    @Override
    public void subscribe(OnResetPasswordListener listener) {
        this.listener = listener;
        subscribed.set(true);
        start();
    }
}
