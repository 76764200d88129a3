/*
 * Connects to a paired Bluetooth device and moves bytes over a serial link. The constructor picks
 * the first bonded device whose name matches. A ConnectThread then creates an RFCOMM socket and
 * connects on its own thread, retrying with growing delays and switching once to an insecure
 * socket. On success it builds a SocketConnection, whose thread reads the input stream one byte at
 * a time into the inherited inputBuffer, while the outer write methods hand outgoing bytes to it.
 * The volatile closed flag and connection field are shared by all these threads, and results reach
 * the listener through onConnectionResult and onDisconnected.
 */
package com.tellalix.cardeasemobile;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Set;

class BluetoothPortComms extends PortComms {

    /**
     * Owns the socket for one device. The constructor creates the socket before starting the
     * thread, so a creation failure throws to the caller and no thread is started.
     */
    public class ConnectThread implements Runnable {

        public BluetoothSocket socket;
        public BluetoothDevice device;

        public ConnectThread(BluetoothDevice device) throws BluetoothConnectionException {
            this.device = device;
            createSocket();

            Thread thread = new Thread(this);
            thread.start();
        }

        /**
         * Tries the secure SPP socket first. On IOException it throws ConnectionFailed if
         * insecureFallback is already set; otherwise it moves to createInsecureSocket, which sets
         * that flag.
         */
        public final void createSocket() throws BluetoothConnectionException {

            try {
                socket = device.createRfcommSocketToServiceRecord(CardEaseMobile.SPP_UUID);
            } catch (IOException ex) {
                if (insecureFallback) {
                    throw new BluetoothConnectionException(CardEaseMobileErrorCode.PortCommsConnectionErrorCode.ConnectionFailed);
                } else {
                    createInsecureSocket();
                }
            }

        }

        public final void createInsecureSocket() throws BluetoothConnectionException {

            try {
                // Set before the reflective call, so even a failed attempt marks the fallback as
                // used and run will not try it again.
                insecureFallback = true;
                // Looks up createInsecureRfcommSocket(int) by reflection and invokes it with
                // channel 1. Any failure in the lookup, the access or the invocation becomes
                // ConnectionFailed.
                Method m = device.getClass().getMethod("createInsecureRfcommSocket",
                        int.class);
                socket = (BluetoothSocket) m.invoke(device, 1);
            } catch (Exception ex) {
                throw new BluetoothConnectionException(CardEaseMobileErrorCode.PortCommsConnectionErrorCode.ConnectionFailed);
            }

        }

        /**
         * Replaces the socket with an insecure one and runs the connect loop. run() is called
         * directly, so the loop executes on the calling thread, which from run is the existing
         * connect thread.
         */
        public final void retryInsecure() throws BluetoothConnectionException {
            createInsecureSocket();
            Thread thread = new Thread(this);
            thread.run();
        }

        /**
         * Sets closed before closing, so the reader loop and isConnected both see the shutdown. An
         * IOException from close is ignored.
         */
        public final void abort() {
            try {
                closed = true;
                socket.close();
            } catch (IOException e) {
            }
        }

        @Override
        public void run() {
            adapter.cancelDiscovery();
            boolean connected = false;
            int connectAttempts = 0;

            // Makes at most maxConnectAttempts tries, and the delay grows linearly. With the
            // defaults 5 and 500, failures 1 to 4 wait 500, 1000, 1500 and 2000 ms, and the fifth
            // failure ends the loop without waiting.
            while (!connected && connectAttempts < maxConnectAttempts) {
                try {
                    socket.connect();
                    connected = true;
                } catch (IOException e) {
                    if (++connectAttempts < maxConnectAttempts) {
                        try {
                            int retryDelay = retryDelayMs * connectAttempts;

                            Log.d("BluetoothPortComms", "Bluetooth socket connection failed. Waiting " + retryDelay + "ms before re-attempting connection.");
                            Thread.sleep(retryDelay);
                        } catch (InterruptedException e1) {
                        }
                    }
                }
            }

            // After every attempt fails, the socket is closed. The first time, closed is cleared
            // and the whole sequence repeats with an insecure socket, and this call returns
            // without notifying. If the insecure socket cannot even be created, the listener is
            // told false here.
            if (!connected) {
                abort();

                if(!insecureFallback) {
                    try {
                        closed = false;
                        retryInsecure();
                    } catch (BluetoothConnectionException connectionException) {
                        if(listener != null)
                        listener.onConnectionResult(isConnected());
                    }
                    return;
                }
            } else {
                // connectAttempts counts only failures, so the attempt that succeeded is one more.
                Log.d("BluetoothPortComms", "Bluetooth socket connected on attempt " + (connectAttempts + 1));
            }

            // The SocketConnection constructor starts the reader thread. connection is assigned
            // only if both streams were obtained; otherwise the socket is closed and isConnected
            // stays false.
            try {
                connection = new SocketConnection(socket);
            } catch (IOException e) {
                abort();
            }

            // Reports the final state through isConnected, which reads the closed and connection
            // fields set above.
            if(listener != null)
            listener.onConnectionResult(isConnected());
        }
    }

    /**
     * Wraps the connected socket's streams and starts its reader thread as soon as it is
     * constructed.
     */
    public class SocketConnection implements Runnable {

        public final BluetoothSocket socket;
        public final OutputStream output;
        public final InputStream input;

        public SocketConnection(BluetoothSocket socket) throws IOException {
            this.socket = socket;
            this.input = socket.getInputStream();
            this.output = socket.getOutputStream();

            Thread thread = new Thread(this);
            thread.start();
        }

        /**
         * closed is the outer field, so this also stops the reader loop and makes isConnected
         * false for the whole port.
         */
        public void closeSocket() {
            closed = true;
            try {
                socket.close();
            } catch (IOException e) {
            }
        }

