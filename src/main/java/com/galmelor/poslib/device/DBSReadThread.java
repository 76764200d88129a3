/*
 * Reader thread for scanners that connect in to the phone. It treats CR as a line end, and when a
 * read fails without a stop request it waits on the shared server socket for the scanner to
 * reconnect. It then swaps in the new socket and re-registers itself in the barcode scanner's
 * socket map under the device address, so initConnection keeps reusing this same thread.
 * stopThread closes both the client socket and the shared server socket.
 */
package com.galmelor.poslib.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.util.Log;

import com.btwiz.library.BTSocket;
import com.btwiz.library.BTWiz;
import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.utils.PBLDeviceUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.io.IOException;

public class DBSReadThread extends BluetoothBarcodeScannerConnection.ReadThread {

    public static final String logTag = DBSReadThread.class.getSimpleName();

    public final Device device;
    /**
     * Shared with BluetoothBarcodeScannerDBSConnection; null before the first listen and after
     * stopThread.
     */
    public static BluetoothServerSocket serverSocket;

    public DBSReadThread(BTSocket socket, POSlibApp app, Device device) {
        super(socket, app);
        this.device = device;
        // Example: input "12\r\n" broadcasts "12" at the CR and then an empty string at the LF,
        // because number is reset after each terminator.
        crEndsLine = true;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void run() {
        PBLUtils.setThreadName(this);

        do {
            try {
                readBarcode();
                stop = true; // the stream ended
            } catch (IOException e) {
                if (stop) { // when the socket was closed
                    Log.i(logTag, "caught IOException on bluetooth read finish (as expected)");
                } else {
                    // A read error without a stop request does not end the loop; instead the
                    // thread blocks in accept, with no timeout, until a scanner connects.
                    Log.e(logTag, "bt read error: " + e.toString());
                    try {
                        if (serverSocket == null) {
                            serverSocket = BluetoothAdapter.getDefaultAdapter().
                                    listenUsingRfcommWithServiceRecord(logTag, BTWiz.DEFAULT_SPP_UUID);
                        }
                        socket = new BTSocket(serverSocket.accept(), true);
                        Log.e("DBS READ", "CONNECT FINISHED");
                        if (socket != null) {
                            // The new holder keeps this thread but carries the new socket, so
                            // initConnection's reuse branch picks up the reconnected socket.
                            BluetoothBarcodeScannerConnection.SOCKETS.put(device.getDeviceAddress(),
                                    new BluetoothBarcodeScannerConnection.SocketHolder(device, socket, this, System
                                            .currentTimeMillis()));
                        }
                    } catch (IOException e1) {
                        // When accept fails, the server socket is closed and reopened; the next
                        // pass reads the old socket again and, on failure, accepts on the fresh
                        // listener.
                        try {
                            if (serverSocket != null) {
                                serverSocket.close();
                            }
                            serverSocket = BluetoothAdapter.getDefaultAdapter().
                                    listenUsingRfcommWithServiceRecord(logTag, BTWiz.DEFAULT_SPP_UUID);
                        } catch (IOException e2) {
                            Log.e(logTag, "create bt server socket: " + e2);
                        }
                        Log.e(logTag, "bt connect error: " + e1);
                    }
                }
            }
        } while (!stop);

        PBLDeviceUtils.refreshDevices(app);
    }

    @Override
    public void stopThread() {
        super.stopThread();
        try {
            if (serverSocket != null) {
                serverSocket.close();
                serverSocket = null;
            }
        } catch (IOException e) {
            Log.e(logTag, "bt socket close error: " + e, e);
        }
    }
}
