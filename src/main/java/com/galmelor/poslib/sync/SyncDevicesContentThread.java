/*
 * Runs a TCP server on port 4998 that accepts connections from other devices one at a time and
 * hands each socket to SyncDevicesUtils.handleSocketInThread with the app. The listening socket
 * and running flag are static, so stopThread can end the loop from another thread by closing the
 * socket, which makes a blocked accept throw and sends run through its catch. Two shared fixed
 * pools, of five threads and of one thread, are exposed for other code.
 */
package com.galmelor.poslib.sync;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * SyncDevices input/output service
 */
public class SyncDevicesContentThread extends Thread {

    public static final String logTag = SyncDevicesContentThread.class.getName();
    public static volatile boolean running = false;
    public POSlibApp app = null;
    public static ServerSocket serverSocket = null;

    public SyncDevicesContentThread(POSlibApp context) {
        this.app = context;
        this.setName(logTag);
    }

    public final static ExecutorService executor = Executors.newFixedThreadPool(5);
    public static ExecutorService getExecutor() {
    	return executor ; 
    }
    
    public final static ExecutorService cfdExecutor = Executors.newFixedThreadPool(1);
    public static ExecutorService getExecutorForCfd() {
    	return cfdExecutor ; 
    }
    
	public static boolean isRunning() {
		return running;
	}

	/**
	 * Run input/output service
	 */
	@Override
    public void run() {
		
        running = true;
        Socket clientSocket = null;
		// Parses to the int 4998.
		int port = Integer.valueOf("4998");
		try {

			// An existing static socket is reused, so a second run() does not rebind the port
			// while one is open.
			if (serverSocket==null) {
				serverSocket = new ServerSocket(port);
			}
			
			while (running) {
				clientSocket = serverSocket.accept();
				SyncDevicesUtils.handleSocketInThread(clientSocket, app);
	    		Log.i(logTag, "Waiting for communication");
	    	}

        } catch (Exception e) {
			Log.e(logTag, "Could not listen on port: " + e);
			// Closed and nulled so the next run() binds a new socket instead of using a failed one.
			ServerSocket failedSocket = serverSocket;
			if (failedSocket != null) {
				try {
					failedSocket.close();
				} catch (IOException ioe) {
					Log.e(logTag, "sync devices service error", ioe);
				}
			}
			serverSocket = null;
			running = false;
        } finally {
			try {
				// Reached when the loop ends with the socket still open, for example after
				// setRunning(false) followed by one more accepted connection.
				if(serverSocket!=null) {
					serverSocket.close();
					serverSocket = null;
			        running = false;
					Log.i(logTag, "Close server socket");
				}
	        } catch (IOException e) {
	 	 	 	Log.e(logTag, "sync devices service error", e);
	 	 	}
        }
    }

	public static void stopThread() {
		running = false;
		if(serverSocket!=null) {
			try {
					serverSocket.close();
					serverSocket = null;
		        } catch (Exception e) {
					Log.e(logTag, e.toString(), e);
		        }
		}
	}

	public static void setRunning(boolean running) {
		SyncDevicesContentThread.running = running;
	}

}
