/*
 * Represents one styled text line of a non-fiscal printout and serializes it as a JSON array of
 * line objects. Each object carries text, alignment, typeface and font size. Text longer than 100
 * characters is split into chunks that repeat the same style. Subclasses override toJson to emit
 * other entry shapes into the same flattened list.
 */
package com.galmelor.poslib.printer.factories.posfiscal.nonfiscal;

import android.text.Layout;

import com.galmelor.poslib.utils.PBLStringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class POSfiscalNonFiscalLine {
    public enum Typeface {
        NORMAL, BOLD, ITALIC, BOLD_ITALIC;

        /**
         * Returns a new array in declaration order each time it is called.
         */
        public static Typeface[] allValues() {
            return new Typeface[]{
                    NORMAL,
                    BOLD,
                    ITALIC,
                    BOLD_ITALIC
            };
        }
    }

    public enum FontSize {
        NORMAL, BIG, ULTRA;

        public static FontSize[] allValues() {
            return new FontSize[]{
                    NORMAL,
                    BIG,
                    ULTRA
            };
        }
    }

    public final String text;
    public final Typeface typeface;
    public final Layout.Alignment alignment;
    public final FontSize fontSize;

    public POSfiscalNonFiscalLine(String text, Typeface typeface, Layout.Alignment alignment, FontSize fontSize) {
        this.text = text;
        this.typeface = typeface;
        this.alignment = alignment;
        this.fontSize = fontSize;

    }

    /**
     * The plain-text defaults are normal typeface, ALIGN_NORMAL alignment and normal size.
     */
    public POSfiscalNonFiscalLine(String text) {
        this.text = text;
        this.typeface = Typeface.NORMAL;
        this.alignment = Layout.Alignment.ALIGN_NORMAL;
        this.fontSize = FontSize.NORMAL;
    }

    public JSONArray toJson() throws JSONException {
        JSONArray result = new JSONArray();

        // The threshold is strict: text of exactly 100 characters stays a single entry. The split
        // is delegated to PBLStringUtils.splitStringByNumbers with a limit of 100.
        if (text.length() > 100) {
            for (String line : PBLStringUtils.splitStringByNumbers(text, 100)) {
                JSONObject lineJson = new JSONObject();
                lineJson.put("text", line);
                lineJson.put("alignment", alignment.name());
                lineJson.put("typeface", typeface);
                lineJson.put("fontSize", fontSize.name());
                result.put(lineJson);
            }
        } else {
            JSONObject lineJson = new JSONObject();
            lineJson.put("text", text);
            lineJson.put("alignment", alignment.name());
            lineJson.put("typeface", typeface);
            lineJson.put("fontSize", fontSize.name());
            result.put(lineJson);
        }

        return result;
    }
}
