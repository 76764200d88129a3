/*
 * Returns the given value, or the fallback when the value is missing.
 */
package unnamed;

/**
 * Fallbacks for values that may be missing (e.g. a device name not reported by the device).
 */
public final class DefaultValues {

	private DefaultValues() {
	}

	/** The value, or the fallback when the value is null or an empty text. */
	public static Object orDefault(Object value, Object fallback) {
		// Only zero length counts as empty, so a single space is returned as is, and a non-text
		// value such as 0 is never replaced.
		if (value == null || (value instanceof CharSequence && ((CharSequence) value).length() == 0)) {
			return fallback;
		}
		return value;
	}
}
