/*
 * Background reader copying a printer's input byte by byte into a shared buffer, from an
 * InputStream or a BTSocket, until the source ends, fails or the thread is stopped; callers
 * collect bytes with pollCurrentResponse.
 */
package com.galmelor.poslib.printer;

import android.util.Log;

import com.btwiz.library.BTSocket;
import com.galmelor.poslib.utils.PBLUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PrinterReadThread extends Thread {

	public enum Type {
		stream, btsocket;
	}

	public static final String TAG = PrinterReadThread.class.getSimpleName();

	public Object source; // either InputStream or BTSocket
	public Type sourceType;
	public ByteArrayOutputStream buffer = new ByteArrayOutputStream();

	public volatile boolean stopped = false;

	public PrinterReadThread(InputStream is) {
		source = is;
		sourceType = Type.stream;
	}

	public PrinterReadThread(BTSocket socket) {
		source = socket;
		sourceType = Type.btsocket;
	}

	public final int readByte() throws IOException {
		if (source == null)
			return -1;

		switch (sourceType) {
			case stream:
				return ((InputStream) source).read();
			case btsocket:
				return ((BTSocket) source).read();
		}

		return -1;
	}

	public boolean isConnected() {
		return !stopped;
	}

	/**
	 * Swaps in a new buffer under the lock run writes with, so each poll returns only bytes since
	 * the previous poll, none lost or repeated.
	 */
	public byte[] pollCurrentResponse() {
		synchronized (this) {
			byte[] result = buffer.toByteArray();
			buffer = new ByteArrayOutputStream();
			return result;
		}
	}

	@Override
	public void run() {
		try {
			while (!stopped) {
				int i = readByte();
				if (i > -1) {
					synchronized (this) {
						buffer.write(i);
					}
				} else {
					break;
				}
			}
		} catch (Exception e) {
			if (stopped) {
				Log.i(TAG, "caught IOException on printer read finish (as expected)");
			} else {
				Log.e(TAG, "printer read error: " + e.toString());
			}
		} finally {
			// Marks the reader disconnected on any exit; only stream sources are closed here.
			stopped = true;
			if (source instanceof InputStream) {
				PBLUtils.close((InputStream) source);
			}
		}
	}

	/**
	 * Only sets the flag; a read already blocked waits until the source yields, ends or is closed.
	 */
	public void stopThread() {
		stopped = true;
	}
}
