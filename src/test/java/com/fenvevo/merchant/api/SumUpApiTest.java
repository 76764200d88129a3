/*
 * Robolectric tests that drive the public account API end to end against a local back-end server
 * started for each test. They open the login and payment settings screens from a host activity,
 * log in and out, and expire a token. setUp resets the rpc manager and CoreState before pointing
 * the user preferences at the server, so no session or queued action leaks between tests; tearDown
 * resets the manager again and stops the server. Screens are started by hand from the intent the
 * host recorded. The polling helpers idle the main looper because rpc answers come back from
 * worker threads.
 */
package com.fenvevo.merchant.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.Models.UserModel;
import com.fenvevo.merchant.Network.rpcManager;
import com.fenvevo.merchant.R;
import com.fenvevo.merchant.ui.Activities.LoginActivity;
import com.fenvevo.merchant.ui.Activities.PaymentSettingsActivity;
import com.fenvevo.readerlib.model.ReaderType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import cardreaderbackend.CardReaderBackendServer;

/** The card-reader account jobs, from the host's SumUpAPI calls through the library's screens to the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SumUpApiTest {

    private CardReaderBackendServer backend;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        rpcManager.reset();
        CoreState.reset();
        backend = new CardReaderBackendServer(0);
        // This is the one account every login in these tests uses; its merchant code MC42 is what
        // later assertions expect.
        backend.addAccount("anna@bistro.test", "s3cret", "MC42");
        backend.start();
        // The endpoint is set on the freshly initialised CoreState so that every rpc in the test
        // goes to this server.
        CoreState.init(RuntimeEnvironment.getApplication()).getUserPreferences().setApiEndpoint(backend.getUrl());
        // A plain activity acts as the calling app; the tests only inspect the intents it starts
        // and never its own state.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The manager is also reset here so that a test failing midway leaves no queued action for
        // the next test.
        rpcManager.reset();
        backend.stop();
    }

    /** Runs the main looper until the activity finishes (the rpc calls answer on worker threads). */
    private static void waitUntilFinished(Activity activity) throws InterruptedException {
        // Runs at most 250 rounds of 20 ms, about 5 seconds, then returns and lets the caller's
        // assertions report the timeout.
        for (int i = 0; i < 250 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private LoginActivity openLogin() {
        SumUpAPI.openLoginActivity(host, SumUpLogin.builder("AFFILIATE-1").build(), 9525);
        // Robolectric does not launch the screen, so the test takes the recorded intent, checks
        // the request code passed through, and builds the activity itself.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(9525, started.requestCode);
        // setup drives the activity through create, start and resume, so its views exist for the
        // caller.
        return Robolectric.buildActivity(LoginActivity.class, started.intent).setup().get();
    }

    private void logIn(LoginActivity login, String password) throws InterruptedException {
        ((EditText) login.findViewById(R.id.sumup_login_username)).setText("anna@bistro.test");
        ((EditText) login.findViewById(R.id.sumup_login_password)).setText(password);
        // The click sends the login rpc; the screen finishes only after the answer has been
        // handled on the main looper.
        login.findViewById(R.id.sumup_login_button).performClick();
        waitUntilFinished(login);
    }

    @Test
    public void loginThroughTheLoginScreenStoresTheSession() throws Exception {
        assertFalse(SumUpAPI.isLoggedIn());
        LoginActivity login = openLogin();
        logIn(login, "s3cret");

        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(SumUpAPI.isLoggedIn());
        UserModel user = CoreState.Instance().get(UserModel.class);
        assertEquals("MC42", user.getMerchantCode());
        assertEquals("AFFILIATE-1", user.getAffiliateKey());
        // The server must still know the stored token, which shows the token came from this login.
        assertTrue(backend.isTokenValid(user.getAccessToken()));
    }

    @Test
    public void wrongPasswordKeepsTheScreenWithTheServersMessage() throws Exception {
        LoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.sumup_login_username)).setText("anna@bistro.test");
        ((EditText) login.findViewById(R.id.sumup_login_password)).setText("wrong");
        login.findViewById(R.id.sumup_login_button).performClick();
        TextView status = login.findViewById(R.id.sumup_login_status);
        // A failed login leaves the screen open, so this loop waits on the status text rather than
        // on isFinishing.
        for (int i = 0; i < 250 && !status.getText().toString().contains("Wrong"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Wrong user name or password", status.getText().toString());
        assertFalse(login.isFinishing());
        assertFalse(SumUpAPI.isLoggedIn());
    }

    @Test
    public void logoutEndsTheSessionHereAndOnTheBackEnd() throws Exception {
        logIn(openLogin(), "s3cret");
        String token = CoreState.Instance().get(UserModel.class).getAccessToken();

        // logout clears the local session at once, as the next assertion checks without waiting;
        // the server revokes the token later, hence the polling loop.
        SumUpAPI.logout();
        assertFalse(SumUpAPI.isLoggedIn());
        for (int i = 0; i < 250 && backend.isTokenValid(token); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(backend.isTokenValid(token));
    }

    @Test
    public void paymentSettingsKeepTheChosenReader() throws Exception {
        logIn(openLogin(), "s3cret");

        SumUpAPI.openPaymentSettingsActivity(host, 9527);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        PaymentSettingsActivity settings = Robolectric.buildActivity(PaymentSettingsActivity.class, intent).setup().get();
        // The settings screen shows the merchant code of the logged-in account.
        assertTrue(((TextView) settings.findViewById(R.id.sumup_settings_account)).getText().toString().contains("MC42"));
        ((RadioButton) settings.findViewById(R.id.sumup_settings_reader_chipsig)).performClick();
        settings.findViewById(R.id.sumup_settings_done).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        // The chosen reader is stored in CoreState, not only in the screen's result.
        assertEquals(ReaderType.CHIPSIG, CoreState.getReaderType());
    }

    @Test
    public void paymentSettingsWithoutSessionFinishAtOnce() {
        SumUpAPI.openPaymentSettingsActivity(host, 9527);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        // Without a session the screen finishes during setup and returns ERROR_NOT_LOGGED_IN in
        // its result intent.
        PaymentSettingsActivity settings = Robolectric.buildActivity(PaymentSettingsActivity.class, intent).setup().get();
        assertTrue(settings.isFinishing());
        assertEquals(SumUpAPI.Response.ResultCode.ERROR_NOT_LOGGED_IN,
                shadowOf(settings).getResultIntent().getIntExtra(SumUpAPI.Response.RESULT_CODE, 0));
        assertNotNull(settings);
    }

    @Test
    public void tokenTheBackEndNoLongerKnowsEndsTheSessionOnTheNextCheck() throws Exception {
        // The session uses a token the server never issued, so the next token check is refused.
        CoreState.Instance().get(UserModel.class).setLoggedIn("stale-token", "anna@bistro.test", "MC42");
        rpcManager.Instance().postAction(new com.fenvevo.merchant.Network.rpcActions.rpcActionCheckToken());
        // The check runs through the rpc manager off the main thread, so the test polls until the
        // session has been dropped.
        for (int i = 0; i < 250 && SumUpAPI.isLoggedIn(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(SumUpAPI.isLoggedIn());
    }
}
