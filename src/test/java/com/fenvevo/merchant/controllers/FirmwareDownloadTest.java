/*
 * Checks the firmware update path end to end against a local backend server seeded with version
 * 1.2.0, an image, a signature and a mandatory flag. setUp logs in over JSON-RPC, so each test
 * runs with a session. FirmwareDownloadController then asks for update info for a reader at a
 * given version and reports through the collector callback into the found slot, which waitFor
 * polls while pumping the main looper. The first test hands the found info to
 * PinPlusSetupActivity, which fetches both files. The second shows that an equal version yields no
 * update and no downloads.
 */
package com.fenvevo.merchant.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.Models.FirmwareInfo;
import com.fenvevo.merchant.Models.UserModel;
import com.fenvevo.merchant.Network.rpcActions.rpcActionLogin;
import com.fenvevo.merchant.Network.rpcEvents.rpcEventLogin;
import com.fenvevo.merchant.Network.rpcManager;
import com.fenvevo.merchant.R;
import com.fenvevo.merchant.jsonRpcUtilities.JsonRpcHttpClient;
import com.fenvevo.merchant.ui.Activities.PinPlusSetupActivity;
import com.fenvevo.merchant.ui.Fragments.PinPlusConnectionSuccessFragment;
import com.fenvevo.readerlib.Devices.CardReaderDevice;
import com.fenvevo.readerlib.model.CardReaderDeviceInfo;
import com.fenvevo.readerlib.model.ConnectionMode;
import com.fenvevo.readerlib.model.ReaderType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import cardreaderbackend.CardReaderBackendServer;

/**
 * Firmware for the PIN+ reader: the reader-firmware API of the back-end stand-in offers a newer
 * version, and the setup screen downloads its image and signature.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FirmwareDownloadTest {

    private static final byte[] IMAGE = "PINPLUS-FW-1.2.0".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] SIGNATURE = "SIG-1.2.0".getBytes(StandardCharsets.US_ASCII);

    private CardReaderBackendServer backend;
    /**
     * Single-slot holder that lets the anonymous callback hand a result to the test. Null means no
     * callback yet, and the string "none" marks the no-update answer so it differs from that.
     * JUnit makes a fresh instance per test method, so the slot starts empty in each test.
     */
    private final Object[] found = new Object[1];

    @Before
    public void setUp() throws Exception {
        // Shared singletons are cleared before the server and client are built, so state left by
        // an earlier test does not leak in.
        rpcManager.reset();
        CoreState.reset();
        backend = new CardReaderBackendServer(0);
        backend.addAccount("anna@bistro.test", "s3cret", "MC42");
        // The firmware is registered before start, so it is in place before any request arrives.
        // The final true is what the first test reads back through isMandatory.
        backend.setFirmware("1.2.0", IMAGE, SIGNATURE, true);
        backend.start();
        Application app = RuntimeEnvironment.getApplication();
        // The endpoint is pointed at the started server's URL before the login call, because that
        // call goes through the JsonRpcHttpClient taken from the same CoreState.
        CoreState.init(app).getUserPreferences().setApiEndpoint(backend.getUrl());
        rpcEventLogin login = new rpcEventLogin(CoreState.Instance().get(JsonRpcHttpClient.class)
                .callObject(new rpcActionLogin("anna@bistro.test", "s3cret", "AFFILIATE-1")));
        // The token and merchant code from the login reply are stored in UserModel, so the later
        // firmware request runs for a logged-in merchant.
        CoreState.Instance().get(UserModel.class).setLoggedIn(login.getAccessToken(), "anna@bistro.test", login.getMerchantCode());
    }

    @After
    public void tearDown() {
        rpcManager.reset();
        CoreState.reset();
        backend.stop();
    }

    private static CardReaderDeviceInfo reader(String version) {
        // Only the version argument varies between tests. The server offers 1.2.0, so "1.0.0" is
        // expected to lead to an update and "1.2.0" to none.
        return new CardReaderDeviceInfo(CardReaderDevice.DeviceId.ID_PINPLUS, 80, "PP-0042", version, null, "0.9",
                "PIN+ 0042", ReaderType.PINPLUS_GMX, ConnectionMode.BLUETOOTH_SMART);
    }

    private void waitFor(Object[] slot, PinPlusSetupActivity setup) throws InterruptedException {
        // Runs at most 250 rounds of 20 ms, about five seconds, idling the main looper each round
        // so callbacks posted there run. The loop ends early once the slot is filled or, when a
        // setup activity is passed, once it shows PinPlusConnectionSuccessFragment. With a null
        // setup only the slot counts.
        for (int i = 0; i < 250 && slot[0] == null
                && (setup == null || !(setup.getCurrentFragment() instanceof PinPlusConnectionSuccessFragment)); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private FirmwareDownloadController.OnFirmwareInfoResult collector() {
        return new FirmwareDownloadController.OnFirmwareInfoResult() {
            @Override
            public void onFirmwareUpdateFound(FirmwareInfo firmwareInfo) {
                found[0] = firmwareInfo;
            }

            @Override
            public void onNoFirmwareUpdateFound() {
                found[0] = "none";
            }
        };
    }

    @Test
    public void newerFirmwareIsFoundAndDownloadedBySetup() throws Exception {
        new FirmwareDownloadController().getFirmwareUpdateInfo(collector(), reader("1.0.0"));
        waitFor(found, null);
        // The update-info lookup must have gone to a path ending in /txgw/reader-firmware.
        assertTrue(backend.getLastPath("get_firmware_update_info").endsWith("/txgw/reader-firmware"));
        // The cast holds only when onFirmwareUpdateFound ran; a "none" result would throw
        // ClassCastException here.
        FirmwareInfo info = (FirmwareInfo) found[0];
        assertEquals("1.2.0", info.getVersion());
        assertTrue(info.isMandatory());

        PinPlusSetupActivity setup = Robolectric.buildActivity(PinPlusSetupActivity.class,
                PinPlusSetupActivity.getIntent(RuntimeEnvironment.getApplication(), ReaderType.PINPLUS_GMX)).setup().get();
        setup.startFirmwareUpdate(info);
        // A fresh empty slot is passed, so only the fragment check can end the wait early.
        // Otherwise the loop runs the full five seconds and the next assert fails.
        waitFor(new Object[1], setup);
        assertTrue(String.valueOf(setup.getCurrentFragment()), setup.getCurrentFragment() instanceof PinPlusConnectionSuccessFragment);
        // Both files must be requested, image first and then signature, with nothing else fetched.
        assertEquals(Arrays.asList("/files/fw-1.2.0.bin", "/files/fw-1.2.0.sig"), backend.getFileRequests());
        assertEquals(setup.getString(R.string.sumup_pp_setup_connected),
                ((TextView) setup.findViewById(R.id.tv_status_text)).getText().toString());
    }

    @Test
    public void readerOnTheOfferedVersionIsUpToDate() throws Exception {
        new FirmwareDownloadController().getFirmwareUpdateInfo(collector(), reader("1.2.0"));
        waitFor(found, null);
        assertEquals("none", found[0]);
        // When no update is reported, not a single file was requested.
        assertTrue(backend.getFileRequests().isEmpty());
    }
}
