/*
 * Runs the PIN+ setup as a row of fragment steps passed to showStep, with public methods
 * (attemptConnection, onBluetoothDeviceSelected, switchGmxConnectionMode, onSetupSuccessful,
 * retryUpdate) for the steps to call. attemptConnection branches by mode and reader type into the
 * jack check, the Air USB check or the Bluetooth Smart scan, and every success ends in
 * onReaderFound, which stores the outcome and posts a sticky result event. USB and scan outcomes
 * arrive on the event bus, which the activity joins in onSafeCreate and leaves in onDestroy.
 * mScanning gates the scan events and is saved across recreation, so a running scan is started
 * again. The troubleshooting screen answers through onActivityResult, and firmware downloads share
 * mFirmwareInfo with retryUpdate.
 */
package com.fenvevo.merchant.ui.Activities;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.Models.FirmwareBytes;
import com.fenvevo.merchant.Models.FirmwareInfo;
import com.fenvevo.merchant.R;
import com.fenvevo.merchant.controllers.AirUsbDiscoveryController;
import com.fenvevo.merchant.controllers.FirmwareDownloadController;
import com.fenvevo.merchant.controllers.PinPlusBTSmartDiscoveryController;
import com.fenvevo.merchant.helpers.PinPlusReaderHelper;
import com.fenvevo.merchant.helpers.ScannedPinPlusBluetoothDevice;
import com.fenvevo.merchant.events.AirUsbConnectionEvent;
import com.fenvevo.merchant.events.AirUsbConnectionFailedEvent;
import com.fenvevo.merchant.events.PinPlusConnectionResultEvent;
import com.fenvevo.merchant.ui.Fragments.PinPlusAirUnsupportedFragment;
import com.fenvevo.merchant.ui.Fragments.PinPlusBtScanFragment;
import com.fenvevo.merchant.ui.Fragments.PinPlusBtSmartDiscoveryFragment;
import com.fenvevo.merchant.ui.Fragments.PinPlusCableModeQuestionFragment;
import com.fenvevo.merchant.ui.Fragments.PinPlusConnectCableFragment;
import com.fenvevo.merchant.ui.Fragments.PinPlusConnectionSuccessFragment;
import com.fenvevo.merchant.ui.Fragments.PinPlusFirmwareUploadCancelledFragment;
import com.fenvevo.merchant.ui.Fragments.PinPlusFirmwareUploadFailedFragment;
import com.fenvevo.merchant.ui.Fragments.PinPlusFirmwareUploadOngoingFragment;
import com.fenvevo.merchant.ui.Fragments.PinPlusModeFragment;
import com.fenvevo.merchant.ui.Fragments.PinPlusNoAirUsbDeviceFragment;
import com.fenvevo.merchant.ui.Fragments.PinPlusNoLocationFragment;
import com.fenvevo.merchant.ui.Fragments.PinPlusNoUsbCableFragment;
import com.fenvevo.readerlib.AudioPlugStateManager;
import com.fenvevo.readerlib.model.ConnectionMode;
import com.fenvevo.readerlib.model.ReaderType;
import com.fenvevo.readerlib.pinplus.transport.BtSmartAirTransport;
import com.fenvevo.readerlib.pinplus.transport.BtSmartGmxTransport;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The PIN+ reader setup: the user switches the reader to a connection mode, the app looks for it
 * there (audio jack or USB for cable, a Bluetooth Smart scan otherwise), and the outcome is saved
 * in the library's settings. Failures lead to the step that says what is wrong; Bluetooth trouble
 * goes through BtTroubleshootingActivity. It also runs firmware downloads for the reader
 * (startFirmwareUpdate), with retry and cancel.
 */
public class PinPlusSetupActivity extends SumUpBaseActivity {

    public static final String EXTRA_READER_TYPE = "reader_type";
    public static final String EXTRA_CONNECTION_MODE = "connection_mode";
    private static final String STATE_CONNECTION_MODE = "connection_mode";
    private static final String STATE_SCANNING = "scanning";

    private ReaderType mReaderType;
    private ConnectionMode mConnectionMode;
    private boolean mScanning;
    /** The readers the running scan found, strongest signal first. */
    private final ArrayList<ScannedPinPlusBluetoothDevice> mScannedDevices = new ArrayList<>();
    private final FirmwareDownloadController mFirmwareDownloadController = new FirmwareDownloadController();
    private FirmwareInfo mFirmwareInfo;

