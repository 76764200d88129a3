/*
 * Drives the PIN+ setup activity under Robolectric through its reader-setup paths and checks which
 * fragment is current, what the labels show and what ends up in the user preferences. setUp resets
 * the shared CoreState, logs a user in and gives the emulated device Bluetooth LE, fine-location
 * permission and location services, so each Bluetooth test picks its path mainly by the adapter's
 * enabled flag. tearDown stops the discovery controller's scan and clears the sticky bus events
 * and CoreState, so that singleton state does not reach the next test. User actions go through
 * clickButton, which idles the main looper so posted work has run before the assertions. Scan
 * results are handed by the test to the callback the shadow LE scanner recorded, with advertising
 * records built byte by byte.
 */
package com.fenvevo.merchant.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.Models.UserModel;
import com.fenvevo.merchant.R;
import com.fenvevo.merchant.controllers.PinPlusBTSmartDiscoveryController;
import com.fenvevo.merchant.ui.Activities.BtTroubleshootingActivity;
import com.fenvevo.merchant.ui.Activities.PinPlusSetupActivity;
import com.fenvevo.merchant.ui.Fragments.BtTroubleshootingRetryFragment;
import com.fenvevo.merchant.ui.Fragments.PinPlusBtScanFragment;
import com.fenvevo.merchant.ui.Fragments.PinPlusBtSmartDiscoveryFragment;
import com.fenvevo.merchant.ui.Fragments.PinPlusCableModeQuestionFragment;
import com.fenvevo.merchant.ui.Fragments.PinPlusConnectCableFragment;
import com.fenvevo.merchant.ui.Fragments.PinPlusConnectionSuccessFragment;
import com.fenvevo.merchant.ui.Fragments.PinPlusModeFragment;
import com.fenvevo.merchant.ui.Views.SetupPagerView;
import com.fenvevo.readerlib.model.ConnectionMode;
import com.fenvevo.readerlib.model.ReaderType;
import com.fenvevo.readerlib.pinplus.transport.BtSmartGmxTransport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The PIN+ reader setup over Bluetooth Smart as the library runs it: mode step, Bluetooth off ->
 * troubleshooting screen -> retry -> scan -> reader found and picked on the discovery step -> saved and confirmed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinPlusSetupTest {

    /**
     * The Robolectric application, used as the context for intents, strings and system services.
     */
    private Application app;
    /**
     * The adapter from the system BluetoothManager; tests switch its shadow's enabled state and
     * take its LE scanner.
     */
    private BluetoothAdapter adapter;

    @Before
    public void setUp() {
        // Reset comes before init so that a CoreState left over from an earlier test is not
        // reused.
        CoreState.reset();
        app = RuntimeEnvironment.getApplication();
        // Marks a user as logged in through the UserModel that CoreState holds.
        CoreState.init(app).get(UserModel.class).setLoggedIn("token-1", "anna@bistro.test", "MC42");
        // BLE hardware, fine-location permission and enabled location are set together because
        // Android returns BLE scan results only with location access granted.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    @After
    public void tearDown() {
        // The discovery controller is a singleton reached through getInstance, so a scan left
        // running would keep its callback registered past this test.
        PinPlusBTSmartDiscoveryController.getInstance().stopScan();
        // Sticky events stay on the bus after they are posted and would otherwise be handed to the
        // next test's subscribers.
        CoreState.getBus().removeAllStickyEvents();
        CoreState.reset();
    }

    private static void clickButton(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs what the click posted, such as fragment commits and activity
        // starts, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bluetoothSetupGoesThroughTroubleshootingAndSavesTheReader() throws Exception {
        // With the adapter off, the mode step's left button is expected to open troubleshooting
        // instead of scanning.
        shadowOf(adapter).setEnabled(false);
        ActivityController<PinPlusSetupActivity> controller = Robolectric.buildActivity(PinPlusSetupActivity.class,
                PinPlusSetupActivity.getIntent(app, ReaderType.PINPLUS_GMX)).setup();
        PinPlusSetupActivity setup = controller.get();
        // The first step is the mode fragment, whose status label asks for the switch to
        // Bluetooth.
        assertTrue(setup.getCurrentFragment() instanceof PinPlusModeFragment);
        assertEquals(app.getString(R.string.sumup_pp_setup_mode_to_bt),
                ((TextView) setup.findViewById(R.id.tv_status_text)).getText().toString());

        // OK: Bluetooth is off, so the troubleshooting screen is opened for a result
        clickButton(setup, R.id.btn_setup_left);
        // Robolectric does not launch the troubleshooting activity; the test takes the recorded
        // intent, builds that activity itself and later hands its result back with receiveResult.
        ShadowActivity.IntentForResult started = shadowOf(setup).getNextStartedActivityForResult();
        assertEquals(BtTroubleshootingActivity.REQUEST_BLUETOOTH_TROUBLESHOOTING, started.requestCode);
        BtTroubleshootingActivity troubleshooting =
                Robolectric.buildActivity(BtTroubleshootingActivity.class, started.intent).setup().get();
        assertTrue(troubleshooting.getCurrentFragment() instanceof BtTroubleshootingRetryFragment);
        assertEquals(app.getString(R.string.sumup_bt_troubleshooting_retry),
                ((TextView) troubleshooting.findViewById(R.id.tv_status_text)).getText().toString());

        // the user switches Bluetooth on and taps Retry: the setup tries again and scans
        shadowOf(adapter).setEnabled(true);
        clickButton(troubleshooting, R.id.btn_setup_left);
        // Retry is expected to finish the troubleshooting screen with RESULT_OK.
        assertTrue(troubleshooting.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(troubleshooting).getResultCode());
        // Delivering that result under the original request intent makes the setup try again, and
        // since the adapter is now on, it reaches the scan step.
        shadowOf(setup).receiveResult(started.intent, shadowOf(troubleshooting).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(setup.getCurrentFragment() instanceof PinPlusBtScanFragment);

        // the reader answers the scan
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        // The callbacks are copied into a list to index them; exactly one means one scan is
        // running.
        ArrayList<ScanCallback> callbacks = new ArrayList<>(scanner.getScanCallbacks());
        assertEquals(1, callbacks.size());
        // advertising data: the complete list of 128-bit services, one UUID (little-endian)
        byte[] advertising = new byte[18];
        // Byte 0 is the AD structure's length, 17, counting the type byte 0x07 and the 16 UUID
        // bytes; the array is 18 bytes in all, filled with 0x10 to 0x1F.
        advertising[0] = 17;
        advertising[1] = 0x07;
        for (int i = 0; i < 16; i++) {
            advertising[2 + i] = (byte) (0x10 + i);
        }
        // Callback type 1 is ScanSettings.CALLBACK_TYPE_ALL_MATCHES; -50 is the RSSI and 0 the
        // timestamp.
        callbacks.get(0).onScanResult(1, new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:55"),
                ScanRecord.parseFromBytes(advertising), -50, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // the discovery step shows the reader found; Connect takes it
        assertTrue(setup.getCurrentFragment() instanceof PinPlusBtSmartDiscoveryFragment);
        // The discovery step shows the address of the device that answered.
        assertEquals("00:11:22:33:44:55",
                ((TextView) setup.findViewById(R.id.tv_reader_address)).getText().toString());
        clickButton(setup, R.id.btn_setup_right);
        assertTrue(setup.getCurrentFragment() instanceof PinPlusConnectionSuccessFragment);
        // Picking the reader must end the scan, which removes its callback from the shadow
        // scanner.
        assertTrue(scanner.getScanCallbacks().isEmpty());
        // The choice is persisted: connection mode, reader address and reader type.
        CoreState.UserPreferences prefs = CoreState.Instance().getUserPreferences();
        assertEquals(ConnectionMode.BLUETOOTH_SMART, prefs.getPinPlusGmxConnectionMode());
        assertEquals("00:11:22:33:44:55", prefs.getPinPlusGmxBtSmartAddress());
        assertEquals(ReaderType.PINPLUS_GMX, prefs.getReaderType());

        // On the success step the left button closes the setup with RESULT_OK.
        clickButton(setup, R.id.btn_setup_left);
        assertTrue(setup.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(setup).getResultCode());
        // Drives the activity to destroy so it releases its listeners before tearDown.
        controller.pause().stop().destroy();
    }

    @Test
    public void givingUpOnBluetoothOffersTheHeadsetJackForThePinPlus() {
        // Bluetooth off again, but here the user gives up on troubleshooting with its right
        // button.
        shadowOf(adapter).setEnabled(false);
        PinPlusSetupActivity setup = Robolectric.buildActivity(PinPlusSetupActivity.class,
                PinPlusSetupActivity.getIntent(app, ReaderType.PINPLUS_GMX)).setup().get();
        clickButton(setup, R.id.btn_setup_left);
        ShadowActivity.IntentForResult started = shadowOf(setup).getNextStartedActivityForResult();
        BtTroubleshootingActivity troubleshooting =
                Robolectric.buildActivity(BtTroubleshootingActivity.class, started.intent).setup().get();
        clickButton(troubleshooting, R.id.btn_setup_right);
        // Giving up yields RESULT_CANCELED, which the setup answers by asking whether the reader
        // sits in the headset jack.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(troubleshooting).getResultCode());
        shadowOf(setup).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(setup.getCurrentFragment() instanceof PinPlusCableModeQuestionFragment);

        // "Yes, it is in the headset jack": the reader is switched to cable mode
        clickButton(setup, R.id.btn_setup_right);
        // Answering yes switches the connection mode to CABLE and the status label to the cable
        // text.
        assertEquals(ConnectionMode.CABLE, setup.getConnectionMode());
        assertEquals(app.getString(R.string.sumup_pp_setup_mode_to_cable),
                ((TextView) setup.findViewById(R.id.tv_status_text)).getText().toString());
    }

    @Test
    public void severalReadersAreListedStrongestFirstAndTheOneShownIsTaken() {
        // With the adapter on, the mode step's left button goes straight to scanning.
        shadowOf(adapter).setEnabled(true);
        PinPlusSetupActivity setup = Robolectric.buildActivity(PinPlusSetupActivity.class,
                PinPlusSetupActivity.getIntent(app, ReaderType.PINPLUS_GMX)).setup().get();
        clickButton(setup, R.id.btn_setup_left);
        ScanCallback scan = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next();
        // Address 01 answers twice (-70, then -65) and 02 once at -40; the list is expected to
        // hold each address once.
        scan.onScanResult(1, gmxReader("00:11:22:33:44:01", -70));
        scan.onScanResult(1, gmxReader("00:11:22:33:44:02", -40));
        scan.onScanResult(1, gmxReader("00:11:22:33:44:01", -65));
        shadowOf(Looper.getMainLooper()).idle();

        SetupPagerView pager = setup.findViewById(R.id.setup_pager);
        // Two pages for two addresses, and the pager text combines the multiple-devices and
        // select-device strings.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(app.getString(R.string.sumup_pp_setup_multiple_devices) + " "
                        + app.getString(R.string.sumup_pp_setup_select_bt_device),
                ((TextView) setup.findViewById(R.id.setup_pager_text)).getText().toString());
        // The strongest signal, -40 from 02, comes first, so 01 is at position 1.
        assertEquals("00:11:22:33:44:02",
                ((PinPlusBtSmartDiscoveryFragment) setup.getCurrentFragment()).getScannedDevices().get(0).getAddress());
        // Moving the pager to position 1 and confirming saves 01: the reader taken is the one
        // shown, not the first found.
        pager.setPosition(1);
        clickButton(setup, R.id.btn_setup_right);
        assertEquals("00:11:22:33:44:01", CoreState.Instance().getUserPreferences().getPinPlusGmxBtSmartAddress());
    }

    @Test
    public void theScanGoesOnWhenTheScreenIsRotated() {
        shadowOf(adapter).setEnabled(true);
        ActivityController<PinPlusSetupActivity> controller = Robolectric.buildActivity(PinPlusSetupActivity.class,
                PinPlusSetupActivity.getIntent(app, ReaderType.PINPLUS_GMX)).setup();
        clickButton(controller.get(), R.id.btn_setup_left);
        // recreate destroys and rebuilds the activity, as on rotation; controller.get then returns
        // the new instance.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<ScanCallback> callbacks = new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks());
        // Still exactly one scan callback after recreation: the scan is neither stopped nor
        // started twice.
        assertEquals(1, callbacks.size());
        callbacks.get(0).onScanResult(1, gmxReader("00:11:22:33:44:01", -70));
        shadowOf(Looper.getMainLooper()).idle();
        // A result delivered to that callback reaches the recreated activity's discovery step.
        assertTrue(controller.get().getCurrentFragment() instanceof PinPlusBtSmartDiscoveryFragment);
    }

    @Test
    public void anAirOnUsbWithoutPermissionIsAskedForItAndSetUpOnceGranted() {
        // UsbDevice has no public constructor, so an instance is made by Shadow.newInstanceOf and
        // its name and ids set through reflection.
        UsbDevice air = Shadow.newInstanceOf(UsbDevice.class);
        ReflectionHelpers.setField(air, "mName", "/dev/bus/usb/001/002");
        ReflectionHelpers.setField(air, "mVendorId", 0xFFF0);
        ReflectionHelpers.setField(air, "mProductId", 0x0100);
        // Attached with false, so the app has no permission for the device yet.
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(air, false);
        PinPlusSetupActivity setup = Robolectric.buildActivity(PinPlusSetupActivity.class,
                PinPlusSetupActivity.getIntent(app, ReaderType.PINPLUS_AIR)).setup().get();
        // attemptConnection starts the cable path directly, skipping the mode step; the
        // connect-cable step is shown while the permission answer is pending.
        setup.attemptConnection(ConnectionMode.CABLE);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(setup.getCurrentFragment() instanceof PinPlusConnectCableFragment);

        // the user allows the access the system asked for
        List<ShadowApplication.Wrapper> receivers = shadowOf(app).getRegisteredReceivers();
        // The most recently registered receiver is taken as the one waiting for the permission
        // answer, and its filter's first action is broadcast with EXTRA_PERMISSION_GRANTED true,
        // as the system does once the user allows.
        ShadowApplication.Wrapper receiver = receivers.get(receivers.size() - 1);
        app.sendBroadcast(new Intent(receiver.intentFilter.getAction(0)).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(setup.getCurrentFragment() instanceof PinPlusConnectionSuccessFragment);
        // Once granted, the setup completes and stores CABLE as the reader's connection mode.
        assertEquals(ConnectionMode.CABLE, CoreState.Instance().getUserPreferences().getPinPlusAirConnectionMode());
    }

    @Test
    public void aLabelGivenAsAStringResourceShowsTheString() {
        PinPlusSetupActivity setup = Robolectric.buildActivity(PinPlusSetupActivity.class,
                PinPlusSetupActivity.getIntent(app, ReaderType.PINPLUS_GMX)).setup().get();
        // setLabel takes a string resource id and must show the resolved string, not the number.
        setup.setLabel(R.id.tv_status_text, R.string.sumup_pp_setup_mode_to_cable);
        assertEquals(app.getString(R.string.sumup_pp_setup_mode_to_cable),
                ((TextView) setup.findViewById(R.id.tv_status_text)).getText().toString());
    }

    /** A scan result of a PIN+ advertising its Bluetooth Smart service (128-bit UUID, little-endian). */
    private ScanResult gmxReader(String address, int rssi) {
        java.util.UUID uuid = BtSmartGmxTransport.GMX_PINCSR_SERVICE_UUID;
        byte[] advertising = new byte[18];
        advertising[0] = 17;
        advertising[1] = 0x07;
        for (int i = 0; i < 8; i++) {
            // Each half is written lowest byte first, shifting by 8*i: the low 64 bits fill
            // offsets 2 to 9 and the high 64 bits offsets 10 to 17, the little-endian order of the
            // whole 128-bit UUID.
            advertising[2 + i] = (byte) (uuid.getLeastSignificantBits() >>> (8 * i));
            advertising[10 + i] = (byte) (uuid.getMostSignificantBits() >>> (8 * i));
        }
        // Reads 17 as the AD structure length over type 0x07 and 16 UUID bytes, as in the first
        // test.
        return new ScanResult(adapter.getRemoteDevice(address), ScanRecord.parseFromBytes(advertising), rssi, 0);
    }
}
