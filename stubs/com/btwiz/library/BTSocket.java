// Stand-in for BTWiz (com.btwiz.library, a GitHub Bluetooth SPP helper library, not served by
// Maven Central): BTSocket wraps an Android BluetoothSocket. Only the members the app calls.
package com.btwiz.library;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BTSocket {

    private final BluetoothSocket socket;
    private final boolean server;

    public BTSocket(BluetoothSocket socket) {
        this(socket, false);
    }

    public BTSocket(BluetoothSocket socket, boolean server) {
        this.socket = socket;
        this.server = server;
    }

    public BluetoothSocket getBluetoothSocket() {
        return socket;
    }

    public InputStream getInputStream() throws IOException {
        return socket.getInputStream();
    }

    public OutputStream getOutputStream() throws IOException {
        return socket.getOutputStream();
    }

    /** Reads one byte, -1 at the end of the stream. */
    public int read() throws IOException {
        return socket.getInputStream().read();
    }

    public void write(byte[] bytes) throws IOException {
        OutputStream out = socket.getOutputStream();
        out.write(bytes);
        out.flush();
    }

    /** Closing never throws here, as the callers expect: a failure to close leaves nothing to do. */
    public void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }
}
