package com.galmelor.poslib.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.text.Layout;

import androidx.test.core.app.ApplicationProvider;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.PrinterCommands;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.BistroDatabaseHelper;
import com.galmelor.poslib.db.beans.CashReport;
import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderClient;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.Payment;
import com.galmelor.poslib.db.beans.PaymentMethod;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.TerminalSettlementReport;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.db.beans.UserNotification;
import com.galmelor.poslib.enums.DeviceConnectionType;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PaymentType;
import com.galmelor.poslib.enums.PlaceType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.enums.Target;
import com.btwiz.library.BTSocket;
import com.galmelor.poslib.printer.connections.BluetoothWizPrinterConnection;
import com.galmelor.poslib.printer.connections.POSfiscalServiceConnection;
import com.galmelor.poslib.printer.factories.ASPACommandFactory;
import com.galmelor.poslib.printer.factories.AbstractCommandFactory;
import com.galmelor.poslib.printer.factories.escpos.EPosStatusCommand;
import com.galmelor.poslib.printer.factories.posnet.fiscal.PosnetTransactionFooterEndCommand;
import com.galmelor.poslib.printer.factories.posnet.status.PosnetStatusCommand;
import com.galmelor.poslib.printer.factories.star.raster.StarRasterAbstractCommand;
import com.galmelor.poslib.enums.PrinterStatusCheck;
import com.galmelor.poslib.printer.factories.thermal.fiscal.ThermalTransactionLoginCashierCommand;
import com.galmelor.poslib.printer.factories.thermal.fiscal.ThermalTransactionPaymentCommand;
import com.galmelor.poslib.sync.SyncDevicesContentThread;
import com.galmelor.poslib.sync.SyncDevicesUtils;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PaymentTerminalInfo;
import com.galmelor.poslib.utils.printing.PrintingCanvas;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowLog;

import printerpeer.HttpPrinterPeer;
import printerpeer.PrinterPeer;

