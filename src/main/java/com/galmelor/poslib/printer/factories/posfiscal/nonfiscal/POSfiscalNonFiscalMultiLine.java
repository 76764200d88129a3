/*
 * Serializes a two-column row with a label on the left and a value on the right, together with its
 * typeface. The left text is cut to 40 characters. A right text over 40 characters is split into
 * chunks, and each chunk becomes its own row repeating the same left text. Alignment and font size
 * are not written.
 */
package com.galmelor.poslib.printer.factories.posfiscal.nonfiscal;

import android.text.Layout;

import com.galmelor.poslib.utils.PBLStringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class POSfiscalNonFiscalMultiLine extends POSfiscalNonFiscalLine {
    public final String rightText;

    /**
     * Center alignment and normal size are stored on the line, but toJson writes only the
     * typeface.
     */
    public POSfiscalNonFiscalMultiLine(String leftText, String rightText, Typeface typeface) {
        super(leftText, typeface, Layout.Alignment.ALIGN_CENTER, FontSize.NORMAL);
        this.rightText = rightText;
    }

    /**
     * Uses the base defaults, so the typeface is normal.
     */
    public POSfiscalNonFiscalMultiLine(String leftText, String rightText) {
        super(leftText);
        this.rightText = rightText;
    }

    @Override
    public JSONArray toJson() throws JSONException {
        JSONArray result = new JSONArray();
        String leftText;

        // A 45-character label keeps only its first 40 characters; a label of 40 characters or
        // fewer is used as is.
        if (text.length() > 40) {
            leftText = text.substring(0, 40);
        } else {
            leftText = text;
        }

        if (rightText.length() > 40) {
            for (String line : PBLStringUtils.splitStringByNumbers(rightText, 40)) {
                JSONObject lineJson = new JSONObject();
                lineJson.put("leftText", leftText);
                lineJson.put("rightText", line);
                lineJson.put("typeface", this.typeface);
                result.put(lineJson);
            }
        } else {
            JSONObject lineJson = new JSONObject();
            lineJson.put("leftText", leftText);
            lineJson.put("rightText", this.rightText);
            lineJson.put("typeface", this.typeface);
            result.put(lineJson);
        }

        return result;
    }
}
