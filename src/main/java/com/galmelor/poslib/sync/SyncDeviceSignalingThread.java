/*
 * Listens for TCP connections on port string 4999 and hands each accepted socket to
 * SyncDevicesUtils.handleIncomingConnection, one at a time on this thread. The server socket and
 * the running flag are static, so all instances share one listener. stopThread clears the flag and
 * closes the socket, which makes a blocked accept throw.
 */
package com.galmelor.poslib.sync;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class SyncDeviceSignalingThread extends Thread {

    public final static String threadName = SyncDeviceSignalingThread.class.getName();
    public static ServerSocket serverSocket;
    public static volatile boolean running = false;
    public POSlibApp app;
    /**
     * One worker thread shared by all callers, so submitted tasks run one at a time in the order
     * they were submitted.
     */
    public static final Executor executor = Executors.newSingleThreadExecutor();

    public SyncDeviceSignalingThread(POSlibApp app) {
        this.app = app;
        this.setName(threadName);
    }

    public static Executor getExecutor() {
        return executor;
    }

    public static boolean isRunning() {
        return running;
    }

    public static void setRunning(boolean st) {
        running = st;
    }

    public static void stopThread() {

        running = false;

        if (serverSocket != null) {
            try {

                serverSocket.close();
                serverSocket = null;
            } catch (Exception e) {
                Log.e(threadName, e.toString(), e);
            }
        }
    }

    @Override
    public void run() {

        Socket clientSocket;

        int port = Integer.valueOf("4999");

        // Set here at the start, so a stopThread call made before run begins is overwritten.
        running = true;

        try {
            if (serverSocket == null) {
                serverSocket = new ServerSocket(port);
            }

            while (running) {

                // The next accept starts only after handleIncomingConnection returns.
                clientSocket = serverSocket.accept(); // waits until a request comes.

                SyncDevicesUtils.handleIncomingConnection(clientSocket, this.app);
                Log.i(threadName, "Waiting for communication");
            }
        } catch (Exception e) {
            // Also reached when stopThread closes the socket during accept. The socket is closed
            // and nulled so that a later run opens a new one.
            Log.e(threadName, "Could not listen on port: " + e);
            ServerSocket failedSocket = serverSocket;
            if (failedSocket != null) {
                try {
                    failedSocket.close();
                } catch (IOException ioe) {
                    Log.e(threadName, "sync devices service error", ioe);
                }
            }
            serverSocket = null;
            running = false;
        } finally {
            try {
                // Still non-null only when the loop ended normally, after running was cleared and
                // accept returned.
                if (serverSocket != null) {
                    serverSocket.close();
                    serverSocket = null;
                    running = false;
                    Log.i(threadName, "Close server socket");
                }
            } catch (IOException e) {
                Log.e(threadName, "sync devices service error", e);
            }
        }

        running = false;
    }

}