    public static Intent getIntent(Context context, ReaderType readerType) {
        return new Intent(context, PinPlusSetupActivity.class).putExtra(EXTRA_READER_TYPE, readerType);
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_container_transparent);
        Intent intent = getIntent();
        // Reader type comes from the extra, else from CoreState, else PINPLUS_GMX; for example, no
        // extra and no stored type gives PINPLUS_GMX.
        mReaderType = (ReaderType) intent.getSerializableExtra(EXTRA_READER_TYPE);
        if (mReaderType == null) {
            mReaderType = CoreState.getReaderType() == null ? ReaderType.PINPLUS_GMX : CoreState.getReaderType();
        }
        // CHIPSIG is the one type turned away here; the activity cannot start with it.
        if (mReaderType == ReaderType.CHIPSIG) {
            throw new IllegalArgumentException("No PIN+ setup for reader type " + mReaderType);
        }
        // Connection mode order: saved instance state, then the intent extra, then the stored
        // preference for this reader type, and BLUETOOTH_SMART when that is NOT_SET too.
        if (savedInstanceState != null) {
            mConnectionMode = (ConnectionMode) savedInstanceState.getSerializable(STATE_CONNECTION_MODE);
        }
        if (mConnectionMode == null) {
            mConnectionMode = (ConnectionMode) intent.getSerializableExtra(EXTRA_CONNECTION_MODE);
        }
        if (mConnectionMode == null || mConnectionMode == ConnectionMode.NOT_SET) {
            ConnectionMode saved = mReaderType == ReaderType.PINPLUS_AIR
                    ? CoreState.Instance().getUserPreferences().getPinPlusAirConnectionMode()
                    : CoreState.Instance().getUserPreferences().getPinPlusGmxConnectionMode();
            mConnectionMode = saved == ConnectionMode.NOT_SET ? ConnectionMode.BLUETOOTH_SMART : saved;
        }
        // Registered before any step can start a scan or USB check, so their bus events are not
        // missed.
        CoreState.getBus().register(this);
        // Only a fresh start shows the mode step; after recreation the step on screen comes back
        // with the restored fragments.
        if (savedInstanceState == null) {
            showStep(new PinPlusModeFragment());
        } else if (savedInstanceState.getBoolean(STATE_SCANNING)) {
            // The old instance's onDestroy stopped the scan, but mScanning was saved before that
            // as true, so the scan is started again here.
            connectBluetoothSmart();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(STATE_CONNECTION_MODE, mConnectionMode);
        outState.putBoolean(STATE_SCANNING, mScanning);
    }

    @Override
    protected void onDestroy() {
        // Stops the controller's scan before leaving the bus; stopScan does nothing when no scan
        // runs.
        stopScan();
        // Guarded because unregistering an object that is not registered throws in EventBus.
        if (CoreState.getBus().isRegistered(this)) {
            CoreState.getBus().unregister(this);
        }
        super.onDestroy();
    }

    public ReaderType getReaderType() {
        return mReaderType;
    }

    public ConnectionMode getConnectionMode() {
        return mConnectionMode;
    }

    private void showStep(Fragment fragment) {
        fadeInFragment(fragment);
    }

    /** Looks for the reader over the given connection and shows what came of it. */
    public void attemptConnection(ConnectionMode connectionMode) {
        // Stored first because onReaderFound and onActivityResult read the mode of this attempt.
        mConnectionMode = connectionMode;
        if (connectionMode == ConnectionMode.CABLE) {
            // The cable step shows at once and stays while the USB permission request is pending;
            // the branches below may replace it right away.
            showStep(new PinPlusConnectCableFragment());
            if (mReaderType == ReaderType.PINPLUS_AIR) {
                connectAirUsb();
            } else if (new AudioPlugStateManager(this, null).isTrrsConnected()) {
                onReaderFound(null);
            } else {
                showStep(new PinPlusNoUsbCableFragment());
            }
        } else {
            connectBluetoothSmart();
        }
    }

