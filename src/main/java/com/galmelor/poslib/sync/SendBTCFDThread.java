/*
 * Sends a payload to a bonded Bluetooth device over an RFCOMM socket and makes sure a receive
 * thread is reading that socket. The static SOCKETS and receiveThreads maps, keyed by device
 * address, keep connected sockets and their ReceiveBTCFDThread objects, so later instances reuse
 * an open socket instead of connecting again. run connects when needed, calls sendRequest to write
 * the header and the payload, and retries up to MAX_RETRIES times. Two main-looper watchdogs tear
 * down the socket and the map entries if sent is still false when they fire: one ten seconds after
 * a new socket is created, one a second after sendRequest starts.
 */
package com.galmelor.poslib.sync;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.enums.BroadcastMessageType;
import com.galmelor.poslib.utils.PBLAppConnectionUtils;
import com.galmelor.poslib.utils.PBLNetworkUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SendBTCFDThread implements Runnable {

    /**
     * Counts attempts across every call to run on the same instance, because it is never reset.
     */
    public int retryCount = 0;
    public static final int MAX_RETRIES = 3;
    /**
     * Shared by all instances. An entry is added only after a successful send, and it is removed
     * by either watchdog or by a failed attempt.
     */
    public static final Map<String, BluetoothSocket> SOCKETS = new HashMap<>();
    public static final Map receiveThreads = new HashMap<>();

    public final Device device;
    /**
     * Set only after sendRequest returns. Both watchdogs read it on the main thread.
     */
    public boolean sent = false;
    public final String payload;
    public final POSlibApp app;

    public SendBTCFDThread(String payload, Device device, POSlibApp app) {
        this.payload = payload;
        this.device = device;
        this.app = app;
    }


    public final void sendRequest(final BluetoothSocket socket) throws IOException {
        String ip = PBLNetworkUtils.getIPAddress(true);

        BroadcastObject broadcastObject = new BroadcastObject(ip, "4999", app.getTerminalShortId(), BroadcastMessageType.cfd, app.getLocationId(), new ArrayList(), null, app);

        final DataOutputStream dataOutputStream = new DataOutputStream(socket.getOutputStream());

        byte[] array = broadcastObject.toString().getBytes("UTF8");
        PBLAppConnectionUtils.sendBroadCastObject(dataOutputStream, array);

        // closes the connection if sending has not finished within a second
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // If writing and flushing have not finished within one second, this drops the
                // stream, the socket, the cached socket entry and the receive thread for this
                // address. The next attempt then finds no cached socket and opens a fresh
                // connection.
                if (!isSent(SendBTCFDThread.this)) {
                    try {
                        dataOutputStream.close();
                        socket.close();
                        SOCKETS.remove(getDevice(SendBTCFDThread.this).getDeviceAddress());
                        final ReceiveBTCFDThread receiveBTCFDThread = (ReceiveBTCFDThread) getReceiveThreads().get(getDevice(SendBTCFDThread.this).getDeviceAddress());
                        if (receiveBTCFDThread != null) {
                            receiveBTCFDThread.stopThread();
                        }
                        getReceiveThreads().remove(getDevice(SendBTCFDThread.this).getDeviceAddress());
                        Log.e(SendCFDThread.class.getName(), "Handler closed socket");
                    } catch (IOException e1) {
                        Log.e(SendCFDThread.class.getName(), e1.toString(), e1);
                    }
                }
            }
        }, 1000);

        dataOutputStream.writeUTF(payload);

        dataOutputStream.flush();

    }

    public static Device getDevice(SendBTCFDThread thread) {
        return thread.device;
    }

    public static boolean isSent(SendBTCFDThread thread) {
        return thread.sent;
    }

    public static Map getReceiveThreads() {
        return receiveThreads;
    }

    @Override
    public void run() {
        PBLUtils.setThreadName(this);
        long time = System.currentTimeMillis();
        try {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
                return;
            }

            final BluetoothSocket[] socketHolder = {null};
            final BluetoothDevice remoteDevice = mBluetoothAdapter.getRemoteDevice(device.getDeviceAddress());

            // An unbonded device only gets a bonding request. Nothing is sent in this call.
            if (remoteDevice.getBondState() != BluetoothDevice.BOND_BONDED) {
                remoteDevice.createBond();
                return;
            }

            // Example: if the first two attempts throw, the third may still succeed. After three
            // failures, or as soon as sent is true, the loop stops.
            while (retryCount < MAX_RETRIES && !sent) {
                BluetoothSocket socket = null;
                retryCount++;

                try {
                    socketHolder[0] = SOCKETS.get(device.getDeviceAddress());
                    // A socket is created only when no cached socket exists for this address.
                    if (socketHolder[0] == null) {
                        socketHolder[0] = remoteDevice.createInsecureRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
                        final BluetoothSocket finalSocket = socketHolder[0];
                        // gives up on the connection if nothing was sent within ten seconds
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Fires ten seconds after the socket is created. If nothing has
                                // been sent by then, it closes this socket, which also aborts a
                                // connect that is still blocking, and clears the cached entries.
                                if (!isSent(SendBTCFDThread.this)) {
                                    try {
                                        BluetoothSocket socket = finalSocket;
                                        if (socket != null) {
                                            socket.close();
                                        }
                                        SOCKETS.remove(getDevice(SendBTCFDThread.this).getDeviceAddress());
                                        final ReceiveBTCFDThread receiveBTCFDThread = (ReceiveBTCFDThread) getReceiveThreads().get(getDevice(SendBTCFDThread.this).getDeviceAddress());
                                        if (receiveBTCFDThread != null) {
                                            receiveBTCFDThread.stopThread();
                                        }
                                        getReceiveThreads().remove(getDevice(SendBTCFDThread.this).getDeviceAddress());
                                        Log.e(SendCFDThread.class.getName(), "Handler closed socket");
                                    } catch (IOException e1) {
                                        Log.e(SendCFDThread.class.getName(), e1.toString(), e1);
                                    }
                                }
                            }
                        }, 10000);
                        // Blocks until the device accepts or the attempt fails. A failure goes to
                        // the catch below and uses up one retry.
                        socketHolder[0].connect();
                    }

                    socket = socketHolder[0];
                    sendRequest(socketHolder[0]);
                    Log.i(SendCFDThread.class.getName(), "Sending time: " + (System.currentTimeMillis() - time));
                    sent = true;
                    SOCKETS.put(device.getDeviceAddress(), socket);

                    final ReceiveBTCFDThread receiveThread = (ReceiveBTCFDThread) receiveThreads.get(device.getDeviceAddress());
                    // A receive thread that is already running keeps reading the reused socket.
                    // continue re-tests the loop condition, which then ends the loop because sent
                    // is true.
                    if (receiveThread != null && receiveThread.isRunning()) {
                        continue;
                    }

                    // Otherwise a new ReceiveBTCFDThread is started on this socket and registered,
                    // so later sends and the watchdogs can find and stop it.
                    Thread receiveBTCFDThread = new ReceiveBTCFDThread(socket, app);
                    receiveThreads.put(device.getDeviceAddress(), receiveBTCFDThread);
                    receiveBTCFDThread.start();
                } catch (Exception e1) {
                    // Any failure, whether in connect or in writing, drops the cached socket and
                    // stops this address's receive thread, so the next attempt starts from a new
                    // connection.
                    SOCKETS.remove(device.getDeviceAddress());
                    final ReceiveBTCFDThread receiveThread = (ReceiveBTCFDThread) receiveThreads.get(device.getDeviceAddress());
                    if (receiveThread != null) {
                        receiveThread.stopThread();
                    }
                    receiveThreads.remove(device.getDeviceAddress());
                    Log.e(SendCFDThread.class.getName(), e1.toString(), e1);
                    // socket is still null when connect failed, because it is assigned only after
                    // connecting. An IOException from this close leaves through the outer catch
                    // and ends the retries.
                    if (socket != null) {
                        socket.close();
                    }
                }
            }
        } catch (Exception e) {
            Log.e(SendCFDThread.class.getName(), e.toString(), e);
        }
    }

}
