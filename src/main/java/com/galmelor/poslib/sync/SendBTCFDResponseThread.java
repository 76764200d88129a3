/*
 * Sends a reply over a Bluetooth socket that is already connected. The reply is a broadcast header
 * built from this terminal's IP, the port string, the short id and the location, followed by the
 * payload string. run checks the adapter and the socket, calls sendResponse, then sets finished. A
 * one-second watchdog that sendResponse schedules on the main looper reads finished to decide
 * whether to close the stream and the socket.
 */
package com.galmelor.poslib.sync;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.enums.BroadcastMessageType;
import com.galmelor.poslib.utils.PBLAppConnectionUtils;
import com.galmelor.poslib.utils.PBLNetworkUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SendBTCFDResponseThread implements Runnable {

    public final String payload;
    public final BluetoothSocket socket;
    public final POSlibApp app;
    /**
     * Written on the worker thread only after sendResponse returns, and read on the main thread by
     * the watchdog. It stays false if sendResponse throws, so the watchdog then closes the socket.
     */
    public boolean finished = false;

    public SendBTCFDResponseThread(String payload, BluetoothSocket socket, POSlibApp app){
        this.payload = payload;
        this.socket = socket;
        this.app = app;
    }

    /**
     * Does nothing once finished is true. Otherwise it closes the stream before the socket; if the
     * stream close throws, the socket close is skipped and the error is only logged.
     */
    private void closeSocket(DataOutputStream outputStream, BluetoothSocket socket) {
        if(!finished){
            try {
                outputStream.close();
                socket.close();
                Log.e(SendCFDThread.class.getName(), "Handler closed socket" );
            } catch (IOException e1) {
                Log.e(SendCFDThread.class.getName(), e1.toString(), e1);
            }
        }
    }


    public final void sendResponse(BluetoothSocket socket) throws IOException {
        String ip = PBLNetworkUtils.getIPAddress(true);
        BroadcastObject broadcastObject = new BroadcastObject(ip, "4999",  app.getTerminalShortId(), BroadcastMessageType.cfd, app.getLocationId(), new ArrayList<>(), null, app);

        DataOutputStream os = new DataOutputStream(socket.getOutputStream());
        byte[] array = broadcastObject.toString().getBytes("UTF8");
        PBLAppConnectionUtils.sendBroadCastObject(os, array);

        final DataOutputStream outputStream = os;

        // closes the connection if sending has not finished within a second
        new Handler(Looper.getMainLooper()).postDelayed(() -> closeSocket(outputStream, socket), 1000);

        // writeUTF prefixes a two-byte length, so a payload that encodes to more than 65535 bytes
        // throws UTFDataFormatException.
        os.writeUTF(payload);

        os.flush();

    }

    @Override
    public void run() {
        PBLUtils.setThreadName(this);
        long time = System.currentTimeMillis();
        try{
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {

                if(socket != null && socket.isConnected()){
                    sendResponse(socket);
                }

                // Also set when the socket is null or not connected and nothing was sent.
                finished = true;
                Log.i(SendCFDThread.class.getName(), "Sending time: " + (System.currentTimeMillis() - time) );
            }
        }catch(Exception e){
            Log.e(SendBTCFDResponseThread.class.getName(),e.toString(), e);
        }
    }
}
