/*
 * Stand-in for a class of the payment provider's Android SDK (renamed here pl.welrilin.p24lib), whose
 * source is not in the tree and which no registry serves: only the members the tree calls.
 */
package pl.welrilin.p24lib.transfer.register;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import pl.welrilin.p24lib.transfer.direct.PostData;
import pl.welrilin.p24lib.util.StringConstants;

/**
 * Registers a transaction with the provider: the signed transfer form is posted to
 * "trnRegister" and the answer "error=0&token=..." gives the token (or the error text).
 */
public final class TrnRegister {
	private TrnRegister() {
	}

	public static TrnRegisterResult registerTransaction(final TrnRegisterParams params) throws IOException {
		// read at each call, so the provider's address can be set after start-up
		String base = params.isSandbox() ? System.getProperty("p24.sandbox.url", StringConstants.SANDBOX_P24_URL)
				: System.getProperty("p24.url", StringConstants.DEFAULT_P24_URL);
		byte[] body = PostData.create(params.getTransactionParams()).toString().getBytes(StandardCharsets.UTF_8);
		HttpURLConnection connection = (HttpURLConnection) new URL(base + "trnRegister").openConnection();
		try {
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(20000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body);
			}
			int code = connection.getResponseCode();
			InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
			Map<String, String> answer = parse(in == null ? "" : read(in));
			if (code >= 400 || !"0".equals(answer.get("error"))) {
				String error = answer.containsKey("errorMessage") ? answer.get("errorMessage") : answer.get("error");
				return new TrnRegisterResult(null, error == null ? "HTTP " + code : error);
			}
			return new TrnRegisterResult(answer.get("token"), null);
		} finally {
			connection.disconnect();
		}
	}

	private static String read(final InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toString("UTF-8");
	}

	private static Map<String, String> parse(final String text) throws IOException {
		Map<String, String> values = new HashMap<>();
		for (String pair : text.trim().split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return values;
	}
}
