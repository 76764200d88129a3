/*
 * Reaches a paired scale over an RFCOMM socket to its Bluetooth address. Reads never block: each
 * one takes only the bytes already buffered.
 */
package com.galmelor.poslib.device.scale.connection;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.device.scale.factories.ScaleAbstractCommandFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * A scale on Bluetooth: serial port profile to the device's Bluetooth address.
 */
public class ScaleBTConnection extends ScaleAbstractConnection {

    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private BluetoothSocket socket;

    public ScaleBTConnection(Device device, POSlibApp app, ScaleAbstractCommandFactory factory) {
        super(device, app, factory);
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void open() throws IOException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A missing or switched-off adapter is reported as IOException, so connect closes up and
        // returns false instead of crashing.
        if (adapter == null || !adapter.isEnabled()) {
            throw new IOException("Bluetooth not available");
        }
        // A null or malformed address fails here, before getRemoteDevice, which would otherwise
        // throw on it.
        if (device.getDeviceAddress() == null || !BluetoothAdapter.checkBluetoothAddress(device.getDeviceAddress())) {
            throw new IOException("no Bluetooth address for " + device.getDeviceAddress());
        }
        socket = adapter.getRemoteDevice(device.getDeviceAddress()).createRfcommSocketToServiceRecord(SPP_UUID);
        // Blocks until the socket connects or fails. connect holds the connection lock while this
        // runs.
        socket.connect();
    }

    @Override
    protected void write(byte[] data) throws IOException {
        socket.getOutputStream().write(data);
        socket.getOutputStream().flush();
    }

    @Override
    protected byte[] read() throws IOException {
        InputStream in = socket.getInputStream();
        // Sized by available(), so read returns at once, with an empty array when the scale has
        // not answered yet.
        byte[] buffer = new byte[Math.max(in.available(), 0)];
        int n = buffer.length > 0 ? in.read(buffer) : 0;
        // A -1 end-of-stream result is clamped to 0, giving an empty array rather than an
        // exception.
        return Arrays.copyOf(buffer, Math.max(n, 0));
    }

    @Override
    protected void closeChannel() {
        // The null check lets close run after a failed open, and the field is cleared so a second
        // close does nothing.
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
            socket = null;
        }
    }
}
