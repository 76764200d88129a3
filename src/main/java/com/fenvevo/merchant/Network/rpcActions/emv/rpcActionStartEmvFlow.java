package com.fenvevo.merchant.Network.rpcActions.emv;

import com.fenvevo.merchant.Models.CheckoutResponseData;
import com.fenvevo.merchant.jsonRpcUtilities.jsonUtil;
import com.fenvevo.readerlib.model.CardReaderDeviceInfo;
import com.fenvevo.readerlib.model.ReaderResponse;

import org.json.JSONObject;

/**
 * Starts the EMV flow; it has no transaction id yet, so it uses the method-only constructor.
 */
public class rpcActionStartEmvFlow extends rpcActionEmvBase {

    public rpcActionStartEmvFlow(CheckoutResponseData responseData, ReaderResponse response, CardReaderDeviceInfo readerCardReaderInfo) {
        super("start");
        addReaderStart(response, readerCardReaderInfo);
        addCheckoutInfo(responseData);
    }

    private void addCheckoutInfo(CheckoutResponseData result) {
        JSONObject checkoutJson = new JSONObject();
        jsonUtil.setString(checkoutJson, "app", result.getApp());
        jsonUtil.setString(checkoutJson, "id", result.getId());
        addKV("checkout", checkoutJson);
    }

    /**
     * Builds the reader object from device info; "enter_protected_mode" is added only when a
     * reader response exists, so a null response sends device info alone.
     */
    public void addReaderStart(ReaderResponse response, CardReaderDeviceInfo deviceInfo) {
        JSONObject readerStartKeys = createReaderInfo(deviceInfo);

        if (response != null) {
            jsonUtil.setString(readerStartKeys, "enter_protected_mode", response.getBase64String());
        }
        addKV(PARAM_READER, readerStartKeys);
    }
}
