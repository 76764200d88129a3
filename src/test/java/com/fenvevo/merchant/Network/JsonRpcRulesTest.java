/*
 * Robolectric tests that fix how the JSON-RPC layer builds request envelopes and reads result and
 * error envelopes, plus the dotted-path JSON and hex helpers it relies on. Most tests build one
 * action or event from literal JSON and assert its fields. Only the endpoint test resets and
 * initialises CoreState and goes through the HTTP client, using a null endpoint to make the call
 * fail.
 */
package com.fenvevo.merchant.Network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.Models.TransactionStatus;
import com.fenvevo.merchant.Network.rpcActions.emv.rpcActionReaderResponses;
import com.fenvevo.merchant.Network.rpcActions.rpcActionCheckToken;
import com.fenvevo.merchant.Network.rpcEvents.emv.rpcEventEmvServerResponse;
import com.fenvevo.merchant.Network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.Network.rpcEvents.rpcEventCheckout;
import com.fenvevo.merchant.jsonRpcUtilities.JsonRpcHttpClient;
import com.fenvevo.merchant.jsonRpcUtilities.jsonUtil;
import com.fenvevo.readerlib.model.ChipSigReaderError;
import com.fenvevo.readerlib.model.ReaderResponse;
import com.fenvevo.readerlib.utils.HexUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Rules of the JSON-RPC envelopes: building requests, reading results and errors. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonRpcRulesTest {

    @Test
    public void requestEnvelopeCarriesMethodIdAndParams() throws Exception {
        // One reader response carries data bytes and the other carries only reader error code 3,
        // so both shapes of the responses array are checked.
        rpcActionReaderResponses action = new rpcActionReaderResponses("tx-7", Arrays.asList(
                new ReaderResponse(new byte[]{(byte) 0x90, 0x00}), new ReaderResponse(null, new ChipSigReaderError(3))));
        // The id set here must come back unchanged as the envelope's id.
        action.setRpcId("abc");
        JSONObject request = action.toRequest();

        assertEquals("2.0", request.getString("jsonrpc"));
        assertEquals("abc", request.getString("id"));
        assertEquals("send_responses", request.getString("method"));
        JSONObject params = request.getJSONObject("params");
        assertEquals("tx-7", params.getString("tx_id"));
        JSONObject ok = params.getJSONObject("reader").getJSONArray("responses").getJSONObject(0);
        JSONObject failed = params.getJSONObject("reader").getJSONArray("responses").getJSONObject(1);
        // The raw response bytes are sent as text rather than as an array of numbers; this
        // assertion fixes that encoding.
        assertEquals("kAA=", ok.getString("response"));
        // A failed response gives its error code and is_successful false in place of data.
        assertEquals(3, failed.getInt("error"));
        assertFalse(failed.getBoolean("is_successful"));
    }

    @Test
    public void errorEnvelopePrefersTheUserMessageAndNestedPaths() throws Exception {
        // The error has both a technical message and a nested data.message; the nested one wins
        // for display while the technical one stays available.
        rpcEvent event = new rpcEvent(new JSONObject(
                "{\"id\":\"1\",\"error\":{\"code\":2,\"message\":\"tech\",\"data\":{\"message\":\"Please log in\",\"endpoint_name\":\"general\"}}}"));
        assertTrue(event.isError());
        assertEquals(2, event.getErrorCode());
        assertEquals("Please log in", event.getPrintableErrorMessage());
        assertEquals("tech", event.getTechnicalErrorMessage());

        // Without data.message, the printable message falls back to the technical one.
        rpcEvent plain = new rpcEvent(new JSONObject("{\"id\":\"1\",\"error\":{\"code\":5,\"message\":\"tech only\"}}"));
        assertEquals("tech only", plain.getPrintableErrorMessage());
    }

    @Test
    public void checkoutResultGivesTheCheckoutAndItsStatus() throws Exception {
        rpcEventCheckout event = new rpcEventCheckout(new JSONObject("{\"id\":\"1\",\"result\":{"
                + "\"checkout\":{\"app\":\"a\",\"id\":\"co-1\",\"public_key\":\"K\"},\"tx_id\":\"tx-1\",\"status\":1}}"));
        assertEquals("co-1", event.getCheckoutResponseData().getId());
        assertEquals("K", event.getCheckoutResponseData().getPublicKey());
        // Status 1 maps to SUCCESSFUL, and checkTransactionStatus accepts the same code.
        assertEquals(TransactionStatus.SUCCESSFUL, event.getTransactionStatus());
        assertTrue(rpcEventCheckout.checkTransactionStatus(1));
    }

    @Test
    public void resultEnvelopeWithANullErrorIsNoError() throws Exception {
        // An explicit JSON null under error must count as no error; a check that only looked for
        // the key would fail here.
        rpcEventCheckout event = new rpcEventCheckout(new JSONObject("{\"id\":\"1\",\"error\":null,\"result\":{"
                + "\"checkout\":{\"app\":\"a\",\"id\":\"co-1\"},\"tx_id\":\"tx-1\",\"status\":1}}"));
        assertFalse(event.isError());
        assertEquals("co-1", event.getCheckoutResponseData().getId());
    }

    @Test
    public void emvResponseWithoutNextStepOrWithErrorIsAnError() throws Exception {
        // A result without a next step reads as "error", the same as an error envelope does.
        assertEquals("error", new rpcEventEmvServerResponse(new JSONObject("{\"id\":\"1\",\"result\":{\"tx_id\":\"t\"}}")).getNext());
        rpcEventEmvServerResponse failed = new rpcEventEmvServerResponse(new JSONObject("{\"id\":\"1\",\"error\":{\"code\":1}}"));
        assertEquals("error", failed.getNext());
        assertEquals(TransactionStatus.FAILED, failed.getTransactionStatus());
        // A failed EMV answer yields FAILED and an empty command list rather than null.
        assertTrue(failed.getReaderCommands().isEmpty());
    }

    @Test
    public void unreachableEndpointGivesAnIoErrorEventWithTheActionsId() {
        CoreState.reset();
        // With no endpoint the call cannot reach a server, yet callObject must still return an
        // envelope rather than throw.
        CoreState.init(RuntimeEnvironment.getApplication()).getUserPreferences().setApiEndpoint(null);
        rpcActionCheckToken action = new rpcActionCheckToken();
        action.setRpcId("id-9");
        rpcEvent event = new rpcEvent(CoreState.Instance().get(JsonRpcHttpClient.class).callObject(action));
        assertTrue(event.isError());
        assertTrue(event.isIOError());
        // The error event keeps the action's rpc id, so the failure can be traced back to its
        // request.
        assertEquals("id-9", event.getTransactionId());
    }

    @Test
    public void jsonUtilReadsDottedPathsWithDefaults() throws Exception {
        JSONObject json = new JSONObject("{\"a\":{\"b\":{\"c\":\"7\"}},\"n\":null}");
        // Dotted paths walk nested objects, and a numeric string is read as an int, so "7" gives
        // 7.
        assertEquals(7, jsonUtil.getInt(json, "a.b.c", -1));
        // A missing step anywhere on the path returns the default.
        assertEquals("x", jsonUtil.getString(json, "a.x.c", "x"));
        // A JSON null value also gives the default, which here is null.
        assertNull(jsonUtil.getString(json, "n", null));
        // A null object is accepted and yields the default.
        assertEquals(-1, jsonUtil.getInt(null, "a", -1));
    }

    @Test
    public void hexUtilsRoundTripAndRejectOddInput() {
        // Input may contain spaces and lower case; output is upper case with no spaces.
        assertEquals("00A4", HexUtils.bsToString(HexUtils.stringToBytes("00 a4")));
        // Single digits are padded to two, so 10 gives "0A".
        assertEquals("0A", HexUtils.intToHexString(10));
        try {
            // Three hex digits cannot form whole bytes, so this must throw
            // IllegalArgumentException; reaching the next line fails the test.
            HexUtils.stringToBytes("ABC");
            throw new AssertionError("odd hex accepted");
        } catch (IllegalArgumentException expected) {
            // expected
        }
    }
}