    private void connectAirUsb() {
        UsbDevice device = com.fenvevo.merchant.util.OSUtils.retrieveConnectedUsbDevice(this);
        if (device == null) {
            showStep(new PinPlusNoUsbCableFragment());
        } else if (!PinPlusReaderHelper.isAirUsbDevice(device)) {
            // A USB device is attached but is not an Air reader.
            showStep(new PinPlusNoAirUsbDeviceFragment());
        } else if (!((UsbManager) getSystemService(Context.USB_SERVICE)).hasPermission(device)) {
            // Without permission the activity waits; the two subscribers below turn the AirUsb
            // events into the success or not-an-Air step.
            new AirUsbDiscoveryController().discover();
        } else {
            onReaderFound(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAirUsbConnection(AirUsbConnectionEvent event) {
        onReaderFound(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAirUsbConnectionFailed(AirUsbConnectionFailedEvent event) {
        showStep(new PinPlusNoAirUsbDeviceFragment());
    }

    private boolean isLocationUsable() {
        // Either fine or coarse location permission is enough; only when both are missing does the
        // check fail.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Permission alone is not enough: location must also be switched on system-wide.
        return locationManager != null && locationManager.isLocationEnabled();
    }

    private void connectBluetoothSmart() {
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            // Devices without Bluetooth LE get the same unsupported step for both reader types.
            showStep(new PinPlusAirUnsupportedFragment());
            return;
        }
        if (!isLocationUsable()) {
            showStep(new PinPlusNoLocationFragment());
            return;
        }
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = bluetoothManager == null ? null : bluetoothManager.getAdapter();
        // No adapter, Bluetooth off or no LE scanner leads to troubleshooting; its result comes
        // back in onActivityResult.
        if (adapter == null || !adapter.isEnabled() || adapter.getBluetoothLeScanner() == null) {
            startActivityForResult(BtTroubleshootingActivity.getIntent(this, BtTroubleshootingActivity.Mode.SHORT),
                    BtTroubleshootingActivity.REQUEST_BLUETOOTH_TROUBLESHOOTING);
            return;
        }
        showStep(new PinPlusBtScanFragment());
        // Set before the controller starts so the first DeviceFoundEvent is not dropped by the
        // mScanning check.
        mScanning = true;
        // Each scan starts with an empty list, so readers from an earlier scan are not offered
        // again.
        mScannedDevices.clear();
        // The controller is a shared singleton, so its service UUIDs are set for this reader type
        // before every startScan.
        PinPlusBTSmartDiscoveryController.getInstance().setServiceUuids(mReaderType == ReaderType.PINPLUS_AIR
                ? BtSmartAirTransport.SERVICE_UUIDS : BtSmartGmxTransport.SERVICE_UUIDS);
        String previousAddress = mReaderType == ReaderType.PINPLUS_AIR
                ? CoreState.Instance().getUserPreferences().getPinPlusAirBtSmartAddress()
                : CoreState.Instance().getUserPreferences().getPinPlusGmxBtSmartAddress();
        PinPlusBTSmartDiscoveryController.getInstance().startScan(mReaderType, previousAddress);
    }

    private void stopScan() {
        if (mScanning) {
            mScanning = false;
            PinPlusBTSmartDiscoveryController.getInstance().stopScan();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceFound(PinPlusBTSmartDiscoveryController.DeviceFoundEvent event) {
        // Events after stopScan, a failed scan or a picked reader are ignored.
        if (!mScanning) {
            return;
        }
        // the reader of the last setup (the scan looks only for it) is taken as it is
        if (event.isPreviouslyPaired()) {
            stopScan();
            onReaderFound(event.getAddress());
            return;
        }
        // a new reader: the user picks it from the readers found (the scan goes on meanwhile)
        ScannedPinPlusBluetoothDevice device = new ScannedPinPlusBluetoothDevice(event.getName(), event.getAddress(),
                event.getServiceUuid(), event.getRssi());
        // A reader already listed is skipped, judged by the device class's equals, so repeated
        // reports don't grow the list.
        if (mScannedDevices.contains(device)) {
            return;
        }
        mScannedDevices.add(device);
        Collections.sort(mScannedDevices);
        // The discovery step is shown once, for the first new reader; later readers only ask it to
        // refresh.
        if (getCurrentFragment() instanceof PinPlusBtSmartDiscoveryFragment) {
            ((PinPlusBtSmartDiscoveryFragment) getCurrentFragment()).onScannedDevicesChanged();
        } else {
            showStep(new PinPlusBtSmartDiscoveryFragment());
        }
    }

    public List<ScannedPinPlusBluetoothDevice> getScannedDevices() {
        // Hands out the live list, so the discovery step sees each addition after
        // onScannedDevicesChanged.
        return mScannedDevices;
    }

    /** The user picked a reader on the discovery step. */
    public void onBluetoothDeviceSelected(ScannedPinPlusBluetoothDevice device) {
        // Stopped first so DeviceFoundEvents still queued are ignored once a reader is chosen.
        stopScan();
        onReaderFound(device.getAddress());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanFailed(PinPlusBTSmartDiscoveryController.ScanFailedEvent event) {
        // Only a failure during a running scan leads to help; the flag is cleared without calling
        // the controller's stopScan.
        if (mScanning) {
            mScanning = false;
            Log.w("Bluetooth Smart scan failed: " + event.getErrorCode());
            showPinPlusMoreHelp();
        }
    }

    /** The reader answered over the current connection (a Bluetooth address for Bluetooth Smart). */
    private void onReaderFound(String bluetoothAddress) {
        CoreState.UserPreferences prefs = CoreState.Instance().getUserPreferences();
        if (mReaderType == ReaderType.PINPLUS_AIR) {
            prefs.setPinPlusAirConnectionMode(mConnectionMode);
            // The address is kept only when one came, so a cable success leaves the earlier
            // Bluetooth address stored.
            if (bluetoothAddress != null) {
                prefs.setPinPlusAirBtSmartAddress(bluetoothAddress);
            }
        } else {
            prefs.setPinPlusGmxConnectionMode(mConnectionMode);
            if (bluetoothAddress != null) {
                prefs.setPinPlusGmxBtSmartAddress(bluetoothAddress);
            }
        }
        // The reader type is saved whichever branch ran, making this reader the active one.
        prefs.setReaderType(mReaderType);
        // Sticky, so a subscriber that registers after this activity is gone still gets the
        // result.
        CoreState.getBus().postSticky(new PinPlusConnectionResultEvent(true, mConnectionMode));
        showStep(new PinPlusConnectionSuccessFragment());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != BtTroubleshootingActivity.REQUEST_BLUETOOTH_TROUBLESHOOTING) {
            return;
        }
        if (resultCode == RESULT_OK) {
            // RESULT_OK retries the same mode, which reruns the Bluetooth checks and scan.
            attemptConnection(mConnectionMode);
        } else if (mReaderType == ReaderType.PINPLUS_GMX) {
            // Bluetooth doesn't work out: the PIN+ can also be used in the headset jack
            showStep(new PinPlusCableModeQuestionFragment());
        } else {
            // A failed result is posted and the activity closes without setResult, so its result
            // stays RESULT_CANCELED.
            CoreState.getBus().postSticky(new PinPlusConnectionResultEvent(false, mConnectionMode));
            finish();
        }
    }

    /** The Bluetooth troubleshooting steps (switch Bluetooth off and on, then retry). */
    public void showPinPlusMoreHelp() {
        startActivityForResult(BtTroubleshootingActivity.getIntent(this, BtTroubleshootingActivity.Mode.SHORT),
                BtTroubleshootingActivity.REQUEST_BLUETOOTH_TROUBLESHOOTING);
    }

    /** The PIN+ goes the other way (headset jack <-> Bluetooth): ask the user to switch the reader. */
    public void switchGmxConnectionMode() {
        // Flips between the two modes: CABLE becomes BLUETOOTH_SMART, and BLUETOOTH_SMART or
        // NOT_SET becomes CABLE; the mode step is shown again for the new one.
        mConnectionMode = mConnectionMode == ConnectionMode.CABLE ? ConnectionMode.BLUETOOTH_SMART : ConnectionMode.CABLE;
        showStep(new PinPlusModeFragment());
    }

    /** The user confirmed the connected reader: the setup is done. */
    public void onSetupSuccessful() {
        // The only place the activity ends with RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    /** Downloads the firmware the back end offers for the reader, showing the progress steps. */
    public void startFirmwareUpdate(FirmwareInfo firmwareInfo) {
        // Kept so retryUpdate can start the same download again and the success step can show its
        // version.
        mFirmwareInfo = firmwareInfo;
        showStep(new PinPlusFirmwareUploadOngoingFragment());
        mFirmwareDownloadController.startFirmwareDownload(new FirmwareDownloadController.OnFirmwareDownloadResult() {
            @Override
            public void onFirmwareDownloadFailed() {
                // No failure step while finishing or after the user cancelled; the cancelled step
                // is on screen before cancelFirmwareDownload runs, so a failure caused by
                // cancelling keeps it.
                if (!isFinishing() && !(getCurrentFragment() instanceof PinPlusFirmwareUploadCancelledFragment)) {
                    showStep(new PinPlusFirmwareUploadFailedFragment());
                }
            }

            @Override
            public void onFirmwareDownloadSucceeded(List<FirmwareBytes> firmwareBytesList) {
                PinPlusConnectionSuccessFragment success = new PinPlusConnectionSuccessFragment();
                Bundle args = new Bundle();
                // The success step gets the firmware version as an argument, read from
                // mFirmwareInfo.
                args.putString(PinPlusConnectionSuccessFragment.EXTRA_FIRMWARE_VERSION, mFirmwareInfo.getVersion());
                success.setArguments(args);
                showStep(success);
            }
        }, firmwareInfo.getFiles());
    }

    public void retryUpdate() {
        // Does nothing when no download was ever started.
        if (mFirmwareInfo != null) {
            startFirmwareUpdate(mFirmwareInfo);
        }
    }

    public void showConfirmCancelFWUpdateDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.sumup_firmware_update_cancel_confirm)
                .setPositiveButton(R.string.sumup_btn_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cancelled step is shown before the download is cancelled, so the
                        // failure callback sees it and leaves it in place.
                        showStep(new PinPlusFirmwareUploadCancelledFragment());
                        mFirmwareDownloadController.cancelFirmwareDownload();
                    }
                })
                .setNegativeButton(R.string.sumup_btn_no, null)
                .show();
    }
}
