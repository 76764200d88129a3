/*
 * Carries one BLIK payment from credential lookup to a final outcome. The constructor numbers a
 * new order, and `start` hands `startPayment` to the shared executor. `startPayment` checks the
 * merchant data, builds and registers the transaction, and submits the BLIK code. On success,
 * `doRequests` queues `pollStatus` as a second executor job. Each result reaches the listener only
 * through a notify method posted to `handler`, which is assigned here but declared in the
 * superclass.
 */
package com.galmelor.poslib.tasks;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.db.beans.MerchantCredential;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.interfaces.OnBlikPaymentListener;
import com.galmelor.poslib.interfaces.OnBlikPaymentTask;
import com.galmelor.poslib.interfaces.OnTerminalInfo;
import com.galmelor.poslib.interfaces.PaymentTaskInterface;
import com.galmelor.poslib.sync.requests.BlikCheckStatusRequest;
import com.galmelor.poslib.sync.requests.BlikCreateRequest;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLDbUtils;
import com.galmelor.poslib.utils.PBLPreferencesUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.UUID;

import org.json.JSONObject;

import pl.welrilin.p24lib.transfer.direct.TransactionParams;
import pl.welrilin.p24lib.transfer.register.TrnRegister;
import pl.welrilin.p24lib.transfer.register.TrnRegisterParams;
import pl.welrilin.p24lib.transfer.register.TrnRegisterResult;

/**
 * Runs a BLIK payment: registers a Welrilin transaction, submits the BLIK code to the backend,
 * then polls status. Listener callbacks are posted to the main looper and dropped once subscribed
 * is false.
 */
public class BlikTerminalTask extends PaymentTaskInterface implements OnBlikPaymentTask {
    public final POSlibApp app;
    public final String blikCode;
    public final double amount;
    public final User cashier;
    public final double tip;
    public final Order order;
    public OnBlikPaymentListener listener;
    /**
     * Written by `unsubscribe` from any thread and read by the notify methods on the main thread.
     * Clearing it stops only the callbacks; a running request or poll loop continues to its end.
     */
    public volatile boolean subscribed = true;

    public BlikTerminalTask(POSlibApp app, String blikCode, double amount, User cashier, Order order, double tip) {
        this.app = app;
        this.blikCode = blikCode;
        this.amount = amount;
        this.cashier = cashier;
        this.order = order;
        this.tip = tip;
        handler = new Handler(Looper.getMainLooper());
        // An order whose number is -1 is numbered now, before any request is sent. Its created
        // time comes from `getFirstOrderItemDate`, given the current date, and its updated time is
        // set to match.
        if (order != null && order.getOrderNo() == -1) {
            order.setOrderNo(PBLDbUtils.getOrderNo());
            order.setCreatedAt(order.getFirstOrderItemDate(PBLDateUtils.getDate()));
            order.setUpdatedAt(order.getCreatedAt());
        }
    }


    /**
     * The listener is stored before the job is queued, so the worker's posted callbacks see it.
     * The method returns at once.
     */
    public void start(OnBlikPaymentListener listener) {
        this.listener = listener;
        getExecutor().execute(this::startPayment);
    }

    private void notifyTransactionUnknown(TrnRegisterResult result, TransactionParams transactionParams) {
        if (subscribed) listener.onBlikTransactionUnknown(this, result, transactionParams);
    }

    /**
     * Runs on the executor after the backend has accepted the BLIK code. It first tells the
     * listener a check is under way and waits one second. Each later status request is keyed by
     * the session id generated in `startPayment`.
     */
    private void pollStatus(TransactionParams params, TrnRegisterResult result) {
        try {
            handler.post(this::notifyRetry);
            PBLUtils.sleep(1000);
            long now = System.currentTimeMillis();
            // The deadline is 55 seconds from this point. Each pass sleeps one second, so even
            // with instant responses there are at most about 55 status checks.
            while (System.currentTimeMillis() < now + 55000) {
                BlikCheckStatusRequest request = new BlikCheckStatusRequest(app, params.getSessionId());
                JSONObject response = request.getResponseObject();
                JSONObject data = response.getJSONObject("data");
                if ("completed".equals(data.getString("status"))) {
                    handler.post(() -> notifyCreated(params));
                    return;
                }
                // Any status other than "completed" or "open" ends polling as a failure, and
                // "open" keeps it going.
                if (!"open".equals(data.getString("status"))) {
                    handler.post(this::notifyFailure);
                    return;
                }
                PBLUtils.sleep(1000);
            }
            // Reached only if the status stays "open" past the deadline.
            handler.post(this::notifyTimeout);
        } catch (Exception e) {
            Log.e(BlikTerminalTask.class.getName(), e.toString(), e);
            // A network or parsing error leaves the payment state unknown. The registration result
            // and params are handed over so the caller can follow up.
            handler.post(() -> notifyTransactionUnknown(result, params));
        }
    }

    private void notifyRetry() {
        if (subscribed) listener. onBlikTransactionRetry();
    }

    private void notifyCreated(TransactionParams params) {
        if (subscribed) listener.onBlikTransactionCreated(params);
    }

    private void notifyFailure() {
        if (subscribed) listener.onBlikTransactionFailure();
    }

