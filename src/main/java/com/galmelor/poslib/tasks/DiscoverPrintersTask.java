/*
 * Finds network printers by port probing. The address range comes from the device's own IPv4
 * address, a fixed pool tries up to 254 hosts, and each host that accepts the connection becomes a
 * device in a DiscoverResult. An instance runs one search at a time, guarded by its running flag,
 * and sends every listener call through a main-looper handler. The static searches accept a null
 * listener and handler, so they can run without a screen. findStarPrintersThread adds one step: it
 * maps each hit to its hardware address from the kernel ARP table before reporting it.
 */
package com.galmelor.poslib.tasks;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.interfaces.OnDiscoverPrintersListener;
import com.galmelor.poslib.utils.BistroDevice;
import com.galmelor.poslib.utils.DiscoverResult;
import com.galmelor.poslib.utils.PBLNetworkUtils;
import com.galmelor.poslib.utils.PBLPrinterUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Searches the local network for printers of one protocol: every host of the device's /24 network
 * is tried on the protocol's TCP port (Printer.Protocol.getNetworkPort). The settings screens
 * subscribe and hear setMax, publishProgress and the result on the main thread; VerifyPrinterTask
 * and PrinterService call the static searches from their own threads.
 */
public class DiscoverPrintersTask {

	private static final String TAG = DiscoverPrintersTask.class.getSimpleName();

	/** How long one host may take to accept the connection. */
	public static final int CONNECT_TIMEOUT_MS = 400;
	/**
	 * Up to 32 hosts are probed at once. With the 400 ms timeout, a sweep of 254 silent hosts
	 * takes about 8 rounds, roughly 3.2 seconds.
	 */
	private static final int SCAN_THREADS = 32;
	private static final String ARP_TABLE = "/proc/net/arp";

	private final String terminalShortId;
	private final Printer.Protocol protocol;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Set while a search started by subscribe runs. findPrinters also reads it, and once it turns
	 * false the probes still queued are skipped.
	 */
	private final AtomicBoolean running = new AtomicBoolean();

	public DiscoverPrintersTask(String terminalShortId, Printer.Protocol protocol) {
		this.terminalShortId = terminalShortId;
		this.protocol = protocol;
	}

	/**
	 * Starts the search on its own thread. A second call while the search runs is ignored. The
	 * listener gets the result, possibly with no devices, on the main thread.
	 */
	public void subscribe(final OnDiscoverPrintersListener listener) {
		// compareAndSet makes the check and the claim one atomic step, so two quick calls cannot
		// both start a thread.
		if (!running.compareAndSet(false, true)) {
			return;
		}
		new Thread(() -> {
			Thread.currentThread().setName(TAG);
			DiscoverResult result;
			try {
				result = findPrinters(protocol, terminalShortId, listener, handler, running);
			} finally {
				running.set(false);
			}
			final DiscoverResult found = result;
			if (listener != null) {
				handler.post(() -> listener.onDiscoverPrinters(found));
			}
		}).start();
	}

