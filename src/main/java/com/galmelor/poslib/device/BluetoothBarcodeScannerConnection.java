/*
 * Connects to a Bluetooth barcode scanner as a client and turns its input into "process_number"
 * broadcasts. One holder per device address is kept in a static map shared by every instance.
 * initConnection reuses a holder whose socket passes a one-byte write probe; otherwise it looks up
 * the device, connects, starts a ReadThread and registers a new holder. It keeps the device's
 * connected flag in step, saving it only for beans already persisted in "devices". closeConnection
 * removes the holder, stops and joins its thread, then marks active devices disconnected when a
 * database is open.
 */
package com.galmelor.poslib.device;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import com.btwiz.library.BTSocket;
import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.PrinterCommands;
import com.galmelor.poslib.db.BistroDatabaseHelper;
import com.galmelor.poslib.db.Constants;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.enums.DeviceType;
import com.galmelor.poslib.utils.PBBTUtils;
import com.galmelor.poslib.utils.PBLDbUtils;
import com.galmelor.poslib.utils.PBLDeviceUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class BluetoothBarcodeScannerConnection implements PrinterCommands, Constants {

	public static final String logTag = BluetoothBarcodeScannerConnection.class.getSimpleName();
    public static String getLogTag() {
        return logTag;
    }

    /**
     * Reader bound to one socket; stop is set by stopThread or by run itself, and crEndsLine
     * decides whether a CR alone ends a barcode.
     */
    public static class ReadThread extends Thread {

        protected POSlibApp app;
        protected boolean stop = false;
        /**
         * When false, CR bytes are dropped from the number but kept in the raw buffer, so a line
         * ending "\r\n" produces a single broadcast at the LF.
         */
        public boolean crEndsLine = false;
        public BTSocket socket;


        public ReadThread(BTSocket socket, POSlibApp app) {
            this.socket = socket;
            this.app = app;
        }

        // Reads until the stream ends, broadcasting every completed line
        public String readBarcode() throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // number holds the decoded characters of the current line and bytes the raw bytes
            // including terminators; both are reset after each broadcast, so the returned string
            // is only the unterminated tail left when the stream ends.
            String number = "";
            int b;
            // The loop ends when read returns a negative value; a failing read propagates as
            // IOException to run, which decides whether it was expected.
            while (socket != null
                    && socket.getInputStream() != null && (b = socket.read()) > -1) {
                bytes.write(b);
                if (b == 13) { // CR
                    if (crEndsLine) {
                        broadcastNumber(number);
                        bytes.reset();
                        number = "";
                    }
                } else if (b == 10) { // LF
                    // done
                    broadcastNumber(number);
                    bytes.reset();
                    number = "";
                } else {
                    // Each byte is decoded on its own, which suits single-byte characters such as
                    // ASCII digits.
                    number += new String(new byte[] {(byte) b}, "UTF-8");
                }
            }
            return bytes.toString();
        }

		/**
		 * Vibrates for 500 ms when a vibrator service exists, then broadcasts the number with the
		 * barcode device type as its source; nothing happens while app is null.
		 */
		public final void broadcastNumber(String number) {
			if (number != null && app != null) {
                Vibrator v = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
                if (v != null) {
                    v.vibrate(500);
                }

                Intent intent = new Intent("process_number");
                Bundle bundle = new Bundle(2);
                bundle.putString("bundle_number", number);
                bundle.putString("bundle_number_source", DeviceType.barcode.name());
                intent.putExtras(bundle);
                app.sendBroadcast(intent);
            }
		}

        public POSlibApp getApp() {
            return app;
        }

        @Override
		@SuppressWarnings("deprecation")
		public void run() {
			PBLUtils.setThreadName(this);

			do {
				try {
					readBarcode();
					stop = true; // the stream ended
				} catch (IOException e) {
					if (stop) { // when the socket was closed
						Log.i(getLogTag(), "caught IOException on bluetooth read finish (as expected)");
					} else {
						Log.e(getLogTag(), "bt read error: " + e.toString());
						stop = true;
					}
				}
			} while (!stop);

			PBLDeviceUtils.refreshDevices(app);
		}

        public void setApp(POSlibApp app) {
            this.app = app;
        }

        public void stopThread() {
			// Closing first makes a blocked read return, and setting stop lets run treat the
			// resulting exception as a requested shutdown.
			socket.close(); // to interrupt InputStream.read
			stop = true;
		}
    }

	protected Device device;
	protected BTSocket socket;
	protected POSlibApp app;
	protected ReadThread readThread;

    /**
     * Keyed by device address; DBSReadThread also writes here when a scanner reconnects, so
     * entries can change outside initConnection.
     */
    protected static final Map<String, SocketHolder> SOCKETS = new HashMap<String, SocketHolder>();

    public BluetoothBarcodeScannerConnection(Device device, POSlibApp app) {
        this.app = app;
        this.device = device;
    }


	/**
	 * Returns true when a live holder is reused or a new connection succeeds, and false for a null
	 * device, a failed lookup or a failed connect.
	 */
	public boolean initConnection() {
		if (device != null) {
			PBBTUtils.enableBTWiz(app);
			SocketHolder holder = SOCKETS.get(device.getDeviceAddress());
			// A holder whose probe write fails is not reused; the new holder put below replaces
			// its map entry.
			if (holder == null || !holder.isConnected()) {

				BluetoothDevice btd = PBBTUtils.syncLookup(device.getDeviceAddress(), app);
				if (btd == null) {
					return false;
				}

				socket = PBBTUtils.syncConnect(btd, app);
				if (socket == null) {
					// A failed connect flips a device marked connected back to disconnected, and
					// the flag is saved only if the bean is already persisted.
					if (device.isConnected()) {
						device.setConnected(false);
						if (PBLDbUtils.isBeanPersisted("devices", device)) {
							PBLDeviceUtils.persistDevice(app, device);
						}
					}
					return false;
				}

				// connect succeeded
				if (!device.isConnected()) {
					device.setConnected(true);
					if (PBLDbUtils.isBeanPersisted("devices", device)) {
						PBLDeviceUtils.persistDevice(app, device);
					}
				}

				// The thread is started before the holder is registered, so reading can begin
				// while the map still holds the old entry.
				readThread = new ReadThread(socket, app);
				readThread.start();
				SOCKETS.put(
						device.getDeviceAddress(),
						new SocketHolder(device, socket, readThread, System
								.currentTimeMillis()));
			} else {
				socket = holder.socket;
				readThread = holder.readThread;
				// A thread whose app is missing gets the current one, so its broadcasts resume.
				if (readThread != null && readThread.getApp() == null) {
					readThread.setApp(app);
				}
				holder.updateLastUsed();

				if (!device.isConnected()) {
					device.setConnected(true);
					if (PBLDbUtils.isBeanPersisted("devices", device)) {
						PBLDeviceUtils.persistDevice(app, device);
					}
				}
			}
		} else {
			Log.i(getLogTag(), "no bt device specified");
			return false;
		}

		return true;
	}

	/**
	 * Stops the reader, which closes the socket, closes the socket again, then waits for the
	 * thread; a null holder is ignored.
	 */
	public static void closeHolder(SocketHolder socketHolder) {
		if (socketHolder == null) {
			return;
		}

		if (socketHolder.readThread != null) {
			socketHolder.readThread.stopThread();
		}

		socketHolder.socket.close();
		PBLUtils.joinThread(socketHolder.readThread);
	}

	public static boolean isConnected(Device aDevice) {
		SocketHolder socketHolder = SOCKETS.get(aDevice.getDeviceAddress());
		return socketHolder != null && socketHolder.isConnected();
	}

	public void closeConnection(Device aDevice) {
		// Removing the entry first makes isConnected report false at once; the flag is then saved
		// only for active devices while a database exists.
		closeHolder(SOCKETS.remove(aDevice.getDeviceAddress()));
		if (!aDevice.isActive()) {
			return;
		}
		if (BistroDatabaseHelper.getDatabase() == null) {
			return;
		}

		aDevice.setConnected(false);
		aDevice.persist();
	}

    public static class SocketHolder {

		public final Device device;
		public final BTSocket socket;
		public final ReadThread readThread;
		public long lastUsedAt;

		public SocketHolder(Device device, BTSocket socket,
							ReadThread readThread, long lastUsedAt) {
			this.device = device;
			this.socket = socket;
			this.readThread = readThread;
			this.lastUsedAt = lastUsedAt;
		}

		/**
		 * Liveness is tested by writing one zero byte; any exception, or a missing underlying
		 * Bluetooth socket, counts as disconnected.
		 */
		public boolean isConnected() {
			if (socket == null || socket.getBluetoothSocket() == null) {
				return false;
			}

			try {
				Log.i(BluetoothBarcodeScannerConnection.getLogTag(), "Checking printer connection status...");
				socket.getOutputStream().write(new byte[]{0});
				Log.i(BluetoothBarcodeScannerConnection.getLogTag(), "Printer connection status: OK");
			} catch (Exception e) {
				Log.i(BluetoothBarcodeScannerConnection.getLogTag(), "Printer connection status: DISCONNECTED");
				return false;
			}

			return true;
		}

		/**
		 * Called by initConnection each time a holder is reused.
		 */
		public void updateLastUsed() {
			this.lastUsedAt = System.currentTimeMillis();
		}
	}

}