    /**
     * Reports the same `onBlikTransactionFailure` as `notifyFailure`, so the listener cannot tell
     * a timeout from a rejection.
     */
    private void notifyTimeout() {
        if (subscribed) listener.onBlikTransactionFailure();
    }

    private void notifyFailureMessage(String error) {
        if (subscribed) listener.onBlikTransactionFailureMessage(error);
    }

    /**
     * Tokenless registration, invalid merchant data and a missing credential all report
     * `onBlikTransactionNotSupported`.
     */
    private void notifyTokenMissing() {
        if (subscribed) listener.onBlikTransactionNotSupported();
    }

    private void notifyInvalidData() {
        if (subscribed) listener.onBlikTransactionNotSupported();
    }

    private void notifyNoCredential() {
        if (subscribed) listener.onBlikTransactionNotSupported();
    }

    /**
     * Used only for exceptions in `startPayment`. After reporting, it drops the listener
     * reference, and this happens only while still subscribed.
     */
    private void notifyFailureAndRelease() {
        if (subscribed) {
            listener.onBlikTransactionFailure();
            listener = null;
        }
    }

    private void startPayment() {
        try {
            MerchantCredential credential = MerchantCredential.getBlikCredential();
            if (credential != null) {
                MerchantCredential.Przelewy24MerchantResponse welrilin = credential.getPrzelewy24MerchantResponse();
                Location location = app.getCurrentLocation();
                // Stops before any network call if the merchant id is missing or not positive,
                // there is no cashier, or the currency or CRC is empty.
                if ((welrilin == null || welrilin.getId() <= 0) || cashier == null || TextUtils.isEmpty(credential.getCurrency()) || TextUtils.isEmpty(welrilin.getCrc())) {
                    handler.post(this::notifyInvalidData);
                    return;
                }
                // The amount is scaled by 100 into minor units and passed through `PBLUtils.round`
                // before the int cast, so 12.34 becomes 1234. The random session id is what
                // `pollStatus` later queries by. The email falls back to the cashier's when the
                // credential has none, and the status URL is built from the stored server address.
                TransactionParams params = new TransactionParams.Builder()
                        .merchantId(welrilin.getId())
                        .crc(welrilin.getCrc())
                        .sessionId(UUID.randomUUID().toString())
                        .amount((int) PBLUtils.round(amount * 100))
                        .currency(credential.getCurrency())
                        .description(order.getTransactionId())
                        .email(TextUtils.isEmpty(credential.getEmail()) ? cashier.getEmail() : credential.getEmail())
                        .country("PL")
                        .client(cashier.getFullNameOrEmail())
                        .timeLimit(1)
                        .urlStatus(PBLPreferencesUtils.getURLServer("https://api.vendor.example") + "/api/payments/submit/" + MerchantCredential.P24)
                        .address(location.getStreet())
                        .zip(location.getPostcode())
                        .city(location.getCity())
                        .phone(location.getPhone())
                        .language("pl")
                        .build();
                TrnRegisterParams registerParams = TrnRegisterParams.create(params);
                // Dev builds register in the Welrilin sandbox.
                if (app.isDev()) {
                    registerParams.setSandbox(true);
                }
                TrnRegisterResult trnRegisterResult = TrnRegister.registerTransaction(registerParams);
                // With no token there is nothing to attach the BLIK code to, so the flow ends
                // here.
                if (trnRegisterResult.getToken() != null) {
                    BlikCreateRequest createRequest = new BlikCreateRequest(app, order, trnRegisterResult.getToken(), blikCode, params);
                    JSONObject createResponse = createRequest.getResponseObject();
                    // A true "status" moves on to polling. Otherwise the backend's "message" text
                    // is passed on to the listener.
                    if (createResponse.getBoolean("status")) {
                        doRequests(trnRegisterResult, params);
                    } else {
                        String message = createResponse.getString("message");
                        handler.post(() -> notifyFailureMessage(message));
                    }
                } else {
                    handler.post(this::notifyTokenMissing);
                }
            } else {
                handler.post(this::notifyNoCredential);
            }
        } catch (Exception e) {
            Log.e(BlikTerminalTask.class.getName(), e.toString(), e);
            // Any exception before polling starts, including a JSON key missing from the create
            // response, ends as a failure.
            handler.post(this::notifyFailureAndRelease);
        }
    }

    @Override
    public User getCashier() {
        return cashier;
    }

    @Override
    public double getTip() {
        return tip;
    }

    @Override
    public Order getOrder() {
        return order;
    }

    @Override
    public double getAmount() {
        return amount;
    }

    @Override
    public boolean isSubscribe() {
        return subscribed;
    }

    @Override
    public void doRequests(TrnRegisterResult result, TransactionParams params) {
        // Queues polling as a separate executor job, so `startPayment` returns as soon as this
        // call does.
        getExecutor().execute(() -> pollStatus(params, result));
    }

    @Override
    public void unsubscribe(boolean force) {
        // The `force` flag is ignored; unsubscribing only suppresses callbacks.
        subscribed = false;
    }

    @Override
    public void setListener(OnTerminalInfo listener) {
        // The cast throws `ClassCastException` for any listener that is not an
        // `OnBlikPaymentListener`. Because the notify methods read the field when they run,
        // swapping the listener mid-poll redirects later callbacks.
        this.listener = (OnBlikPaymentListener) listener;
    }

}
