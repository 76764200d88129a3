/*
 * Talks to the POSfiscal HTTP service one request per command, with the same store-then-read
 * pattern as HttpServiceConnection. registerDevice is called with a bare address, before any
 * printer is set up, and returns the serial the service assigns. write later sends
 * printer.getPosfiscalCredentials in the credentials header. Only POSfiscalAbstractCommand
 * instances cause a request; other commands just clear the stored reply. HTTP error statuses are
 * not turned into exceptions here; the error body is returned as the answer.
 */
package com.galmelor.poslib.printer.connections;

import android.text.TextUtils;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.AbstractPrinterConnection;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.posfiscal.POSfiscalAbstractCommand;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The POSfiscal service (HTTP, port 5004 of the printer's address): each POSfiscal command's JSON
 * message is posted to its getURL() path with the device credentials the service gave at
 * registration; the JSON answer is what read returns. Commands of other kinds in the same queue
 * (the print confirmations) send nothing and are answered locally.
 */
public class POSfiscalServiceConnection extends AbstractPrinterConnection {

	public static final String REGISTER_PATH = "/registerDevice";
	/**
	 * Header carrying printer.getPosfiscalCredentials() on command requests; registration sends it
	 * without this header.
	 */
	public static final String CREDENTIALS_HEADER = "X-Device-Serial";
	public static final int TIMEOUT = 30_000;

	public byte[] pendingResponse = new byte[0];

	public POSfiscalServiceConnection(Transaction transaction, Printer printer, POSlibApp app) {
		super(transaction, printer, app, true);
	}

	public static String getBaseUrl(String address) {
		// A throwaway Printer lets getSocketAddress apply its usual rules with the POSFISCAL
		// protocol's port: a bare host gets that port, and "host:port" keeps its own.
		Printer probe = new Printer();
		probe.setProtocol(Printer.Protocol.POSFISCAL);
		probe.setDeviceAddress(address);
		InetSocketAddress socketAddress = NetworkPrinterConnection.getSocketAddress(probe);
		return "http://" + socketAddress.getHostString() + ":" + socketAddress.getPort();
	}

	/**
	 * Registers this terminal with the POSfiscal service at the given address and returns the
	 * device serial the service assigns; it is kept as the printer's credentials.
	 */
	public static String registerDevice(String address, String appName, String terminalShortId) throws IOException, JSONException {
		JSONObject body = new JSONObject();
		body.put("applicationName", appName);
		body.put("terminalId", terminalShortId);
		// Posted with null credentials, since the serial only exists once this call succeeds.
		String answer = post(getBaseUrl(address) + REGISTER_PATH, body.toString(), null);
		JSONObject json = new JSONObject(answer);
		// A missing or empty deviceSerial, including an error body the service returned, is
		// reported as a refusal quoting the whole answer; a body that is not JSON throws
		// JSONException from the parse instead.
		String serial = json.optString("deviceSerial", null);
		if (TextUtils.isEmpty(serial)) {
			throw new IOException("POSfiscal registration refused: " + answer);
		}
		return serial;
	}

	static String post(String url, String body, String credentials) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			// Null credentials leave the header off entirely.
			if (credentials != null) {
				connection.setRequestProperty(CREDENTIALS_HEADER, credentials);
			}
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
			int code = connection.getResponseCode();
			// Unlike HttpServiceConnection.post, an error status gets no prefix: the error body,
			// or an empty string when there is none, is returned like a normal answer.
			InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
			return new String(HttpServiceConnection.readAll(in), StandardCharsets.UTF_8);
		} finally {
			connection.disconnect();
		}
	}

	@Override
	public void initConnection() throws Exception {
		// Only validates the address; a blank or malformed one throws here, before any command is
		// posted.
		getBaseUrl(printer.getDeviceAddress());
	}

	@Override
	public void write(AbstractCommand cmd) throws Exception {
		if (cmd instanceof POSfiscalAbstractCommand) {
			POSfiscalAbstractCommand command = (POSfiscalAbstractCommand) cmd;
			String answer = post(getBaseUrl(printer.getDeviceAddress()) + command.getURL(), command.getMessage(),
					printer.getPosfiscalCredentials());
			pendingResponse = answer.getBytes(StandardCharsets.UTF_8);
		} else {
			// Non-POSfiscal commands send nothing and leave an empty reply, which also discards
			// any unread answer from an earlier command.
			pendingResponse = new byte[0];
		}
	}

	@Override
	public byte[] read() throws Exception {
		byte[] result = pendingResponse;
		// Each answer is handed out once; a second read returns an empty array.
		pendingResponse = new byte[0];
		return result;
	}

	@Override
	public void closeConnection(boolean forced) throws Exception {
		pendingResponse = new byte[0];
	}
}
