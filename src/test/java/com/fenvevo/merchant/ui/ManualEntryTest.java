/*
 * Drives the manual-entry payment through a real MainActivity hosting ManualEntryFragment built
 * from the SCREEN JSON, against a local backend server. setUp gives it a logged-in session and a
 * 12.50 EUR order. Typed fields must pass the form's regexes before the pay button enables. A
 * click then runs the payment, and completion arrives on the CoreState bus as a
 * CompleteTransactionEvent caught by onComplete. The server's record of the decrypted card data is
 * compared with what was typed, and the second test shows an expired date stops the flow before
 * any checkout request.
 */
package com.fenvevo.merchant.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.Models.OrderModel;
import com.fenvevo.merchant.Models.UserModel;
import com.fenvevo.merchant.Network.json.JsonHelperFactory;
import com.fenvevo.merchant.Network.rpcActions.rpcActionLogin;
import com.fenvevo.merchant.Network.rpcEvents.rpcEventLogin;
import com.fenvevo.merchant.Network.rpcManager;
import com.fenvevo.merchant.R;
import com.fenvevo.merchant.api.SumUpPayment;
import com.fenvevo.merchant.events.CompleteTransactionEvent;
import com.fenvevo.merchant.jsonRpcUtilities.JsonRpcHttpClient;
import com.fenvevo.merchant.serverdriven.model.Screen;
import com.fenvevo.merchant.ui.Activities.MainActivity;
import com.fenvevo.merchant.ui.Fragments.ManualEntryFragment;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.Calendar;

import cardreaderbackend.CardReaderBackendServer;

