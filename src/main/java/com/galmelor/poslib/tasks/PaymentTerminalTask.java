/*
 * Runs one card sale on a payment terminal in the background and reports the result to a listener
 * on the main thread. A start method stores the listener and amount and, when a device is given,
 * queues runSale on the executor. runSale builds a protocol-specific factory, starts a
 * NetworkTerminalThread, sends the sale command and possibly a completion command, may write a
 * transaction record, and posts one notify method through the main-thread handler. The subscribed
 * flag is shared between threads: unsubscribe clears it so later notifications are dropped, and
 * may queue a cancel command on the same executor. Each notify method clears the listener after
 * calling it.
 */
package com.galmelor.poslib.tasks;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.PaymentMethod;
import com.galmelor.poslib.db.beans.PaymentTerminalTransaction;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.device.terminal.connection.NetworkTerminalThread;
import com.galmelor.poslib.device.terminal.connection.TerminalStatus;
import com.galmelor.poslib.device.terminal.factories.TerminalAbstractFactory;
import com.galmelor.poslib.device.terminal.factories.eservice.EServiceTerminalConnection;
import com.galmelor.poslib.interfaces.OnTerminalInfo;
import com.galmelor.poslib.interfaces.OnTerminalPayment;
import com.galmelor.poslib.interfaces.PaymentTaskInterface;
import com.galmelor.poslib.printer.CommandNotSupportedException;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLDbUtils;
import com.galmelor.poslib.utils.PBLUtils;
import com.galmelor.poslib.utils.PaymentTerminalInfo;
import com.galmelor.poslib.utils.PaymentTerminalTransactionType;

import org.json.JSONObject;

public class PaymentTerminalTask extends PaymentTaskInterface {

    public final POSlibApp app;
    public double amount;
    public final User cashier;

    public final int tableNo;
    public final Order order;

    public final double tip;

    public Device device;

    public OnTerminalPayment listener;

    public TerminalAbstractFactory factory;

    public NetworkTerminalThread terminalThread;

    /**
     * Volatile because runSale reads it on the executor thread and the notify methods read it on
     * the main thread, while unsubscribe may be called from another thread.
     */
    public volatile boolean subscribed = true;

    public PaymentTerminalTask(POSlibApp app, double amount, User cashier, Order order, double tip, int tableNo) {
        this.app = app;
        this.amount = amount;
        this.cashier = cashier;
        this.order = order;
        this.tip = tip;
        this.tableNo = tableNo;

        // Every listener callback from runSale is posted through this handler, so it runs on the
        // main looper and not on the executor thread.
        handler = new Handler(Looper.getMainLooper());
        // An orderNo of -1 marks an order that has no number yet. It takes the next number from
        // the database, its creation time comes from getFirstOrderItemDate given the current date,
        // and updatedAt is set equal to that creation time.
        if (order != null && order.getOrderNo() == -1) {
            order.setOrderNo(PBLDbUtils.getOrderNo());
            order.setCreatedAt(order.getFirstOrderItemDate(PBLDateUtils.getDate()));
            order.setUpdatedAt(order.getCreatedAt());
        }
    }

    @Override
    public double getAmount() {
        return amount;
    }

    @Override
    public User getCashier() {
        return cashier;
    }

    public PaymentTerminalTask(POSlibApp app, double amount, User cashier, Order order, double tip) {
        this(app, amount, cashier, order, tip, 0);
    }

    @Override
    public Order getOrder() {
        return order;
    }

