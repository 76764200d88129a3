/*
 * Runs card payments through the library's payment task to a gateway peer reached over TLS and to
 * a PIN pad peer on a Robolectric Bluetooth socket, then checks both the listener and what each
 * peer recorded. Set-up makes the default SSL context trust the gateway and pairs a device under
 * the pad's name; tear-down disconnects, closes both peers, restores the platform context and
 * clears the card library's static singletons by reflection. That way each test starts
 * uninitialised. firstUseThenSettings gives a test its first use, which only asks for
 * authorisation and initialises the library, and then stores the terminal's settings. Two tests
 * stay off the payment path: one reads a transaction reply from a local HTTP server, and one
 * formats receipt text.
 */
package com.tellalix.cardeasemobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;

import com.galmelor.emenu.StartTestSupport;
import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.db.beans.PaymentMethod;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.enums.DeviceConnectionType;
import com.galmelor.poslib.enums.DeviceType;
import com.galmelor.poslib.interfaces.OnTerminalPayment;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Payment;
import com.galmelor.poslib.tasks.PaymentTerminalRefundTask;
import com.galmelor.poslib.tasks.PaymentTerminalTask;
import com.galmelor.poslib.utils.PaymentTerminalInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import javax.net.ssl.SSLContext;

import terminalpeer.TellaLixGatewayPeer;
import terminalpeer.TellaLixPinPadPeer;

