/*
 * Stand-in for a class of the payment provider's Android SDK (renamed here pl.welrilin.p24lib), whose
 * source is not in the tree and which no registry serves: only the members the tree calls.
 */
package pl.welrilin.p24lib.form;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** The fields of a transfer form, in the order they were put. */
public class FormParams {
	private final Map<String, String> values = new LinkedHashMap<>();

	public void put(final String key, final String value) {
		values.put(key, value == null ? "" : value);
	}

	/** Puts the value only when there is one (not null, not empty). */
	public void putOptional(final String key, final String value) {
		if (value != null && !value.isEmpty()) {
			values.put(key, value);
		}
	}

	public Set<Map.Entry<String, String>> entries() {
		return values.entrySet();
	}
}
