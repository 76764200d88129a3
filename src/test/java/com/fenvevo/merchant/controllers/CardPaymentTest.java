/*
 * Robolectric tests that run a whole card payment through EmvCardReaderController, using a local
 * back-end server and a peer object that plays the audio-jack reader. setUp resets shared state,
 * clears the static reader wrapper, stores the peer's address in the reader preferences,
 * broadcasts a headset plug, and logs in through the JSON-RPC client, so each test starts with a
 * valid session. The controller's result callback writes into the shared result array, which
 * waitForEnd polls. The tests then check both the reported status and what the server recorded for
 * that transaction.
 */
package com.fenvevo.merchant.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.datecs.audioreader.AudioReaderManager;
import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.Models.TransactionStatus;
import com.fenvevo.merchant.Models.UserModel;
import com.fenvevo.merchant.Network.rpcActions.rpcActionLogin;
import com.fenvevo.merchant.Network.rpcEvents.rpcEventLogin;
import com.fenvevo.merchant.Network.rpcManager;
import com.fenvevo.merchant.api.SumUpPayment;
import com.fenvevo.merchant.helpers.EmvCancelReason;
import com.fenvevo.merchant.jsonRpcUtilities.JsonRpcHttpClient;
import com.fenvevo.readerlib.CardReaderManager;
import com.fenvevo.readerlib.Devices.DatecsEmvChipReaderDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;

import cardreaderbackend.CardReaderBackendServer;
import cardreaderpeer.DatecsReaderPeer;

/** A card payment through the EMV reader controller: back end stand-in + audio-jack reader peer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardPaymentTest {

    private CardReaderBackendServer backend;
    private DatecsReaderPeer reader;
    /**
     * The slots hold status, transaction id and code; result[0] stays null until the controller
     * reports, and waitForEnd polls on it.
     */
    private final Object[] result = new Object[3];

    @Before
    public void setUp() throws Exception {
        rpcManager.reset();
        CoreState.reset();
        // the reader wrapper is static (one jack per device): forget the previous test's reader
        java.lang.reflect.Field wrapper = com.fenvevo.readerlib.Devices.AbstractDatecsReaderDevice.class.getDeclaredField("sAudioReaderWrapper");
        wrapper.setAccessible(true);
        // The field is static, so the target object passed is null.
        wrapper.set(null, null);
        backend = new CardReaderBackendServer(0);
        backend.addAccount("anna@bistro.test", "s3cret", "MC42");
        backend.start();
        reader = new DatecsReaderPeer();
        Application app = RuntimeEnvironment.getApplication();
        CoreState.init(app).getUserPreferences().setApiEndpoint(backend.getUrl());
        // commit writes synchronously, so the peer address is saved before any reader device is
        // created.
        app.getSharedPreferences(AudioReaderManager.PREFS, Context.MODE_PRIVATE).edit()
                .putString(AudioReaderManager.KEY_PEER_ADDRESS, reader.getAddress()).commit();
        // the reader is plugged into the headset jack (a TRRS plug)
        app.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("microphone", 1));
        // Logs in with a direct rpc call rather than through the login screen; the token and
        // merchant code from the answer form the session the payment uses.
        rpcEventLogin login = new rpcEventLogin(CoreState.Instance().get(JsonRpcHttpClient.class)
                .callObject(new rpcActionLogin("anna@bistro.test", "s3cret", "AFFILIATE-1")));
        CoreState.Instance().get(UserModel.class).setLoggedIn(login.getAccessToken(), "anna@bistro.test", login.getMerchantCode());
    }

    @After
    public void tearDown() throws Exception {
        rpcManager.reset();
        backend.stop();
        reader.close();
    }

    private EmvCardReaderController startPayment(String amount) {
        // Each payment gets a new reader device and controller; the callback keeps the status,
        // transaction id and code and ignores the message.
        EmvCardReaderController controller = new EmvCardReaderController(
                new DatecsEmvChipReaderDevice(CardReaderManager.init(RuntimeEnvironment.getApplication())),
                (status, txId, code, message) -> {
                    result[0] = status;
                    result[1] = txId;
                    result[2] = code;
                });
        controller.startPayment(SumUpPayment.builder(new BigDecimal(amount), SumUpPayment.Currency.EUR).title("Table 4").build());
        return controller;
    }

    private void waitForEnd() throws InterruptedException {
        // Runs at most 500 rounds of 20 ms, about 10 seconds, before the assertions report a
        // timeout.
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void chipCardPaymentIsApprovedByTheBackEnd() throws Exception {
        // The card is inserted before the payment starts, so the reader answers its first card
        // wait at once.
        reader.insertCard("4761739001010119");
        startPayment("12.50");
        waitForEnd();

        assertEquals(TransactionStatus.SUCCESSFUL, result[0]);
        assertNotNull(result[2]);
        // The server must record status 1 for the same transaction id, the code the JSON-RPC tests
        // map to SUCCESSFUL.
        assertEquals(1, backend.getTransactionStatus((String) result[1]));
        // Exactly two APDUs reach the card in this flow, so any change in the exchange shows up
        // here.
        assertEquals(2, reader.getApduCount());
    }

    @Test
    public void cancelWhileWaitingForTheCardCancelsTheTransaction() throws Exception {
        EmvCardReaderController controller = startPayment("5.00");
        // Waits until the reader has been asked for a card, so the cancel arrives during that wait
        // and not before it.
        for (int i = 0; i < 500 && reader.getCardWaitCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        controller.cancel(EmvCancelReason.USER_CANCELLED);
        waitForEnd();
        reader.insertCard("4761739001010119"); // releases the reader's wait

        assertEquals(TransactionStatus.CANCELLED, result[0]);
        // The server's record for the transaction must be 3, the status this test expects
        // alongside CANCELLED.
        assertEquals(3, backend.getTransactionStatus((String) result[1]));
        // No APDU reached the card, because the cancel came before any card was inserted.
        assertTrue(reader.getApduCount() == 0);
    }
}
