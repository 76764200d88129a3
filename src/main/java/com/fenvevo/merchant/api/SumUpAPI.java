/*
 * Static facade that the host app calls. Each screen opener first initialises CoreState with the
 * activity, then starts the screen for a result. The session checks read the UserModel kept in
 * CoreState. logout clears the local token before the back-end call is queued, and the action
 * keeps a copy of the token for that call.
 */
package com.fenvevo.merchant.api;

import android.app.Activity;
import android.content.Intent;

import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.Models.UserModel;
import com.fenvevo.merchant.Network.rpcActions.rpcActionLogout;
import com.fenvevo.merchant.Network.rpcManager;
import com.fenvevo.merchant.ui.Activities.LoginActivity;
import com.fenvevo.merchant.ui.Activities.PaymentSettingsActivity;

/**
 * The library's entry points for the host app: login, session state, logout and the payment
 * settings screen. Screens answer through onActivityResult with the request code given here,
 * RESULT_OK on success, and the extras of {@link Response}.
 */
public final class SumUpAPI {

    private SumUpAPI() {
    }

    /** Extras of the results the library's screens give back. */
    public static final class Response {
        /**
         * Keys of the extras placed in the result intent.
         */
        public static final String RESULT_CODE = "result-code";
        public static final String MESSAGE = "message";

        public static final class ResultCode {
            /**
             * Codes placed under RESULT_CODE: 1 is success and the error codes run from 2 to 4.
             */
            public static final int SUCCESSFUL = 1;
            public static final int ERROR_GENERAL = 2;
            public static final int ERROR_NOT_LOGGED_IN = 3;
            public static final int ERROR_ALREADY_LOGGED_IN = 4;
        }
    }

    public static boolean isLoggedIn() {
        return CoreState.Instance().get(UserModel.class).isLoggedIn();
    }

    /** Opens the login screen (for result) with the host's affiliate key. */
    public static void openLoginActivity(Activity activity, SumUpLogin login, int requestCode) {
        // init runs before the intent is built and started, so the library state exists before the
        // login screen is created.
        CoreState.init(activity);
        Intent intent = LoginActivity.getIntent(activity, login);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Opens the payment settings (card reader) screen; it needs a logged-in merchant. */
    public static void openPaymentSettingsActivity(Activity activity, int requestCode) {
        CoreState.init(activity);
        activity.startActivityForResult(new Intent(activity, PaymentSettingsActivity.class), requestCode);
    }

    /**
     * Ends the session: the token is forgotten at once, and the back end is told (on the main
     * thread's rpc queue) when there was one.
     */
    public static void logout() {
        UserModel user = CoreState.Instance().get(UserModel.class);
        // Without a session there is no token to send, so no call is queued.
        if (!user.isLoggedIn()) {
            return;
        }
        rpcActionLogout action = new rpcActionLogout();
        // The token is read when the call is made, so the action keeps its own copy.
        action.setAccessToken(user.getAccessToken());
        // Cleared before posting, so the session is forgotten locally at once, whether or not the
        // later back-end call succeeds.
        user.clearAccessToken();
        rpcManager.Instance().postAction(action);
    }
}
