/*
 * Reads a reply whose result is an array of VAT rates and parses it into a list of VatRate models.
 */
package com.fenvevo.merchant.Network.rpcEvents;

import com.fenvevo.merchant.Models.VatRate;
import com.fenvevo.merchant.Network.json.JsonHelperFactory;
import com.fenvevo.merchant.Network.json.JsonParsingException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class rpcEventGetVats extends rpcEvent {

    public rpcEventGetVats(JSONObject jsonObject) {
        super(jsonObject);
    }

    /**
     * Parse failures reach the caller as JsonParsingException rather than being logged here.
     */
    public ArrayList<VatRate> getVatRates() throws JsonParsingException {
        JSONArray jsonArray = jsonObject().optJSONArray("result");
        ArrayList<VatRate> vatRates = new ArrayList<>(JsonHelperFactory.getParser().parseModelList(jsonArray.toString(), VatRate[].class));
        vatRates.toString();
        return vatRates;
    }
}
