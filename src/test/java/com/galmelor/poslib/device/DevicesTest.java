/*
 * Pairs a Robolectric Bluetooth device, starts the program's reader thread for it and writes bytes
 * into the link, then checks the broadcast the program sends with what it read. Robolectric does
 * not run started services on its own, so deliverServiceIntents hands each queued intent to a
 * PrinterService that it builds once. waitFor spins the main looper so that broadcasts posted
 * there go out. The fields hold everything tearDown must undo: the device's thread, the link, the
 * input thread and the service, followed by resetting the app statics for the next test.
 */
package com.galmelor.poslib.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;

import com.btwiz.library.BTWiz;
import com.galmelor.emenu.StartTestSupport;
import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.enums.DeviceConnectionType;
import com.galmelor.poslib.enums.DeviceType;
import com.galmelor.poslib.printer.PrinterService;
import com.galmelor.poslib.sync.SyncDevicesInputThread;
import com.galmelor.poslib.utils.PBLDeviceUtils;
import com.galmelor.poslib.helpers.ScannedBarcodeTypeContainer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.function.Supplier;

/**
 * Readers on a Bluetooth serial link, started as the program starts a device's reader thread
 * (PBLDeviceUtils.startDeviceThread → PrinterService → the device's connection over BTWiz): what
 * the device sends on the link comes out as the numbers the program broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest {

    private POSlibApp app;
    private ServiceController<PrinterService> printerService;
    /**
     * Set by pair; tearDown uses it to stop the reader thread that was started for this device.
     */
    private Device device;
    /**
     * The feeder into the socket's input stream; tearDown closes it so a blocked reader gets end
     * of stream.
     */
    private OutputStream link;

    @Before
    public void setUp() {
        app = (POSlibApp) RuntimeEnvironment.getApplication();
        app.initBistroDataBaseHelper();
    }

    @After
    public void tearDown() throws Exception {
        if (device != null) {
            // Stopping also goes through service intents, so they are delivered just like the
            // start intents were.
            PBLDeviceUtils.stopDeviceThread(app, device);
            deliverServiceIntents();
        }
        if (link != null) {
            link.close();
        }
        // the input thread holds this test's app: it must end before the next test's numbers come
        SyncDevicesInputThread input = SyncDevicesInputThread.instance;
        // Up to 200 tries of 50 ms each, about ten seconds in all: each round asks the thread to
        // stop and then waits for it to end.
        for (int i = 0; i < 200 && input != null && input.isAlive(); i++) {
            SyncDevicesInputThread.stopThread();
            input.join(50);
        }
        if (printerService != null) {
            printerService.destroy();
        }
        // Statics set during this test would otherwise carry into the next one.
        StartTestSupport.INSTANCE.resetAppStatics();
    }

    private void deliverServiceIntents() {
        if (printerService == null) {
            // Built and created once per test on first use; later calls reuse the same service.
            printerService = Robolectric.buildService(PrinterService.class).create();
        }
        Intent intent;
        int startId = 0;
        // Each queued start intent is passed on with start ids counting up from 1, as Android
        // would number them.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            printerService.get().onStartCommand(intent, 0, ++startId);
        }
        // Work that the service posted to the main thread runs before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A device of the type paired over Bluetooth, its reader thread started as the program starts
     * it; the device then sends the text on its serial link.
     */
    private void pairStartAndSend(DeviceType type, Device.ScannerProtocol protocol, String text) throws Exception {
        BluetoothDevice paired = pair(type, protocol);
        // Bytes written to the feeder of this socket arrive on its input stream, which is the
        // stream the reader thread reads.
        BluetoothSocket socket = paired.createRfcommSocketToServiceRecord(BTWiz.DEFAULT_SPP_UUID);
        link = shadowOf(socket).getInputStreamFeeder();

        // The thread is started before anything is written, so the text is sent to a link the
        // program has already opened.
        PBLDeviceUtils.startDeviceThread(app, device);
        deliverServiceIntents();
        link.write(text.getBytes(StandardCharsets.US_ASCII));
        link.flush();
    }

    /** A device of the type, paired with this one over Bluetooth; the program's device row for it. */
    private BluetoothDevice pair(DeviceType type, Device.ScannerProtocol protocol) {
        // Without these permissions the adapter calls would be refused.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // The address ends in the type's ordinal, so each device type gets its own device; ordinal
        // 3, for example, gives 00:11:22:33:44:03.
        BluetoothDevice paired = ShadowBluetoothDevice.newInstance("00:11:22:33:44:0" + type.ordinal());
        shadowOf(adapter).setBondedDevices(Collections.singleton(paired));
        // The device row is built here and only stored in the field; the thread is started by the
        // caller.
        device = new Device(paired.getAddress(), "Reader", DeviceConnectionType.bluetooth, type, protocol.name(), 0, "T1");
        return paired;
    }

    /** Runs the main looper until the supplier gives a value or ten seconds passed. */
    private static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        T result;
        // On timeout the last value is returned, which is null, and the caller's assertNotNull
        // reports the failure.
        while ((result = value.get()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result;
    }

    private Intent lastBroadcast(String action) {
        Intent found = null;
        // Every broadcast is scanned and the last one with the action is kept, so a later
        // broadcast wins over an earlier one.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                found = intent;
            }
        }
        return found;
    }

    @Test
    public void barcodeFromABluetoothScannerReachesTheScreensAsAScannedObject() throws Exception {
        pairStartAndSend(DeviceType.barcode, Device.ScannerProtocol.BARCODE_PLAIN_TEXT, "5901234123457\r\n");

        Intent scanned = waitFor(() -> lastBroadcast("action_scanned_object"));

        assertNotNull("nothing scanned", scanned);
        // The broadcast carries only an id; the scanned object is looked up by that id from the
        // app.
        ScannedBarcodeTypeContainer object = (ScannedBarcodeTypeContainer) app.getPassableBean(
                scanned.getStringExtra("bundle_scanned_object_id"));
        // The trailing CR LF is not part of the number.
        assertEquals("5901234123457", object.getNumber());
    }

    @Test
    public void barcodeFromADbsScannerThatConnectsInIsRead() throws Exception {
        // Only the device row is made here; with DBS the scanner connects to the program, not the
        // other way round.
        BluetoothDevice paired = pair(DeviceType.barcode, Device.ScannerProtocol.DBS);
        // the scanner connects in to the service the program listens on, then sends a code ended by CR
        BluetoothSocket[] connected = new BluetoothSocket[1];
        Thread scanner = new Thread(() -> {
            try {
                long end = System.currentTimeMillis() + 10_000;
                // Polls for up to ten seconds until the program has opened the listening socket.
                while (DBSReadThread.serverSocket == null && System.currentTimeMillis() < end) {
                    Thread.sleep(10);
                }
                // The paired device is reported as connected to that server socket, which gives
                // the socket the program reads from.
                connected[0] = shadowOf(DBSReadThread.serverSocket).deviceConnected(paired);
            } catch (Exception ignored) {
            }
        });
        scanner.start();

        PBLDeviceUtils.startDeviceThread(app, device);
        deliverServiceIntents();
        // The socket is read only after the scanner thread has ended and has stored it.
        scanner.join(10_000);
        link = shadowOf(connected[0]).getInputStreamFeeder();
        // This code ends with CR alone, with no LF after it.
        link.write("5901234123457\r".getBytes(StandardCharsets.US_ASCII));
        link.flush();
        Intent number = waitFor(() -> lastBroadcast("process_number"));

        assertNotNull("no code read", number);
        assertEquals("5901234123457", number.getStringExtra("bundle_number"));
    }

    @Test
    public void cardOnABluetoothCardReaderIsBroadcastAsTheReadersNumber() throws Exception {
        pairStartAndSend(DeviceType.card_reader, Device.ScannerProtocol.CARDS, "100200300\r\n");

        Intent number = waitFor(() -> lastBroadcast("process_number"));

        assertNotNull("no card number", number);
        assertEquals("100200300", number.getStringExtra("bundle_number"));
        // The broadcast also names its source, the device type's name.
        assertEquals(DeviceType.card_reader.name(), number.getStringExtra("bundle_number_source"));
    }
}
