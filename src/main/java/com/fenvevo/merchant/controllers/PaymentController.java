/*
 * Turns checkout and manual-entry requests from the bus into RPC actions for rpcManager, and
 * passes along the handler from each request so the answer reaches the screen that asked. The
 * constructor registers the instance on the bus, so it must exist before requests are posted. A
 * missing order ends checkout early with an error answer built here.
 */
package com.fenvevo.merchant.controllers;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.Models.OrderModel;
import com.fenvevo.merchant.Network.rpcActions.rpcActionCheckout;
import com.fenvevo.merchant.Network.rpcActions.rpcActionManualEntry;
import com.fenvevo.merchant.Network.rpcEvents.rpcEventCheckout;
import com.fenvevo.merchant.Network.rpcManager;
import com.fenvevo.merchant.api.SumUpPayment;
import com.fenvevo.merchant.events.SendCheckoutRequestEvent;
import com.fenvevo.merchant.events.SendManualEntryRequestEvent;
import com.fenvevo.merchant.helpers.EndpointResolver;
import com.fenvevo.merchant.serverdriven.model.Directive;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Runs the calls the checkout screens ask for on the bus: the checkout of the current order
 * (OrderModel) and the payment of that checkout through the API the screen chose (setApi), e.g.
 * manual card entry. The screens' handlers get the answers.
 */
public class PaymentController {

    /**
     * Fallback API for manual-entry calls when the request's directive names none; null until
     * setApi runs.
     */
    private Directive.Api mApi;

    public PaymentController() {
        CoreState.getBus().register(this);
    }

    /** The gateway API the next payment call goes through. */
    public void setApi(Directive.Api api) {
        mApi = api;
    }

    /**
     * Runs on the main thread. The payment comes from the OrderModel singleton when the event
     * arrives, not from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendCheckoutRequest(SendCheckoutRequestEvent event) {
        SumUpPayment payment = OrderModel.Instance().getPayment();
        if (payment == null) {
            Log.e("Checkout requested without an order");
            // The handler still gets an answer, so a screen waiting on it is not left hanging.
            deliverError(event.getHandler(), "No payment to check out");
            return;
        }
        rpcManager.Instance().postAction(new rpcActionCheckout(payment), event.getHandler());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendManualEntryRequest(SendManualEntryRequestEvent event) {
        rpcActionManualEntry action = new rpcActionManualEntry(event.getCheckoutData(), event.getEncryptedCardData());
        Directive directive = event.getDirective();
        // The directive's API wins over mApi. For example, a null directive and an mApi of
        // TXGW_MANUAL_ENTRY give <endpoint>/txgw/manual-entry. If both are null, the action keeps
        // its default URL.
        EndpointResolver.setActionUrlForApi(action,
                directive != null && directive.getApi() != null ? directive.getApi() : mApi);
        rpcManager.Instance().postAction(action, event.getHandler());
    }

    /**
     * Builds a JSON-RPC 2.0 envelope with an error of code -1 and the message, and wraps it in
     * rpcEventCheckout so the handler gets the same event type as a real checkout. With a null
     * handler the error is dropped.
     */
    @SuppressWarnings("unchecked")
    private static void deliverError(com.fenvevo.merchant.helpers.RpcEventProgressHelper.RpcEventHandler handler, String message) {
        if (handler == null) {
            return;
        }
        JSONObject error = new JSONObject();
        JSONObject envelope = new JSONObject();
        com.fenvevo.merchant.jsonRpcUtilities.jsonEnvelope.addKV(error, "code", -1);
        com.fenvevo.merchant.jsonRpcUtilities.jsonEnvelope.addKV(error, "message", message);
        com.fenvevo.merchant.jsonRpcUtilities.jsonEnvelope.addKV(envelope, "jsonrpc", "2.0");
        com.fenvevo.merchant.jsonRpcUtilities.jsonEnvelope.addKV(envelope, "error", error);
        handler.onEvent(new rpcEventCheckout(envelope));
    }
}
