/*
 * Serializes a QR code entry as a one-element JSON array with a "qrCode" key and, only when a
 * description is given, a "description" key.
 */
package com.galmelor.poslib.printer.factories.posfiscal.nonfiscal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class POSfiscalNonFiscalQrCode extends POSfiscalNonFiscalLine {
    public final String description;

    public POSfiscalNonFiscalQrCode(String text, String description) {
        super(text);
        this.description = description;
    }

    /**
     * With no description the field is null, so the "description" key is left out.
     */
    public POSfiscalNonFiscalQrCode(String text) {
        super(text);
        this.description = null;
    }

    @Override
    public JSONArray toJson() throws JSONException {
        JSONArray result = new JSONArray();
        JSONObject lineJson = new JSONObject();
        lineJson.put("qrCode", text);

        if (description != null) {
            lineJson.put("description", description);
        }

        result.put(lineJson);

        return result;
    }
}
