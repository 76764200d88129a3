/*
 * Drives the XML Client against a TellaLixGatewayPeer on loopback. One test turns a request into
 * text and sends it in reliability mode, then checks the three exchanges the peer recorded. The
 * other checks that a request the client refuses never reaches the peer. Each test swaps the
 * process-wide default TLS context for one that trusts the peer. tearDown puts that context back
 * and clears the client's static reliability option, since both outlive a single test.
 */
package com.tellalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import javax.net.ssl.SSLContext;

import terminalpeer.TellaLixGatewayPeer;

/**
 * Rules of the CardEase XML client against the gateway peer: the reliable (HEAD, request,
 * notification) exchange for raw XML, and a request refused before sending.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientRulesTest {

    private SSLContext platformTls;
    private TellaLixGatewayPeer gateway;

    @Before
    public void setUp() throws Exception {
        platformTls = SSLContext.getDefault();
        // The default context is process-wide, so the earlier one is kept in platformTls and
        // restored in tearDown.
        SSLContext.setDefault(TellaLixGatewayPeer.clientContext());
        gateway = new TellaLixGatewayPeer().addTerminal("T-0042", "KEY-0042", "M-1").addCard("4761739001010119", 5000);
    }

    @After
    public void tearDown() {
        // The option is held statically on Client, so it is reset here to keep later tests out of
        // reliability mode.
        Client.setConfigOption(Client.ConfigOptions.ReliabilityMode, null);
        gateway.close();
        SSLContext.setDefault(platformTls);
        com.galmelor.emenu.StartTestSupport.INSTANCE.resetAppStatics();
    }

    /**
     * Builds an Auth for terminal T-0042 in currency 985, with a 5A tag carrying the card added to
     * the peer in setUp. A null amount leaves setAmount uncalled, which the refusal test relies
     * on.
     */
    private static Request auth(String key, String amount) {
        Request request = new Request();
        request.setTerminalID("T-0042");
        request.setTransactionKey(key);
        request.setRequestType(RequestType.Auth);
        if (amount != null) {
            request.setAmount(amount, AmountUnit.Minor);
        }
        request.setCurrencyCode("985");
        request.addICCTag(new ICCTag("0x5A", "4761739001010119"));
        return request;
    }

    @Test
    public void rawXmlInReliabilityModeIsWrappedInTokenRequestAndNotificationForItsTerminal() throws Exception {
        Client builder = new Client();
        builder.setRequest(auth("KEY-0042", "1250"));
        // A separate Client, still outside reliability mode, turns the request into text, so the
        // later processRequest call receives raw XML.
        String xml = builder.getRequestAsString();

        Client.setConfigOption(Client.ConfigOptions.ReliabilityMode, 1);
        Client client = new Client();
        client.addServerURL(gateway.getUrl(), 10_000);
        Response response = client.processRequest(xml);

        assertEquals(ResultCode.Approved, response.getResultCode());
        // The order is checked exactly: the HEAD probe on operation.cex, then the POST to
        // generic.cex, then the POST back to operation.cex. The peer tags each exchange with the
        // terminal id it carried.
        assertEquals(Arrays.asList("HEAD /operation.cex T-0042", "POST /generic.cex T-0042", "POST /operation.cex T-0042"),
                gateway.exchanges());
    }

    @Test
    public void authWithoutAmountIsRefusedBeforeAnythingIsSent() throws Exception {
        Client client = new Client();
        client.addServerURL(gateway.getUrl(), 10_000);
        try {
            client.processRequest(auth("KEY-0042", null));
            fail("no amount accepted");
        } catch (CardEaseXMLRequestException expected) {
            // An empty exchange list shows the refusal came before any connection was made, not
            // from the peer.
            assertTrue(gateway.exchanges().isEmpty());
        }
    }
}