/**
 * Printing jobs from the program's own sender (PBLPrinterUtils) through PrinterService, the
 * protocol factory and the network connection to a printer peer on 127.0.0.1, then the rules of
 * the frames, status answers and error answers.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintingTest {

    private static final long WAIT = 15_000;

    private POSlibApp app;
    private PrinterPeer peer;
    private ServiceController<PrinterService> service;
    private int startId;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        AbstractCommandFactory.factoryCache.clear();
    }

    @After
    public void tearDown() throws Exception {
        com.galmelor.emenu.StartTestSupport.INSTANCE.resetAppStatics();
        if (service != null) {
            service.destroy();
        }
        if (peer != null) {
            peer.close();
        }
    }

    // ------------------------------------------------------------------ helpers

    private Printer printer(Printer.Protocol protocol, PrinterPeer.Mode mode, Mode... modes) throws Exception {
        peer = new PrinterPeer(mode);
        return printer(protocol, DeviceConnectionType.net, peer.address(), modes);
    }

    /** A printer of the settings, reached at the address (a peer on 127.0.0.1). */
    private Printer printer(Printer.Protocol protocol, DeviceConnectionType connection, String address, Mode... modes) {
        Printer printer = new Printer(UUID.randomUUID());
        printer.setPrinterName("P-" + protocol);
        printer.setProtocol(protocol);
        printer.setConnectionType(connection);
        printer.setDeviceAddress(address);
        printer.setWidth(Printer.PaperWidth.small);
        printer.setSelected(true);
        for (Mode m : modes) {
            printer.addSupportedMode(m);
        }
        app.addPrinter(printer);
        return printer;
    }

    /** The intents the program started, handed to the printer service as Android would. */
    private void deliverIntents() {
        if (service == null) {
            service = Robolectric.buildService(PrinterService.class).create();
        }
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            service.get().onStartCommand(intent, 0, ++startId);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Order order(String itemName, double price, int quantity, PlaceType place) {
        Order order = new Order(UUID.randomUUID());
        OrderItem item = new OrderItem(UUID.randomUUID());
        item.setItemName(itemName);
        // as the program builds an order item: named after its meal size (the Thermal receipt line reads it)
        item.setItemSizeName("Normal");
        item.setTaxCode("A");
        item.setQuantityType("szt");
        item.setQuantity(quantity);
        item.setGrossPriceSingle(price);
        item.setGrossPriceTotal(price * quantity);
        item.setGrossPriceTotalWithGlobalDiscount(price * quantity);
        item.setGrossPriceTotalPure(price * quantity);
        item.setPlaceType(place);
        item.setOrder(order);
        List<OrderItem> items = new ArrayList<>();
        items.add(item);
        order.setOrderItems(items);
        order.setGrossPriceTotal(price * quantity);

        PaymentMethod cash = new PaymentMethod(UUID.randomUUID());
        cash.setName("Cash");
        cash.setPrintReceipt(true);
        cash.setReceiptType(PaymentType.cash);
        Payment payment = new Payment(UUID.randomUUID());
        payment.setMethod(cash);
        payment.setReceiptType(PaymentType.cash);
        payment.setAmount(price * quantity);
        payment.setSubtotalAmount(price * quantity);
        payment.setOrder(order);
        List<Payment> payments = new ArrayList<>();
        payments.add(payment);
        order.setPayments(payments);
        return order;
    }

    private String framesText() {
        return String.join(" | ", peer.frames());
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void posnetFiscalReceipt() throws Exception {
        printer(Printer.Protocol.POSNET, PrinterPeer.Mode.POSNET, Mode.FISCAL);

        PBLPrinterUtils.sendPrintOrderIntents(app, order("Coffee", 5.00, 2, PlaceType.none));
        deliverIntents();

        assertTrue(framesText(), peer.await("trftrend", WAIT));
        String frames = framesText();
        assertTrue(frames, frames.contains("trinit\tbm0\t"));
        assertTrue(frames, frames.contains("trline\tnaCoffee"));
        assertTrue(frames, frames.contains("trpayment\tty0\twa1000\tre0\t"));
        assertTrue(frames, frames.contains("trend\tto1000\tfp1000\tre0\t"));
        assertEquals(0, peer.checksumErrors);
    }

    @Test
    public void posnetReceiptWithChangeOnFirstOfTwoPayments() throws Exception {
        printer(Printer.Protocol.POSNET, PrinterPeer.Mode.POSNET, Mode.FISCAL);
        Order order = order("Coffee", 30.00, 2, PlaceType.none);
        // 50.00 cash with 10.00 change, then 20.00 by card
        Payment cash = order.getActivePayments().get(0);
        cash.setAmount(50.00);
        cash.setSubtotalAmount(40.00);
        cash.setChange(10.00);
        PaymentMethod cardMethod = new PaymentMethod(UUID.randomUUID());
        cardMethod.setName("Card");
        cardMethod.setPrintReceipt(true);
        cardMethod.setReceiptType(PaymentType.credit_card);
        Payment card = new Payment(UUID.randomUUID());
        card.setMethod(cardMethod);
        card.setReceiptType(PaymentType.credit_card);
        card.setAmount(20.00);
        card.setSubtotalAmount(20.00);
        card.setOrder(order);
        order.getPayments().add(card);

        PBLPrinterUtils.sendPrintOrderIntents(app, order);
        deliverIntents();

        assertTrue(framesText(), peer.await("trftrend", WAIT));
        String frames = framesText();
        assertTrue(frames, frames.contains("\twa2000\tre0\t"));
        assertTrue(frames, frames.contains("trend\tto6000\tfp7000\tre1000\t"));
    }

    @Test
    public void novitusFiscalReceipt() throws Exception {
        printer(Printer.Protocol.NOVITUS, PrinterPeer.Mode.NOVITUS, Mode.FISCAL);

        PBLPrinterUtils.sendPrintOrderIntents(app, order("Tea", 3.50, 1, PlaceType.none));
        deliverIntents();

        assertTrue(framesText(), peer.await("$y", WAIT));
        String frames = framesText();
        assertTrue(frames, frames.contains("0$e"));
        assertTrue(frames, frames.contains("1$h"));
        assertTrue(frames, frames.contains("Tea"));
        assertEquals(0, peer.checksumErrors);
    }

    @Test
    public void novitusReceiptCountsCashPaymentOnce() throws Exception {
        printer(Printer.Protocol.NOVITUS, PrinterPeer.Mode.NOVITUS, Mode.FISCAL);

        PBLPrinterUtils.sendPrintOrderIntents(app, order("Tea", 3.50, 1, PlaceType.none));
        deliverIntents();

        assertTrue(framesText(), peer.await("$y", WAIT));
        // the cash payment is the main amount only: no additional payment code or amount
        assertTrue(framesText(), peer.await("0;0;1;$yKasa 001", WAIT));
        assertTrue(framesText(), framesText().contains("\r3.50/0.00/0.00/3.50/0.00/"));
    }

    @Test
    public void novitusSoftwareVersionIsShown() throws Exception {
        Printer printer = printer(Printer.Protocol.NOVITUS, PrinterPeer.Mode.NOVITUS);

        PBLPrinterUtils.sendPrinterIntents(PrinterCommands.ACTION_STATUS_SOFTWARE, printer, app);
        deliverIntents();

        // the peer answers "#v" with "1#RDELIO;2.06": its two parts follow the label
        String shown = app.getString(R.string.printing_status_version) + " DELIO 2.06";
        boolean logged = false;
        for (long end = System.currentTimeMillis() + WAIT; !logged && System.currentTimeMillis() < end; Thread.sleep(50)) {
            logged = ShadowLog.getLogs().stream().anyMatch(log -> shown.equals(log.msg));
        }
        assertTrue(framesText(), logged);
    }

    @Test
    public void thermalFiscalReceipt() throws Exception {
        printer(Printer.Protocol.THERMAL, PrinterPeer.Mode.THERMAL, Mode.FISCAL);

        Order order = order("Soup", 12.00, 1, PlaceType.none);

        PBLPrinterUtils.sendPrintOrderIntents(app, order);
        deliverIntents();

        assertTrue(framesText(), peer.await("$x", WAIT));
        assertTrue(framesText(), framesText().contains("Soup"));
        assertEquals(0, peer.checksumErrors);
        // the printer's DLE/ENQ answers to the end of the receipt make the order fiscalised
        assertTrue(awaitFiscalised(order));
    }

    private boolean awaitFiscalised(Order order) throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT;
        while (!fiscalised(order) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return fiscalised(order);
    }

    private static List<HttpPrinterPeer.Request> awaitRequests(HttpPrinterPeer http, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT;
        while (http.requests().size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        return http.requests();
    }

    private boolean fiscalised(Order order) {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("action_order_fiscal_success".equals(intent.getAction())
                    && order.getId().toString().equals(intent.getStringExtra("order_id"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void escPosKitchenTicket() throws Exception {
        printer(Printer.Protocol.ESCPOS, PrinterPeer.Mode.ESCPOS, Mode.fromPlaceType(PlaceType.hot_kitchen));

        PBLPrinterUtils.sendNotifyKitchenIntents(app, order("Pizza", 20.00, 1, PlaceType.hot_kitchen));
        deliverIntents();

        long end = System.currentTimeMillis() + WAIT;
        while (peer.rawBytes().length < 100 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        byte[] raw = peer.rawBytes();
        assertTrue("kitchen raster too short: " + raw.length, raw.length > 100);
        // GS v 0, then the image size: bytes per row of the small paper (380 dots), low byte first
        assertEquals("1d763000", String.format("%02x%02x%02x%02x", raw[0], raw[1], raw[2], raw[3]));
        assertEquals((380 - 1) / 8 + 1, raw[4] & 0xff);
        assertEquals(0, raw[5]);
    }

    @Test
    public void posnetTerminalSettlementPrintsItsAmounts() throws Exception {
        printer(Printer.Protocol.POSNET, PrinterPeer.Mode.POSNET, Mode.PAYMAX);
        TerminalSettlementReport report = new TerminalSettlementReport();
        report.setSaleCount(2);
        report.setSaleSum(34.55);

        PBLPrinterUtils.sendTerminalSettlementReport(app, report, new PaymentTerminalInfo());
        deliverIntents();

        assertTrue(framesText(), peer.await("formend", WAIT));
        // the sale row fills the 38 characters with its amount whole
        assertTrue(framesText(), framesText().contains("\ts1Sale" + PBLStringUtils.generateSpaces(22) + "2"
                + PBLStringUtils.generateSpaces(6) + "34.55\n"));
    }

    @Test
    public void posnetTestPrint() throws Exception {
        Printer printer = printer(Printer.Protocol.POSNET, PrinterPeer.Mode.POSNET);

        PBLPrinterUtils.sendPrinterIntents(PrinterCommands.ACTION_PRINT_TEST, printer, app);
        deliverIntents();

        assertTrue(framesText(), peer.await("naTest3.", WAIT));
        List<String> frames = peer.frames();
        assertTrue(frames.get(0).startsWith("trcancel\t"));
        assertTrue(frames.get(1).startsWith("trinit\t"));
        assertTrue(peer.await("trcancel\t#", WAIT));
    }

    @Test
    public void starRasterPrinterTest() throws Exception {
        Printer printer = printer(Printer.Protocol.STAR, PrinterPeer.Mode.STAR);

        PBLPrinterUtils.sendPrinterIntents(PrinterCommands.ACTION_PRINT_TEST, printer, app);
        deliverIntents();

        // raster mode entered, raster lines ("b" n1 n2) as wide as the paper, raster mode left
        assertTrue(peer.await("\u001b*rB", WAIT));
        String raw = new String(peer.rawBytes(), PrinterPeer.CHARSET);
        assertTrue(PBLStringUtils.toHex(peer.rawBytes()).substring(0, 40), raw.startsWith("\u001b*rA"));
        int bytesPerLine = (printer.translateWidth().getPrintSize() + 7) / 8;
        assertTrue(raw.contains("b" + (char) (bytesPerLine & 0xff) + (char) (bytesPerLine >> 8)));
    }

    @Test
    public void starKitchenCompletedTicket() throws Exception {
        printer(Printer.Protocol.STAR, PrinterPeer.Mode.STAR, Mode.COMPLETED);

        PBLPrinterUtils.sendPrintKitchenCompleted(app, order("Pizza", 20.00, 1, PlaceType.hot_kitchen));
        deliverIntents();

        // the ticket is built and its raster document reaches the printer
        assertTrue(peer.await("\u001b*rB", WAIT));
        assertTrue(new String(peer.rawBytes(), PrinterPeer.CHARSET).startsWith("\u001b*rA"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void starCashReportPrintsCardPayments() throws Exception {
        Printer printer = printer(Printer.Protocol.STAR, PrinterPeer.Mode.STAR, Mode.PRINT_REPORTS);
        CashReport report = new CashReport(UUID.randomUUID());
        report.setType(CashReport.CashReportType.tablet);
        report.setStartsAt(new Date());
        report.setCreditCardValue(12.34);

        PBLPrinterUtils.sendPrintReport(app, report);
        deliverIntents();

        // the raster rows of the summary's card-payment line, drawn as the report draws its lines
        PrintingCanvas canvas = printer.translateWidth();
        String line = PBLStringUtils.addSpacesBetweenStrings(canvas.getTextLength(), app.getString(R.string.card_payment_entry_title),
                PBLStringUtils.getMoneyString(12.34, app, true)) + "\r";
        byte[] rows = StarRasterAbstractCommand.toRasterLines(StarRasterAbstractCommand.renderText(line, canvas.getTextFontSize(),
                0, Layout.Alignment.ALIGN_NORMAL, canvas.getPrintSize()), canvas.getPrintSize());
        assertTrue(peer.await("\u001b*rB", WAIT));
        assertTrue(new String(peer.rawBytes(), StandardCharsets.ISO_8859_1).contains(new String(rows, StandardCharsets.ISO_8859_1)));
    }

    @Test
    public void exorigoUserNotification() throws Exception {
        Printer printer = printer(Printer.Protocol.EXORIGO, PrinterPeer.Mode.EXORIGO);
        User sender = new User(UUID.randomUUID());
        sender.setName("Anna");
        UserNotification note = new UserNotification(UUID.randomUUID());
        note.setCreatedAt(new java.util.Date());
        note.setSenderUser(sender);
        note.setMessage("Table 4 asks for the bill");

        PBLPrinterUtils.sendUserNotificationPrinterIntent(printer, app, note);
        deliverIntents();

        // each frame acknowledged: start, the two lines, the empty line and the end ("N") all arrive
        long end = System.currentTimeMillis() + WAIT;
        while (!peer.frames().contains("N") && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(framesText(), peer.frames().contains("N"));
        assertTrue(framesText(), framesText().contains("Anna | Z5011Table 4 asks for the bill"));
    }

    @Test
    public void exorigoFiscalReceipt() throws Exception {
        printer(Printer.Protocol.EXORIGO, PrinterPeer.Mode.EXORIGO, Mode.FISCAL);
        Order order = order("Pierogi", 9.50, 2, PlaceType.none);

        PBLPrinterUtils.sendPrintOrderIntents(app, order);
        deliverIntents();

        // the status queries answered, the receipt started, its line, sum, payment and end
        assertTrue(framesText(), awaitFiscalised(order));
        List<String> frames = peer.frames();
        assertEquals("C", frames.get(0));
        assertTrue(framesText(), frames.get(1).startsWith("DPIEROGI"));
        assertEquals("E", frames.get(frames.size() - 1));
    }

    @Test
    public void posnetRefundPrintoutLeavesOutItemsRefundedBefore() throws Exception {
        printer(Printer.Protocol.POSNET, PrinterPeer.Mode.POSNET, Mode.REFUND);
        Order order = order("Tea", 3.00, 1, PlaceType.none);
        OrderItem cake = order("Cake", 4.00, 1, PlaceType.none).getOrderItems().get(0);
        cake.setOrder(order);
        order.getOrderItems().add(cake);
        for (OrderItem item : order.getOrderItems()) {
            item.setRefundedToOrderItem(new OrderItem(UUID.randomUUID()));
        }

        PBLPrinterUtils.sendPrintOrderRefundIntents(app, order, new User(UUID.randomUUID()), Collections.singleton(cake));
        deliverIntents();

        assertTrue(framesText(), peer.await("Tea", WAIT));
        assertTrue(framesText(), peer.await("formend", WAIT));
        assertFalse(framesText(), framesText().contains("Cake"));
    }

    @Test
    public void escPosDrawerIsReportedUnsupported() throws Exception {
        Printer printer = printer(Printer.Protocol.ESCPOS, PrinterPeer.Mode.ESCPOS, Mode.DRAWER);

        PBLPrinterUtils.sendOpenDrawerIntent(app, printer);
        deliverIntents();

        // no ESC/POS command of the tree opens a drawer: nothing is sent, the service logs it
        boolean logged = false;
        for (long end = System.currentTimeMillis() + WAIT; !logged && System.currentTimeMillis() < end; Thread.sleep(50)) {
            logged = ShadowLog.getLogs().stream().anyMatch(log -> log.throwable instanceof CommandNotSupportedException);
        }
        assertTrue(logged);
        assertEquals(0, peer.rawBytes().length);
    }

    @Test
    public void pegasFiscalReceipt() throws Exception {
        printer(Printer.Protocol.PEGAS, PrinterPeer.Mode.PEGAS, Mode.FISCAL);
        Order order = order("Salad", 8.00, 1, PlaceType.none);

        PBLPrinterUtils.sendPrintOrderIntents(app, order);
        deliverIntents();

        assertTrue(framesText(), awaitFiscalised(order));
        String frames = framesText();
        assertTrue(frames, frames.contains("Salad\u00008.0\u0000A\u0000"));
    }

    @Test
    public void pegasReturnSendsItsNameInCp852() throws Exception {
        printer(Printer.Protocol.PEGAS, PrinterPeer.Mode.PEGAS, Mode.REFUND);
        Order order = order("\u017burek", 9.00, 1, PlaceType.none);

        PBLPrinterUtils.sendPrintOrderRefundIntents(app, order, new User(UUID.randomUUID()), new HashSet<>(order.getOrderItems()));
        deliverIntents();

        assertTrue(framesText(), peer.await("-9.0", WAIT));
        assertTrue(new String(peer.rawBytes(), Charset.forName("CP852")).contains("$1\u0000\u017burek\u0000-9.0\u0000"));
    }

    @Test
    public void flinkReceiptThroughHttpService() throws Exception {
        try (HttpPrinterPeer http = new HttpPrinterPeer(HttpPrinterPeer.Kind.FLINK, 0)) {
            printer(Printer.Protocol.FLINK, DeviceConnectionType.http_service, http.address(), Mode.FISCAL);

            PBLPrinterUtils.sendPrintOrderIntents(app, order("Burger", 15.00, 2, PlaceType.none));
            deliverIntents();

            List<HttpPrinterPeer.Request> requests = awaitRequests(http, 1);
            assertEquals(1, requests.size());
            assertEquals("/print", requests.get(0).path);
            String body = requests.get(0).body;
            assertTrue(body, body.contains("Burger"));
            assertTrue(body, body.contains("T,"));
            assertTrue(body, body.contains("30.0;"));
        }
    }

    @Test
    public void aspaFiscalReceipt() throws Exception {
        try (HttpPrinterPeer http = new HttpPrinterPeer(HttpPrinterPeer.Kind.ASPA, 0)) {
            ASPACommandFactory.CONNECTED = false;
            printer(Printer.Protocol.ASPA, DeviceConnectionType.http_service, http.address(), Mode.FISCAL);
            Order order = order("Pasta", 9.00, 1, PlaceType.none);

            PBLPrinterUtils.sendPrintOrderIntents(app, order);
            deliverIntents();

            assertTrue(awaitFiscalised(order));
            List<HttpPrinterPeer.Request> requests = http.requests();
            assertEquals("/json/fp550/open", requests.get(0).path);
            assertTrue(requests.toString(), requests.toString().contains("Pasta"));
        }
    }

    @Test
    public void posfiscalReceiptAfterRegistration() throws Exception {
        try (HttpPrinterPeer http = new HttpPrinterPeer(HttpPrinterPeer.Kind.POSFISCAL, 0)) {
            // as the settings add a POSfiscal printer: the service registers the terminal first
            String serial = POSfiscalServiceConnection.registerDevice(http.address(), "eMenu", app.getTerminalShortId());
            Printer printer = printer(Printer.Protocol.POSFISCAL, DeviceConnectionType.net, http.address(), Mode.FISCAL);
            printer.setPosfiscalCredentials(serial);
            Order order = order("Steak", 30.00, 1, PlaceType.none);

            PBLPrinterUtils.sendPrintOrderIntents(app, order);
            deliverIntents();

            assertTrue(awaitFiscalised(order));
            HttpPrinterPeer.Request print = http.requests().get(1);
            assertEquals("/print", print.path);
            assertEquals(serial, print.serial);
            assertTrue(print.body, print.body.contains("\"name\":\"Steak"));
            assertTrue(print.body, print.body.contains("\"priceSingle\":3000"));
        }
    }

    @Test
    public void posnetPNonFiscalReceipt() throws Exception {
        printer(Printer.Protocol.POSNET_P, PrinterPeer.Mode.POSNET, Mode.RECEIPT);
        Location location = new Location(UUID.randomUUID());
        location.setName("Bistro Nord");
        app.setCurrentLocation(location);

        PBLPrinterUtils.sendPrintOrderIntents(app, order("Wine", 11.00, 1, PlaceType.none));
        deliverIntents();

        assertTrue(framesText(), peer.await("Wine", WAIT));
        assertTrue(framesText(), peer.frames().get(0).startsWith("!sprn\t"));
        assertEquals(0, peer.checksumErrors);
    }

    @Test
    public void posnetDeliveryPrint() throws Exception {
        printer(Printer.Protocol.POSNET, PrinterPeer.Mode.POSNET, Mode.DELIVERY);
        Order order = order("Pizza", 20.00, 1, PlaceType.none);
        order.setTarget(Target.delivery);
        OrderClient recipient = new OrderClient(UUID.randomUUID());
        recipient.setName("Jan Kowalski");
        recipient.setCity("Gdansk");
        order.setOrderRecipient(recipient);

        PBLPrinterUtils.sendNotifyDeliveryIntents(app, order);
        deliverIntents();

        assertTrue(framesText(), peer.await("Pizza", WAIT));
        String frames = framesText();
        assertTrue(frames, frames.contains("Jan Kowalski"));
        assertTrue(frames, frames.contains("Gdansk"));
        assertEquals(0, peer.checksumErrors);
    }

    @Test
    public void posnetReceiptOverBluetooth() throws Exception {
        peer = new PrinterPeer(PrinterPeer.Mode.POSNET);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        Printer printer = printer(Printer.Protocol.POSNET, DeviceConnectionType.bluetooth, device.getAddress(), Mode.FISCAL);

        PBLPrinterUtils.sendPrintOrderIntents(app, order("Juice", 6.00, 1, PlaceType.none));
        deliverIntents();

        // the printer's end of the SPP socket the program opened
        long end = System.currentTimeMillis() + WAIT;
        BTSocket socket;
        while ((socket = BluetoothWizPrinterConnection.getBTSocket(printer)) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(socket != null);
        ShadowBluetoothSocket link = shadowOf(socket.getBluetoothSocket());
        peer.serveOn(link.getOutputStreamSink(), link.getInputStreamFeeder());

        try {
            assertTrue(framesText(), peer.await("trend\t", WAIT));
            assertTrue(framesText(), framesText().contains("trline\tnaJuice"));
        } finally {
            BluetoothWizPrinterConnection.closeConnectionForPrinter(printer);
        }
    }

    @Test
    public void receiptOnAnotherTerminalsPrinter() throws Exception {
        BistroDatabaseHelper.getInstance(app);
        com.galmelor.emenu.StartTestSupport.INSTANCE.anchoredPreferences(true).persist();
        // the other terminal's own printer, and this terminal's app printer that points at it
        Printer own = printer(Printer.Protocol.POSNET, PrinterPeer.Mode.POSNET);
        Printer appPrinter = printer(Printer.Protocol.POSNET, DeviceConnectionType.app, TerminalLink.ADDRESS, Mode.FISCAL);
        appPrinter.setPrinter(own.getId());
        Order order = order("Coffee", 5.00, 2, PlaceType.none);
        order.persist(); // both terminals have the order (the back office syncs it)

        SyncDevicesContentThread.setRunning(true);
        SyncDevicesContentThread server = new SyncDevicesContentThread(app);
        server.start();
        try (TerminalLink link = new TerminalLink()) {
            long end = System.currentTimeMillis() + WAIT;
            while (SyncDevicesContentThread.serverSocket == null && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            // the terminals find each other and exchange their keys
            SyncDevicesUtils.sendHello(TerminalLink.ADDRESS, app);
            while (app.getConnectedToNetworkDevices().isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }

            PBLPrinterUtils.sendPrintOrderIntents(app, order);
            while (!fiscalised(order) && System.currentTimeMillis() < end) {
                deliverIntents();
                Thread.sleep(50);
            }

            // printed on the other terminal's printer, confirmed back to this one
            assertTrue(link.messageTypes + " " + framesText(), fiscalised(order));
            assertTrue(framesText(), framesText().contains("trline\tnaCoffee"));
            assertTrue(link.messageTypes.toString(), link.messageTypes.contains("printData"));
            assertTrue(link.messageTypes.toString(), link.messageTypes.contains("confirmPrint"));
            assertEquals(0, peer.checksumErrors);
        } finally {
            SyncDevicesContentThread.stopThread();
            server.join(WAIT);
        }
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void posnetFrameCarriesCrc16() {
        Printer printer = new Printer(UUID.randomUUID());
        printer.setProtocol(Printer.Protocol.POSNET);
        PosnetTransactionFooterEndCommand command = new PosnetTransactionFooterEndCommand(printer);

        // CRC-16 poly 0x1021, init 0 (XMODEM): the check value of "123456789" is 31c3
        assertEquals(0x31c3, command.crc16("123456789"));
        String frame = new String(command.getBytes(), Charset.forName("windows-1250"));
        String expected = "\u0002trftrend\t#" + Integer.toHexString(PrinterPeer.crc16("trftrend\t".getBytes())) + "\u0003";
        assertEquals(expected, frame);
    }

    @Test
    public void thermalFrameCarriesXorChecksum() {
        Printer printer = new Printer(UUID.randomUUID());
        printer.setProtocol(Printer.Protocol.THERMAL);
        ThermalTransactionLoginCashierCommand.lastCashierName = null;
        ThermalTransactionLoginCashierCommand command = new ThermalTransactionLoginCashierCommand(printer, app, null, true);

        String frame = new String(command.getBytes(), Charset.forName("windows-1250"));
        assertTrue(frame.startsWith("\u001bP"));
        int end = frame.indexOf("\u001b\\");
        String payload = command.getMessage();
        assertEquals(payload + PrinterPeer.novitusChecksum(payload, true), frame.substring(2, end));
    }

    @Test
    public void thermalPaymentRegistersItsOwnAmount() {
        Printer printer = new Printer(UUID.randomUUID());
        printer.setProtocol(Printer.Protocol.THERMAL);
        // 40.00 of the 60.00 order paid in cash, the rest by card
        Order order = order("Soup", 30.00, 2, PlaceType.none);
        Payment cash = order.getActivePayments().get(0);
        cash.setAmount(40.00);

        ThermalTransactionPaymentCommand command = new ThermalTransactionPaymentCommand(printer, app, cash, order);

        assertTrue(command.getMessage(), command.getMessage().startsWith("1;0$b40.0/"));
    }

    @Test
    public void posnetStatusAnswers() {
        Printer printer = new Printer(UUID.randomUUID());
        printer.setProtocol(Printer.Protocol.POSNET);
        PosnetStatusCommand status = new PosnetStatusCommand(printer, null, OrderPrintType.other, PrinterStatusCheck.FIRST);

        assertEquals(ResponseStatus.SUCCESS, status.processResponse("\u0002sprn\tpr0\t#1a2b\u0003", app));
        assertEquals(ResponseStatus.FAILED, status.processResponse("\u0002sprn\tpr4\t#1a2b\u0003", app));
        assertEquals(ResponseStatus.UNKNOWN, status.processResponse("", app));
    }

    @Test
    public void escPosStatusByte() {
        Printer printer = new Printer(UUID.randomUUID());
        printer.setProtocol(Printer.Protocol.ESCPOS);
        EPosStatusCommand status = new EPosStatusCommand(printer, null, false);

        assertEquals(ResponseStatus.SUCCESS, status.processResponse("\u0012", app));
        // paper end
        assertEquals(ResponseStatus.FAILED, status.processResponse("\u0032", app));
    }

    @Test
    public void posnetErrorAnswerStopsTheReceipt() throws Exception {
        printer(Printer.Protocol.POSNET, PrinterPeer.Mode.POSNET, Mode.FISCAL);
        peer.fail.put("trpayment", 1950);

        PBLPrinterUtils.sendPrintOrderIntents(app, order("Cake", 4.00, 1, PlaceType.none));
        deliverIntents();

        assertTrue(framesText(), peer.await("trpayment", WAIT));
        Thread.sleep(1000);
        assertFalse(framesText(), framesText().contains("trend\t"));
    }
}
