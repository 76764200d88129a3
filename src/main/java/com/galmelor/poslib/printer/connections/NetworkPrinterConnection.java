/*
 * Keeps TCP sockets to network printers open across jobs in the static connections map, locked on
 * the map itself. initConnection reuses a kept socket if it is still open and its reader thread
 * connected; otherwise it connects a new one with a timeout, starts a named daemon reader on it
 * and records both. write sends each command's bytes and flushes, and read drains what the reader
 * thread collected. getSocketAddress also serves the HTTP-based connections when they build their
 * URLs.
 */
package com.galmelor.poslib.printer.connections;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.AbstractPrinterConnection;
import com.galmelor.poslib.printer.PrinterReadThread;
import com.galmelor.poslib.printer.SocketHolder;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.utils.PBLUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

/**
 * TCP connection to a network printer at its device address on the protocol's port
 * (Printer.Protocol.getNetworkPort). An address written as "host:port" names its own port. The
 * socket and its reader thread are kept per printer, as LocalSocketPrinterConnection does, and
 * reused while connected unless closeAfterQueueEmpty asks to close after each queue.
 */
public class NetworkPrinterConnection extends AbstractPrinterConnection {

	public static final String TAG = NetworkPrinterConnection.class.getSimpleName();

	/**
	 * Milliseconds: connecting waits up to 5 s, and a blocking read on the socket times out after
	 * 60 s.
	 */
	public static final int CONNECT_TIMEOUT = 5_000;
	public static final int READ_TIMEOUT = 60_000;

	/** Open sockets by printer; shared by every instance. */
	public static final Map<Printer, SocketHolder<Socket>> connections = new HashMap<>();

	public Socket socket;
	public PrinterReadThread readThread;
	public OutputStream outputStream;

	public NetworkPrinterConnection(Transaction transaction, Printer printer, POSlibApp app, boolean closeAfterQueueEmpty) {
		super(transaction, printer, app, closeAfterQueueEmpty);
	}

	/**
	 * Host and port of the printer: the device address, with the protocol's port unless the
	 * address carries one after a colon.
	 */
	public static InetSocketAddress getSocketAddress(Printer printer) {
		String address = printer.getDeviceAddress();
		// Null or blank addresses fail with IllegalArgumentException, so initConnection throws
		// before any connect is attempted.
		if (address == null || address.trim().isEmpty()) {
			throw new IllegalArgumentException("printer has no network address");
		}
		address = address.trim();
		int port = printer.getProtocol().getNetworkPort();
		// A port is split off only when the address has exactly one colon and it is not the first
		// character: "host:9100" gives host and 9100, while an address with several colons, such
		// as an IPv6 literal, is kept whole with the protocol port.
		int colon = address.lastIndexOf(':');
		if (colon > 0 && address.indexOf(':') == colon) {
			// A non-numeric port suffix throws NumberFormatException.
			port = Integer.parseInt(address.substring(colon + 1));
			address = address.substring(0, colon);
		}
		// Zero or below means neither the protocol nor the address supplied a usable port.
		if (port <= 0) {
			throw new IllegalArgumentException("no network port for protocol " + printer.getProtocol());
		}
		return new InetSocketAddress(address, port);
	}

	@Override
	public void initConnection() throws IOException {
		synchronized (connections) {
			SocketHolder<Socket> holder = connections.get(printer);
			// Reuse needs the kept socket open and its reader connected; Socket.isClosed only
			// reflects a local close, so the reader's state is what reveals a dropped link.
			if (holder != null && !holder.socket.isClosed() && holder.readThread.isConnected()) {
				socket = holder.socket;
				readThread = holder.readThread;
			} else {
				if (holder != null) {
					closeQuietly(holder);
				}
				socket = new Socket();
				socket.connect(getSocketAddress(printer), CONNECT_TIMEOUT);
				// Set after connecting; it bounds the reader thread's blocking reads on this
				// socket's input stream.
				socket.setSoTimeout(READ_TIMEOUT);
				// Disables Nagle's algorithm so small command writes are sent at once instead of
				// being batched.
				socket.setTcpNoDelay(true);
				readThread = new PrinterReadThread(socket.getInputStream());
				// Named after the printer address so each printer's reader can be told apart in
				// thread dumps.
				readThread.setName("printer-read-" + printer.getDeviceAddress());
				readThread.setDaemon(true);
				readThread.start();
				connections.put(printer, new SocketHolder<>(socket, printer, readThread));
			}
		}
		outputStream = socket.getOutputStream();
		// Whatever an earlier job left unread is not an answer to this one.
		readThread.pollCurrentResponse();
	}

	@Override
	public void write(AbstractCommand cmd) throws Exception {
		outputStream.write(cmd.getBytes());
		outputStream.flush();
	}

	@Override
	public byte[] read() throws Exception {
		return readThread.pollCurrentResponse();
	}

	@Override
	public void closeConnection(boolean forced) throws Exception {
		synchronized (connections) {
			SocketHolder<Socket> holder = connections.get(printer);
			// The map entry is removed only while it still holds this instance's socket, so a
			// newer socket kept by another job stays registered; this instance's own reader and
			// socket are closed regardless.
			if (holder != null && holder.socket == socket) {
				connections.remove(printer);
			}
		}
		if (readThread != null) {
			readThread.stopThread();
		}
		// The stream goes through PBLUtils.close, and a failing socket close is logged rather than
		// thrown.
		PBLUtils.close(outputStream);
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				Log.e(TAG, "error closing printer socket", e);
			}
		}
	}

	/**
	 * Serves both stale holders found in initConnection and shutdown; close errors are logged, not
	 * thrown, so one bad socket does not stop the rest.
	 */
	private static void closeQuietly(SocketHolder<Socket> holder) {
		holder.readThread.stopThread();
		try {
			holder.socket.close();
		} catch (IOException e) {
			Log.e(TAG, "error closing stale printer socket", e);
		}
	}

	/** Closes every kept socket, e.g. when the printer service stops. */
	public static void closeAllSockets() {
		synchronized (connections) {
			for (SocketHolder<Socket> holder : connections.values()) {
				closeQuietly(holder);
			}
			connections.clear();
		}
	}
}
