/*
 * Holds a titled group of fields in a map keyed by DisplayType names, and looks fields up by the
 * enum.
 */
package com.fenvevo.merchant.serverdriven.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;

/**
 * A group of fields shown together under a title, keyed by how each is displayed (the names of
 * DisplayType, e.g. {"NUMBER": {...}, "CVV": {...}}).
 */
public class FieldSet implements Serializable {

    /** The kinds of card fields a manual entry shows. */
    public enum DisplayType {
        NUMBER,
        EXPIRATION_MONTH,
        EXPIRATION_YEAR,
        CVV
    }

    private String mTitle;
    private Map<String, Field> mFields;

    /** The fields by display type name (empty when there are none). */
    public Map<String, Field> getFields() {
        return mFields == null ? Collections.<String, Field>emptyMap() : mFields;
    }

    /** The field of that display type; null when the set has none. */
    public Field getField(DisplayType type) {
        // Looks up the enum's name, so DisplayType.CVV reads the "CVV" key. A key the server
        // spells differently, such as "cvv", is not found and gives null.
        return getFields().get(type.toString());
    }
}