    @Override
    public double getTip() {
        return tip;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    @Override
    public boolean isSubscribe() {
        return subscribed;
    }

    @Override
    public void setListener(OnTerminalInfo listener) {
        // The cast means any listener passed here must be an OnTerminalPayment, or a
        // ClassCastException is thrown.
        this.listener = (OnTerminalPayment) listener;

        // Once a sale is running, the replacement listener is also handed to the terminal thread,
        // so the thread's updates reach the new listener as well.
        if (terminalThread != null) {
            terminalThread.setListener(listener);
        }

        if (factory instanceof EServiceTerminalConnection) {
            ((EServiceTerminalConnection) factory).onRotate();
        }
    }

    public void start(Device device, OnTerminalPayment listener, PaymentMethod paymentMethod) {
        start(device, listener, amount, paymentMethod);
    }

    @Override
    public void unsubscribe(boolean cancel) {
        // A cancel is sent only when asked for and after runSale has created a factory, and it
        // runs on the executor rather than on the caller's thread. subscribed is cleared in every
        // case, so any result posted afterwards is dropped.
        if (cancel && factory != null) {
            Object cancelCommand = factory.getCancelCommand();
            if (cancelCommand != null) {
                getExecutor().execute(() -> cancelTransaction(cancelCommand));
            }
        }
        subscribed = false;
    }

    public void start(OnTerminalPayment listener, double amount, PaymentMethod paymentMethod) {
        start(device, listener, amount, paymentMethod);
    }

    /**
     * The listener and amount are stored before any work is queued. With a null device nothing
     * runs and the listener is never called.
     */
    public void start(Device device, OnTerminalPayment listener, double amount, PaymentMethod paymentMethod) {
        this.listener = listener;
        this.amount = amount;
        if (device != null) {
            getExecutor().execute(() -> runSale(device, paymentMethod, amount));
        }
    }

    /**
     * Rewrites the terminal's extra JSON before reporting. Example: amount 10.0, rounded terminal
     * tip 2.0, neither key present: both transaction_amount and
     * transaction_amount_in_terminal_currency are stored as 12.0, and the listener receives 10.0.
     * If the terminal already supplied transaction_amount, that value becomes the reported amount.
     * If it supplied transaction_amount_in_terminal_currency, that value wins over both.
     */
    private void notifySuccess(double amount, PaymentTerminalInfo paymentTerminalInfo, PaymentMethod paymentMethod) {
        if (subscribed) {
            try {
                if (paymentTerminalInfo.getExtraInfo() != null) {
                    JSONObject extraInfoJson = new JSONObject(paymentTerminalInfo.getExtraInfo());
                    double transactionAmount;
                    if (!extraInfoJson.has("transaction_amount")) {
                        extraInfoJson.put("transaction_amount", PBLUtils.round(paymentTerminalInfo.getTip()) + amount);
                        transactionAmount = amount;
                    } else {
                        transactionAmount = extraInfoJson.getDouble("transaction_amount");
                    }
                    double baseAmount = amount;
                    amount = transactionAmount;
                    if (!extraInfoJson.has("transaction_amount_in_terminal_currency")) {
                        double amountInTerminalCurrency = baseAmount + PBLUtils.round(paymentTerminalInfo.getTip());
                        extraInfoJson.put("transaction_amount_in_terminal_currency", amountInTerminalCurrency);
                    } else {
                        amount = extraInfoJson.getDouble("transaction_amount_in_terminal_currency");
                    }
                    extraInfoJson.put("terminal_protocol", paymentTerminalInfo.getProtocol().toString());
                    extraInfoJson.put("transaction_type", PaymentTerminalTransactionType.SALE);
                    paymentTerminalInfo.setExtraInfo(extraInfoJson.toString());
                    Log.d(PaymentTerminalTask.class.getSimpleName(), extraInfoJson.toString());
                }
            } catch (Exception e) {
                Log.e(PaymentTerminalTask.class.getSimpleName(), e.toString(), e);
            }
            listener.onTerminalPaymentSuccess(amount, paymentTerminalInfo, paymentMethod);
            listener = null;
        }
    }

    private void notifyFailure(double amount, PaymentTerminalInfo paymentTerminalInfo) {
        if (subscribed) {
            listener.onTerminalPaymentFailure(amount, paymentTerminalInfo, null);
            listener = null;
        }
    }

    private void notifyNotSupported() {
        if (subscribed) {
            listener.onTerminalNotSupported();
            listener = null;
        }
    }

    private void notifyError(double amount, Exception error) {
        if (subscribed) {
            listener.onTerminalPaymentFailure(amount, null, error);
            listener = null;
        }
    }

    /**
     * The amount passed in includes the tip, so the sale command receives the base and the tip
     * separately. For example, amount 12.0 with tip 2.0 sends 10.0 plus a tip of 2.0. Table number
     * and transaction id come from the order when there is one, otherwise from the task.
     */
    private void runSale(Device device, PaymentMethod paymentMethod, double amount) {
        try {
            factory = TerminalAbstractFactory.getFactory(device.getTerminalProtocol(), device, app, this, listener, paymentMethod);
            terminalThread = new NetworkTerminalThread(factory, listener);
            terminalThread.start();
            // Starts as error, so a null response or one without a transaction status is reported
            // as a failure.
            TerminalStatus terminalStatus = TerminalStatus.error;
            int tableNumber = order != null ? order.getTableNo() : tableNo;
            String transactionId = order != null ? order.getTransactionId() : null;
            PaymentTerminalInfo paymentTerminalInfo = factory.sendCommand(factory.getSaleCommand(amount - tip, cashier, tableNumber,
                    tip, transactionId));
            if (paymentTerminalInfo != null && paymentTerminalInfo.getTransactionStatus() != null) {
                terminalStatus = factory.parseTerminalStatus(paymentTerminalInfo);
                // A do_completion status needs a second, completion command after a one-second
                // pause. The status parsed from that reply replaces the first one.
                if (terminalStatus == TerminalStatus.do_completion) {
                    Thread.sleep(1000L);
                    terminalStatus = factory.parseTerminalStatus(factory.sendCommand(factory.getDoTransactionCommand()));
                }
            }
            // For TellaLix, PAX and PAX_ELAVON the transaction record is not written here.
            if (paymentTerminalInfo != null && device.getTerminalProtocol() != Device.TerminalProtocol.TellaLix &&
                    device.getTerminalProtocol() != Device.TerminalProtocol.PAX &&
                    device.getTerminalProtocol() != Device.TerminalProtocol.PAX_ELAVON) {
                // If the terminal gave no status, the parsed status name is stored before the
                // record is written. The order is linked only while still subscribed. The recorded
                // tip is the task's tip plus the terminal's tip, rounded.
                if (paymentTerminalInfo.getTransactionStatus() == null) {
                    paymentTerminalInfo.setTransactionStatus(terminalStatus.name());
                }
                PaymentTerminalTransaction.generatePaymentTerminalInfo(app, paymentTerminalInfo,
                        subscribed ? order : null, cashier, device, PaymentTerminalTransaction.TransactionType.sale, amount, PBLUtils.round(tip + paymentTerminalInfo.getTip()));
            }

            // ok posts success, unknown posts nothing so the listener hears nothing, and any other
            // status posts failure.
            if (terminalStatus == TerminalStatus.ok) {
                handler.post(() -> notifySuccess(amount, paymentTerminalInfo, paymentMethod));
            } else if (terminalStatus != TerminalStatus.unknown) {
                handler.post(() -> notifyFailure(amount, paymentTerminalInfo));
            }
            // The terminal thread is stopped after the result is posted, and each catch branch
            // below stops it too.
            if (terminalThread != null) {
                terminalThread.stopThread();
            }
        } catch (CommandNotSupportedException e) {
            // A protocol that cannot build the sale command reports not-supported instead of a
            // generic error.
            handler.post(this::notifyNotSupported);
            if (terminalThread != null) {
                terminalThread.stopThread();
            }
            Log.e(PaymentTerminalSettlementTask.class.getName(), e.toString(), e);
        } catch (Exception e) {
            Log.e(PaymentTerminalTask.class.getName(), e.toString(), e);
            handler.post(() -> notifyError(amount, e));
            if (terminalThread != null) {
                terminalThread.stopThread();
            }
        }
    }

    /**
     * Runs on the executor. Sending the cancel also stops the terminal thread, and any failure is
     * only logged.
     */
    private void cancelTransaction(Object cancelCommand) {
        try {
            factory.sendCancelCommand(cancelCommand);
            if (terminalThread != null) {
                terminalThread.stopThread();
            }
        } catch (Exception e) {
            Log.e(PaymentTerminalTask.class.getName(), e.toString(), e);
        }
    }
}
