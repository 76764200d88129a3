/*
 * Runs one settlement through the protocol's terminal factory. start queues runSettlement on the
 * inherited executor. runSettlement builds the settlement command, sends it, and maps the answer
 * to exactly one of three callbacks posted to the handler. Each notify method delivers only while
 * subscribed, then clears the listener. unsubscribe can also ask the terminal to stop by sending
 * the factory's cancel command from the executor. That works only after runSettlement has created
 * the factory.
 */
package com.galmelor.poslib.tasks;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.PaymentMethod;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.device.terminal.connection.SettlementStatus;
import com.galmelor.poslib.device.terminal.factories.TerminalAbstractFactory;
import com.galmelor.poslib.interfaces.OnTerminalInfo;
import com.galmelor.poslib.interfaces.OnTerminalSettlement;
import com.galmelor.poslib.interfaces.PaymentTaskInterface;
import com.galmelor.poslib.printer.CommandNotSupportedException;
import com.galmelor.poslib.utils.PaymentTerminalInfo;

/**
 * Closes the terminal's day (settlement) off the main thread and reports the outcome to the
 * listener on the main thread, at most once and only while subscribed. The terminal's own
 * settlement report is printed by the factory when the settlement succeeds.
 */
public class PaymentTerminalSettlementTask extends PaymentTaskInterface {

    public final POSlibApp app;
    public final Device device;
    public final PaymentMethod paymentMethod;
    public OnTerminalSettlement listener;
    public TerminalAbstractFactory factory;
    public volatile boolean subscribed = true;

    public PaymentTerminalSettlementTask(POSlibApp app, Device device, OnTerminalSettlement listener, PaymentMethod paymentMethod) {
        this.app = app;
        this.device = device;
        // start sets the listener again, and its argument replaces this one.
        this.listener = listener;
        this.paymentMethod = paymentMethod;
    }

    public void start(OnTerminalSettlement listener) {
        this.listener = listener;
        // With no device nothing is queued, and no callback ever comes.
        if (device != null) {
            getExecutor().execute(this::runSettlement);
        }
    }

    private void runSettlement() {
        try {
            factory = TerminalAbstractFactory.getFactory(device.getTerminalProtocol(), device, app, this, listener, paymentMethod);
            Object command = factory.getDoSettlementCommand(true);
            // A factory with no settlement command takes the not-supported path below.
            if (command == null) {
                throw new CommandNotSupportedException();
            }
            PaymentTerminalInfo info = factory.sendCommand(command);
            // No answer from the terminal counts as a failure.
            if (info == null) {
                handler.post(this::notifyFailure);
                return;
            }
            SettlementStatus status = factory.parseSettlementStatus(info.getTransactionStatus());
            // Any status other than ok, including an unknown one, is reported as a failure.
            if (status == SettlementStatus.ok) {
                handler.post(this::notifySuccess);
            } else {
                handler.post(this::notifyFailure);
            }
        } catch (CommandNotSupportedException e) {
            Log.e(PaymentTerminalSettlementTask.class.getName(), e.toString(), e);
            handler.post(this::notifyNotSupported);
        } catch (Exception e) {
            Log.e(PaymentTerminalSettlementTask.class.getName(), e.toString(), e);
            handler.post(this::notifyFailure);
        }
    }

    private void notifySuccess() {
        if (subscribed && listener != null) {
            listener.onTerminalSettlementSuccess();
            listener = null;
        }
    }

    private void notifyFailure() {
        if (subscribed && listener != null) {
            listener.onTerminalSettlementFailure();
            listener = null;
        }
    }

    private void notifyNotSupported() {
        if (subscribed && listener != null) {
            listener.onTerminalNotSupported();
            listener = null;
        }
    }

    @Override
    public void setListener(OnTerminalInfo listener) {
        this.listener = (OnTerminalSettlement) listener;
    }

    /** A settlement moves no amount. */
    @Override
    public double getAmount() {
        return 0;
    }

    @Override
    public double getTip() {
        return 0;
    }

    @Override
    public boolean isSubscribe() {
        return subscribed;
    }

    @Override
    public void unsubscribe(boolean cancel) {
        // If the factory is not built yet, or has no cancel command, nothing is sent to the
        // terminal.
        if (cancel && factory != null) {
            Object cancelCommand = factory.getCancelCommand();
            if (cancelCommand != null) {
                // The cancel goes through the executor, so the caller's thread never waits on the
                // terminal.
                getExecutor().execute(() -> {
                    try {
                        factory.sendCancelCommand(cancelCommand);
                    } catch (Exception e) {
                        Log.e(PaymentTerminalSettlementTask.class.getName(), e.toString(), e);
                    }
                });
            }
        }
        // Lowered whether or not a cancel was sent, so any later result is dropped.
        subscribed = false;
    }

    @Override
    public User getCashier() {
        // A settlement has no cashier or order; the factory gets this task and reads null for
        // both.
        return null;
    }

    @Override
    public Order getOrder() {
        return null;
    }
}
