/*
 * Talks to a printer over an Android local socket with a fixed name, caching one socket and reader
 * thread per Printer in a static map so a later connection can reuse an open one. read returns
 * whatever the reader thread buffered since the previous poll.
 */
package com.galmelor.poslib.printer;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.utils.PBLUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class LocalSocketPrinterConnection extends AbstractPrinterConnection {

	public static final String TAG = LocalSocketPrinterConnection.class.getSimpleName();

	public static final String SOCKET_NAME = "pl.novitus.k17.ports.pc";

	public static final Map connections = new HashMap();

	public PrinterReadThread readThread;
	public OutputStream outputStream;
	public LocalSocket socket;

	public LocalSocketPrinterConnection(Transaction transaction, Printer printer, POSlibApp app) {
		// Passes true, so execute closes the socket after every queue run.
		super(transaction, printer, app, true);
	}

	@Override
	public void closeConnection(boolean forced) throws Exception {
		// The reader is flagged stopped before the socket closes, so its read ending in an error
		// is logged as expected.
		connections.remove(printer);
		if (readThread != null) {
			readThread.stopThread();
		}

		PBLUtils.close(outputStream);

		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				Log.e(TAG, "error closing " + socket.getClass().getSimpleName(), e);
			}
		}

		PBLUtils.sleep(1000);
	}

	@Override
	public void initConnection() throws IOException {

		SocketHolder holder = (SocketHolder) connections.get(printer);
		// Reuses a cached socket only while it is still open; otherwise connects with 327680-byte
		// buffers and a 60-second read timeout, then starts and caches a reader.
		if (holder != null && !((LocalSocket) holder.socket).isClosed()) {
			socket = (LocalSocket) holder.socket;
			readThread = holder.readThread;
		} else {
			socket = new LocalSocket();
			socket.connect(new LocalSocketAddress(SOCKET_NAME));
			socket.setReceiveBufferSize(327680);
			socket.setSendBufferSize(327680);
			socket.setSoTimeout(60_000);
			readThread = new PrinterReadThread(socket.getInputStream());
			readThread.start();
			holder = new SocketHolder(socket, printer, readThread);

			connections.put(printer, holder);
		}

		outputStream = socket.getOutputStream();
	}

	@Override
	public byte[] read() throws Exception {
		return readThread.pollCurrentResponse();

	}

	@Override
	public void write(AbstractCommand cmd) throws Exception {
		outputStream.write(cmd.getBytes());
		outputStream.flush();
	}

}
