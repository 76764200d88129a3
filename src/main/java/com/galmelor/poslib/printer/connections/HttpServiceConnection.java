/*
 * Turns each command into one blocking HTTP POST and stores the reply so the next read returns it
 * once. The URL is rebuilt from the printer's address for every request through
 * NetworkPrinterConnection.getSocketAddress, so no connection is held between commands and closing
 * only clears the stored reply. post and readAll are static; POSfiscalServiceConnection also uses
 * readAll for its answers.
 */
package com.galmelor.poslib.printer.connections;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.AbstractPrinterConnection;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.aspa.ASPAAbstractCommand;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

/**
 * Printer behind an HTTP print service (FLINK): each command's bytes are posted to
 * http://address:port/print (port from the protocol, or from "host:port" in the address) and the
 * answer body is what read returns (ASPA commands: their JSON to their own path, getURL). An HTTP
 * error status is answered as "ERROR code body".
 */
public class HttpServiceConnection extends AbstractPrinterConnection {

	public static final String PATH = "/print";
	/**
	 * Used for both the connect and the read timeout, in milliseconds.
	 */
	public static final int TIMEOUT = 30_000;

	/**
	 * Reply to the last write, handed out once by read and then reset to empty.
	 */
	public byte[] pendingResponse = new byte[0];

	public HttpServiceConnection(Transaction transaction, Printer printer, POSlibApp app, boolean closeAfterQueueEmpty) {
		super(transaction, printer, app, closeAfterQueueEmpty);
	}

	public String getBaseUrl() {
		InetSocketAddress address = NetworkPrinterConnection.getSocketAddress(printer);
		return "http://" + address.getHostString() + ":" + address.getPort();
	}

	@Override
	public void initConnection() throws Exception {
		// Checks the address now so a printer without one fails before any command is sent.
		getBaseUrl();
	}

	@Override
	public void write(AbstractCommand cmd) throws Exception {
		if (cmd instanceof ASPAAbstractCommand) {
			// ASPA commands are JSON posted to their own path; one without a message (the print
			// confirmation) sends nothing.
			String json = cmd.getMessage();
			// TextUtils.isEmpty covers both null and empty, so either makes no request and read
			// returns an empty array.
			pendingResponse = TextUtils.isEmpty(json) ? new byte[0] : post(new URL(getBaseUrl() + ((ASPAAbstractCommand) cmd).getURL()),
					json.getBytes("UTF-8"), "application/json; charset=utf-8");
			return;
		}
		// The command bytes go out as they are; the content type labels them windows-1250 text but
		// nothing is re-encoded here.
		pendingResponse = post(new URL(getBaseUrl() + PATH), cmd.getBytes(), "text/plain; charset=windows-1250");
	}

	/** Posts the body and returns the answer; an HTTP error becomes "ERROR code body". */
	public static byte[] post(URL url, byte[] body, String contentType) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", contentType);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body);
			}
			int code = connection.getResponseCode();
			// For error statuses the body is on the error stream; getInputStream would throw
			// instead of returning it.
			InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
			byte[] answer = readAll(in);
			if (code >= 400) {
				// Example: status 500 with body "busy" comes back as the bytes of "ERROR 500
				// busy", so the caller sees the failure as an answer, not an exception.
				return ("ERROR " + code + " " + new String(answer, "UTF-8")).getBytes("UTF-8");
			}
			return answer;
		} finally {
			connection.disconnect();
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// getErrorStream may return null, e.g. when the error has no body; that yields an empty
		// array.
		if (in == null) {
			return out.toByteArray();
		}
		try (InputStream input = in) {
			byte[] buffer = new byte[4096];
			int n;
			// Reads in 4 KB chunks until the stream reports its end; the try closes the stream
			// afterwards.
			while ((n = input.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		}
		return out.toByteArray();
	}

	@Override
	public byte[] read() throws Exception {
		// The whole answer came with the request; later polls see nothing new.
		byte[] result = pendingResponse;
		pendingResponse = new byte[0];
		return result;
	}

	@Override
	public void closeConnection(boolean forced) throws Exception {
		// Drops any unread reply so it cannot be returned to a later job.
		pendingResponse = new byte[0];
	}
}
