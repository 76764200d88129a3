/*
 * Manages Bluetooth client connections to card readers, with one holder per device address in a
 * static raw map and a CardReaderBTThread reading each connected socket. initConnection reuses a
 * holder whose socket passes a one-byte write probe; otherwise it looks up the device by address,
 * connects, starts a new thread and registers a new holder. Unlike the barcode scanner connection,
 * it saves the connected flag without first checking that the device bean is persisted.
 * closeConnection removes and closes the holder, then marks active devices disconnected while a
 * database exists.
 */
package com.galmelor.poslib.device;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.btwiz.library.BTSocket;
import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.PrinterCommands;
import com.galmelor.poslib.db.BistroDatabaseHelper;
import com.galmelor.poslib.db.Constants;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.sync.CardReaderBTThread;
import com.galmelor.poslib.utils.PBBTUtils;
import com.galmelor.poslib.utils.PBLDeviceUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.HashMap;
import java.util.Map;

public class BluetoothCardReaderConnection implements PrinterCommands, Constants {
    public CardReaderBTThread readThread;
    /**
     * Raw map from device address to SocketHolder; getSockets returns this same instance through
     * an unchecked conversion, so callers share its entries.
     */
    public static final Map sockets = new HashMap();
    public static final String logTag = BluetoothCardReaderConnection.class.getSimpleName();
    public BTSocket socket;
    public POSlibApp app;
    public Device device;

    public BluetoothCardReaderConnection(Device btDevice, POSlibApp app) {
        this.app = app;
        device = btDevice;
    }

    /**
     * Leaves device null, so initConnection returns false until the public device field is set.
     */
    public BluetoothCardReaderConnection(POSlibApp app) {
        this.app = app;
    }

    public static String getLogTag() {
        return logTag;
    }

    public static class SocketHolder {
        public final Device holderDevice;
        public final CardReaderBTThread holderReadThread;
        public final BTSocket holderSocket;
        public long holderUsedAt;

        public SocketHolder(Device device, BTSocket socket, CardReaderBTThread readThread, long lastUsedAt) {
            holderDevice = device;
            holderSocket = socket;
            holderReadThread = readThread;
            holderUsedAt = lastUsedAt;
        }

        /**
         * Writes a single zero byte as a probe: an exception, a missing socket or a missing
         * underlying Bluetooth socket all give false.
         */
        public boolean isConnected() {
            if (holderSocket != null && holderSocket.getBluetoothSocket() != null) {
                try {
                    Log.i(BluetoothCardReaderConnection.getLogTag(), "Checking printer connection status...");
                    holderSocket.getOutputStream().write(new byte[]{0});
                    Log.i(BluetoothCardReaderConnection.getLogTag(), "Printer connection status: OK");
                } catch (Exception e) {
                    Log.i(BluetoothCardReaderConnection.getLogTag(), "Printer connection status: DISCONNECTED");

                    return false;
                }

                return true;
            } else {
                return false;
            }
        }

        /**
         * Records the time of the latest reuse by initConnection.
         */
        public void update() {
            holderUsedAt = System.currentTimeMillis();
        }
    }

    /**
     * The thread is told to stop before the socket is closed and the thread is joined, so the wait
     * is not left on a blocked read.
     */
    public static void closeHolder(SocketHolder socketHolder) {
        if (socketHolder != null) {
            if (socketHolder.holderReadThread != null) {
                socketHolder.holderReadThread.stopThread();
            }

            socketHolder.holderSocket.close();
            PBLUtils.joinThread(socketHolder.holderReadThread);
        }
    }

    public static Map<String, SocketHolder> getSockets() {
        return sockets;
    }

    public static boolean isConnected(Device aDevice) {
        SocketHolder socketHolder = (SocketHolder)sockets.get(aDevice.getDeviceAddress());
        // A device with no holder counts as not connected.
        return socketHolder != null ? socketHolder.isConnected() : false;
    }

    public void closeConnection(Device aDevice) {
        // Removing the entry first means later lookups see no connection even while the thread is
        // still being stopped.
        closeHolder((SocketHolder)sockets.remove(aDevice.getDeviceAddress()));
        if (aDevice.isActive()) {
            if (BistroDatabaseHelper.getDatabase() != null) {
                aDevice.setConnected(false);
                aDevice.persist();
            }
        }
    }

    /**
     * Returns true when a live holder is reused or a new connect succeeds, and false for a null
     * device, a failed lookup or a failed connect.
     */
    public boolean initConnection() {
        if (device != null) {
            PBBTUtils.enableBTWiz(this.app);
            SocketHolder holder = (SocketHolder)sockets.get(device.getDeviceAddress());
            if (holder == null || !holder.isConnected()) {
                BluetoothDevice btd = PBBTUtils.syncLookup(device.getDeviceAddress(), this.app);
                if (btd == null) {
                    return false;
                }

                this.socket = PBBTUtils.syncConnect(btd, this.app);
                if (this.socket == null) {
                    // On failure, a device still marked connected is flipped and saved straight
                    // away.
                    if (device.isConnected()) {
                        device.setConnected(false);
                        PBLDeviceUtils.persistDevice(this.app, device);
                    }

                    return false;
                }

                if (!device.isConnected()) {
                    device.setConnected(true);
                    PBLDeviceUtils.persistDevice(this.app, device);
                }

                this.readThread = new CardReaderBTThread(this.socket, this.app, device);
                this.readThread.start();
                // The holder is registered after the thread starts, replacing any stale entry for
                // the same address.
                sockets.put(device.getDeviceAddress(), new SocketHolder(device, this.socket, this.readThread, System.currentTimeMillis()));
            } else {
                this.socket = holder.holderSocket;
                this.readThread = holder.holderReadThread;
                // A reused thread whose app is missing is given the current one.
                if (this.readThread.getApp() == null) {
                    this.readThread.setApp(this.app);
                }

                holder.update();
                if (!device.isConnected()) {
                    device.setConnected(true);
                    PBLDeviceUtils.persistDevice(this.app, device);
                }
            }
        } else {
            Log.i(getLogTag(), "no bt device specified");
            return false;
        }

        return true;
    }

}
