/*
 * Immutable log event pairing a name with ordered details, which logToPythia writes and posts.
 */
package com.fenvevo.readerlib.model;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** A reader-library event for the diagnostics log ("Pythia"): a name and its details. */
public class PythiaReaderLibLogEvent {

    private final String mName;
    private final Map<String, String> mDetails;

    public PythiaReaderLibLogEvent(String name, Map<String, String> details) {
        mName = name;
        // Copies into a LinkedHashMap, so later edits to the caller's map do not show and its
        // iteration order is kept; null gives an empty map.
        mDetails = details == null ? Collections.<String, String>emptyMap() : new LinkedHashMap<>(details);
    }

    @Override
    public String toString() {
        // Prints, e.g., "connect{mode=CABLE}".
        return mName + mDetails;
    }
}
