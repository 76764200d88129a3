// Pending: moves to src/test/java/com/galmelor/poslib/device/ once the terminal classes it drives are
// off offbuild.txt (they wait for POSlibApp, db.beans and the PBL* utils to compile).
package com.galmelor.poslib.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.db.beans.PaymentMethod;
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
import com.galmelor.poslib.sync.CardReaderThread;
import com.galmelor.poslib.tasks.PaymentTerminalSettlementTask;
import com.galmelor.poslib.tasks.PaymentTerminalTask;
import com.galmelor.poslib.utils.PaymentTerminalInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import terminalpeer.Batch;
import terminalpeer.ElavonTerminalPeer;
import terminalpeer.EServiceTerminalPeer;
import terminalpeer.PePTerminalPeer;

/**
 * Card payments through the program's terminal path (task, factory, command, socket) against the
 * terminal peers of stubs/terminalpeer on 127.0.0.1, reached through the terminal's address; then
 * the framing, checksum and answer rules of the protocols, a scale reading and a card reader APDU.
 */
@RunWith(RobolectricTestRunner.class)
public class TerminalTest {

    private static final String LOCALHOST = "127.0.0.1";

    private POSlibApp app;
    private final List<AutoCloseable> peers = new ArrayList<>();

    @Before
    public void setUp() {
        app = (POSlibApp) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        com.galmelor.emenu.StartTestSupport.INSTANCE.resetAppStatics();
        for (AutoCloseable peer : peers) {
            peer.close();
        }
    }

    private static Device terminal(Device.TerminalProtocol protocol) {
        return new Device(LOCALHOST, protocol.name(), DeviceConnectionType.net, DeviceType.payment_terminal, protocol.name(), 0, "T1");
    }

    private Batch elavonPeer() throws Exception {
        Batch batch = new Batch(100_00);
        peers.add(new ElavonTerminalPeer("M-100200", "T-0042", batch, 5188, 5189, 5191));
        return batch;
    }

