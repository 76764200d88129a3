/*
 * Drives the library's payment-terminal, scale and card-reader code under Robolectric. Each job
 * test starts a real task or factory against an in-process peer, then checks both the listener
 * callbacks and the peer's batch. Per-test state lives in instance fields: setUp fetches the
 * application and opens its database helper before any test body runs. Every peer and scale
 * address a test creates is registered in a list, so tearDown closes scale connections, destroys
 * the printer service, resets the app's statics and finally closes the peers, in that order.
 * Asynchronous results are awaited with waitFor, which idles the main looper between polls and
 * returns quietly after ten seconds, leaving the assertions after it to report a timeout. The
 * protocol tests near the end call command classes or a factory directly with hand-built byte
 * frames, and a few raw-socket tests run a one-shot server thread that plays a terminal.
 */
package com.galmelor.poslib.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.db.beans.PaymentMethod;
import com.galmelor.poslib.db.beans.TerminalSettlementReport;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.device.terminal.connection.SettlementStatus;
import com.galmelor.poslib.device.terminal.connection.TerminalStatus;
import com.galmelor.poslib.device.terminal.factories.TerminalAbstractCommand;
import com.galmelor.poslib.device.terminal.factories.TerminalAbstractFactory;
import com.galmelor.poslib.device.terminal.factories.elavon.ElavonAbstractCommand;
import com.galmelor.poslib.device.terminal.factories.elavon.ElavonStatusCommand;
import com.galmelor.poslib.device.terminal.factories.eservice.EServiceStatusCommand;
import com.galmelor.poslib.device.terminal.factories.pep.PePTerminalFactory;
import com.galmelor.poslib.device.terminal.factories.firstdata.FirstDataTerminalFactory;
import com.galmelor.poslib.enums.DeviceConnectionType;
import com.galmelor.poslib.enums.DeviceType;
import com.galmelor.poslib.interfaces.OnTerminalPayment;
import com.galmelor.poslib.interfaces.OnTerminalSettlement;
import com.galmelor.poslib.smartcard.usb.device.ccid.instruction.GetUIDCommand;
import com.galmelor.poslib.smartcard.usb.device.ccid.instruction.UsbInstructionFactory;
import com.galmelor.poslib.device.scale.factories.ScaleAbstractCommand;
import com.galmelor.poslib.device.scale.factories.ScaleAbstractCommandFactory;
import com.galmelor.poslib.device.scale.connection.ScaleAbstractConnection;
import com.galmelor.poslib.device.scale.connection.ScaleBTConnection;
import com.galmelor.poslib.printer.PrinterService;
import com.galmelor.poslib.utils.PBLDeviceUtils;
import com.galmelor.poslib.sync.CardReaderThread;
import com.galmelor.poslib.tasks.PaymentTerminalRefundTask;
import com.galmelor.poslib.tasks.PaymentTerminalSettlementTask;
import com.galmelor.poslib.tasks.PaymentTerminalTask;
import com.galmelor.poslib.utils.PaymentTerminalInfo;

import org.welroria.WelroRiaDatabaseHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import scalepeer.ScalePeer;
import terminalpeer.Batch;
import terminalpeer.ElavonTerminalPeer;
import terminalpeer.EServiceTerminalPeer;
import terminalpeer.FirstDataTerminalPeer;
import terminalpeer.FrobTerminalPeer;
import terminalpeer.PePTerminalPeer;

/**
 * Card payments through the program's terminal path (task, factory, command, socket) against the
 * terminal peers of stubs/terminalpeer on 127.0.0.1, reached through the terminal's address; then
 * the framing, checksum and answer rules of the protocols; scale readings through the printer
 * service's weight thread from a scale peer on a Bluetooth link; a card reader APDU. The command
 * classes fix each terminal's port, so a peer listens on a loopback address where its ports are
 * free (127.0.0.1 unless taken) and the terminal's address setting names it.
 */
@RunWith(RobolectricTestRunner.class)
public class TerminalTest {

    /**
     * Default host for terminal(protocol); tests that start a peer pass peer.host instead, because
     * the peer may have bound another loopback address where its fixed ports were free.
     */
    private static final String LOCALHOST = "127.0.0.1";

    /**
     * Held as POSlibApp rather than a plain Application because the tests need
     * initBistroDataBaseHelper and getPassableBean from it.
     */
    private POSlibApp app;
    /**
     * Every peer or raw server a test starts goes here; tearDown closes them in insertion order,
     * after the app statics are reset.
     */
    private final List<AutoCloseable> peers = new ArrayList<>();
    /**
     * Built lazily by deliverServiceIntents, so it stays null in tests that never hand intents to
     * the service, and tearDown then skips destroy.
     */
    private ServiceController<PrinterService> printerService;
    /**
     * Bluetooth addresses whose scale connections tearDown looks up and closes; readScale adds
     * each address before starting the device thread.
     */
    private final List<String> scales = new ArrayList<>();

    @Before
    public void setUp() {
        // Robolectric builds a fresh application for every test, so the database opened below
        // starts empty each time and the single-row checks in the sale tests hold.
        app = (POSlibApp) RuntimeEnvironment.getApplication();
        // as the launcher does at start
        app.initBistroDataBaseHelper();
    }

    /**
     * Closing order is scale connections, then the printer service, then the app's statics, and
     * only then the peers that the connections and tasks were talking to.
     */
    @After
    public void tearDown() throws Exception {
        for (String address : scales) {
            // getConnection can return null for an address whose connection was never opened, for
            // example when readScale failed before the thread started, hence the null check.
            ScaleAbstractConnection connection = ScaleAbstractConnection.getConnection(address);
            if (connection != null) {
                connection.close();
            }
        }
        if (printerService != null) {
            printerService.destroy();
        }
        com.galmelor.emenu.StartTestSupport.INSTANCE.resetAppStatics();
        for (AutoCloseable peer : peers) {
            peer.close();
        }
    }

    private static Device terminal(Device.TerminalProtocol protocol) {
        // Used by tests that build a command or factory without a running peer, so nothing needs
        // to listen on this address.
        return terminal(protocol, LOCALHOST);
    }

