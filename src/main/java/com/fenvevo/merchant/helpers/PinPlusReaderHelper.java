/*
 * Groups tasks for PIN-plus card readers: a background firmware-update check, a test of whether
 * the selected reader still needs connection setup, and calls to abort or restart the Bluetooth
 * Smart discovery scan. The setup test reads the reader type and the saved connection mode from
 * CoreState's user preferences. Firmware results are not returned; they are written into the
 * FirmwareUpdateInfoModel singleton.
 */
package com.fenvevo.merchant.helpers;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.Models.FirmwareUpdateInfoModel;
import com.fenvevo.merchant.Network.rpcActions.rpcActionGetFirmwareUpdateInfo;
import com.fenvevo.merchant.Network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.Network.rpcEvents.rpcEventGetFirmwareUpdateInfo;
import com.fenvevo.merchant.Network.rpcManager;
import com.fenvevo.merchant.controllers.PinPlusBTSmartDiscoveryController;
import com.fenvevo.merchant.serverdriven.model.Directive;
import com.fenvevo.merchant.util.OSUtils;
import com.fenvevo.readerlib.model.CardReaderDeviceInfo;
import com.fenvevo.readerlib.model.ConnectionMode;
import com.fenvevo.readerlib.model.ReaderType;

public class PinPlusReaderHelper {

    /**
     * The vendor and product IDs must both match for isAirUsbDevice to accept a USB device.
     */
    private static final int AIR_VENDOR_ID = 0xFFF0;
    private static final int AIR_PRODUCT_ID = 0x0100;

    public static void checkForFirmwareUpdates(final CardReaderDeviceInfo deviceInfo) {
        // When the model reports that no check is due, no request is sent. If a mandatory deadline
        // is close, the user-notified flag is reset to false.
        if (!FirmwareUpdateInfoModel.Instance().shouldCheckForUpdates(deviceInfo)) {
            if (FirmwareUpdateInfoModel.Instance().isMandatoryDeadlineSoon()) {
                FirmwareUpdateInfoModel.Instance().setUserWasNotified(false);
            }
            return;
        }
        rpcActionGetFirmwareUpdateInfo action = new rpcActionGetFirmwareUpdateInfo(deviceInfo);
        // The action's URL is pointed at the TXGW_READER_FW API before it is posted.
        EndpointResolver.setActionUrlForApi(action, Directive.Api.TXGW_READER_FW);
        // Uses the no-argument handler constructor, so there is no progress dialog or completion
        // handler, and onEvent goes straight to onSuccess or onError.
        rpcManager.Instance().postAction(action, new RpcEventProgressHelper.ResponseProgressHandler<rpcEventGetFirmwareUpdateInfo>() {
            @Override
            public final void onError(rpcEvent error) {
                Log.e("Error accessing firmware update API", error.getTechnicalErrorMessage());
            }

            @Override
            public final void onSuccess(rpcEventGetFirmwareUpdateInfo response) {
                // An up-to-date reader is recorded as having no update; otherwise the returned
                // firmware info is stored against this device.
                if (response.getFirmwareInfo().isUpToDate()) {
                    FirmwareUpdateInfoModel.Instance().setNoUpdateAvailable(deviceInfo);
                } else {
                    FirmwareUpdateInfoModel
                            .Instance()
                            .updateFirmwareInfo(deviceInfo, response.getFirmwareInfo());
                }
            }

            // Overriding this suppresses the default toast from
            // RpcEventProgressHelper.displayErrorMessage; errors only reach the log through
            // onError.
            @Override
            public final void showErrorMessage(rpcEvent error) {
                // background check, errors are not shown to the user
            }
        });
    }

    public static boolean isAirUsbDevice(UsbDevice device) {
        return device.getVendorId() == AIR_VENDOR_ID && device.getProductId() == AIR_PRODUCT_ID;
    }

    public static boolean isSetupRequired() {
        final ReaderType readerType = CoreState.getReaderType();
        // Only PINPLUS_GMX and PINPLUS_AIR are handled; any other reader type throws
        // IllegalStateException.
        switch (readerType) {
            case PINPLUS_GMX:
                final ConnectionMode gmxConnectionMode = CoreState.Instance().getUserPreferences().getPinPlusGmxConnectionMode();
                // A GMX reader needs setup only while its connection mode is still NOT_SET.
                return gmxConnectionMode == ConnectionMode.NOT_SET;
            case PINPLUS_AIR:
                final ConnectionMode airConnectionMode = CoreState.Instance().getUserPreferences().getPinPlusAirConnectionMode();
                switch (airConnectionMode) {
                    case BLUETOOTH_SMART:
                        // Over Bluetooth Smart, an Air reader needs setup until an address has
                        // been stored.
                        return CoreState.Instance().getUserPreferences().getPinPlusAirBtSmartAddress() == null;
                    case CABLE:
                        final UsbManager usbManager = (UsbManager) CoreState.Instance().getContext().getSystemService(Context.USB_SERVICE);
                        final UsbDevice device = OSUtils.retrieveConnectedUsbDevice(CoreState.Instance().getContext());
                        // Setup is required if no USB device is connected, if the device is not
                        // the Air vendor and product pair, or if USB permission is missing.
                        // Short-circuiting means isAirUsbDevice and hasPermission run only on a
                        // non-null device.
                        return device == null || !isAirUsbDevice(device) || !usbManager.hasPermission(device);
                    default:
                        throw new IllegalStateException("Not a valid connectionMode: " + airConnectionMode);
                }
            default:
                throw new IllegalStateException("Not a valid readerType:" + readerType);
        }
    }

    public void abortBTScan(PinPlusBTSmartDiscoveryController.ScanAbortListener listener) {
        PinPlusBTSmartDiscoveryController.abortScan(listener);
    }

    public void startPinPlusBTRescan() {
        // The rescan uses the stored address that belongs to the current reader type.
        String previousAddress = CoreState.getReaderType() == ReaderType.PINPLUS_AIR
                ? CoreState.Instance().getUserPreferences().getPinPlusAirBtSmartAddress()
                : CoreState.Instance().getUserPreferences().getPinPlusGmxBtSmartAddress();
        // Any reader type other than PINPLUS_AIR rescans with the stored GMX address.
        PinPlusBTSmartDiscoveryController.getInstance().startScan(CoreState.getReaderType(), previousAddress);
    }

}