/**
 * Manual card entry: the server-driven form, the checkout, then the card data RSA-encrypted with
 * the checkout's key and paid through the manual-entry API of the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ManualEntryTest {

    /**
     * In Java source "\\\\d" becomes "\\d" in the JSON and then \d in the regex. Month accepts 01
     * to 12, year exactly two digits and CVV three or four digits, and the number also carries a
     * luhn check. apply_validation on the button ties its state to these rules.
     */
    private static final String SCREEN = "{\"ref\":\"manual_entry\",\"title\":\"Card details\","
            + "\"sections\":[{\"ref\":\"card\",\"fieldset\":{\"fields\":{"
            + "\"NUMBER\":{\"ref\":\"pan\",\"title\":\"Card number\",\"validation\":{\"regex\":\"\\\\d{12,19}\",\"type\":\"luhn\",\"error_message\":\"Check the number\"}},"
            + "\"EXPIRATION_MONTH\":{\"ref\":\"month\",\"title\":\"Expiry\",\"placeholder_text\":\"MM\",\"validation\":{\"regex\":\"0[1-9]|1[0-2]\"}},"
            + "\"EXPIRATION_YEAR\":{\"ref\":\"year\",\"placeholder_text\":\"YY\",\"validation\":{\"regex\":\"\\\\d{2}\"}},"
            + "\"CVV\":{\"ref\":\"cvv\",\"title\":\"CVV\",\"masked\":true,\"validation\":{\"regex\":\"\\\\d{3,4}\"}}}}}],"
            + "\"buttons\":[{\"ref\":\"pay_button\",\"name\":\"Pay 12.50\",\"apply_validation\":true,"
            + "\"directive\":{\"api\":\"txgw_manual_entry\"}}]}";

    private CardReaderBackendServer backend;
    /**
     * Set by onComplete when the bus delivers the event and null until then, which is what the
     * wait loop polls.
     */
    private CompleteTransactionEvent completed;

    /**
     * Reached through the bus only while this instance is registered, between setUp and tearDown.
     */
    @Subscribe
    public void onComplete(CompleteTransactionEvent event) {
        completed = event;
    }

    @Before
    public void setUp() throws Exception {
        rpcManager.reset();
        CoreState.reset();
        backend = new CardReaderBackendServer(0);
        backend.addAccount("anna@bistro.test", "s3cret", "MC42");
        backend.start();
        Application app = RuntimeEnvironment.getApplication();
        CoreState.init(app).getUserPreferences().setApiEndpoint(backend.getUrl());
        rpcEventLogin login = new rpcEventLogin(CoreState.Instance().get(JsonRpcHttpClient.class)
                .callObject(new rpcActionLogin("anna@bistro.test", "s3cret", "AFFILIATE-1")));
        CoreState.Instance().get(UserModel.class).setLoggedIn(login.getAccessToken(), "anna@bistro.test", login.getMerchantCode());
        OrderModel.Instance().start(SumUpPayment.builder(new BigDecimal("12.50"), SumUpPayment.Currency.EUR).build());
        // Registered last, after CoreState is ready, and unregistered first in tearDown, before
        // CoreState.reset.
        CoreState.getBus().register(this);
    }

    @After
    public void tearDown() {
        CoreState.getBus().unregister(this);
        rpcManager.reset();
        CoreState.reset();
        backend.stop();
    }

    @Test
    public void typedCardIsPaidEncryptedThroughTheManualEntryApi() throws Exception {
        Screen screen = JsonHelperFactory.getParser().parseModel(SCREEN, Screen.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ManualEntryFragment.newInstance(screen)).commitNow();

        Button pay = activity.findViewById(R.id.pay_button);
        assertEquals("Pay 12.50", pay.getText().toString());
        // Two years ahead keeps the date valid. % 100 keeps the last two digits and %02d pads a
        // single digit, so 5 becomes "05" and still matches the two-digit year regex.
        String year = String.format("%02d", (Calendar.getInstance().get(Calendar.YEAR) + 2) % 100);
        ((EditText) activity.findViewById(R.id.card_number_field)).setText("4111111111111111");
        // The field groups the digits in fours as text is set, while the data sent keeps them
        // plain, as checked below.
        assertEquals("4111 1111 1111 1111", ((EditText) activity.findViewById(R.id.card_number_field)).getText().toString());
        ((EditText) activity.findViewById(R.id.expire_month_field)).setText("09");
        ((EditText) activity.findViewById(R.id.expire_year_field)).setText(year);
        ((EditText) activity.findViewById(R.id.card_cvv_field)).setText("12");
        // "12" fails \d{3,4}, so the button stays off even though every other field is valid.
        assertFalse(pay.isEnabled());
        ((EditText) activity.findViewById(R.id.card_cvv_field)).setText("123");
        assertTrue(pay.isEnabled());

        pay.performClick();
        // Waits up to 250 rounds of 20 ms, idling the main looper each time, until the completion
        // event arrives.
        for (int i = 0; i < 250 && completed == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(completed);
        assertEquals(1, backend.getTransactionStatus(OrderModel.Instance().getTransactionId()));
        // what reached the server was encrypted with its key: it decrypted the card as typed
        JSONObject card = backend.getLastCardData();
        assertEquals("4111111111111111", card.getString("pan"));
        // Month and two-digit year are sent joined, month first: "09" and "05" would give "0905".
        assertEquals("09" + year, card.getString("expiry_date"));
        assertEquals("123", card.getString("csc"));
        assertTrue(backend.getLastPath("manual_entry").endsWith("/txgw/manual-entry"));
    }

    @Test
    public void expiredCardIsNotSent() throws Exception {
        Screen screen = JsonHelperFactory.getParser().parseModel(SCREEN, Screen.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ManualEntryFragment.newInstance(screen)).commitNow();
        // December of last year has passed, so the card is expired whatever today is. A year
        // ending in 00 still works: it gives 99, not a negative value.
        String lastYear = String.format("%02d", (Calendar.getInstance().get(Calendar.YEAR) - 1) % 100);
        ((EditText) activity.findViewById(R.id.card_number_field)).setText("4111111111111111");
        ((EditText) activity.findViewById(R.id.expire_month_field)).setText("12");
        EditText yearField = activity.findViewById(R.id.expire_year_field);
        yearField.setText(lastYear);
        ((EditText) activity.findViewById(R.id.card_cvv_field)).setText("123");
        activity.findViewById(R.id.pay_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.sumup_l10n_err_card_payment_expired), yearField.getError().toString());
        // No checkout path was recorded, so the expiry check stopped the payment before anything
        // reached the server.
        assertNull(backend.getLastPath("checkout"));
    }
}