        /**
         * Every write is flushed at once, and any IOException comes back as
         * ConnectionLostException.
         */
        public void writeByte(int b) throws ConnectionLostException {
            try {
                output.write(b);
                output.flush();
            } catch (IOException e) {
                throw new ConnectionLostException();
            }
        }

        public void write(byte[] tx) throws ConnectionLostException {
            writeRange(tx, 0, tx.length);
        }

        /**
         * Sends tx[start, start+length) in chunks of at most 32 KiB, flushing after each. For
         * example, a length of 70000 gives writes of 32768, 32768 and 4464 bytes, and a length of
         * zero writes nothing.
         */
        public void writeRange(byte[] tx, int start, int length) throws ConnectionLostException {
            final int maxSize = 32 * 1024;
            int offset = 0;

            while (offset < length) {
                int size = offset + maxSize < length ? maxSize : length - offset;
                try {
                    output.write(tx, start + offset, size);
                    output.flush();
                } catch (IOException e) {
                    throw new ConnectionLostException();
                }
                offset += size;
            }
        }

        /**
         * Acts only while closed is false. closeSocket sets it, so repeated calls, and disconnects
         * after an explicit close, skip both the buffer clear and onDisconnected.
         */
        public final void handleDisconnect() {
            if (!closed) {
                closeSocket();
                inputBuffer.clear();

                if(listener != null)
                listener.onDisconnected();
            }
        }

        @Override
        public void run() {
            // Blocks for one byte at a time. End of stream (-1) or a read error calls
            // handleDisconnect, and the continue re-tests closed, which is now true, so the thread
            // ends.
            while (!closed) {
                int value;

                try {
                    value = input.read();

                    if (value == -1) {
                        handleDisconnect();
                        continue;
                    }
                } catch (IOException e) {
                    handleDisconnect();
                    continue;
                }

                // read() returns 0..255 here, and that int becomes available to readWithTimeout,
                // available and readAll.
                inputBuffer.put(value);
            }
        }
    }

    public final BluetoothAdapter adapter;
    public ConnectThread connectThread;
    /**
     * Written by the connect thread and read by callers, and null until a connection is set up.
     */
    public volatile SocketConnection connection;
    /**
     * Stops the reader thread and is one of the two inputs to isConnected.
     */
    public volatile boolean closed;
    /**
     * Once set, the insecure socket path is not taken again for this port.
     */
    public boolean insecureFallback = false;

    /**
     * Both limits are static, so changing either one affects every port created afterwards.
     */
    public static int maxConnectAttempts = 5;
    public static int retryDelayMs = 500;

    /**
     * Waits one second, checks that the adapter exists and is enabled, then starts connecting to
     * the first bonded device whose name equals addressName exactly. Returning normally does not
     * mean the port is connected; the outcome arrives later through listener.onConnectionResult.
     */
    public BluetoothPortComms(String addressName, ConnectionListener listener) throws BluetoothConnectionException {
        super(listener);

        try {
            Thread.sleep(1000);
        } catch(InterruptedException ex) {

        }

        adapter = BluetoothAdapter.getDefaultAdapter();

        if (adapter == null) {
            throw new BluetoothConnectionException(CardEaseMobileErrorCode.BluetoothConnectionErrorCode.BluetoothNotSupported);
        }

        if (!adapter.isEnabled()) {
            throw new BluetoothConnectionException(CardEaseMobileErrorCode.BluetoothConnectionErrorCode.BluetoothNotEnabled);
        }

        boolean pairedDeviceFound = false;
        Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();

        if (pairedDevices.size() > 0) {
            // The first matching name wins; the break skips any remaining bonded devices.
            for (BluetoothDevice device : pairedDevices) {
                if (device.getName().equals(addressName)) {
                    if (DeviceUtil.isKnownDevice(addressName))
						connectThread = new ConnectThread(device);
                    else
						connectThread = new ConnectThread(device);
                    pairedDeviceFound = true;
                    break;
                }
            }
        }

        // An empty bonded set, or no matching name, gives DeviceNotPaired.
        if (!pairedDeviceFound) {
            throw new BluetoothConnectionException(CardEaseMobileErrorCode.BluetoothConnectionErrorCode.DeviceNotPaired);
        }
    }

    /**
     * Each write checks isConnected first, so nothing reaches connection while it is still null.
     */
    public void writeByte(int b) throws ConnectionLostException {
        if (!isConnected()) {
            throw new ConnectionLostException();
        }

        connection.writeByte(b);
    }

    @Override
    public void write(byte[] bytes) throws ConnectionLostException {
        if (!isConnected()) {
            throw new ConnectionLostException();
        }

        connection.write(bytes);
    }

    public void writeRange(byte[] bytes, int start, int length) throws ConnectionLostException {
        if (!isConnected()) {
            throw new ConnectionLostException();
        }

        connection.writeRange(bytes, start, length);
    }

    /**
     * Reads come only from inputBuffer, which the reader thread fills, and never from the socket
     * directly.
     */
    public int readWithTimeout(int timeout) throws PortException {
        return inputBuffer.read(timeout);
    }

    public int available() throws PortException {
        return inputBuffer.available();
    }

    @Override
    public ArrayList readAll() throws PortException {
        return inputBuffer.readAll();
    }


    @Override
    public boolean isConnected() {
        return !closed && connection != null;
    }

    /**
     * Closes through connectThread and then the connection, which share the closed flag, and
     * discards any unread input. connectThread is always set once the constructor has returned
     * normally.
     */
    @Override
    public void close() {
        connectThread.abort();

        if (connection != null) {
            connection.closeSocket();
        }

        inputBuffer.clear();
    }
}
