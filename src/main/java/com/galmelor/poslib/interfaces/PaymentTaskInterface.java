/*
 * Base for payment tasks that exposes amount, tip, cashier, order and listener subscription state,
 * together with a main-thread Handler and a lazily created Executor.
 */
package com.galmelor.poslib.interfaces;

import android.os.Handler;
import android.os.Looper;

import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.User;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class PaymentTaskInterface {
    /**
     * Bound to the main looper, so runnables posted here run on the UI thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    public abstract void setListener(OnTerminalInfo listener);

    public abstract double getAmount();

    public abstract double getTip();

    public abstract boolean isSubscribe();

    public abstract void unsubscribe(boolean onDestroy);

    public abstract User getCashier();

    public abstract Order getOrder();

    public Executor executor;

    /**
     * Reuses the public executor field if it was set; otherwise it creates a cached thread pool
     * once and keeps it.
     */
    public Executor getExecutor() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }
}
