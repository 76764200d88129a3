/*
 * Serializes one barcode as a one-element JSON array holding an object with a "barcode" key, so
 * the printout can flatten it like any other line.
 */
package com.galmelor.poslib.printer.factories.posfiscal.nonfiscal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class POSfiscalNonFiscalBarcode extends POSfiscalNonFiscalLine {
    public final String description = null;

    public POSfiscalNonFiscalBarcode(String text) {
        super(text);
    }

    /**
     * This override writes only the barcode entry: no alignment, typeface or font size, and no
     * 100-character splitting.
     */
    @Override
    public JSONArray toJson() throws JSONException {
        JSONArray result = new JSONArray();
        JSONObject barcodeJson = new JSONObject();
        barcodeJson.put("barcode", text);

        if (description != null) {
            barcodeJson.put("description", description);
        }
        result.put(barcodeJson);

        return result;
    }
}
