/*
 * Runs one refund through the terminal factory for the device's protocol. start stores the
 * listener and queues runRefund on the inherited executor. runRefund builds and sends the refund
 * command, records the transaction and picks the callback, which is posted to the inherited
 * handler. The listener is cleared after the first callback. unsubscribe only lowers the
 * subscribed flag, so a late result is dropped without reaching the screen. findPaymentToRefund is
 * separate and touches neither.
 */
package com.galmelor.poslib.tasks;

import android.text.TextUtils;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Payment;
import com.galmelor.poslib.db.beans.PaymentMethod;
import com.galmelor.poslib.db.beans.PaymentTerminalTransaction;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.device.terminal.connection.TerminalStatus;
import com.galmelor.poslib.device.terminal.factories.TerminalAbstractFactory;
import com.galmelor.poslib.interfaces.OnTerminalInfo;
import com.galmelor.poslib.interfaces.OnTerminalPayment;
import com.galmelor.poslib.interfaces.PaymentTaskInterface;
import com.galmelor.poslib.printer.CommandNotSupportedException;
import com.galmelor.poslib.utils.PaymentTerminalInfo;

/**
 * Refunds an amount of an order on a payment terminal off the main thread, and reports the
 * outcome to the listener on the main thread, at most once and only while subscribed.
 */
public class PaymentTerminalRefundTask extends PaymentTaskInterface {

    public final POSlibApp app;
    public final double amount;
    public final User cashier;
    public final Order order;
    public OnTerminalPayment listener;
    public TerminalAbstractFactory factory;
    /**
     * Volatile because the worker thread reads it while the main thread may change it.
     */
    public volatile boolean subscribed = true;

    public PaymentTerminalRefundTask(POSlibApp app, double amount, User cashier, Order order) {
        this.app = app;
        this.amount = amount;
        this.cashier = cashier;
        this.order = order;
    }

    /**
     * The order's payment made on a terminal (one with the terminal's transaction code), the one a
     * refund by reference points at; null when the order has none.
     */
    public Payment findPaymentToRefund() {
        // No order, or no payments list, means there is nothing to refund by reference.
        if (order == null || order.getPaymentsList() == null) {
            return null;
        }
        for (Payment payment : order.getPaymentsList()) {
            // The first payment in list order that has a transaction code wins.
            if (!TextUtils.isEmpty(payment.getTransactionCode())) {
                return payment;
            }
        }
        return null;
    }

    public void start(Device device, OnTerminalPayment listener, PaymentMethod paymentMethod) {
        this.listener = listener;
        // With no device nothing is queued, and the listener is never called.
        if (device != null) {
            getExecutor().execute(() -> runRefund(device, paymentMethod));
        }
    }

    private void runRefund(Device device, PaymentMethod paymentMethod) {
        try {
            // The factory receives this task and the listener, so it can read the amount, cashier
            // and order through the overrides below.
            factory = TerminalAbstractFactory.getFactory(device.getTerminalProtocol(), device, app, this, listener, paymentMethod);
            // Without an order, 0 is sent as the order number.
            Object command = factory.getRefundCommand(amount, cashier, order != null ? order.getOrderNo() : 0);
            // A factory with no refund command takes the not-supported path below.
            if (command == null) {
                throw new CommandNotSupportedException();
            }
            PaymentTerminalInfo info = factory.sendCommand(command);
            // With no answer, or an answer without a transaction status, the status is error and
            // the failure callback fires.
            TerminalStatus status = info != null && info.getTransactionStatus() != null ? factory.parseTerminalStatus(info) : TerminalStatus.error;
            // For TellaLix, PAX and PAX_ELAVON no transaction record is written here.
            if (info != null && device.getTerminalProtocol() != Device.TerminalProtocol.TellaLix
                    && device.getTerminalProtocol() != Device.TerminalProtocol.PAX
                    && device.getTerminalProtocol() != Device.TerminalProtocol.PAX_ELAVON) {
                // The order is attached only while still subscribed; after unsubscribe the record
                // is written with a null order.
                PaymentTerminalTransaction.generatePaymentTerminalInfo(app, info, subscribed ? order : null, cashier, device,
                        PaymentTerminalTransaction.TransactionType.refund, amount, 0);
            }
            // Success reports a tip of 0, matching getTip.
            if (status == TerminalStatus.ok) {
                handler.post(() -> {
                    if (subscribed && listener != null) {
                        listener.onTerminalPaymentSuccess(0, info, paymentMethod);
                        listener = null;
                    }
                });
            } else if (status != TerminalStatus.unknown) {
                handler.post(() -> notifyFailure(info, null));
            }
        } catch (CommandNotSupportedException e) {
            Log.e(PaymentTerminalRefundTask.class.getName(), e.toString(), e);
            handler.post(() -> {
                if (subscribed && listener != null) {
                    listener.onTerminalNotSupported();
                    listener = null;
                }
            });
        } catch (Exception e) {
            Log.e(PaymentTerminalRefundTask.class.getName(), e.toString(), e);
            // Errors are reported with no terminal info and the exception itself.
            handler.post(() -> notifyFailure(null, e));
        }
    }

    private void notifyFailure(PaymentTerminalInfo info, Exception e) {
        if (subscribed && listener != null) {
            listener.onTerminalPaymentFailure(amount, info, e);
            listener = null;
        }
    }

    @Override
    public void setListener(OnTerminalInfo listener) {
        // The cast throws ClassCastException if the listener is not an OnTerminalPayment.
        this.listener = (OnTerminalPayment) listener;
    }

    @Override
    public double getAmount() {
        return amount;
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
        // The cancel argument is ignored: no cancel command is sent to the terminal for a refund.
        subscribed = false;
    }

    @Override
    public User getCashier() {
        return cashier;
    }

    @Override
    public Order getOrder() {
        return order;
    }
}
