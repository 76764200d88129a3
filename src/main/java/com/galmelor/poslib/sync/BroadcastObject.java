/*
 * Builds the JSON message that terminals exchange, and the SHA-256 hashes that tie a message to a
 * location or a caller. The constructor stamps the current time and derives hashSum from it, so a
 * receiver can recompute the hash from the location id and the timestamp that was sent. toString
 * gives the text that goes on the wire.
 */
package com.galmelor.poslib.sync;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.BroadcastMessageType;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * The message terminals of one location exchange on the local network (UDP broadcasts and the
 * first frame of a TCP connection), as JSON through {@link SyncDevicesUtils#getGson()}: who sends
 * (address, answer port, terminal), what kind of message, and a hash that proves the sender belongs
 * to the same location (SHA-256 of the location id and the timestamp). Callers (buttons that call
 * the waiter) sign with their own id instead.
 */
public class BroadcastObject {

	private String ip;
	/**
	 * Sent as a JSON string, not a number.
	 */
	private String serverSocket;
	private String terminalShortId;
	private BroadcastMessageType messageType;
	private String timestamp;
	private String hashSum;
	private List<Printer> addedPrinters;
	private String btAddress;
	/** Set by callers and fiscal devices: their serial number. */
	private String id;

	public BroadcastObject(final String ip, final String serverSocket, final String terminalShortId,
						   final BroadcastMessageType messageType, final Object locationId, final List<Printer> addedPrinters,
						   final String btAddress, final POSlibApp app) {
		this.ip = ip;
		this.serverSocket = serverSocket;
		this.terminalShortId = terminalShortId;
		this.messageType = messageType;
		this.timestamp = String.valueOf(System.currentTimeMillis());
		this.hashSum = createHashSum(locationId, this.timestamp, app);
		// A null list becomes empty, so the JSON always carries an array.
		this.addedPrinters = addedPrinters == null ? new ArrayList<Printer>() : addedPrinters;
		this.btAddress = btAddress;
	}

	/** The proof that a message comes from a terminal of the location. */
	public static String createHashSum(final Object locationId, final String timestamp, final POSlibApp app) {
		// The input is the id, a colon and the timestamp: location 12 at timestamp 1000 hashes
		// "12:1000", and a null id hashes "null:1000".
		return sha256(String.valueOf(locationId) + ":" + timestamp);
	}

	/** The proof a caller device gives: its id with the timestamp. */
	public static String createHashSumForCaller(final String timestamp, final String id) {
		// The "caller:" prefix makes the input differ from a location hash with the same id and
		// timestamp.
		return sha256("caller:" + id + ":" + timestamp);
	}

	private static String sha256(final String text) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Two lower-case hex digits per byte, so 64 characters in all.
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			// Checked exceptions from the digest lookup are rethrown unchecked.
			throw new IllegalStateException(e);
		}
	}

	public boolean isPOScaller() {
		// Any of the three caller message types marks a caller.
		return messageType == BroadcastMessageType.hello_caller || messageType == BroadcastMessageType.new_call
				|| messageType == BroadcastMessageType.stop_call;
	}

	public boolean isPOSfiscal() {
		return messageType == BroadcastMessageType.hello_fiscal;
	}

	public String getIp() {
		return ip;
	}

	public String getServerSocket() {
		return serverSocket;
	}

	public String getTerminalShortId() {
		return terminalShortId;
	}

	public BroadcastMessageType getMessageType() {
		return messageType;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getHashSum() {
		return hashSum;
	}

	public List<Printer> getAddedPrinters() {
		return addedPrinters;
	}

	public String getBTAddress() {
		return btAddress;
	}

	public String getId() {
		return id;
	}

	@Override
	public String toString() {
		return SyncDevicesUtils.getGson().toJson(this);
	}
}
