package com.galmelor.poslib.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.PrinterCommands;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.Payment;
import com.galmelor.poslib.db.beans.PaymentMethod;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.DeviceConnectionType;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PaymentType;
import com.galmelor.poslib.enums.PlaceType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.factories.AbstractCommandFactory;
import com.galmelor.poslib.printer.factories.escpos.EPosStatusCommand;
import com.galmelor.poslib.printer.factories.posnet.fiscal.PosnetTransactionFooterEndCommand;
import com.galmelor.poslib.printer.factories.posnet.status.PosnetStatusCommand;
import com.galmelor.poslib.enums.PrinterStatusCheck;
import com.galmelor.poslib.printer.factories.thermal.fiscal.ThermalTransactionLoginCashierCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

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
        Printer printer = new Printer(UUID.randomUUID());
        printer.setPrinterName("P-" + protocol);
        printer.setProtocol(protocol);
        printer.setConnectionType(DeviceConnectionType.net);
        printer.setDeviceAddress(peer.address());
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
        item.setQuantity(quantity);
        item.setGrossPriceSingle(price);
        item.setGrossPriceTotal(price * quantity);
        item.setGrossPriceTotalWithGlobalDiscount(price * quantity);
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
    public void thermalFiscalReceipt() throws Exception {
        printer(Printer.Protocol.THERMAL, PrinterPeer.Mode.THERMAL, Mode.FISCAL);

        Order order = order("Soup", 12.00, 1, PlaceType.none);

        PBLPrinterUtils.sendPrintOrderIntents(app, order);
        deliverIntents();

        assertTrue(framesText(), peer.await("$x", WAIT));
        assertTrue(framesText(), framesText().contains("Soup"));
        assertEquals(0, peer.checksumErrors);
        // the printer's DLE/ENQ answers to the end of the receipt make the order fiscalised
        long end = System.currentTimeMillis() + WAIT;
        while (!fiscalised(order) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(fiscalised(order));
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
        // raster header: bytes per row of the small paper (380 dots), low byte first
        assertEquals((380 - 1) / 8 + 1, raw[0] & 0xff);
        assertEquals(0, raw[1]);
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
        assertEquals(payload + PrinterPeer.novitusChecksum(payload, false), frame.substring(2, end));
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