	/** True when the host accepts a TCP connection on the protocol's printer port. */
	public static boolean isPrinter(String ip, Printer.Protocol protocol) {
		// A protocol whose port is zero or negative never counts as a network printer.
		int port = protocol.getNetworkPort();
		if (ip == null || port <= 0) {
			return false;
		}
		// try-with-resources closes the socket on both outcomes. Only whether the connection is
		// accepted matters, and nothing is sent.
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT_MS);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Tries every host of the device's network on the protocol's port while {@code running} is
	 * true. Progress (one step per host) goes to the listener through the handler; devices are
	 * named "net.&lt;last octet&gt;" as the manual add does.
	 */
	public static DiscoverResult findPrinters(final Printer.Protocol protocol, final String terminalShortId,
											  final OnDiscoverPrintersListener listener, final Handler handler,
											  final AtomicBoolean running) {
		final DiscoverResult result = new DiscoverResult();
		// With no IPv4 address the host list is empty.
		final List<String> hosts = getNetworkHosts(PBLNetworkUtils.getIPAddress());
		// setMax is posted before the early return, so a screen learns a maximum of 0 when there
		// is nothing to scan.
		post(handler, () -> {
			if (listener != null) {
				listener.setMax(hosts.size());
			}
		});
		if (hosts.isEmpty() || protocol.getNetworkPort() <= 0) {
			return result;
		}
		final AtomicInteger done = new AtomicInteger();
		final ExecutorService pool = Executors.newFixedThreadPool(SCAN_THREADS);
		for (final String host : hosts) {
			pool.execute(() -> {
				// A null flag means the search cannot be stopped. Once the flag is false, queued
				// tasks skip the probe but still count, so progress still reaches the host count.
				if (running == null || running.get()) {
					if (isPrinter(host, protocol)) {
						// Several pool threads add to the same result, so the additions are
						// serialized on it.
						synchronized (result) {
							result.addDevice(new BistroDevice("net" + host.substring(host.lastIndexOf('.')),
									host, protocol.getNetworkPort(), terminalShortId));
						}
					}
				}
				// Every host is counted, found or not. The value is captured here because the
				// posted lambda runs later on the main thread.
				final int progress = done.incrementAndGet();
				post(handler, () -> {
					if (listener != null) {
						listener.publishProgress(progress);
					}
				});
			});
		}
		pool.shutdown();
		try {
			// The wait grows with the host count: 254 hosts give 254 × 400 + 5000 = 106600 ms. The
			// long cast makes the product use long arithmetic.
			pool.awaitTermination(hosts.size() * (long) CONNECT_TIMEOUT_MS + 5000L, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			Log.w(TAG, "printer search interrupted", e);
			// On interrupt the queued probes are cancelled and the interrupt flag is restored for
			// the caller. The devices found so far are still returned.
			pool.shutdownNow();
			Thread.currentThread().interrupt();
		}
		return result;
	}

	/**
	 * Star printers are found by the same port search; each one whose hardware address is known
	 * from the ARP table is reported to PrinterService (QUERY_FOUND_PRINTERS) with that address as
	 * its identity, so a stored Star printer that moved to a new IP is found again.
	 */
	public static void findStarPrintersThread(final POSlibApp app, final boolean verify) {
		new Thread(() -> {
			Thread.currentThread().setName(TAG + "-star");
			// No listener and no handler, so nothing is posted. The flag is never cleared, so
			// every host is probed.
			DiscoverResult result = findPrinters(Printer.Protocol.STAR, app.getTerminalShortId(), null, null,
					new AtomicBoolean(true));
			for (BistroDevice device : result.getDevices()) {
				// Each device is looked up after the sweep; one without an ARP entry is logged and
				// not reported.
				String mac = getHardwareAddress(device.getIP());
				if (mac != null) {
					PBLPrinterUtils.sendFoundedPrinter(app, device.getIP(), Printer.Protocol.STAR, mac, verify);
				} else {
					Log.w(TAG, "no hardware address for star printer at " + device.getIP());
				}
			}
		}).start();
	}

	/** The hosts 1..254 of the address's /24 network; none without an IPv4 address. */
	static List<String> getNetworkHosts(InetAddress address) {
		List<String> hosts = new ArrayList<>();
		if (!(address instanceof Inet4Address)) {
			return hosts;
		}
		byte[] b = address.getAddress();
		// The & 0xff undoes Java's signed bytes: the byte -64 masks to 192.
		String prefix = (b[0] & 0xff) + "." + (b[1] & 0xff) + "." + (b[2] & 0xff) + ".";
		// Hosts .0 and .255 are left out, giving 254 addresses. The network is taken as /24
		// whatever its real mask is.
		for (int i = 1; i < 255; i++) {
			hosts.add(prefix + i);
		}
		return hosts;
	}

	/** The MAC address of a neighbour from the kernel's ARP table, or null when it isn't listed. */
	static String getHardwareAddress(String ip) {
		try (BufferedReader reader = new BufferedReader(new FileReader(ARP_TABLE))) {
			String line;
			while ((line = reader.readLine()) != null) {
				// Columns are split on runs of blanks, and the fourth holds the hardware address.
				// The header line never matches, because its first column is not an address.
				String[] fields = line.trim().split("\\s+");
				// Only an exact IP match whose fourth column has the six-pair colon form counts,
				// and all-zero entries are skipped.
				if (fields.length >= 4 && fields[0].equals(ip) && fields[3].matches("..(:..){5}")
						&& !fields[3].equals("00:00:00:00:00:00")) {
					// Upper case, so the value is the same whatever case the table uses.
					return fields[3].toUpperCase();
				}
			}
		} catch (IOException e) {
			Log.w(TAG, "ARP table not readable", e);
		}
		return null;
	}

	private static void post(Handler handler, Runnable runnable) {
		// The static searches may pass a null handler, and then listener updates are dropped.
		if (handler != null) {
			handler.post(runnable);
		}
	}
}
