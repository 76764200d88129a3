/*
 * Firmware answer that builds a FirmwareInfo from the result object through FirmwareInfo.fromJson.
 */
package com.fenvevo.merchant.Network.rpcEvents;

import com.fenvevo.merchant.Models.FirmwareInfo;

import org.json.JSONObject;

/** Answer of get_firmware_update_info: the firmware to install, or that the reader is up to date. */
public class rpcEventGetFirmwareUpdateInfo extends rpcEvent {

    public rpcEventGetFirmwareUpdateInfo(JSONObject jsonObject) {
        super(jsonObject);
    }

    /** null for an error answer. */
    public FirmwareInfo getFirmwareInfo() {
        // The error check comes first, so fromJson never sees an error envelope.
        return isError() ? null : FirmwareInfo.fromJson(getResultObject());
    }
}
