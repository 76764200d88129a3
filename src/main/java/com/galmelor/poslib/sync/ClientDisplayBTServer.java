/*
 * Accepts Bluetooth RFCOMM connections in a loop, keeps each socket by its remote address and
 * starts a ReceiveBTCFDThread for each socket. sendMessage reuses the socket stored for an
 * address, or connects a new one and stores it, so traffic in both directions with one terminal
 * shares one map. stopServer closes the server socket and every stored socket.
 */
package com.galmelor.poslib.sync;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.enums.BroadcastMessageType;
import com.galmelor.poslib.utils.PBLAppConnectionUtils;
import com.galmelor.poslib.utils.PBLNetworkUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The Bluetooth side of a customer-facing display: it listens on the serial-port service (SPP) for
 * the cashier terminal, reads each CFD frame with a {@link ReceiveBTCFDThread}, and sends the
 * customer's answers (tip chosen, BLIK code …) back to the terminal with the given Bluetooth
 * address, in the same frame: a {@link BroadcastObject} of type cfd followed by the content.
 */
public class ClientDisplayBTServer extends Thread {

	/**
	 * The well-known Serial Port Profile UUID, used both to listen and to connect.
	 */
	public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	private static final String TAG = ClientDisplayBTServer.class.getSimpleName();

	public final POSlibApp app;
	/**
	 * A concurrent map, because the accept loop, sendMessage and stopServer use it from different
	 * threads.
	 */
	private final Map<String, BluetoothSocket> sockets = new ConcurrentHashMap<>();
	private volatile boolean running = true;
	private BluetoothServerSocket serverSocket;

	public ClientDisplayBTServer(final POSlibApp app) {
		this.app = app;
	}

	@Override
	public void run() {
		PBLUtils.setThreadName(this);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null || !adapter.isEnabled()) {
			Log.w(TAG, "no Bluetooth");
			return;
		}
		try {
			serverSocket = adapter.listenUsingInsecureRfcommWithServiceRecord("CFD", SPP_UUID);
			while (running) {
				// accept blocks until a terminal connects. Closing serverSocket in stopServer
				// makes it throw, and since running is then false, nothing is logged.
				BluetoothSocket socket = serverSocket.accept();
				// A new connection from the same address replaces the stored socket.
				sockets.put(socket.getRemoteDevice().getAddress(), socket);
				new ReceiveBTCFDThread(socket, app).start();
			}
		} catch (IOException e) {
			if (running) {
				Log.e(TAG, e.toString(), e);
			}
		}
	}

	public void stopServer() {
		running = false;
		try {
			if (serverSocket != null) {
				serverSocket.close();
			}
			for (BluetoothSocket socket : sockets.values()) {
				socket.close();
			}
		} catch (IOException e) {
			Log.w(TAG, e.toString());
		}
		sockets.clear();
	}

	/**
	 * Sends the content to the terminal with the Bluetooth address, over the connection it opened or
	 * a new one; false when it can't be reached.
	 */
	public synchronized boolean sendMessage(final String content, final String address) {
		// The method is synchronized, so two sends never interleave their frames or connect at the
		// same time.
		try {
			BluetoothSocket socket = sockets.get(address);
			if (socket == null || !socket.isConnected()) {
				BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
				if (adapter == null || !adapter.isEnabled()) {
					return false;
				}
				BluetoothDevice device = adapter.getRemoteDevice(address);
				socket = device.createInsecureRfcommSocketToServiceRecord(SPP_UUID);
				socket.connect();
				sockets.put(address, socket);
			}
			// A new header for each send, so every frame has a fresh timestamp and hash.
			BroadcastObject header = new BroadcastObject(PBLNetworkUtils.getIPAddress(true), "4999", app.getTerminalShortId(),
					BroadcastMessageType.cfd, app.getLocationId(), new ArrayList<>(), null, app);
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			PBLAppConnectionUtils.sendBroadCastObject(out, header.toString().getBytes(StandardCharsets.UTF_8));
			// writeUTF adds a two-byte length and fails above 65535 encoded bytes; the catch then
			// returns false.
			out.writeUTF(content);
			out.flush();
			return true;
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
			// Dropping the socket makes the next send to this address connect again.
			BluetoothSocket dead = sockets.remove(address);
			if (dead != null) {
				try {
					dead.close();
				} catch (IOException ignored) {
					// already gone
				}
			}
			return false;
		}
	}
}
