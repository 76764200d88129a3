/*
 * Holds what is known of one device found on the network, with a last-seen time and a blocked
 * flag. DiscoverResult treats two devices with the same IP and port as one. The address
 * constructor and updateAvailability mark the device seen now and unblocked, and setBlocked sets
 * the flag until the device is next marked seen.
 */
package com.galmelor.poslib.utils;

import com.galmelor.poslib.db.beans.Printer;

import java.security.Key;
import java.util.ArrayList;
import java.util.List;

/**
 * Another device found on the local network: a terminal of the same location (with its session
 * key, Bluetooth address and the printers it lends), a network printer or a payment terminal.
 */
public class BistroDevice {

	/** A device not heard from for this long is taken as gone. */
	public static final long AVAILABILITY_TIMEOUT = 5 * 60 * 1000L;

	private String name;
	private String ip;
	private int port;
	private String terminalShortId;
	private Key key;
	private String btAddress;
	private List<Printer> addedPrintersToThisDevice = new ArrayList<>();
	/**
	 * Volatile makes a write from one thread visible to reads on other threads without a lock. It
	 * does not make read-then-write steps atomic.
	 */
	private volatile boolean blocked;
	private volatile long lastSeenAt;

	/**
	 * Leaves lastSeenAt at 0 and the address unset, unlike the other constructor, which marks the
	 * device as seen.
	 */
	public BistroDevice() {
	}

	public BistroDevice(final String name, final String ip, final int port, final String terminalShortId) {
		this.name = name;
		this.ip = ip;
		this.port = port;
		this.terminalShortId = terminalShortId;
		updateAvailability();
	}

	/** Marks the device as seen now; a device that answered is no longer blocked. */
	public void updateAvailability() {
		this.lastSeenAt = System.currentTimeMillis();
		this.blocked = false;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getIP() {
		return ip;
	}

	public void setIP(final String ip) {
		this.ip = ip;
	}

	public int getPort() {
		return port;
	}

	public void setPort(final int port) {
		this.port = port;
	}

	public String getTerminalShortId() {
		return terminalShortId;
	}

	public void setTerminalShortId(final String terminalShortId) {
		this.terminalShortId = terminalShortId;
	}

	public Key getKey() {
		return key;
	}

	public void setKey(final Key key) {
		this.key = key;
	}

	public String getBTAddress() {
		return btAddress;
	}

	public void setBTAddress(final String btAddress) {
		this.btAddress = btAddress;
	}

	public List<Printer> getAddedPrintersToThisDevice() {
		return addedPrintersToThisDevice;
	}

	public void setAddedPrintersToThisDevice(final List<Printer> printers) {
		// A null list is replaced by an empty one, so the getter never returns null. The given
		// list is kept, not copied, so later changes to it show here.
		this.addedPrintersToThisDevice = printers == null ? new ArrayList<>() : printers;
	}

	/** Whatever the screen keeps with the device (e.g. the paired BluetoothDevice of a terminal). */
	private Object tag;

	public void setTag(final Object tag) {
		this.tag = tag;
	}

	/** The device is this very terminal (an app printer of its own, reached on the loopback address). */
	public boolean isDev() {
		return "127.0.0.1".equals(ip) || "localhost".equals(ip);
	}

	public void setBlocked(final boolean blocked) {
		this.blocked = blocked;
	}

	@Override
	public String toString() {
		// A device from the no-arg constructor prints " null:0", since a null name becomes empty
		// text but a null IP prints as null.
		return (name == null ? "" : name) + " " + ip + ":" + port;
	}
}
