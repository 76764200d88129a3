/*
 * Keeps one shared object that announces this terminal to other devices on the local network.
 * run() schedules broadcastHello on a single-thread scheduler, and broadcastHello sends one UDP
 * hello to the subnet broadcast address. refreshConnectedDevice, runFindOne and runFullScan put
 * one-off work on a cached thread pool instead. Every send path first checks that the app reports
 * a connection and a logged-in user, and otherwise only logs or does nothing. The constructor sets
 * the static instance as well as getClientThread, so the object built last is the one returned.
 */
package com.galmelor.poslib.sync;

import android.util.Log;

import androidx.annotation.NonNull;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.Constants;
import com.galmelor.poslib.enums.BroadcastMessageType;
import com.galmelor.poslib.tasks.FindLocalDevicesTask;
import com.galmelor.poslib.utils.BistroDevice;
import com.galmelor.poslib.utils.PBLNetworkUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ClientThread implements Constants {

	public static ClientThread instance = null;
	public final POSlibApp app;
	public final String logTag = ClientThread.class.getSimpleName();
	/**
	 * Guards run() so the periodic task is scheduled once; nothing here sets it back to false, so
	 * later run() calls do nothing.
	 */
	public final AtomicBoolean running = new AtomicBoolean(false);
	public final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
	public final ExecutorService executor = Executors.newCachedThreadPool();
	public ScheduledFuture scheduledTask;

	public final Runnable findTask = () -> broadcastHello(); // periodically broadcasts hello over the local network

	public final void broadcastHello() {
		Log.d(logTag, "find");
		DatagramSocket udpSocket = null;
		if (app.isDeviceConnected() && app.isLoggedIn()) {
			InetAddress broadcastAddr = PBLNetworkUtils.getLocalBroadcastAddress();
			if (broadcastAddr != null) {
				try {
					udpSocket = new DatagramSocket(null); // unbound, so it is not tied to a specific adapter / IP before bind
					// Address reuse lets this fixed local port 5001 be bound again by the next
					// period's socket or by another socket that also sets reuse.
					udpSocket.setReuseAddress(true);
					udpSocket.setSoTimeout(10000);
					udpSocket.setBroadcast(true);
					udpSocket.bind(new InetSocketAddress(5001));
					BroadcastObject bo = new BroadcastObject(PBLNetworkUtils.getIPAddress(true),
							"4999",
							app.getTerminalShortId(),
							BroadcastMessageType.hello,
							app.getLocationId(),
							new ArrayList<>(),
							null,
							app
					);
					String messageStr = bo.toString();
					byte[] sendData = messageStr.getBytes();
					// The hello goes to port 5003 on the broadcast address; a payload over 1024
					// bytes is logged and dropped rather than sent.
					DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, broadcastAddr, 5003);
					if (sendPacket.getLength() > 1024) {
						Log.e(logTag, "packet too large to send (" + sendPacket.getLength() + " bytes)");
					} else {
						udpSocket.send(sendPacket);
						Log.i(logTag, "send packet");
					}
					udpSocket.close();
				} catch (Exception e) {
					Log.e(logTag,"network devices service error", e);
				} finally {
					if (udpSocket != null) {
						udpSocket.close();
					}
				}
			} else {
				Log.d(logTag,"No interface IPv4 UP");
			}
		} else {
			Log.e(logTag, "No connecction");
		}
	}

	private void sendHelloToConnectedDevices() {
		if (PBLNetworkUtils.isDeviceConnected(app) && app.isLoggedIn()) {
			// Iterates over a copy so the app's device list can change while hellos are being
			// sent.
			List<BistroDevice> bistroDevices = new ArrayList<>(app.getConnectedToNetworkDevices());
			for (BistroDevice bistroDevice : bistroDevices) {
				SyncDevicesUtils.sendHello(bistroDevice.getIP(), app);
			}
		}
	}

	private void sendHelloToDevice(@NonNull final String ip) {
		if (PBLNetworkUtils.isDeviceConnected(app) && app.isLoggedIn())
			SyncDevicesUtils.sendHello(ip, app);
	}

	public ClientThread(@NonNull final POSlibApp app) {
		ClientThread.instance = this;
		this.app = app;
	}

	/**
	 * Creates the shared object on the first call only; the app passed on later calls is ignored.
	 */
	@NonNull
	public static ClientThread getClientThread(@NonNull final POSlibApp app) {
		if (ClientThread.instance == null) {
			ClientThread.instance = new ClientThread(app);
		}
		return ClientThread.instance;
	}

	public void run() {
		Log.d(logTag, "run");
		if (!running.getAndSet(true)) {
			if (scheduledTask != null) {
				scheduledTask.cancel(true);
			}
			Log.d(logTag, "ready");
			// First broadcast comes 10 seconds after run(), then 900 seconds (15 minutes) after
			// each previous broadcast ends, because a fixed delay is counted from the end of a
			// run.
			scheduledTask = scheduler.scheduleWithFixedDelay(findTask, 10, 900, TimeUnit.SECONDS);
		}
	}

	public void refreshConnectedDevice() {
		Log.d(logTag, "runFindOne");
		try {
			// Runs on the cached pool so the caller never waits on network sends.
			executor.submit(this::sendHelloToConnectedDevices);
		} catch (Exception e) {
			Log.e(logTag, e.toString(), e);
		}
	}

	public void runFindOne(final String ip) {
		Log.d(logTag, "runFindOne");
		try {
			executor.submit((Runnable) () -> sendHelloToDevice(ip));
		} catch (Exception e) {
			Log.e(logTag, e.toString(), e);
		}
	}

	public void runFullScan() {
		Log.d(logTag, "runFullScan");
		try {
			// The task's static flag is set here before submitting, so a call made while it is
			// still set starts no second scan; this class never clears it.
			if (!FindLocalDevicesTask.isWorking){
				FindLocalDevicesTask.isWorking = true;
				executor.submit(new FindLocalDevicesTask(app));
			}
		} catch (Exception e) {
			Log.e(logTag, e.toString(), e);
		}
	}

}