/**
 * Card sales on a TellaLix terminal through the program's own path (PaymentTerminalTask →
 * TellaLixTerminalConnection → CardEaseMobile → PIN pad over Bluetooth → XML Client → gateway)
 * against the gateway peer on 127.0.0.1, reached through the library's server URL setting, and
 * the PIN pad peer on the Bluetooth link.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayTest {

    /**
     * The same name is given to the bonded Bluetooth device, the Device bean and the saved pad
     * setting, so the three match.
     */
    private static final String PIN_PAD = "BLUEPAD-0042";
    /**
     * The card the gateway peer holds and the pad presents; receipts and listener info show only
     * its last four digits.
     */
    private static final String PAN = "4761739001010119";

    private POSlibApp app;
    private SSLContext platformTls;
    private TellaLixGatewayPeer gateway;
    private TellaLixPinPadPeer pinPad;

    /**
     * Records which callbacks fired so a test can poll for an outcome and then assert on it.
     */
    static class PaymentListener implements OnTerminalPayment {
        /**
         * Volatile because the callbacks can run on a thread other than the test's polling loop,
         * which must see their writes.
         */
        volatile boolean authorizationRequested;
        volatile PaymentTerminalInfo success;
        volatile double successAmount;
        volatile boolean failed;
        volatile PaymentTerminalInfo failureInfo;
        volatile Exception error;

        @Override public void onTerminalRequestAuthorization(Device.TerminalProtocol protocol, PaymentMethod paymentMethod) { authorizationRequested = true; }
        @Override public void onAuthorizationSuccess(PaymentMethod paymentMethod) { }
        /**
         * An unsupported terminal also counts as failed, so a wait on failed ends in that case
         * too.
         */
        @Override public void onTerminalNotSupported() { failed = true; }
        @Override public void onTerminalPaymentSuccess(double amount, PaymentTerminalInfo info, PaymentMethod method) { successAmount = amount; success = info; }
        @Override public void onTerminalPaymentFailure(double amount, PaymentTerminalInfo info, Exception e) { failed = true; failureInfo = info; error = e; }
        @Override public void onTerminalInfo(String info) { }
        @Override public void onPrint(List<com.galmelor.poslib.device.terminal.factories.frob.FrobPrintLine> lines) { }
        @Override public void onTerminalProcessingPayment(boolean processing) { }
    }

    @Before
    public void setUp() throws Exception {
        app = (POSlibApp) RuntimeEnvironment.getApplication();
        Location location = new Location(UUID.randomUUID());
        // The location's currency is what the success info reports as its currency code.
        location.setCurrency("PLN");
        app.setCurrentLocation(location);

        // the device trusts the gateway's certificate
        platformTls = SSLContext.getDefault();
        SSLContext.setDefault(TellaLixGatewayPeer.clientContext());
        // The card's limit of 100_00 is in hundredths, 100.00, matching the 1250 sale amount for
        // 12.50.
        gateway = new TellaLixGatewayPeer().addTerminal("T-0042", "KEY-0042", "M-100200").addCard(PAN, 100_00);

        // the PIN pad, paired over Bluetooth
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(device).setName(PIN_PAD);
        // The pad must be in the bonded set, since it is reached as a paired device.
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(CardEaseMobile.SPP_UUID);
        // The pad peer reads what the library writes into the socket's output sink and answers
        // through its input feeder.
        pinPad = new TellaLixPinPadPeer(shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder());
    }

    @After
    public void tearDown() throws Exception {
        try {
            // The pad is disconnected first, while the peers are still open.
            CardEaseMobile.getInstance().disconnectPinPad();
            pinPad.close();
            gateway.close();
            SSLContext.setDefault(platformTls);
            // These statics hold the library's singleton and its start state; without clearing
            // them the next test would find it already initialised.
            for (String name : new String[]{"instance", "context", "initialisationListener"}) {
                setStatic(CardEaseMobile.class, name, null);
            }
            setStatic(CardEaseMobile.class, "initialised", false);
            setStatic(CardEaseMobileProperties.class, "instance", null);
        } finally {
            // Runs even if a step above throws, so the app statics are always reset.
            StartTestSupport.INSTANCE.resetAppStatics();
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // A null target because every field set here is static.
        field.set(null, value);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Waits at most 20 s; on timeout it returns quietly and the caller's assertions report the
        // failure.
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle so a callback posted just as the condition turned true still runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Device terminal() {
        // A Bluetooth payment terminal under the pad's name, with its protocol passed as the
        // enum's name.
        return new Device(PIN_PAD, "TellaLix", DeviceConnectionType.bluetooth, DeviceType.payment_terminal,
                Device.TerminalProtocol.TellaLix.name(), 0, "T1");
    }

    private PaymentListener pay(double amount) throws InterruptedException {
        PaymentListener listener = new PaymentListener();
        new PaymentTerminalTask(app, amount, new User(), null, 0).start(terminal(), listener, new PaymentMethod());
        // Also stops on an authorisation request, which is the first use's result instead of a
        // sale.
        waitFor(() -> listener.success != null || listener.failed || listener.authorizationRequested);
        return listener;
    }

    /** First use (the library starts, password = the location id), then the terminal's settings. */
    private void firstUseThenSettings(String serverUrl) throws Exception {
        // The first payment only initialises the library and asks for authorisation; it does not
        // pay.
        PaymentListener first = pay(12.50);
        assertTrue(first.authorizationRequested);
        assertTrue(CardEaseMobile.isInitialised());

        // the credentials and gateway as the terminal settings store them
        CardEaseMobileProperties properties = CardEaseMobileProperties.fetch();
        // Test mode, so the test terminal id and key are the ones used.
        properties.setLiveMode(false);
        properties.setTestCardEaseTerminalId("T-0042");
        properties.setTestTransactionKey("KEY-0042");
        properties.setPinPad(PIN_PAD);
        properties.setServerUrl(serverUrl);
        properties.save();
        // The pad presents the card only from here on, after the settings are saved.
        pinPad.setCard(PAN, "301231");
    }

    @Test
    public void cardSaleIsAuthorisedByTheGatewayAndASaleOverTheCardsLimitIsDeclined() throws Exception {
        firstUseThenSettings(gateway.getUrl());
        // The first use sent nothing to the gateway.
        assertTrue(gateway.requests().isEmpty());

        PaymentListener approved = pay(12.50);
        assertNotNull("sale not approved: " + approved.error, approved.success);
        assertEquals(12.50, approved.successAmount, 0.001);
        assertEquals("************0119", approved.success.getPan());
        assertEquals("M-100200", approved.success.getMid());
        assertEquals("PLN", approved.success.getCurrencyCode());
        TellaLixGatewayPeer.Transaction sale = gateway.transactions().get(0);
        assertEquals("Approved", sale.result);
        // 12.50 reaches the gateway as 1250 hundredths.
        assertEquals(1250, sale.amount);
        assertEquals("985", sale.currency);
        assertEquals(PAN, sale.pan);
        // The listener's transaction code and auth code are the gateway's reference and auth code
        // for the same sale.
        assertEquals(sale.reference, approved.success.getTransactionCode());
        assertEquals(sale.authCode, approved.success.getAuthCode());
        // The pad's log shows the continue step with the code the library sent for this outcome.
        assertTrue(pinPad.log().contains("ContinueEMVTransaction 00"));

        // 90.00 is more than the 87.50 the card has left
        PaymentListener declined = pay(90.00);
        assertTrue(declined.failed);
        assertNull(declined.success);
        // A declined sale reports the status "error" through the failure info.
        assertEquals("error", declined.failureInfo.getTransactionStatus());
        assertEquals("Declined", gateway.transactions().get(1).result);
        assertTrue(pinPad.log().contains("ContinueEMVTransaction 51"));
    }

    @Test
    public void refundOfAnOrderGoesToTheGatewayAgainstItsCardPayment() throws Exception {
        firstUseThenSettings(gateway.getUrl());
        PaymentListener sale = pay(12.50);
        assertNotNull("sale not approved: " + sale.error, sale.success);
        Payment payment = new Payment();
        // The refund finds the sale through the code and PAN of the order's card payment.
        payment.setTransactionCode(sale.success.getTransactionCode());
        payment.setPan(sale.success.getPan());
        Order order = new Order();
        order.setPayments(Collections.singletonList(payment));

        PaymentListener refund = new PaymentListener();
        new PaymentTerminalRefundTask(app, 5.00, new User(), order).start(terminal(), refund, new PaymentMethod());
        waitFor(() -> refund.success != null || refund.failed);

        assertNotNull("refund not approved: " + refund.error, refund.success);
        // Index 1 because index 0 is the sale made above.
        TellaLixGatewayPeer.Transaction booked = gateway.transactions().get(1);
        assertEquals("Refund", booked.type);
        // 5.00 of the 12.50 sale is refunded, sent as 500 hundredths.
        assertEquals(500, booked.amount);
        assertEquals("Approved", booked.result);
        assertEquals(PAN, booked.pan);
    }

    @Test
    public void transactionHistoryKeepsTheCentsOfTheRefundedAmount() throws Exception {
        byte[] reply = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body><GetTransactionResponse xmlns=\"urn:CardEaseSOAP\"><ExtendedTransaction><Guid>G-1</Guid>"
                + "<Amount>12.50</Amount><AmountRefunded>2.50</AmountRefunded></ExtendedTransaction></GetTransactionResponse>"
                + "</soap:Body></soap:Envelope>").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        // Port 0 lets the system choose a free port, which the URL below reads back.
        com.sun.net.httpserver.HttpServer soap = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        soap.createContext("/", exchange -> {
            // The request body is read in full before the fixed reply is sent.
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        soap.start();
        SOAPExtendedTransaction[] read = new SOAPExtendedTransaction[1];
        try {
            new SOAPService("http://127.0.0.1:" + soap.getAddress().getPort() + "/SOAP.asmx", "K", "A", "u", "p").getTransaction(new ISOAPListener() {
                @Override public void retrievedTransactions(List<SOAPTransaction> transactions, CardEaseMobileErrorCode errorCode) { }
                @Override public void retrievedTransactionStatistics(List<SOAPTransactionStatistics> statistics, CardEaseMobileErrorCode errorCode) { }
                @Override public void retrievedTransaction(SOAPExtendedTransaction transaction, CardEaseMobileErrorCode errorCode) { read[0] = transaction; }
            }, "2024-05-01", "G-1");
        } finally {
            // Stopped with no delay in finally, so the server closes even if the call throws.
            soap.stop(0);
        }

        // The refunded amount must keep its cents, 2.50, as the reply gave it.
        assertEquals(2.50, read[0].getAmountRefunded(), 1e-9);
    }

    @Test
    public void saleFailsWhenTheGatewayCannotBeReached() throws Exception {
        String url = gateway.getUrl();
        // The URL is kept from a closed gateway, so the saved setting points where nothing
        // answers.
        gateway.close();
        firstUseThenSettings(url);

        PaymentListener listener = pay(12.50);
        assertTrue(listener.failed);
        assertNull(listener.success);
        // The pad sees only the start of the transaction and then its abort; no continue step is
        // sent.
        assertEquals(java.util.Arrays.asList("StartEMVTransaction", "Abort"), pinPad.log());
    }

    @Test
    public void receiptOfAnApprovedSalePrintsTheGatewaysReferenceAndAuthCode() {
        // The amount is given in hundredths, "1250" for 12.50.
        ReceiptTransaction sale = new ReceiptTransaction(new MerchantConfig(), TransactionTypeEnum.SALE, TransactionResultEnum.Approved,
                CardReadMode.ICC, PAN, "T-0042", "2024-05-01 12:00", "1250", null, null);
        sale.setCardEaseReference("REF-0001");
        sale.setAuthCode("A12345");
        sale.setAuthorisationResponseCode("00");
        sale.setCvm("PIN VERIFIED");
        // The gratuity is also in hundredths: "200" prints as 2.00.
        sale.setGratuity("200");

        // The first argument is null and the second true.
        String text = new CardReceipt(sale).getPreformattedReceiptText(null, true);
        assertTrue(text, text.contains("REFERENCE: REF-0001\n"));
        assertTrue(text, text.contains("AUTH CODE: A12345\n"));
        assertTrue(text, text.contains("ARC: 00\n"));
        assertTrue(text, text.contains("GRATUITY: 2.00\n"));
        // The verified PIN line is followed directly by the no-signature line.
        assertTrue(text, text.contains("PIN VERIFIED\nNO SIGNATURE REQUIRED\n"));
    }
}
