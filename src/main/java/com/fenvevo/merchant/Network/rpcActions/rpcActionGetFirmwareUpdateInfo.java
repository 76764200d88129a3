/*
 * Firmware query whose parameters are the reader description from createReaderInfo plus the
 * bootloader version.
 */
package com.fenvevo.merchant.Network.rpcActions;

import com.fenvevo.merchant.Network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.Network.rpcEvents.rpcEventGetFirmwareUpdateInfo;
import com.fenvevo.readerlib.model.CardReaderDeviceInfo;

/** Asks the reader-firmware API whether there is newer firmware for the reader described. */
public class rpcActionGetFirmwareUpdateInfo extends rpcAction {

    public rpcActionGetFirmwareUpdateInfo(CardReaderDeviceInfo info) {
        super("get_firmware_update_info", "");
        addKV("reader", createReaderInfo(info));
        // createReaderInfo already copes with null info by returning an empty object, but the
        // bootloader version is read only when info exists.
        if (info != null) {
            addKV("bootloader_version", info.getBootloaderVersion());
        }
    }

    @Override
    public Class<? extends rpcEvent> getEventClass() {
        return rpcEventGetFirmwareUpdateInfo.class;
    }
}
