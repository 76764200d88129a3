/*
 * Reads bytes from a Bluetooth socket into a line buffer and broadcasts each finished line as a
 * number. It stops when the stream ends, an error occurs or stopThread is called, then refreshes
 * the device list. Unlike AbstractDeviceInputThread, it neither registers anywhere nor goes
 * through processNumber.
 */
package com.galmelor.poslib.sync;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.btwiz.library.BTSocket;
import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.enums.DeviceType;
import com.galmelor.poslib.utils.PBLDeviceUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.io.ByteArrayOutputStream;

/**
 * Reads a Bluetooth card reader (serial port profile): the reader sends each card's number as a
 * line of text ended by CR and/or LF; every non-empty line is broadcast as "process_number" with
 * the card reader as its source, as the barcode scanners' lines are.
 */
public class CardReaderBTThread extends Thread {

    public static final String TAG = CardReaderBTThread.class.getSimpleName();

    public final BTSocket socket;
    public final Device device;
    /**
     * Volatile because setApp and stopThread run on threads other than the read loop.
     */
    protected volatile POSlibApp app;
    protected volatile boolean stop;

    public CardReaderBTThread(BTSocket socket, POSlibApp app, Device device) {
        this.socket = socket;
        this.app = app;
        this.device = device;
        setName(TAG);
    }

    public POSlibApp getApp() {
        return app;
    }

    public void setApp(POSlibApp app) {
        this.app = app;
    }

    @Override
    public void run() {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        try {
            int b;
            // read returns -1 at the end of the stream, which ends the loop just as stop does.
            while (!stop && (b = socket.read()) > -1) {
                if (b == '\r' || b == '\n') {
                    // A CR LF pair ends two lines; the second is empty and broadcastNumber drops
                    // it, as it drops lines that hold only spaces before trim.
                    broadcastNumber(line.toString(StandardCharsets.US_ASCII.name()).trim());
                    line.reset();
                } else {
                    line.write(b);
                }
            }
        } catch (IOException e) {
            // An error after stopThread closed the socket is expected, so it is not logged.
            if (!stop) {
                Log.e(TAG, "card reader read error: " + e);
            }
        }
        stop = true;
        if (app != null) {
            // Refreshes the devices once reading has ended, whatever the cause.
            PBLDeviceUtils.refreshDevices(app);
        }
    }

    public final void broadcastNumber(String number) {
        // Empty lines, or no app after setApp(null), send nothing.
        if (number.isEmpty() || app == null) {
            return;
        }
        Intent intent = new Intent("process_number");
        Bundle bundle = new Bundle(2);
        bundle.putString("bundle_number", number);
        bundle.putString("bundle_number_source", DeviceType.card_reader.name());
        intent.putExtras(bundle);
        app.sendBroadcast(intent);
    }

    /** Closing the socket ends a read in progress. */
    public void stopThread() {
        stop = true;
        socket.close();
    }
}
