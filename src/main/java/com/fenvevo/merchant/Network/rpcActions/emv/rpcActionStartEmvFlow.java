/*
 * Builds the "start" EMV request that opens a card payment; it carries no transaction id, only
 * reader details taken from the device info and the checkout's app and id.
 */
package com.fenvevo.merchant.Network.rpcActions.emv;

import com.fenvevo.merchant.Models.CheckoutResponseData;
import com.fenvevo.merchant.jsonRpcUtilities.jsonUtil;
import com.fenvevo.readerlib.model.CardReaderDeviceInfo;
import com.fenvevo.readerlib.model.ReaderResponse;

import org.json.JSONObject;

public class rpcActionStartEmvFlow extends rpcActionEmvBase {

    public rpcActionStartEmvFlow(CheckoutResponseData checkout, ReaderResponse response, CardReaderDeviceInfo deviceInfo) {
        super("start");
        addReaderStart(response, deviceInfo);
        addCheckoutInfo(checkout);
    }

    private void addCheckoutInfo(CheckoutResponseData checkout) {
        JSONObject checkoutJson = new JSONObject();
        jsonUtil.setString(checkoutJson, "app", checkout.getApp());
        jsonUtil.setString(checkoutJson, "id", checkout.getId());
        addKV("checkout", checkoutJson);
    }

    /**
     * The reader object starts from createReaderInfo(deviceInfo); when a reader response is given
     * its Base64 bytes are added as "enter_protected_mode", otherwise only the device info is
     * sent.
     */
    public void addReaderStart(ReaderResponse response, CardReaderDeviceInfo deviceInfo) {
        JSONObject readerStartKeys = createReaderInfo(deviceInfo);

        if (response != null) {
            jsonUtil.setString(readerStartKeys, "enter_protected_mode", response.getBase64String());
        }
        addKV(PARAM_READER, readerStartKeys);
    }
}
