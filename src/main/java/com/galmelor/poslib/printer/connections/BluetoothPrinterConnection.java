/*
 * Shares Bluetooth printer sockets across connection instances through the static connections map,
 * guarded by synchronizing on the map itself. initConnection either reuses a kept socket whose
 * Bluetooth socket and reader thread both report connected, or closes the stale holder and asks
 * the subclass for a new socket. After that, write sends bytes directly while the reader thread
 * gathers replies that read drains. Closing always drops the printer's entry, so the next job
 * reconnects.
 */
package com.galmelor.poslib.printer.connections;

import android.util.Log;

import com.btwiz.library.BTSocket;
import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.AbstractPrinterConnection;
import com.galmelor.poslib.printer.PrinterReadThread;
import com.galmelor.poslib.printer.SocketHolder;
import com.galmelor.poslib.printer.Transaction;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the Bluetooth (SPP) printer connections: keeps one open socket and reader thread per
 * printer, writes the command bytes and polls what the reader thread collected. How the socket is
 * opened is left to the subclass.
 */
public abstract class BluetoothPrinterConnection extends AbstractPrinterConnection {

	public static final String TAG = BluetoothPrinterConnection.class.getSimpleName();

	/** Open Bluetooth sockets by printer; shared by every instance. */
	public static final Map<Printer, SocketHolder<BTSocket>> connections = new HashMap<>();

	/**
	 * Set by initConnection, together with readThread and outputStream; write and read assume it
	 * has run.
	 */
	public BTSocket socket;
	public PrinterReadThread readThread;
	public OutputStream outputStream;

	public BluetoothPrinterConnection(Transaction transaction, Printer printer, POSlibApp app, boolean closeAfterQueueEmpty) {
		super(transaction, printer, app, closeAfterQueueEmpty);
	}

	/** Opens a new socket to the printer. */
	protected abstract BTSocket openSocket() throws IOException;

	@Override
	public void initConnection() throws IOException {
		synchronized (connections) {
			SocketHolder<BTSocket> holder = connections.get(printer);
			// All three checks must pass for reuse: a holder whose Bluetooth socket is absent or
			// not connected, or whose reader lost its link, is closed and replaced.
			if (holder != null && holder.socket.getBluetoothSocket() != null
					&& holder.socket.getBluetoothSocket().isConnected() && holder.readThread.isConnected()) {
				socket = holder.socket;
				readThread = holder.readThread;
			} else {
				if (holder != null) {
					closeHolder(holder);
				}
				socket = openSocket();
				if (socket == null) {
					throw new IOException("can't connect to bluetooth printer " + printer.getDeviceAddress());
				}
				// One daemon reader per socket, stored with it so later instances reuse it instead
				// of starting a second reader on the same stream.
				readThread = new PrinterReadThread(socket);
				readThread.setDaemon(true);
				readThread.start();
				connections.put(printer, new SocketHolder<>(socket, printer, readThread));
			}
		}
		outputStream = socket.getOutputStream();
		// Discards anything buffered from an earlier job so the first read answers this
		// transaction.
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
		// forced is not consulted; the printer's kept socket is always closed and removed from the
		// map.
		closeConnectionForPrinter(printer);
	}

	/**
	 * The reader is told to stop before its socket is closed underneath it.
	 */
	protected static void closeHolder(SocketHolder<BTSocket> holder) {
		if (holder.readThread != null) {
			holder.readThread.stopThread();
		}
		holder.socket.close();
	}

	/** Closes and forgets the socket kept for this printer, if any. */
	public static void closeConnectionForPrinter(Printer printer) {
		SocketHolder<BTSocket> holder;
		synchronized (connections) {
			// Removed under the lock but closed outside it, so a slow close does not hold up other
			// printers' initConnection.
			holder = connections.remove(printer);
		}
		if (holder != null) {
			closeHolder(holder);
		}
	}

	/** The socket kept for this printer, or null. */
	public static BTSocket getBTSocket(Printer printer) {
		synchronized (connections) {
			SocketHolder<BTSocket> holder = connections.get(printer);
			return holder == null ? null : holder.socket;
		}
	}

	/** Closes every kept Bluetooth printer socket (the printer service stopping). */
	public static void closeAllSockets() {
		synchronized (connections) {
			// Closing and clearing happen under one lock, so no instance can pick up a holder
			// while it is being closed.
			for (SocketHolder<BTSocket> holder : connections.values()) {
				closeHolder(holder);
			}
			connections.clear();
		}
	}
}
