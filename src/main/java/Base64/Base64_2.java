package Base64;

import java.io.IOException;

/**
 * Base64 text for the files the terminal-management requests send and receive: encodeBytes gives
 * standard Base64 (RFC 4648, with padding, no line breaks); decode accepts it with or without line
 * breaks and throws IOException on anything else.
 */
public class Base64_2 {

	private Base64_2() {
	}

	public static String encodeBytes(byte[] source) {
		return java.util.Base64.getEncoder().encodeToString(source);
	}

	public static byte[] decode(String text) throws IOException {
		if (text == null) {
			throw new IOException("No Base64 text");
		}
		try {
			return java.util.Base64.getDecoder().decode(text.replaceAll("\\s", ""));
		} catch (IllegalArgumentException e) {
			throw new IOException("Invalid Base64 text", e);
		}
	}
}
