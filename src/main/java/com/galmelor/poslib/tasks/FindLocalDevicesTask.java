/*
 * Sweeps the local network for peers listening on PORT. run executes on the caller's thread and
 * spreads up to 253 connection attempts over a pool of 16. It then greets the open addresses one
 * by one in host order. isWorking is cleared only in run's finally block, so a scan that fails or
 * finds nothing still releases it.
 */
package com.galmelor.poslib.tasks;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.sync.SyncDevicesUtils;
import com.galmelor.poslib.utils.PBLNetworkUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * A full scan of the local /24 network for other terminals: every address that accepts a
 * connection on the signalling port (4999) is greeted (SyncDevicesUtils.sendHello), which starts the
 * key exchange. One scan at a time ({@link #isWorking}).
 */
public class FindLocalDevicesTask implements Runnable {

	/**
	 * Volatile, so a write from the scanning thread is visible to the other threads that read it.
	 */
	public static volatile boolean isWorking = false;
	public static final int PORT = 4999;
	private static final int CONNECT_TIMEOUT = 300;

	public final POSlibApp app;

	public FindLocalDevicesTask(final POSlibApp app) {
		this.app = app;
	}

	@Override
	public void run() {
		ExecutorService pool = Executors.newFixedThreadPool(16);
		try {
			PBLUtils.setThreadName(Thread.currentThread());
			if (!app.isDeviceConnected()) {
				return; // no local network (e.g. mobile data only): nothing to scan
			}
			String own = PBLNetworkUtils.getIPAddress(true);
			// A missing address, or one with no dot, leaves no prefix to build.
			if (own == null || own.isEmpty() || own.lastIndexOf('.') < 0) {
				return;
			}
			String prefix = own.substring(0, own.lastIndexOf('.') + 1);
			List<Future<String>> probes = new ArrayList<>();
			for (int host = 1; host < 255; host++) {
				final String ip = prefix + host;
				if (ip.equals(own)) {
					continue;
				}
				probes.add(pool.submit(() -> isOpen(ip) ? ip : null));
			}
			// Results are read in submission order, and get blocks until each probe ends. The
			// greetings are sent from this thread, one after another.
			for (Future<String> probe : probes) {
				String ip = probe.get();
				if (ip != null) {
					SyncDevicesUtils.sendHello(ip, app);
				}
			}
		} catch (Exception e) {
			Log.e(FindLocalDevicesTask.class.getSimpleName(), e.toString(), e);
		} finally {
			// Runs on the early returns and after exceptions too, so the pool is shut down on
			// every path.
			pool.shutdownNow();
			isWorking = false;
		}
	}

	static boolean isOpen(final String ip) {
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress(ip, PORT), CONNECT_TIMEOUT);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