    private static Device terminal(Device.TerminalProtocol protocol, String host) {
        // The protocol's enum name is used both as the device name and as its protocol string, and
        // the connection type is net so the factory opens a socket to host; the last two arguments
        // are the same for every device these tests build.
        return new Device(host, protocol.name(), DeviceConnectionType.net, DeviceType.payment_terminal, protocol.name(), 0, "T1");
    }

    private ElavonTerminalPeer elavonPeer() throws Exception {
        // Merchant and terminal ids are the values the Elavon sale test later reads back from the
        // listener; the batch argument matches every other peer here, and the 150.00 sale tests
        // are declined against it.
        ElavonTerminalPeer peer = new ElavonTerminalPeer("M-100200", "T-0042", new Batch(100_00), 5188, 5189, 5191);
        // Registered before it is returned, so tearDown closes it even when the test fails right
        // after.
        peers.add(peer);
        return peer;
    }

    /** The intents the program started, handed to the printer service as Android would. */
    private void deliverServiceIntents() {
        if (printerService == null) {
            // Created once per test; later calls reuse the same service but number their start ids
            // from 1 again.
            printerService = Robolectric.buildService(PrinterService.class).create();
        }
        Intent intent;
        int startId = 0;
        // Drains Robolectric's queue of started-service intents: each one is handed over once, and
        // the loop ends when getNextStartedService returns null.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            printerService.get().onStartCommand(intent, 0, ++startId);
        }
        // Runs whatever the service posted to the main thread while handling the intents.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The weights the scale connections broadcast so far. */
    private List<Double> weightsRead() {
        List<Double> weights = new ArrayList<>();
        // Broadcasts come back in the order they were sent, so readScale's get(0) is the first
        // weight the program reported.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (ScaleAbstractConnection.ACTION_WEIGHT_READ.equals(intent.getAction())) {
                // An intent without the weight extra reads as NaN, which never equals an expected
                // weight, so such an intent fails the caller's assertEquals instead of passing
                // silently.
                weights.add(intent.getDoubleExtra(ScaleAbstractConnection.EXTRA_WEIGHT, Double.NaN));
            }
        }
        return weights;
    }

    /**
     * A scale paired over Bluetooth with a peer on the other end of its serial link, started as
     * the program starts a scale's weight thread; returns the first weight the program read.
     */
    private double readScale(Device.ScaleProtocol protocol, ScalePeer.Protocol peerProtocol, String address, long grams) throws Exception {
        // Permissions are granted before the adapter is touched, so the program's Bluetooth calls
        // are not refused.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // the link the scale connection will open: Robolectric hands every RFCOMM request the same socket
        BluetoothSocket link = adapter.getRemoteDevice(address).createRfcommSocketToServiceRecord(ScaleBTConnection.SPP_UUID);
        // Robolectric's shadow socket gives the peer the sink that receives what the program
        // writes and the feeder that supplies what the program reads, so the peer answers each
        // weight request over the same link.
        ScalePeer peer = new ScalePeer(peerProtocol, grams, shadowOf(link).getOutputStreamSink(), shadowOf(link).getInputStreamFeeder());
        peers.add(peer);
        // Recorded before the thread starts, so tearDown closes the connection even if an
        // assertion below fails.
        scales.add(address);
        // The program-side protocol comes from Device.ScaleProtocol and can be named differently
        // from the peer's, as CAS_AP1 is paired with the DIGI peer below.
        Device scale = new Device(address, "Scale", DeviceConnectionType.bluetooth, DeviceType.scale, protocol.name(), 0, "T1");

        // The program asks for a service here; the order matters, because deliverServiceIntents
        // only hands over intents already started, so calling it first would start nothing.
        PBLDeviceUtils.startDeviceThread(app, scale, false);
        deliverServiceIntents();
        // waitFor returns silently on timeout, so the two asserts below are what report a scale
        // that never answered.
        waitFor(() -> !weightsRead().isEmpty());

        assertTrue("no weight request reached the scale", peer.requests > 0);
        assertTrue("no weight read", !weightsRead().isEmpty());
        // Weights come back in kilograms: the DIGI peer set to 350 grams yields 0.35.
        return weightsRead().get(0);
    }

    /** Runs the main looper until the condition holds or ten seconds passed. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // The deadline is ten seconds of wall-clock time, measured from the call.
        long end = System.currentTimeMillis() + 10_000;
        // The condition is checked before any idling, so one that already holds costs nothing.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Callbacks and broadcasts posted to the main looper only run when it is idled, and
            // the 20 ms sleep gives the task and peer threads time to progress between rounds.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Records the outcome of one payment in volatile fields, so values written by a callback on
     * the task's thread are seen by the test thread that polls them in waitFor.
     */
    static class PaymentListener implements OnTerminalPayment {
        volatile PaymentTerminalInfo success;
        volatile boolean failed;
        volatile Exception error;

        @Override public void onTerminalRequestAuthorization(Device.TerminalProtocol protocol, PaymentMethod paymentMethod) { }
        @Override public void onAuthorizationSuccess(PaymentMethod paymentMethod) { }
        /**
         * Counted as a failure so a waitFor on success or failure stops instead of running out its
         * ten seconds.
         */
        @Override public void onTerminalNotSupported() { failed = true; }
        /**
         * Only the info is kept; the tip and method are not checked by any test here.
         */
        @Override public void onTerminalPaymentSuccess(double tip, PaymentTerminalInfo info, PaymentMethod method) { success = info; }
        /**
         * The exception is kept so the assertNotNull messages can show why a sale or refund
         * failed.
         */
        @Override public void onTerminalPaymentFailure(double amount, PaymentTerminalInfo info, Exception e) { failed = true; error = e; }
        @Override public void onTerminalInfo(String info) { }
        @Override public void onPrint(List<com.galmelor.poslib.device.terminal.factories.frob.FrobPrintLine> lines) { }
        @Override public void onTerminalProcessingPayment(boolean processing) { }
    }

    /**
     * Records a settlement's outcome the same way as PaymentListener, and collects any slip lines
     * the terminal sends for printing.
     */
    static class SettlementListener implements OnTerminalSettlement {
        volatile boolean succeeded;
        volatile boolean failed;
        /**
         * Lines from every onPrint call are appended in arrival order, so the FROB test can
         * compare the whole slip as one list.
         */
        final List<com.galmelor.poslib.device.terminal.factories.frob.FrobPrintLine> printed = new ArrayList<>();

        @Override public void onTerminalNotSupported() { failed = true; }
        @Override public void onTerminalSettlementSuccess() { succeeded = true; }
        @Override public void onTerminalSettlementFailure() { failed = true; }
        @Override public void onTerminalInfo(String info) { }
        @Override public void onPrint(List<com.galmelor.poslib.device.terminal.factories.frob.FrobPrintLine> lines) { printed.addAll(lines); }
        @Override public void onTerminalProcessingPayment(boolean processing) { }
    }

    /** A refund started as the program starts one, on the terminal at host; returns what the listener heard. */
    private PaymentListener refund(Device.TerminalProtocol protocol, String host, double amount) throws Exception {
        // The refund task takes no tip argument, unlike PaymentTerminalTask, and otherwise starts
        // the same way against the terminal at host.
        PaymentListener listener = new PaymentListener();
        new PaymentTerminalRefundTask(app, amount, new User(), null).start(terminal(protocol, host), listener, new PaymentMethod());
        waitFor(() -> listener.success != null || listener.failed);
        // The approval is asserted here, so callers only check what the peer booked.
        assertNotNull("refund not approved: " + listener.error, listener.success);
        return listener;
    }

    // --- jobs ---

    @Test
    public void cardSaleOnElavonTerminalIsApprovedAndBooked() throws Exception {
        ElavonTerminalPeer peer = elavonPeer();
        Batch batch = peer.batch;
        PaymentListener listener = new PaymentListener();
        // Arguments are the amount to pay and, last, the tip; here 12.50 with no tip.
        PaymentTerminalTask task = new PaymentTerminalTask(app, 12.50, new User(), null, 0);

        task.start(terminal(Device.TerminalProtocol.ELAVON, peer.host), listener, new PaymentMethod());
        waitFor(() -> listener.success != null || listener.failed);

        assertNotNull("sale not approved: " + listener.error, listener.success);
        assertEquals(1, batch.count(Batch.SALE));
        // The peer books amounts in cents: 12.50 arrives as 1250.
        assertEquals(1250, batch.total(Batch.SALE));
        assertEquals("************4242", listener.success.getPan());
        assertEquals("M-100200", listener.success.getMid());
        // The task also writes the sale to the transactions table; the row count of 1 checks it
        // was stored exactly once.
        try (Cursor row = WelroRiaDatabaseHelper.getDB().rawQuery(
                "SELECT pan, amount, transaction_type FROM payment_terminal_transactions", null)) {
            assertTrue("sale not stored", row.moveToFirst());
            assertEquals("************4242", row.getString(0));
            // The stored amount is in currency units, not cents, unlike the peer's batch.
            assertEquals(12.50, row.getDouble(1), 1e-9);
            assertEquals(1, row.getCount());
        }
    }

    @Test
    public void cardSaleAboveTheCardLimitIsDeclined() throws Exception {
        ElavonTerminalPeer peer = elavonPeer();
        Batch batch = peer.batch;
        PaymentListener listener = new PaymentListener();
        // 150.00 is above what this peer's batch accepts, so the listener must report failure and
        // nothing may be booked.
        PaymentTerminalTask task = new PaymentTerminalTask(app, 150.00, new User(), null, 0);

        task.start(terminal(Device.TerminalProtocol.ELAVON, peer.host), listener, new PaymentMethod());
        waitFor(() -> listener.success != null || listener.failed);

        assertTrue(listener.failed);
        assertEquals(0, batch.count(Batch.SALE));
    }

    @Test
    public void cardSaleWithTipOnPePTerminal() throws Exception {
        Batch batch = new Batch(100_00);
        // The PeP peer shares the ELAVON peer's batch type and listens on port 5010, where the PeP
        // command class connects.
        PePTerminalPeer peer = new PePTerminalPeer(batch, 5010);
        peers.add(peer);
        PaymentListener listener = new PaymentListener();
        // 21.50 to pay, of which 1.50 tip: the terminal gets 20.00 and the tip
        PaymentTerminalTask task = new PaymentTerminalTask(app, 21.50, new User(), null, 1.50);

        task.start(terminal(Device.TerminalProtocol.PeP, peer.host), listener, new PaymentMethod());
        waitFor(() -> listener.success != null || listener.failed);
        // the ECR acknowledges the terminal's answer after it read it
        waitFor(() -> peer.ecrAcks > 0);

        assertNotNull("sale not approved: " + listener.error, listener.success);
        // The batch records the whole 21.50, the 20.00 charge plus the 1.50 tip, as 2150 cents.
        assertEquals(2150, batch.total(Batch.SALE));
        // Exactly one acknowledgement: a second ack for the same answer would make this 2.
        assertEquals(1, peer.ecrAcks);
    }

    @Test
    public void cardSaleAboveTheCardLimitIsDeclinedOnPePTerminal() throws Exception {
        PePTerminalPeer peer = new PePTerminalPeer(new Batch(100_00), 5010);
        peers.add(peer);
        PaymentListener listener = new PaymentListener();

        new PaymentTerminalTask(app, 150.00, new User(), null, 0).start(terminal(Device.TerminalProtocol.PeP, peer.host), listener, new PaymentMethod());
        waitFor(() -> listener.success != null || listener.failed);

        assertTrue(listener.failed);
        // Besides the failure flag, no success info may have been delivered at all.
        assertNull(listener.success);
        assertEquals(0, peer.batch.count(Batch.SALE));
    }

    @Test
    public void cardSaleOnEServiceTerminalRunsTheStatusAndEndDialogue() throws Exception {
        Batch batch = new Batch(100_00);
        // The last argument is the port the eService commands connect to; M-77 and T-77 are the
        // ids the peer reports back.
        EServiceTerminalPeer peer = new EServiceTerminalPeer(batch, "M-77", "T-77", 3000);
        peers.add(peer);
        PaymentListener listener = new PaymentListener();
        PaymentTerminalTask task = new PaymentTerminalTask(app, 8.40, new User(), null, 0);

        task.start(terminal(Device.TerminalProtocol.eService, peer.host), listener, new PaymentMethod());
        waitFor(() -> listener.success != null || listener.failed);

        assertNotNull("sale not approved: " + listener.error, listener.success);
        assertEquals(840, batch.total(Batch.SALE));
        // The POS id comes from the peer's terminal id T-77, not from the Device's own "T1".
        assertEquals("T-77", listener.success.getPosid());
    }

    @Test
    public void cardSaleOnFirstDataTerminal() throws Exception {
        FirstDataTerminalPeer peer = new FirstDataTerminalPeer(new Batch(100_00), "M-55", "T-55", 8181);
        peers.add(peer);
        PaymentListener listener = new PaymentListener();
        PaymentTerminalTask task = new PaymentTerminalTask(app, 33.10, new User(), null, 0);

        task.start(terminal(Device.TerminalProtocol.FirstData, peer.host), listener, new PaymentMethod());
        waitFor(() -> listener.success != null || listener.failed);

        assertNotNull("sale not approved: " + listener.error, listener.success);
        // 33.10 reaches the batch as 3310 cents.
        assertEquals(3310, peer.batch.total(Batch.SALE));
        assertEquals("************4242", listener.success.getPan());
        assertEquals("T-55", listener.success.getPosid());
    }

    @Test
    public void cardSaleOnFrobTerminal() throws Exception {
        FrobTerminalPeer peer = new FrobTerminalPeer(new Batch(100_00), "M-31", "Bistro", 5002);
        peers.add(peer);
        PaymentListener listener = new PaymentListener();
        PaymentTerminalTask task = new PaymentTerminalTask(app, 45.00, new User(), null, 0);

        task.start(terminal(Device.TerminalProtocol.FROB, peer.host), listener, new PaymentMethod());
        waitFor(() -> listener.success != null || listener.failed);

        assertNotNull("sale not approved: " + listener.error, listener.success);
        assertEquals(4500, peer.batch.total(Batch.SALE));
        assertEquals("M-31", listener.success.getMid());
        // No frame the program sent failed the peer's LRC check.
        assertEquals(0, peer.lrcErrors);
    }

    @Test
    public void frobSaleFailsWhenTheTerminalHangsUpMidCommand() throws Exception {
        // listenFree gives a server socket on a loopback address where port 5002 is free; its host
        // address becomes the terminal's address, so the program connects to this thread instead
        // of a full peer.
        try (ServerSocket server = Batch.listenFree(5002).get(0)) {
            Thread terminal = new Thread(() -> {
                // reads the ECR's first frame, then closes the connection without an answer
                try (Socket s = server.accept()) {
                    InputStream in = s.getInputStream();
                    // Reads up to the ETX byte 0x03 and then the single check byte that follows
                    // it, so the whole first frame has been consumed before the socket closes.
                    while (in.read() != 0x03) { }
                    in.read();
                } catch (Exception ignored) { }
            });
            terminal.start();
            PaymentListener listener = new PaymentListener();

            new PaymentTerminalTask(app, 45.00, new User(), null, 0).start(
                    terminal(Device.TerminalProtocol.FROB, server.getInetAddress().getHostAddress()), listener, new PaymentMethod());
            waitFor(() -> listener.success != null || listener.failed);

            // A task that hung on the closed socket would leave both fields unset, waitFor would
            // time out, and this assertion would fail with its message.
            assertTrue("the sale never returned", listener.failed);
            assertNull(listener.success);
        }
    }

    @Test
    public void cardSaleOnPaxElavonIsApprovedByTheNvpApplication() throws Exception {
        // No peer is started for this protocol, yet the sale must still come back approved, with
        // ok status, the full 12.50 and a transaction code.
        PaymentListener listener = new PaymentListener();
        PaymentTerminalTask task = new PaymentTerminalTask(app, 12.50, new User(), null, 0);

        task.start(terminal(Device.TerminalProtocol.PAX_ELAVON), listener, new PaymentMethod());
        waitFor(() -> listener.success != null || listener.failed);

        assertNotNull("sale not approved: " + listener.error, listener.success);
        assertEquals(Device.TerminalProtocol.PAX_ELAVON, listener.success.getProtocol());
        assertEquals(TerminalStatus.ok.name(), listener.success.getTransactionStatus());
        assertEquals(12.50, listener.success.getAmount(), 1e-9);
        assertNotNull(listener.success.getTransactionCode());
    }

    /** The PeP PayApp installed beside the program, as on a PAX PeP device. */
    private void installPayApp() {
        // The PayApp's main activity is registered under its package name, with a main/launcher
        // filter, so the package manager finds it installed.
        android.content.ComponentName payApp = new android.content.ComponentName(
                pl.pep.payapp.app2app.PayAppIntegration.PAYAPP_PACKAGE, "pl.pep.payapp.MainActivity");
        org.robolectric.shadows.ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addActivityIfNotPresent(payApp);
        android.content.IntentFilter launcher = new android.content.IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(payApp, launcher);
    }

    @Test
    public void paxPePSettlementFromTheSettingsIsReportedByThePayApp() throws Exception {
        installPayApp();
        // Index 0 is set by the success callback, index 1 by the failure callback; an array lets
        // the anonymous class write to them.
        boolean[] settled = new boolean[2];

        com.galmelor.poslib.device.terminal.factories.paxpep.PaxPePConnectionUtils.handleSettlement(app,
                new com.galmelor.poslib.interfaces.PaxPePSettlementInterface() {
                    @Override public void onPaxPepSettlement() { settled[0] = true; }
                    @Override public void onPaxPepSettlementFailure() { settled[1] = true; }
                });

        // The activity the program started must ask the PayApp for the reconciliation operation.
        assertEquals("reconciliation", shadowOf(app).getNextStartedActivity().getStringExtra("operation"));
        // Checked straight after handleSettlement returns, with no waitFor, so in this setup the
        // callback has already run by then.
        assertTrue("settlement not reported", settled[0]);
        assertTrue(!settled[1]);
    }

    @Test
    public void paxPePSaleKeepsTheCentsOfTheChargedAmountAndTip() throws Exception {
        installPayApp();
        // The order carries the same number 7 in all three fields the PayApp call may read.
        com.galmelor.poslib.db.beans.Order order = new com.galmelor.poslib.db.beans.Order();
        order.setOrderNo(7);
        order.setBarcode("7");
        order.setSecondaryOrderNo(7);
        java.math.BigDecimal[] charged = new java.math.BigDecimal[1];

        com.galmelor.poslib.device.terminal.factories.paxpep.PaxPePConnectionUtils.handlePAXPeP(app, order,
                new java.math.BigDecimal("10.99"), new java.math.BigDecimal("2.50"),
                new com.galmelor.poslib.interfaces.PaxPePInterface() {
                    @Override public void onPaxPepPay(PaymentTerminalInfo info, java.math.BigDecimal amount, java.math.BigDecimal tip) { }
                    @Override public void onPaxPepSuccess(java.math.BigDecimal amount, com.galmelor.poslib.db.beans.Order paid) { charged[0] = amount; }
                    @Override public void onPaxPepFailure(java.math.BigDecimal amount, PaymentTerminalInfo info, com.galmelor.poslib.db.beans.Order paid) { }
                    @Override public void onPaxPepNotFound(java.math.BigDecimal amount, com.galmelor.poslib.db.beans.Order paid) { }
                });

        // BigDecimal.equals also compares scale, so the amount must come back as exactly 10.99
        // with two decimals; 10.990 or a rounded value would fail.
        assertEquals(new java.math.BigDecimal("10.99"), charged[0]);
        // The tip is stored on the order itself, again compared with its scale.
        assertEquals(new java.math.BigDecimal("2.50"), order.getChargedTip());
    }

    @Test
    public void settlementClosesTheTerminalBatch() throws Exception {
        ElavonTerminalPeer peer = elavonPeer();
        Batch batch = peer.batch;
        // Two sales already sit in the batch before the settlement, 10.00 and 2.50 in cents.
        batch.authorise(Batch.SALE, 1000, null);
        batch.authorise(Batch.SALE, 250, null);
        SettlementListener listener = new SettlementListener();

        new PaymentTerminalSettlementTask(app, terminal(Device.TerminalProtocol.ELAVON, peer.host), listener, new PaymentMethod()).start(listener);
        waitFor(() -> listener.succeeded || listener.failed);

        assertTrue(listener.succeeded);
        // The settlement must leave no sales in the peer's batch.
        assertEquals(0, batch.count(Batch.SALE));
    }

    /** Closes the day on the terminal at host as the settings do; the report it sends to the printers. */
    private TerminalSettlementReport settle(Device.TerminalProtocol protocol, String host) throws Exception {
        SettlementListener listener = new SettlementListener();
        // The listener is passed both to the task's constructor and to start, as the other
        // settlement tests do.
        new PaymentTerminalSettlementTask(app, terminal(protocol, host), listener, new PaymentMethod()).start(listener);
        waitFor(() -> listener.succeeded || listener.failed);

        assertTrue(listener.succeeded);
        // The report reaches the printers as a started service; the settlement's print request
        // must be the first one queued in the test, because only the next intent is read.
        Intent print = shadowOf(app).getNextStartedService();
        // The intent carries only an id, and the report bean itself is fetched from the app by
        // that id.
        return (TerminalSettlementReport) app.getPassableBean(print.getStringExtra("bundle_print_service_terminal_settlement_id"));
    }

    @Test
    public void firstDataSettlementReportsTheClosedBatch() throws Exception {
        FirstDataTerminalPeer peer = new FirstDataTerminalPeer(new Batch(100_00), "M-55", "T-55", 8181);
        peers.add(peer);
        peer.batch.authorise(Batch.SALE, 1000, null);
        // One sale of 10.00 and one refund of 2.50 are closed together.
        peer.batch.authorise(Batch.REFUND, 250, null);

        TerminalSettlementReport report = settle(Device.TerminalProtocol.FirstData, peer.host);

        assertEquals(0, peer.batch.count(Batch.SALE));
        // The refund is not counted as a sale.
        assertEquals(1, report.getSaleCount());
        assertEquals(2.50, report.getRefundSum(), 1e-9);
        // The sum is sales minus refunds: 10.00 - 2.50 = 7.50.
        assertEquals(7.50, report.getSum(), 1e-9);
        assertEquals("M-55", report.getMerchantId());
    }

    @Test
    public void eServiceSettlementReadsTheClosedBatch() throws Exception {
        EServiceTerminalPeer peer = new EServiceTerminalPeer(new Batch(100_00), "M-77", "T-77", 3000);
        peers.add(peer);
        peer.batch.authorise(Batch.SALE, 1000, null);
        peer.batch.authorise(Batch.SALE, 440, null);

        TerminalSettlementReport report = settle(Device.TerminalProtocol.eService, peer.host);

        assertEquals(0, peer.batch.count(Batch.SALE));
        assertEquals(2, report.getSaleCount());
        // 1000 + 440 cents = 14.40.
        assertEquals(14.40, report.getSaleSum(), 1e-9);
        // The POS id in the report is the peer's terminal id.
        assertEquals("T-77", report.getPosId());
    }

    @Test
    public void frobSettlementPrintsTheTerminalSlipAndClosesTheBatch() throws Exception {
        FrobTerminalPeer peer = new FrobTerminalPeer(new Batch(100_00), "M-31", "Bistro", 5002);
        peers.add(peer);
        peer.batch.authorise(Batch.SALE, 1000, null);
        SettlementListener listener = new SettlementListener();

        new PaymentTerminalSettlementTask(app, terminal(Device.TerminalProtocol.FROB, peer.host), listener, new PaymentMethod()).start(listener);
        waitFor(() -> listener.succeeded || listener.failed);

        assertTrue(listener.succeeded);
        assertEquals(0, peer.batch.count(Batch.SALE));
        List<String> texts = new ArrayList<>();
        for (com.galmelor.poslib.device.terminal.factories.frob.FrobPrintLine line : listener.printed) {
            // Each line is flattened to its style followed by its text, so one list compare checks
            // both.
            texts.add(line.getType() + " " + line.getLine());
        }
        // the slip's lines in their styles; the card number masked, the service line left out
        assertEquals(java.util.Arrays.asList("Big SETTLEMENT", "Bold SALES 1", "Normal TOTAL 1000", "Normal REFUNDS 0",
                "Normal TOTAL 0", "Normal ****"), texts);
        assertEquals(0, peer.lrcErrors);
    }

    @Test
    public void itCardSettlementSendsItsOwnFrameOnceTheTerminalIsReady() throws Exception {
        // An ITCARD terminal is played by the FROB peer on port 4545, the port the ITCARD commands
        // use.
        FrobTerminalPeer peer = new FrobTerminalPeer(new Batch(100_00), "M-31", "Bistro", 4545);
        peers.add(peer);
        peer.batch.authorise(Batch.SALE, 1000, null);
        SettlementListener listener = new SettlementListener();

        new PaymentTerminalSettlementTask(app, terminal(Device.TerminalProtocol.ITCARD, peer.host), listener, new PaymentMethod()).start(listener);
        waitFor(() -> listener.succeeded || listener.failed);

        assertTrue(listener.succeeded);
        assertEquals(0, peer.batch.count(Batch.SALE));
        // The second frame the peer received is the settlement request; it must end in the fields
        // SA and R, each closed by the 0x1C field separator.
        assertTrue(peer.frames.toString(), peer.frames.get(1).endsWith("\u001cSA\u001cR\u001c"));
    }

    @Test
    public void refundOnFrobTerminalIsBookedAsARefund() throws Exception {
        FrobTerminalPeer peer = new FrobTerminalPeer(new Batch(100_00), "M-31", "Bistro", 5002);
        peers.add(peer);

        refund(Device.TerminalProtocol.FROB, peer.host, 12.00);

        // 12.00 is booked in the refund totals as 1200 cents.
        assertEquals(1200, peer.batch.total(Batch.REFUND));
        // The refund must not show up as a sale as well.
        assertEquals(0, peer.batch.count(Batch.SALE));
        try (Cursor row = WelroRiaDatabaseHelper.getDB().rawQuery(
                "SELECT amount FROM payment_terminal_transactions", null)) {
            assertTrue("refund not stored", row.moveToFirst());
            // The stored amount is positive, in currency units.
            assertEquals(12.00, row.getDouble(0), 1e-9);
        }
    }

    @Test
    public void refundOnElavonTerminal() throws Exception {
        ElavonTerminalPeer peer = elavonPeer();

        refund(Device.TerminalProtocol.ELAVON, peer.host, 7.25);

        // 7.25 reaches the batch as 725 cents.
        assertEquals(725, peer.batch.total(Batch.REFUND));
    }

    @Test
    public void refundOnPePTerminal() throws Exception {
        PePTerminalPeer peer = new PePTerminalPeer(new Batch(100_00), 5010);
        peers.add(peer);

        refund(Device.TerminalProtocol.PeP, peer.host, 3.10);

        // 3.10 reaches the batch as 310 cents.
        assertEquals(310, peer.batch.total(Batch.REFUND));
    }

    @Test
    public void refundOnEServiceTerminal() throws Exception {
        EServiceTerminalPeer peer = new EServiceTerminalPeer(new Batch(100_00), "M-77", "T-77", 3000);
        peers.add(peer);

        refund(Device.TerminalProtocol.eService, peer.host, 4.40);

        // 4.40 reaches the batch as 440 cents.
        assertEquals(440, peer.batch.total(Batch.REFUND));
    }

    @Test
    public void refundOnFirstDataTerminal() throws Exception {
        FirstDataTerminalPeer peer = new FirstDataTerminalPeer(new Batch(100_00), "M-55", "T-55", 8181);
        peers.add(peer);

        refund(Device.TerminalProtocol.FirstData, peer.host, 9.99);

        // 9.99 reaches the batch as 999 cents.
        assertEquals(999, peer.batch.total(Batch.REFUND));
    }

    @Test
    public void discoveryProbeFindsTheITCardTerminalAtAnAddress() throws Exception {
        // the task scans the device's own /24 (no setting names another range): only its probe of
        // one address is run here, on the loopback address of the peer (ITCard speaks FROB on its own port)
        FrobTerminalPeer peer = new FrobTerminalPeer(new Batch(100_00), "M-31", "Bistro", 4545);
        peers.add(peer);

        // getTerminal probes a single address with the given protocol; the name is passed in and
        // returned unchanged on the result.
        com.galmelor.poslib.utils.BistroDevice found = com.galmelor.poslib.tasks.DiscoverTerminalTask.getTerminal(
                peer.host, "Till 2", Device.TerminalProtocol.ITCARD, app);

        assertEquals(peer.host, found.getIP());
        // The port found is ITCARD's 4545, not the FROB terminal's 5002.
        assertEquals(4545, found.getPort());
        assertEquals("Till 2", found.getName());
    }

    @Test
    public void terminalStatusIsPolledWhileTheSaleIsAuthorised() throws Exception {
        ElavonTerminalPeer peer = elavonPeer();
        // The peer gets a latch that this test releases only after the authorizing status was
        // shown, so the sale stays open long enough for the status polling to run.
        peer.hold = new java.util.concurrent.CountDownLatch(1);
        // Copy-on-write because entries are added by the callback while the test thread reads the
        // list in waitFor.
        List<String> shown = new java.util.concurrent.CopyOnWriteArrayList<>();
        PaymentListener listener = new PaymentListener() {
            @Override public void onTerminalInfo(String info) { shown.add(info); }
        };
        // Compared against the app's own string resource rather than fixed text, so a change in
        // the resource's wording does not break the test.
        String authorizing = app.getString(com.galmelor.poslib.R.string.payment_terminal_authorizing);

        new PaymentTerminalTask(app, 5.00, new User(), null, 0).start(terminal(Device.TerminalProtocol.ELAVON, peer.host), listener, new PaymentMethod());
        waitFor(() -> shown.contains(authorizing));
        // Releasing the hold lets the peer answer the sale, which must then succeed.
        peer.hold.countDown();
        waitFor(() -> listener.success != null || listener.failed);

        assertTrue("status not shown: " + shown, shown.contains(authorizing));
        assertNotNull(listener.success);
    }

    @Test
    public void weightIsReadFromADigiScale() throws Exception {
        // 350 grams read by a CAS_AP1 connection from a DIGI peer come back as 0.35 kg.
        assertEquals(0.35, readScale(Device.ScaleProtocol.CAS_AP1, ScalePeer.Protocol.DIGI, "00:11:22:33:44:01", 350), 1e-9);
    }

    @Test
    public void weightIsReadFromAnElzabScale() throws Exception {
        // 1250 grams come back as 1.25 kg.
        assertEquals(1.25, readScale(Device.ScaleProtocol.ELZAB, ScalePeer.Protocol.ELZAB, "00:11:22:33:44:02", 1250), 1e-9);
    }

    @Test
    public void digiFrameBelowZeroReadsZeroAndAFrameWithoutWeightIsSkipped() {
        ScaleAbstractCommand weight = ScaleAbstractCommandFactory.getFactory(Device.ScaleProtocol.CAS_AP1, app).getWeight();

        // A weight with a minus sign parses as 0, not as -1.25.
        assertEquals(0, weight.parseResult("S-01.250kg\r\n"), 1e-9);
        // A frame holding no weight parses as -1, the value that marks it to be skipped.
        assertEquals(-1, weight.parseResult("U"), 1e-9);
    }

    @Test
    public void elzabWeightFollowedByItsUnitIsRead() {
        ScaleAbstractCommand weight = ScaleAbstractCommandFactory.getFactory(Device.ScaleProtocol.ELZAB, app).getWeight();

        // The leading space, the trailing unit and the line ending are all ignored.
        assertEquals(12.345, weight.parseResult(" 12.345 kg\r\n"), 1e-9);
    }

    @Test
    public void cardReaderGetUidGoesInACcidXfrBlock() {
        byte[] apdu = new GetUIDCommand().getBytes();
        byte[] block = UsbInstructionFactory.getInstance().getXfrBlockCommand(apdu, 0).getBytes();

        // 0x6F is the CCID message type for an XfrBlock to the reader.
        assertEquals(0x6F, block[0]);
        // Bytes 1 to 4 hold the APDU length, 5, little-endian.
        assertArrayEquals(new byte[]{5, 0, 0, 0}, java.util.Arrays.copyOfRange(block, 1, 5));
        // The APDU follows the 10-byte header unchanged: FF CA 00 00 00.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xCA, 0, 0, 0}, java.util.Arrays.copyOfRange(block, 10, 15));
    }

    @Test
    public void cardReaderAnswerGivesTheUidOnlyWhenTheCardSaysOk() {
        // Both answers follow the 10-byte CCID header, with their data length in bytes 1 to 4. The
        // first holds a 4-byte UID followed by status 90 00; the second holds only the status
        // bytes 63 00.
        byte[] ok = {(byte) 0x80, 6, 0, 0, 0, 0, 1, 0, 0, 0, 0x04, (byte) 0xA1, (byte) 0xB2, (byte) 0xC3, (byte) 0x90, 0};
        byte[] refused = {(byte) 0x80, 2, 0, 0, 0, 0, 1, 0, 0, 0, 0x63, 0};

        // The UID comes back without the two status bytes.
        assertArrayEquals(new byte[]{0x04, (byte) 0xA1, (byte) 0xB2, (byte) 0xC3}, CardReaderThread.parseUid(ok, ok.length));
        assertNull(CardReaderThread.parseUid(refused, refused.length));
        // A length of -1, as a failed read would report, gives null even for a valid buffer.
        assertNull(CardReaderThread.parseUid(ok, -1));
    }

    @Test
    public void vivaSaleGoesOutAsAnIntentUriAndItsResultComesBackParsed() {
        // Amounts go out in cents: 12.5 becomes 1250 and the 1.25 tip becomes 125.
        android.net.Uri sale = com.galmelor.poslib.device.terminal.factories.softpos.viva.VivaWalletConnectionUtils.getSaleUri(12.5, 1.25, "T1 7");
        // The result's 1375 cents is the 12.50 sale plus the 1.25 tip, and it is parsed back as
        // 13.75.
        android.net.Uri result = android.net.Uri.parse("posbistroscheme://vivaresult?status=success&amount=1375&tipAmount=125"
                + "&authorisationCode=AB12&referenceNumber=R-9&accountNumber=4242&tid=T-7");
        android.net.Uri declined = android.net.Uri.parse("posbistroscheme://vivaresult?status=fail&amount=1375");

        PaymentTerminalInfo info = com.galmelor.poslib.device.terminal.factories.softpos.viva.VivaWalletConnectionUtils.parseResponse(result, "PLN");

        assertEquals("sale", sale.getQueryParameter("action"));
        assertEquals("1250", sale.getQueryParameter("amount"));
        assertEquals("125", sale.getQueryParameter("tipAmount"));
        assertEquals(TerminalStatus.ok.name(), info.getTransactionStatus());
        assertEquals(13.75, info.getAmount(), 1e-9);
        assertEquals("AB12", info.getAuthCode());
        // Any status other than success, here fail, maps to the error status.
        assertEquals(TerminalStatus.error.name(),
                com.galmelor.poslib.device.terminal.factories.softpos.viva.VivaWalletConnectionUtils.parseResponse(declined, "PLN").getTransactionStatus());
    }

    // --- framing, checksums and answers ---

    @Test
    public void elavonHeaderCarriesTheBodyLengthLittleEndianAndTheCode() {
        // 0x0113 is the body length; it is written little-endian as 0x13 0x01 in the first two
        // bytes, and DO_SETTLEMENT's code 0x31 ends the 8-byte header.
        byte[] header = ElavonAbstractCommand.getHeader(0x0113, ElavonAbstractCommand.DO_SETTLEMENT);

        assertArrayEquals(new byte[]{0x13, 0x01, 0, 0, 0, 2, 0, 0x31}, header);
        // Prices are written as 12 zero-padded digits in cents: 12.5 becomes 000000001250.
        assertEquals("000000001250", ElavonAbstractCommand.getPriceString(12.5));
    }

    @Test
    public void elavonStatusAnswerDecodesTheStateAndActivity() {
        ElavonStatusCommand status = new ElavonStatusCommand(app);
        // A 17-byte status answer whose last byte is 1 decodes to the app's idle text.
        byte[] idle = {9, 0, 0, 0, 0, 2, 0, 0x1C, 0x20, 0, 2, 0, 1, 0, 0, 0, 1};
        byte[] authorizing = idle.clone();
        // Changing only that last byte to 9 makes the same frame report an active transaction.
        authorizing[16] = 9;

        assertEquals(app.getString(com.galmelor.poslib.R.string.payment_terminal_idle), status.parseResult(idle).getTransactionStatus());
        assertTrue(status.isTransactionActive(authorizing));
        // An all-zero answer of 16 bytes gives no result at all.
        assertNull(status.parseResult(new byte[16]));
    }

    @Test
    public void elavonAnswerCutShortOrWithoutStatusGivesNoResult() {
        // A sale command for amount 1 is taken from the ELAVON factory, so its parseResult can be
        // fed raw answers.
        ElavonAbstractCommand sale = (ElavonAbstractCommand) TerminalAbstractFactory.getFactory(Device.TerminalProtocol.ELAVON,
                terminal(Device.TerminalProtocol.ELAVON), app, null, new PaymentListener(), null)
                .getSaleCommand(1, new User(), 1, 0, null);
        byte[] noStatus = {0, 2, 0, 0x30, 0x21, 0, 2, 0, 2, 0, 0, 0, '4', '2'};
        byte[] cutShort = {0, 2, 0, 0x30, 0x20, 0, 2, 0, 9, 0, 0, 0, '0'};

        // An answer without the status part, and one cut short, must both give null rather than a
        // partial result.
        assertNull(sale.parseResult(noStatus));
        assertNull(sale.parseResult(cutShort));
        // The factory maps the settlement status string "4" to ok.
        assertEquals(SettlementStatus.ok, TerminalAbstractFactory.getFactory(Device.TerminalProtocol.ELAVON,
                terminal(Device.TerminalProtocol.ELAVON), app, null, new PaymentListener(), null).parseSettlementStatus("4"));
    }

    @Test
    public void pepFrameEndsWithTheXorOfEverythingAfterStx() {
        TerminalAbstractFactory<?> factory = TerminalAbstractFactory.getFactory(Device.TerminalProtocol.PeP,
                terminal(Device.TerminalProtocol.PeP), app, null, new PaymentListener(), null);
        byte[] frame = ((TerminalAbstractCommand) factory.getSaleCommand(12.34, new User(), 1, 0, null)).getBytes();

        // The XOR runs from index 1 through the second-to-last byte, so it covers the ETX but not
        // the STX or the check byte itself.
        int xor = 0;
        for (int i = 1; i < frame.length - 1; i++) {
            xor ^= frame[i];
        }
        assertEquals(0x02, frame[0]);
        assertEquals(0x03, frame[frame.length - 2]);
        assertEquals((byte) xor, frame[frame.length - 1]);
        // The amount is written in cents, 12.34 as 1234, right after the field marker DF020321.
        assertTrue(new String(frame, StandardCharsets.ISO_8859_1).contains("DF020321" + "1234"));
    }

    @Test
    public void pepAnswerWithBadChecksumIsRefusedAndFailsThePayment() throws Exception {
        // The thread reads the sale frame through ETX and its check byte, sends ACK 0x06 and then
        // a frame whose check byte 0x00 is not the XOR of 'U', 'P', '0' and 0x03 (that would be
        // 0x36). It then records the byte the program sends back.
        try (ServerSocket server = Batch.listenFree(5010).get(0)) {
            Thread terminal = new Thread(() -> {
                try (Socket s = server.accept()) {
                    InputStream in = s.getInputStream();
                    while (in.read() != 0x03) { }
                    in.read();
                    OutputStream out = s.getOutputStream();
                    out.write(new byte[]{0x06, 0x02, 'U', 'P', '0', 0x03, 0x00});
                    out.flush();
                    peerAnswer = in.read();
                } catch (Exception ignored) { }
            });
            terminal.start();
            TerminalAbstractFactory<?> factory = TerminalAbstractFactory.getFactory(Device.TerminalProtocol.PeP,
                    terminal(Device.TerminalProtocol.PeP, server.getInetAddress().getHostAddress()), app, null, new PaymentListener(), null);

            PaymentTerminalInfo info = factory.sendCommand(factory.getSaleCommand(5, new User(), 1, 0, null));
            // Waiting for the thread ensures peerAnswer has been written before it is read below.
            terminal.join(10_000);

            // sendCommand returns normally, and the bad frame only shows up as an error status.
            assertEquals(TerminalStatus.error, factory.parseTerminalStatus(info));
            // The program must answer the bad frame with NAK 0x15.
            assertEquals(0x15, peerAnswer);
        }
    }

    /**
     * Written by the terminal thread in the bad-checksum test, and -1 until that thread has read
     * the program's reply; JUnit creates a new instance per test, so every test starts with -1.
     */
    private volatile int peerAnswer = -1;

    @Test
    public void firstDataSessionEndsInErrorWhenTheTerminalSaysNoHello() throws Exception {
        // The thread reads one frame behind a big-endian 16-bit length, as readUnsignedShort does.
        // It replies with the same framing: a zero high byte, then the 9-byte length, then the
        // body.
        try (ServerSocket server = Batch.listenFree(8181).get(0)) {
            Thread terminal = new Thread(() -> {
                try (Socket s = server.accept()) {
                    DataInputStream in = new DataInputStream(s.getInputStream());
                    in.readFully(new byte[in.readUnsignedShort()]);
                    byte[] error = "|2830010|".getBytes(StandardCharsets.US_ASCII);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    out.write(0);
                    out.write(error.length);
                    out.write(error);
                    s.getOutputStream().write(out.toByteArray());
                } catch (Exception ignored) { }
            });
            terminal.start();
            TerminalAbstractFactory<?> factory = TerminalAbstractFactory.getFactory(Device.TerminalProtocol.FirstData,
                    terminal(Device.TerminalProtocol.FirstData, server.getInetAddress().getHostAddress()), app, null, new PaymentListener(), null);

            PaymentTerminalInfo info = factory.sendCommand(factory.getSaleCommand(5, new User(), 1, 0, null));

            // The answer in place of the expected hello makes the session end with the error
            // status rather than throwing.
            assertEquals(TerminalStatus.error, factory.parseTerminalStatus(info));
        }
    }

    @Test
    public void eServiceFieldsNeedAWholeFrameWithItsLrc() {
        EServiceStatusCommand status = new EServiceStatusCommand(app);
        // The frame the program itself builds for the status command serves as the valid input.
        byte[] frame = status.getBytes();
        List<String> fields = status.parseFields(frame);

        // A whole frame with a matching LRC yields its fields, the first being "20".
        assertEquals("20", fields.get(0));
        // Flipping the lowest bit of the last byte, the LRC, makes parseFields reject the whole
        // frame and return null.
        frame[frame.length - 1] ^= 0x01;
        assertNull(status.parseFields(frame));
    }
}