    /** Runs the main looper until the condition holds or ten seconds passed. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static class PaymentListener implements OnTerminalPayment {
        volatile PaymentTerminalInfo success;
        volatile boolean failed;
        volatile Exception error;

        @Override public void onTerminalRequestAuthorization(Device.TerminalProtocol protocol, PaymentMethod paymentMethod) { }
        @Override public void onAuthorizationSuccess(PaymentMethod paymentMethod) { }
        @Override public void onTerminalNotSupported() { failed = true; }
        @Override public void onTerminalPaymentSuccess(double tip, PaymentTerminalInfo info, PaymentMethod method) { success = info; }
        @Override public void onTerminalPaymentFailure(double amount, PaymentTerminalInfo info, Exception e) { failed = true; error = e; }
        @Override public void onTerminalInfo(String info) { }
        @Override public void onPrint(List<com.galmelor.poslib.device.terminal.factories.frob.FrobPrintLine> lines) { }
        @Override public void onTerminalProcessingPayment(boolean processing) { }
    }

    // --- jobs ---

    @Test
    public void cardSaleOnElavonTerminalIsApprovedAndBooked() throws Exception {
        Batch batch = elavonPeer();
        PaymentListener listener = new PaymentListener();
        PaymentTerminalTask task = new PaymentTerminalTask(app, 12.50, new User(), null, 0);

        task.start(terminal(Device.TerminalProtocol.ELAVON), listener, new PaymentMethod());
        waitFor(() -> listener.success != null || listener.failed);

        assertNotNull("sale not approved: " + listener.error, listener.success);
        assertEquals(1, batch.count(Batch.SALE));
        assertEquals(1250, batch.total(Batch.SALE));
        assertEquals("************4242", listener.success.getPan());
        assertEquals("M-100200", listener.success.getMid());
    }

    @Test
    public void cardSaleAboveTheCardLimitIsDeclined() throws Exception {
        Batch batch = elavonPeer();
        PaymentListener listener = new PaymentListener();
        PaymentTerminalTask task = new PaymentTerminalTask(app, 150.00, new User(), null, 0);

        task.start(terminal(Device.TerminalProtocol.ELAVON), listener, new PaymentMethod());
        waitFor(() -> listener.success != null || listener.failed);

        assertTrue(listener.failed);
        assertEquals(0, batch.count(Batch.SALE));
    }

    @Test
    public void cardSaleOnPePTerminal() throws Exception {
        Batch batch = new Batch(100_00);
        PePTerminalPeer peer = new PePTerminalPeer(batch, 5010);
        peers.add(peer);
        TerminalAbstractFactory<?> factory = TerminalAbstractFactory.getFactory(Device.TerminalProtocol.PeP,
                terminal(Device.TerminalProtocol.PeP), app, null, new PaymentListener(), new PaymentMethod());

        PaymentTerminalInfo info = factory.sendCommand(factory.getSaleCommand(20.00, new User(), 1, 1.50, null));

        assertEquals(TerminalStatus.ok, factory.parseTerminalStatus(info));
        assertEquals(2150, batch.total(Batch.SALE));
        assertEquals(1, peer.ecrAcks);
    }

    @Test
    public void cardSaleOnEServiceTerminalRunsTheStatusAndEndDialogue() throws Exception {
        Batch batch = new Batch(100_00);
        peers.add(new EServiceTerminalPeer(batch, "M-77", "T-77", 3000));
        PaymentListener listener = new PaymentListener();
        PaymentTerminalTask task = new PaymentTerminalTask(app, 8.40, new User(), null, 0);

        task.start(terminal(Device.TerminalProtocol.eService), listener, new PaymentMethod());
        waitFor(() -> listener.success != null || listener.failed);

        assertNotNull("sale not approved: " + listener.error, listener.success);
        assertEquals(840, batch.total(Batch.SALE));
        assertEquals("T-77", listener.success.getPosid());
    }

    @Test
    public void settlementClosesTheTerminalBatch() throws Exception {
        Batch batch = elavonPeer();
        batch.authorise(Batch.SALE, 1000, null);
        batch.authorise(Batch.SALE, 250, null);
        final boolean[] result = new boolean[2];
        OnTerminalSettlement listener = new OnTerminalSettlement() {
            @Override public void onTerminalNotSupported() { result[1] = true; }
            @Override public void onTerminalSettlementSuccess() { result[0] = true; }
            @Override public void onTerminalSettlementFailure() { result[1] = true; }
            @Override public void onTerminalInfo(String info) { }
            @Override public void onPrint(List<com.galmelor.poslib.device.terminal.factories.frob.FrobPrintLine> lines) { }
            @Override public void onTerminalProcessingPayment(boolean processing) { }
        };

        new PaymentTerminalSettlementTask(app, terminal(Device.TerminalProtocol.ELAVON), listener, new PaymentMethod()).start(listener);
        waitFor(() -> result[0] || result[1]);

        assertTrue(result[0]);
        assertEquals(0, batch.count(Batch.SALE));
    }

    @Test
    public void scaleReadingIsParsedFromTheStableWeightFrame() {
        ScaleAbstractCommand weight = ScaleAbstractCommandFactory.getFactory(Device.ScaleProtocol.CAS_AP1, app).getWeight();

        assertEquals(1.25, weight.parseResult("ST,GS S 01.250kg\r\n"), 1e-9);
        assertEquals(0.35, weight.parseResult("S 0350.0 g"), 1e-9);
        assertEquals(0, weight.parseResult("S-01.250kg"), 1e-9);
        assertEquals(-1, weight.parseResult(""), 1e-9);
    }

    @Test
    public void cardReaderGetUidGoesInACcidXfrBlock() {
        byte[] apdu = new GetUIDCommand().getBytes();
        byte[] block = UsbInstructionFactory.getInstance().getXfrBlockCommand(apdu, 0).getBytes();

        assertEquals(0x6F, block[0]);
        assertArrayEquals(new byte[]{5, 0, 0, 0}, java.util.Arrays.copyOfRange(block, 1, 5));
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xCA, 0, 0, 0}, java.util.Arrays.copyOfRange(block, 10, 15));
    }

    @Test
    public void cardReaderAnswerGivesTheUidOnlyWhenTheCardSaysOk() {
        byte[] ok = {(byte) 0x80, 6, 0, 0, 0, 0, 1, 0, 0, 0, 0x04, (byte) 0xA1, (byte) 0xB2, (byte) 0xC3, (byte) 0x90, 0};
        byte[] refused = {(byte) 0x80, 2, 0, 0, 0, 0, 1, 0, 0, 0, 0x63, 0};

        assertArrayEquals(new byte[]{0x04, (byte) 0xA1, (byte) 0xB2, (byte) 0xC3}, CardReaderThread.parseUid(ok, ok.length));
        assertNull(CardReaderThread.parseUid(refused, refused.length));
        assertNull(CardReaderThread.parseUid(ok, -1));
    }

    @Test
    public void vivaSaleGoesOutAsAnIntentUriAndItsResultComesBackParsed() {
        android.net.Uri sale = com.galmelor.poslib.device.terminal.factories.softpos.viva.VivaWalletConnectionUtils.getSaleUri(12.5, 1.25, "T1 7");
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
        assertEquals(TerminalStatus.error.name(),
                com.galmelor.poslib.device.terminal.factories.softpos.viva.VivaWalletConnectionUtils.parseResponse(declined, "PLN").getTransactionStatus());
    }

    // --- framing, checksums and answers ---

    @Test
    public void elavonHeaderCarriesTheBodyLengthLittleEndianAndTheCode() {
        byte[] header = ElavonAbstractCommand.getHeader(0x0113, ElavonAbstractCommand.DO_SETTLEMENT);

        assertArrayEquals(new byte[]{0x13, 0x01, 0, 0, 0, 2, 0, 0x31}, header);
        assertEquals("000000001250", ElavonAbstractCommand.getPriceString(12.5));
    }

    @Test
    public void elavonStatusAnswerDecodesTheStateAndActivity() {
        ElavonStatusCommand status = new ElavonStatusCommand(app);
        byte[] idle = {9, 0, 0, 0, 0, 2, 0, 0x1C, 0x20, 0, 2, 0, 1, 0, 0, 0, 1};
        byte[] authorizing = idle.clone();
        authorizing[16] = 9;

        assertEquals(app.getString(com.galmelor.poslib.R.string.payment_terminal_idle), status.parseResult(idle).getTransactionStatus());
        assertTrue(status.isTransactionActive(authorizing));
        assertNull(status.parseResult(new byte[16]));
    }

    @Test
    public void elavonAnswerCutShortOrWithoutStatusGivesNoResult() {
        ElavonAbstractCommand sale = (ElavonAbstractCommand) TerminalAbstractFactory.getFactory(Device.TerminalProtocol.ELAVON,
                terminal(Device.TerminalProtocol.ELAVON), app, null, new PaymentListener(), null)
                .getSaleCommand(1, new User(), 1, 0, null);
        byte[] noStatus = {0, 2, 0, 0x30, 0x21, 0, 2, 0, 2, 0, 0, 0, '4', '2'};
        byte[] cutShort = {0, 2, 0, 0x30, 0x20, 0, 2, 0, 9, 0, 0, 0, '0'};

        assertNull(sale.parseResult(noStatus));
        assertNull(sale.parseResult(cutShort));
        assertEquals(SettlementStatus.ok, TerminalAbstractFactory.getFactory(Device.TerminalProtocol.ELAVON,
                terminal(Device.TerminalProtocol.ELAVON), app, null, new PaymentListener(), null).parseSettlementStatus("4"));
    }

    @Test
    public void pepFrameEndsWithTheXorOfEverythingAfterStx() {
        TerminalAbstractFactory<?> factory = TerminalAbstractFactory.getFactory(Device.TerminalProtocol.PeP,
                terminal(Device.TerminalProtocol.PeP), app, null, new PaymentListener(), null);
        byte[] frame = ((TerminalAbstractCommand) factory.getSaleCommand(12.34, new User(), 1, 0, null)).getBytes();

        int xor = 0;
        for (int i = 1; i < frame.length - 1; i++) {
            xor ^= frame[i];
        }
        assertEquals(0x02, frame[0]);
        assertEquals(0x03, frame[frame.length - 2]);
        assertEquals((byte) xor, frame[frame.length - 1]);
        assertTrue(new String(frame, StandardCharsets.ISO_8859_1).contains("DF020321" + "1234"));
    }

    @Test
    public void pepAnswerWithBadChecksumIsRefusedAndFailsThePayment() throws Exception {
        try (ServerSocket server = new ServerSocket(5010, 1, InetAddress.getLoopbackAddress())) {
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
                    terminal(Device.TerminalProtocol.PeP), app, null, new PaymentListener(), null);

            PaymentTerminalInfo info = factory.sendCommand(factory.getSaleCommand(5, new User(), 1, 0, null));
            terminal.join(5000);

            assertEquals(TerminalStatus.error, factory.parseTerminalStatus(info));
            assertEquals(0x15, peerAnswer);
        }
    }

    private volatile int peerAnswer = -1;

    @Test
    public void firstDataSessionEndsInErrorWhenTheTerminalSaysNoHello() throws Exception {
        try (ServerSocket server = new ServerSocket(8181, 1, InetAddress.getLoopbackAddress())) {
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
                    terminal(Device.TerminalProtocol.FirstData), app, null, new PaymentListener(), null);

            PaymentTerminalInfo info = factory.sendCommand(factory.getSaleCommand(5, new User(), 1, 0, null));

            assertEquals(TerminalStatus.error, factory.parseTerminalStatus(info));
        }
    }

    @Test
    public void eServiceFieldsNeedAWholeFrameWithItsLrc() {
        EServiceStatusCommand status = new EServiceStatusCommand(app);
        byte[] frame = status.getBytes();
        List<String> fields = status.parseFields(frame);

        assertEquals("20", fields.get(0));
        frame[frame.length - 1] ^= 0x01;
        assertNull(status.parseFields(frame));
    }
}
