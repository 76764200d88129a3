/*
 * Variant of the barcode scanner connection in which the phone listens as a Bluetooth server and
 * the scanner connects in. It opens the RFCOMM listening socket on the SPP UUID only if none
 * exists, storing it in DBSReadThread.serverSocket, accepts one connection and hands it to a
 * DBSReadThread. That thread treats CR as a line end and handles later reconnects itself. The
 * connected-flag handling and holder reuse follow the parent, except that a holder with a
 * still-running DBS thread is kept even when its probe fails.
 */
package com.galmelor.poslib.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.btwiz.library.BTSocket;
import com.btwiz.library.BTWiz;
import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.utils.PBBTUtils;
import com.galmelor.poslib.utils.PBLDbUtils;
import com.galmelor.poslib.utils.PBLDeviceUtils;

public class BluetoothBarcodeScannerDBSConnection extends BluetoothBarcodeScannerConnection {

    public BluetoothBarcodeScannerDBSConnection(Device device, POSlibApp app) {
        super(device, app);
    }

    public static final String dbsLogTag = BluetoothBarcodeScannerDBSConnection.class.getSimpleName();

    @Override
    public boolean initConnection() {
        if (device != null) {
            PBBTUtils.enableBTWiz(app);
            SocketHolder holder = SOCKETS.get(device.getDeviceAddress());
            // A holder whose thread is an unfinished DBSReadThread is kept even when its probe
            // fails, since that thread accepts reconnects itself.
            if (holder == null || (!holder.isConnected()
                    && !(holder.readThread instanceof  DBSReadThread
                    && holder.readThread.getState() != Thread.State.TERMINATED))) {

                BluetoothDevice btd = PBBTUtils.syncLookup(device.getDeviceAddress(), app);
                if (btd == null) {
                    return false;
                }

                try {
                    // The listening socket is shared with DBSReadThread; it is null before first
                    // use and after DBSReadThread.stopThread has closed it, in which case it is
                    // reopened here.
                    if (DBSReadThread.serverSocket == null) {
                        DBSReadThread.serverSocket = BluetoothAdapter.getDefaultAdapter()
                                .listenUsingRfcommWithServiceRecord(dbsLogTag, BTWiz.DEFAULT_SPP_UUID);
                    }
                    // A device already persisted waits for the scanner without a time limit (-1),
                    // while an unsaved one gives up after 15000 ms; accept blocks the calling
                    // thread for that long.
                    socket = new BTSocket(DBSReadThread.serverSocket.accept(PBLDbUtils.isBeanPersisted("devices", device)
                            ? -1 : 15000), true);
                } catch (Exception e) {
                    Log.e(dbsLogTag, "connect socket BT error: " + e.toString(), e);
                    socket = null;
                }

                if (socket == null) {
                    if (device.isConnected()) {
                        device.setConnected(false);
                        if (PBLDbUtils.isBeanPersisted("devices", device)) {
                            PBLDeviceUtils.persistDevice(app, device);
                        }
                    }
                    return false;
                }

                // connect succeeded
                if (!device.isConnected()) {
                    device.setConnected(true);
                    if (PBLDbUtils.isBeanPersisted("devices", device)) {
                        PBLDeviceUtils.persistDevice(app, device);
                    }
                }

                // The device is passed in so the thread can register a fresh holder under the same
                // address after a reconnect.
                readThread = new DBSReadThread(socket, app, device);
                readThread.start();
                SOCKETS.put(
                        device.getDeviceAddress(),
                        new SocketHolder(device, socket, readThread, System
                                .currentTimeMillis()));
            } else {
                socket = holder.socket;
                // A thread that was never started is started here; a thread that has already
                // finished is not started again.
                if (holder.readThread != null && holder.readThread.getState() == Thread.State.NEW) {
                    holder.readThread.start();
                }
                readThread = holder.readThread;
                if (readThread != null && readThread.getApp() == null) {
                    readThread.setApp(app);
                }
                holder.updateLastUsed();

                if (!device.isConnected()) {
                    device.setConnected(true);
                    if (PBLDbUtils.isBeanPersisted("devices", device)) {
                        PBLDeviceUtils.persistDevice(app, device);
                    }
                }
            }
        } else {
            Log.i(dbsLogTag, "no bt device specified");
            return false;
        }

        return true;
    }
}
