/*
 * Bridges a local keyboard port to Android key input: initConnection opens a LocalSocket to
 * SOCKET_NAME and starts a ReadThread, which polls the socket every 200 ms and turns each byte it
 * reads into a synthetic key event. The live socket and its reader are kept in a SocketHolder
 * inside the static holders map. As a result, every instance shares one connection, and a later
 * initConnection reuses a still-connected holder instead of opening a new socket. closeConnection
 * removes and tears down that holder and records the device as disconnected. When the reader
 * stops, it asks the app to refresh its device list.
 */
package com.galmelor.poslib.device;

import android.app.Instrumentation;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.util.Log;
import android.view.KeyEvent;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.PrinterCommands;
import com.galmelor.poslib.db.BistroDatabaseHelper;
import com.galmelor.poslib.db.Constants;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.utils.PBLDeviceUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class KeyboardScannerConnection implements PrinterCommands, Constants {

	public static final String TAG = KeyboardScannerConnection.class
			.getSimpleName();
	/**
	 * Every holders lookup and insert in this class uses this name as the key, and initConnection
	 * also uses it as the socket address.
	 */
	public final static String SOCKET_NAME = "pl.novitus.k17.ports.kbd";

	public static String getTag() {
		return TAG;
	}

	public final Device device;
	public final POSlibApp app;

	/**
	 * Static, so it is shared by every instance and thread; keyed only by SOCKET_NAME here, so it
	 * tracks at most one holder.
	 */
	public final static Map holders = new HashMap();

	public KeyboardScannerConnection(Device newDevice, POSlibApp newApp) {
		app = newApp;
		device = newDevice;
	}

	/**
	 * Stops the reader first so its loop sees stopped set, then closes the socket and waits for
	 * the reader to finish, including its device refresh. Any exception during teardown is logged
	 * and swallowed.
	 */
	public static void closeHolder(final SocketHolder holder) {
		if (holder == null)
			return;
		try {
			if (holder.thread != null) {
				holder.thread.stopThread();
			}
			holder.socket.close();
			PBLUtils.joinThread(holder.thread);
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
		}
	}

	/**
	 * Returns false when there is no entry under SOCKET_NAME or its socket is not
	 * connected.
	 */
	public static boolean isConnected(final Device theDevice) {
		// The argument is not consulted; the result depends only on the shared holder.
		final SocketHolder holder;
		holder = (SocketHolder) holders.get(SOCKET_NAME);
		return (holder != null && holder.isConnected());
	}

	public static class SocketHolder {
		public final LocalSocket socket;
		public final ReadThread thread;
		public final Device device;
		/**
		 * Milliseconds since the epoch, set at creation and refreshed by update when
		 * initConnection reuses this holder.
		 */
		public long lastActivity;

		public SocketHolder(final Device dev, final LocalSocket sock,
				final ReadThread readThread, final long time) {
			device = dev;
			socket = sock;
			thread = readThread;
			lastActivity = time;
		}

		public boolean isConnected() {
			return (socket != null && socket.isConnected());
		}

		public void update() {
			lastActivity = System.currentTimeMillis();
		}

	}

	/**
	 * Polls the socket on its own thread and dispatches every byte to handleCode, so key injection
	 * never happens on the caller's thread.
	 */
	public static class ReadThread extends Thread {
		public final LocalSocket socket;
		public final InputStream input;
		/**
		 * Set by stopThread or after a read error, and checked after each poll to leave the loop.
		 */
		public boolean stopped = false;
		public POSlibApp app;

		public POSlibApp getApp() {
			return app;
		}

		public ReadThread(final LocalSocket sock, final POSlibApp newApp)
				throws IOException {
			socket = sock;
			input = sock.getInputStream();
			app = newApp;
		}

		@Override
		public void run() {
			PBLUtils.setThreadName(this);
			// Each pass drains whatever bytes are available and then sleeps 200 ms; with no
			// pending input, a pass only sleeps.
			for (;;) {
				try {
					readPendingBytes();
					PBLUtils.sleep(200);
				} catch (Exception e) {
					// After stopThread has closed the socket, a failing read is expected and only
					// logged at info level; any other failure ends the loop too.
					if (stopped) {
						Log.i(TAG, "caught IOException"
								+ " on bluetooth read finish (as expected)");
					} else {
						Log.e(TAG, "Read error: " + e, e);
						stopped = true;
					}
				}
				if (stopped) {
					break;
				}
			}
			// Runs once on every exit path of the loop, whether it was stopped or failed.
			PBLDeviceUtils.refreshDevices(app);
		}

		/**
		 * The socket is closed before the flag is set, so a blocked read fails and the loop then
		 * sees stopped.
		 */
		public void stopThread() {
			try {
				socket.close();
			} catch (IOException e) {
				Log.e(TAG, e.toString(), e);
			}
			stopped = true;
		}

		public void setApp(POSlibApp app) {
			this.app = app;
		}

		/**
		 * Returns at once when nothing is pending; otherwise it keeps reading until available()
		 * reports zero, so a burst of codes is handled in one call.
		 */
		public final void readPendingBytes() throws IOException {
			if (socket.isConnected() && input.available() > 0) {
				// One byte per read, because each byte is a complete key code.
				final int SIZE = 1;
				byte[] arr = new byte[SIZE];
				do {
					final int read = input.read(arr, 0, SIZE);
					if (read > 0) {
						handleCode(arr[0]);
					}
				} while (input.available() > 0);
			}
		}

		// Turns a code read from the keyboard port into a synthetic key event
		public final void handleCode(byte code) {
			Log.e(TAG, "New code: " + code);
			Instrumentation mInstrumentation = new Instrumentation();
			// Codes missing from this switch are logged and dropped. Codes 4 and 8 both produce
			// ENTER. Some codes send only ACTION_UP, others only ACTION_DOWN.
			switch (code) {
			case 1:
				mInstrumentation.sendKeySync(new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_0));
				break;
			case 3:
				mInstrumentation.sendKeySync(new KeyEvent(KeyEvent.ACTION_UP,
						KeyEvent.KEYCODE_MENU));
				break;
			case 13:
				mInstrumentation.sendKeySync(new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_7));
				break;
			case 14:
				mInstrumentation.sendKeySync(new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_8));
				break;
			case 15:
				mInstrumentation.sendKeySync(new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_9));
				break;
			case 2:
				mInstrumentation.sendKeySync(new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_PERIOD));
				break;
			case 9:
				mInstrumentation.sendKeySync(new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_4));
				break;
			case 10:
				mInstrumentation.sendKeySync(new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_5));
				break;
			case 11:
				mInstrumentation.sendKeySync(new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_6));
				break;
			case 19:
				mInstrumentation.sendKeySync(new KeyEvent(KeyEvent.ACTION_UP,
						KeyEvent.KEYCODE_SOFT_RIGHT));
				break;
			case 5:
				mInstrumentation.sendKeySync(new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_1));
				break;
			case 6:
				mInstrumentation.sendKeySync(new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_2));
				break;
			case 7:
				mInstrumentation.sendKeySync(new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_3));
				break;
			case 4:
				mInstrumentation.sendKeySync(new KeyEvent(KeyEvent.ACTION_UP,
						KeyEvent.KEYCODE_ENTER));
				break;
			case 8:
				mInstrumentation.sendKeySync(new KeyEvent(KeyEvent.ACTION_UP,
						KeyEvent.KEYCODE_ENTER));
				break;
			case 12:
				mInstrumentation.sendKeySync(new KeyEvent(KeyEvent.ACTION_UP,
						KeyEvent.KEYCODE_SEARCH));
				break;
			case 20:
				mInstrumentation.sendKeySync(new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_DEL));
				break;
			}
		}
	}

	/**
	 * Removing the entry before closing means a concurrent initConnection cannot pick up the dying
	 * holder. The disconnected state is written only for an active device while the database is
	 * available.
	 */
	public void closeConnection(final Device theDevice) {
		final SocketHolder holder = (SocketHolder) holders.remove(SOCKET_NAME);
		closeHolder(holder);
		if (theDevice.isActive() && BistroDatabaseHelper.getDatabase() != null) {
			theDevice.setConnected(false);
			theDevice.persist();
		}
	}

	/**
	 * Returns false only when there is no device or the socket cannot be opened; otherwise it
	 * returns true, either reusing the shared connection or creating a new one.
	 */
	public boolean initConnection() {
		if (device != null) {
			SocketHolder holder = (SocketHolder) holders.get(SOCKET_NAME);
			// Reuse path: it attaches this app if the reader has none, refreshes lastActivity, and
			// persists the device only if its connected flag actually changes.
			if (holder != null && holder.isConnected()) {
				if (holder.thread.getApp() == null)
					holder.thread.setApp(app);
				holder.update();
				if (! device.isConnected()) {
					device.setConnected(true);
					PBLDeviceUtils.persistDevice(app, device);
				}
				return true;
			}

			try {
				LocalSocket theSocket = new LocalSocket();
				// The string constructor places the name in the abstract namespace.
				theSocket.connect(new LocalSocketAddress(SOCKET_NAME));
				// 327680 bytes is 320 × 1024, that is, 320 KiB for each direction.
				theSocket.setReceiveBufferSize(327680);
				theSocket.setSendBufferSize(327680);
				// Reads block at most 1000 ms before throwing, and the reader loop treats that
				// exception as a read error.
				theSocket.setSoTimeout(1000);
				if (!device.isConnected()) {
					device.setConnected(true);
					PBLDeviceUtils.persistDevice(app, device);
				}
				ReadThread theThread = new ReadThread(theSocket, app);
				theThread.start();
				holder = new SocketHolder(device, theSocket, theThread,
						System.currentTimeMillis());

				// The new holder overwrites any disconnected entry left under the same key.
				holders.put(SOCKET_NAME, holder);
			} catch (Exception e) {
				// Any failure while connecting, configuring or starting the reader leaves the
				// device marked disconnected and persisted.
				Log.e(TAG, e.toString(), e);
				device.setConnected(false);
				PBLDeviceUtils.persistDevice(app, device);
				return false;
			}
			return true;
		}
		return false;
	}
	
}
