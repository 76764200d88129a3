/*
 * Shares one open scale link per device address through a static registry. Transport subclasses
 * supply open, write, read and closeChannel. The call order is connect, then startRead, then stop
 * or close: startRead connects by itself, and close both stops the reader and unregisters the
 * link. Polling runs on a separate ScaleIOThread that calls back into write, read and onWeight,
 * while the start and stop methods are synchronized on the connection object.
 */
package com.galmelor.poslib.device.scale.connection;

import android.content.Intent;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.device.scale.factories.ScaleAbstractCommand;
import com.galmelor.poslib.device.scale.factories.ScaleAbstractCommandFactory;
import com.galmelor.poslib.device.scale.holders.ScaleAbstractHolder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A link to one scale (USB or Bluetooth), kept per device address while open, so the printer
 * service's start/stop/check/disconnect actions reach the same link. connect() opens it and sends
 * the protocol's init message; startRead() runs a ScaleIOThread that asks for the weight and hands
 * each new reading to onWeight, which keeps it on the holder and broadcasts it.
 */
public abstract class ScaleAbstractConnection {

    /**
     * The broadcast action every weight reading is sent under, with the weight and device under
     * the two extra keys below.
     */
    public static final String ACTION_WEIGHT_READ = "org.railwaymen.galmelor.printer.ACTION_WEIGHT_READ";
    public static final String EXTRA_WEIGHT = "bundle_weight";
    public static final String EXTRA_DEVICE = "bundle_device";

    /**
     * Guarded by its own monitor, not the connection's. An entry exists only between a successful
     * connect and close.
     */
    private static final Map<String, ScaleAbstractConnection> CONNECTIONS = new HashMap<>();

    public final Device device;
    public final POSlibApp app;
    public final ScaleAbstractCommandFactory factory;
    public final ScaleAbstractHolder holder;
    /**
     * True from a successful open until close or a failed connect. connect returns early while it
     * is set.
     */
    protected volatile boolean opened;

    protected ScaleAbstractConnection(Device device, POSlibApp app, ScaleAbstractCommandFactory factory) {
        this.device = device;
        this.app = app;
        this.factory = factory;
        // createHolder runs inside the constructor, before subclass fields are set, so overrides
        // may rely only on the fields assigned above.
        this.holder = createHolder(factory.getWeight());
    }

    protected ScaleAbstractHolder createHolder(ScaleAbstractCommand command) {
        return new ScaleAbstractHolder(device, command, this);
    }

    /** The open link to the scale at the address, or null. */
    public static ScaleAbstractConnection getConnection(String deviceAddress) {
        synchronized (CONNECTIONS) {
            // A null address returns null without touching the map.
            return deviceAddress == null ? null : CONNECTIONS.get(deviceAddress);
        }
    }

    /** Opens the channel to the scale. */
    protected abstract void open() throws IOException;

    protected abstract void write(byte[] data) throws IOException;

    /** What the scale sent since the last read; empty when nothing came. */
    protected abstract byte[] read() throws IOException;

    protected abstract void closeChannel();

    /**
     * Opens the link (once) and sends the init message; false when the scale can't be reached.
     */
    public synchronized boolean connect() {
        // A second connect neither reopens the channel nor resends the init message.
        if (opened) {
            return true;
        }
        try {
            open();
            opened = true;
            // The holder's first command gives the init message here and, in startRead, the
            // polling command. A null message sends nothing.
            String init = holder.getCommands().get(0).getMessage();
            if (init != null) {
                write(init.getBytes(StandardCharsets.US_ASCII));
            }
            // A device without an address can still connect, but it is never registered, so
            // getConnection can't find it.
            if (device.getDeviceAddress() != null) {
                synchronized (CONNECTIONS) {
                    CONNECTIONS.put(device.getDeviceAddress(), this);
                }
            }
            return true;
        } catch (IOException | RuntimeException e) {
            Log.e(ScaleAbstractConnection.class.getSimpleName(), e.toString(), e);
            closeChannel();
            opened = false;
            return false;
        }
    }

    /** Connects and starts reading the weight; false when the scale can't be reached. */
    public synchronized boolean startRead() {
        if (!connect()) {
            return false;
        }
        ScaleIOThread thread = holder.getReadThread();
        // A reader that has ended, for example after a lost link, is replaced. A live one is kept,
        // so repeated calls never start two.
        if (thread == null || !thread.isAlive()) {
            thread = new ScaleIOThread(this, holder.getCommands().get(0));
            holder.setReadThread(thread);
            thread.start();
        }
        return true;
    }

    /** Stops reading; the link stays open. */
    public synchronized void stop() {
        ScaleIOThread thread = holder.getReadThread();
        if (thread != null) {
            // stopThread only flags and interrupts. stop does not wait for the thread to finish.
            thread.stopThread();
            holder.setReadThread(null);
        }
    }

    public synchronized void close() {
        stop();
        closeChannel();
        opened = false;
        synchronized (CONNECTIONS) {
            // The identity check keeps an older instance's close from removing a newer link
            // registered for the same address.
            if (device.getDeviceAddress() != null && CONNECTIONS.get(device.getDeviceAddress()) == this) {
                CONNECTIONS.remove(device.getDeviceAddress());
            }
        }
    }

    /** A new reading: kept as the last weight and broadcast with the device. */
    protected void onWeight(double weight) {
        // Runs on the reader thread. It also receives the command's connection-lost value, which
        // is stored and broadcast like any reading.
        holder.setLastWeight(weight);
        Intent intent = new Intent(ACTION_WEIGHT_READ);
        intent.putExtra(EXTRA_WEIGHT, weight);
        intent.putExtra(EXTRA_DEVICE, device);
        app.sendBroadcast(intent);
    }
}
