/*
 * Collects printout entries in call order and serializes them with the printout's id. Each add
 * method appends one entry object. toJson asks every entry for its JSON array and copies the
 * objects into one flat "lines" array, so a long line that splits into several objects takes up
 * consecutive slots.
 */
package com.galmelor.poslib.printer.factories.posfiscal.nonfiscal;

import android.text.Layout;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class POSfiscalNonFiscalPrintout {
    public final List<POSfiscalNonFiscalLine> lines;
    /**
     * Set once by the constructor and written as the UUID's standard string form.
     */
    public final UUID id;

    public POSfiscalNonFiscalPrintout(UUID printoutId) {
        this.lines = new ArrayList<>();
        this.id = printoutId;
    }

    public void addBarcode(String barcode) {
        lines.add(new POSfiscalNonFiscalBarcode(barcode));
    }

    public void addLine(POSfiscalNonFiscalLine line) {
        lines.add(line);
    }

    public void addText(String text) {
        lines.add(new POSfiscalNonFiscalLine(text));
    }

    public void addStyledText(String text, POSfiscalNonFiscalLine.Typeface typeface, Layout.Alignment alignment, POSfiscalNonFiscalLine.FontSize fontSize) {
        lines.add(new POSfiscalNonFiscalLine(text, typeface, alignment, fontSize));
    }

    public void addMultiLine(POSfiscalNonFiscalMultiLine multiLine) {
        lines.add(multiLine);
    }

    public void addQrCode(String link) {
        lines.add(new POSfiscalNonFiscalQrCode(link));
    }

    public void addQrCodeWithDescription(String link, String description) {
        lines.add(new POSfiscalNonFiscalQrCode(link, description));
    }

    public JSONObject toJson() throws JSONException {
        JSONObject result = new JSONObject();
        JSONArray linesJson = new JSONArray();

        for (POSfiscalNonFiscalLine line : lines) {
            JSONArray lineJson = line.toJson();
            // Each entry's objects are copied one by one, so the output has no nested arrays.
            for (int i = 0; i < lineJson.length(); i++) {
                linesJson.put(lineJson.getJSONObject(i));
            }
        }

        result.put("lines", linesJson);
        result.put("id", id.toString());

        return result;
    }
}
