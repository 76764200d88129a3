/*
 * Runs the device-to-device network protocol: UDP datagrams are parsed in receiveBroadcast and
 * answered over TCP on port 4999, while accepted TCP connections go through handleSocket.
 * handleSocket reads a length-prefixed JSON BroadcastObject and routes it to caller handling, to a
 * hash check, or to handleBroadcastMessage's dispatch by message type. Outgoing hello and response
 * messages send the BroadcastObject, then the application cipher's modulus and exponent, each as
 * an int length plus bytes. A caller device is sent the public key and answers with an encrypted
 * number, which is decrypted and rebroadcast as an Android intent. startThreads and stopThreads
 * manage the worker threads whose static running flags isRunning reads.
 */
package com.galmelor.poslib.sync;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.BistroDatabaseHelper;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.enums.BroadcastMessageType;
import com.galmelor.poslib.enums.DeviceType;
import com.galmelor.poslib.enums.ScannedBarcodeType;
import com.galmelor.poslib.printer.app.AppHandleConnectionUtils;
import com.galmelor.poslib.printer.app.PBAppConnectionUtils;
import com.galmelor.poslib.utils.PBLAppConnectionUtils;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLNetworkUtils;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Date;

import org.welroria.generated.DeviceTableWelroRia;

/**
 * Main network class. Broadcast and socket traffic between devices is handled here and dispatched
 * to the matching handlers.
 */
public class SyncDevicesUtils {
	public final static String LOG_TAG = SyncDevicesUtils.class.getName();
	/**
	 * Shared Gson used for every BroadcastObject parse; Date fields use millisecond precision and
	 * a numeric zone offset, so both sides of a connection must use the same pattern.
	 */
	public static final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
			.create();

	/**
	 * handleSocket calls this only after the hash matched and the sender IP differed from this
	 * device's. The stream is already positioned just past the JSON, so each handler reads any
	 * trailing payload from it. Types without a case here, such as caller or fiscal types, are
	 * ignored. The socket is passed only to the handlers that may write a reply on it.
	 */
	public static void handleBroadcastMessage(final BroadcastObject broadcastObject, Socket s,
			DataInputStream dataInputStream, POSlibApp dsApplication) {
		switch (broadcastObject.getMessageType()) {
			case hello: {
				Log.i(LOG_TAG, "Response");
				PBAppConnectionUtils.handleHello(broadcastObject, dataInputStream, dsApplication);
				break;
			}
			case reponse:
				Log.i(LOG_TAG, "Response");
				PBAppConnectionUtils.handleResponse(broadcastObject, dataInputStream, dsApplication);
				break;
			case handShake:
				Log.i(LOG_TAG, "HandShake");
				PBAppConnectionUtils.handleHandshake(broadcastObject, dataInputStream, dsApplication);
				break;
			case confirmHandShake:
				Log.i(LOG_TAG, "ConfirmHandShake");
				PBAppConnectionUtils.handleConfirmHandShake(broadcastObject, dataInputStream,
						dsApplication);
				break;
			case orderData:
				Log.i(LOG_TAG, "OrderData");
				PBAppConnectionUtils.handleNewPayment(broadcastObject, s, dataInputStream,
						dsApplication);
				break;
			case printData:
				Log.i(LOG_TAG, "PrintData");
				AppHandleConnectionUtils.handlePrintData(broadcastObject, s, dataInputStream,
						dsApplication);
				break;
			case confirmPrint:
				Log.i(LOG_TAG, "ConfirmPrint!");
				AppHandleConnectionUtils.handleConfirmationPrint(broadcastObject, dataInputStream,
						dsApplication);
				break;
			case failurePrint:
				Log.i(LOG_TAG, "FailurePrint");
				AppHandleConnectionUtils.handleFailurePrint(broadcastObject, dataInputStream,
						dsApplication);
				break;
			case orderPrintEvent:
				Log.i(LOG_TAG, "OrderPrintEvent");
				PBAppConnectionUtils.handleOrderPrintEvent(broadcastObject, dataInputStream,
						dsApplication);
				break;
			case printIntent:
				Log.i(LOG_TAG, "PrintIntent");
				AppHandleConnectionUtils.handlePrintIntent(broadcastObject, dataInputStream,
						dsApplication);
				break;
			case responseUnknown:
				Log.i(LOG_TAG, "ResponseUnknown");
				AppHandleConnectionUtils.handleResponseUnknown(broadcastObject, dataInputStream,
						dsApplication);
				break;
			case transactionInQueue:
				Log.i(LOG_TAG, "TransactionInQueue");
				AppHandleConnectionUtils.handleTransactionInQueue(broadcastObject, dataInputStream,
						dsApplication);
				break;
			case progressStatusUpdate:
				Log.i(LOG_TAG, "kitchenNotification");
				PBAppConnectionUtils.handleProgressStatusUpdate(broadcastObject, dataInputStream,
						dsApplication);
				break;
			case userNotification:
				Log.i(LOG_TAG, "UserNotification");
				PBAppConnectionUtils.handleUserNotification(broadcastObject, dataInputStream,
						dsApplication);
				break;
			case kitchen_alert:
				Log.i(LOG_TAG, "KitchenAlert");
				PBAppConnectionUtils.handleKitchenAlert(broadcastObject, dataInputStream,
						dsApplication);
				break;
			case cfd:
				Log.i(LOG_TAG, "CFDNotification");
				PBAppConnectionUtils.handleCFD(broadcastObject, dataInputStream, dsApplication);
				break;
		}
	}

	/**
	 * Forwards a caller discovery broadcast to other components as an Android broadcast carrying
	 * the object's string form; every other message type is dropped.
	 */
	public static void sendCallerBroadcast(BroadcastObject broadcastObject, POSlibApp dsApplication) {
		if (broadcastObject.getMessageType() == BroadcastMessageType.hello_caller) {
			Intent intent = new Intent();
			intent.setAction("action_new_poscaller");
			intent.putExtra("bundle_poscaller", broadcastObject.toString());
			dsApplication.sendBroadcast(intent);
		}
	}

	/**
	 * Serves one TCP connection from a caller device. The message is dropped silently unless it
	 * has an id and its hash sum equals one rebuilt from its timestamp and id. The id is then
	 * looked up among active caller devices of this terminal before any key is sent.
	 */
	public static void handleCallerObject(BroadcastObject broadcastObject, Socket s,
			DataInputStream dataInputStream, POSlibApp dsApplication) {
		if (broadcastObject.getId() == null) {
			return;
		}
		String hashSum = BroadcastObject.createHashSumForCaller(broadcastObject.getTimestamp(),
				broadcastObject.getId());
		if (!hashSum.equals(broadcastObject.getHashSum())) {
			return;
		}

		// Single quotes in the id are doubled so the id stays a single SQL string literal inside
		// the where clause.
		String where = "active=1 AND terminal_short_id='" + dsApplication.getTerminalShortId()
				+ "'" + " AND device_serial_number='" + broadcastObject.getId().replace("'", "''") + "'"
				+ " AND device_type='" + DeviceType.caller.name() + "'";
		Device device = DeviceTableWelroRia.getFirst(where, null);
		// For an unregistered device nothing is read from the caller and nothing else is written.
		if (device == null) {
			try {
				// unknown caller: answer with an empty key
				DataOutputStream outToServer = new DataOutputStream(s.getOutputStream());
				outToServer.writeInt(0);
				outToServer.close();
			} catch (Exception e) {
				Log.e(SyncDevicesUtils.class.getName(), e.toString(), e);
			}
		} else if (broadcastObject.getMessageType() == BroadcastMessageType.new_call
				|| broadcastObject.getMessageType() == BroadcastMessageType.stop_call) {
			// Only new_call and stop_call are served for a known device; any other type gets no
			// reply, and handleSocket's finally block closes the socket.
			try {
				// send the public key, then read the encrypted number
				DataOutputStream outToServer = new DataOutputStream(s.getOutputStream());
				// The key goes out as two length-prefixed byte arrays, modulus first, the same
				// framing that sendHello and sendResponseToIp use.
				byte[] b = dsApplication.getCipher().getModulus().toByteArray();
				outToServer.writeInt(b.length);
				outToServer.write(b, 0, b.length);
				b = dsApplication.getCipher().getExponent().toByteArray();
				outToServer.writeInt(b.length);
				outToServer.write(b, 0, b.length);
				outToServer.flush();

				int numberSize = dataInputStream.readInt();
				// The reply length is bounded before allocating: a negative value or one of 2048
				// or more closes the stream and returns without decrypting.
				if (numberSize < 0 || numberSize >= 2048) {
					outToServer.close();
					return;
				}
				byte[] bytes = new byte[numberSize];
				dataInputStream.readFully(bytes, 0, numberSize);
				String number = dsApplication.getCipher().rsaDecryptNumber(bytes);
				// Devices not marked selected still have their number read and their last-seen
				// time updated, but the number is not broadcast.
				if (device.isSelected()) {
					if (!TextUtils.isEmpty(number)) {
						// A decrypted number shorter than six characters ends the exchange here,
						// which also skips the last-seen update below; for example, a five-digit
						// number returns at this point.
						if (number.length() < 6) {
							outToServer.close();
							return;
						}
						if (broadcastObject.getMessageType() == BroadcastMessageType.stop_call) {
							// The process_number intent carries the number, the source type and
							// the action, so receivers can tell a stop from a new call.
							Intent intent = new Intent("process_number");
							Bundle bundle = new Bundle(3);
							bundle.putString("bundle_number", number);
							bundle.putString("bundle_number_source", DeviceType.caller.name());
							bundle.putString("bundle_number_action", ScannedBarcodeType.stop_call.name());
							intent.putExtras(bundle);
							dsApplication.sendBroadcast(intent);

							Log.e(LOG_TAG, "Stop number: " + number);
						} else if (broadcastObject.getMessageType() == BroadcastMessageType.new_call) {
							Intent intent = new Intent("process_number");
							Bundle bundle = new Bundle(3);
							bundle.putString("bundle_number", number);
							bundle.putString("bundle_number_source", DeviceType.caller.name());
							bundle.putString("bundle_number_action", ScannedBarcodeType.new_call.name());
							intent.putExtras(bundle);
							dsApplication.sendBroadcast(intent);

							Log.e(LOG_TAG, "New number: " + number);
						}
					}
				}
				outToServer.close();
				// When the device allows an update, the in-memory timestamp is set even if no
				// database is open; persisting it requires the database.
				if (device.isReadyToUpdateLastTimeSeenAt()) {
					Date currentDate = PBLDateUtils.getDate();
					device.setLastTimeSeenAt(currentDate);
					if (BistroDatabaseHelper.getDatabase() != null) {
						device.persistWithTime(currentDate);
					}
				}
			} catch (Exception e) {
				Log.e(SyncDevicesUtils.class.getName(), e.toString(), e);
			}
		}
	}

	/**
	 * Fiscal counterpart of sendCallerBroadcast: only hello_fiscal is forwarded, under its own
	 * action and extra key.
	 */
	public static void sendFiscalBroadcast(BroadcastObject broadcastObject, POSlibApp dsApplication) {
		if (broadcastObject.getMessageType() == BroadcastMessageType.hello_fiscal) {
			Intent intent = new Intent();
			intent.setAction("action_new_posfiscal");
			intent.putExtra("bundle_posfiscal", broadcastObject.toString());
			dsApplication.sendBroadcast(intent);
		}
	}

	/**
	 * A connection accepted by the signalling server (port 4999): read and answered on the calling
	 * thread, then closed.
	 */
	public static void handleIncomingConnection(Socket s, POSlibApp dsApplication) {
		handleSocket(s, dsApplication);
	}

	/**
	 * Reads one BroadcastObject and routes it. Callers are handled before the location hash check
	 * because they carry their own hash, and fiscal objects are ignored on this path. Other
	 * messages must carry a hash matching this location id and their timestamp, and must come from
	 * another IP, so a device never handles its own messages. Exceptions are only logged, and the
	 * finally block always closes the stream and socket, so handlers must finish their I/O before
	 * returning.
	 */
	public static void handleSocket(Socket s, POSlibApp dsApplication) {
		BroadcastObject broadcastObject;
		DataInputStream dataInputStream = null;
		try {
			dataInputStream = new DataInputStream(new BufferedInputStream(s.getInputStream()));
			broadcastObject = getBroadcastObject(dataInputStream);

			if (broadcastObject != null) {
				if (broadcastObject.isPOScaller()) {
					handleCallerObject(broadcastObject, s, dataInputStream, dsApplication);
					return;
				}
				if (broadcastObject.isPOSfiscal()) {
					return;
				}
				String id = dsApplication.getLocationId();
				String timePing = broadcastObject.getTimestamp();
				String hashSum = BroadcastObject.createHashSum(id, timePing, dsApplication);
				if (broadcastObject.getHashSum().equals(hashSum)) {
					String ip = PBLNetworkUtils.getIPAddress(true);
					if (!broadcastObject.getIp().equals(ip)) {
						handleBroadcastMessage(broadcastObject, s, dataInputStream, dsApplication);
					}
				}
			}
		} catch (Exception e) {
			Log.e(SyncDevicesUtils.class.getSimpleName(), e.toString());
		} finally {
			try {
				if (dataInputStream != null) {
					dataInputStream.close();
				}
				s.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}

	/**
	 * Replies to a hello over a new TCP connection to the sender: a response-type BroadcastObject,
	 * then the modulus and exponent. Connecting waits up to 10 s and reads may block up to 20 s.
	 * Any failure is logged and returned as false, which receiveBroadcast only logs.
	 */
	public static boolean sendResponseToIp(String ip, POSlibApp dsApplication) {
		try {
			// The port comes from the same "4999" string that is placed in the outgoing
			// BroadcastObject as its port.
			int port = Integer.parseInt("4999");
			Socket s = new Socket();
			s.setSoTimeout(20000);
			s.connect(new InetSocketAddress(ip, port), 10000);
			DataOutputStream outToServer = new DataOutputStream(s.getOutputStream());
			// The object's string form is sent as UTF-8 bytes, followed on the same stream by the
			// key arrays.
			PBLAppConnectionUtils.sendBroadCastObject(outToServer, new BroadcastObject(PBLNetworkUtils.getIPAddress(true),
					"4999", dsApplication.getTerminalShortId(), BroadcastMessageType.reponse,
					dsApplication.getLocationId(), new ArrayList<>(), null, dsApplication).toString().getBytes("UTF8"));

			byte[] b = dsApplication.getCipher().getModulus().toByteArray();
			outToServer.writeInt(b.length);
			outToServer.write(b, 0, b.length);
			outToServer.flush();
			b = dsApplication.getCipher().getExponent().toByteArray();
			outToServer.writeInt(b.length);
			outToServer.write(b, 0, b.length);
			outToServer.flush();
			outToServer.close();
			s.close();

			return true;
		} catch (Exception e) {
			Log.e(LOG_TAG, "network devices service error", e);
			return false;
		}
	}

	/**
	 * For example, chunk lengths 1500 and 300 with rounds 1 read 1500 bytes, the int 300, a
	 * discarded int, then 300 bytes, and the 1800 characters are parsed as one JSON string. A
	 * first length of 0 or of 2048 or more returns null without reading further.
	 */
	public static BroadcastObject getBroadcastObject(DataInputStream dataInputStream) throws Exception {
		StringBuilder jsonData = new StringBuilder();
		BroadcastObject broadcastObject = null;
		int widthBytes = dataInputStream.readInt();
		if (widthBytes > 0 && widthBytes < 2048) {
			int rounds = dataInputStream.readInt();

			// the JSON arrives in length-prefixed chunks; each further chunk is preceded by its length and one more int
			for (int i = 0; i < rounds + 1; i++) {
				// A later chunk length outside 1..2047 makes the remaining iterations read
				// nothing, so only the JSON gathered so far is parsed.
				if (widthBytes > 0 && widthBytes < 2048) {
					byte[] data = new byte[widthBytes];
					dataInputStream.readFully(data, 0, widthBytes);

					jsonData.append(new String(data, "UTF8"));
					// No length follows the last chunk, so nothing is read after it.
					if (i != rounds) {
						widthBytes = dataInputStream.readInt();
						dataInputStream.readInt();
					}
				}
			}
			Log.i(LOG_TAG, "BroadcastObject from json");
			broadcastObject = getGson().fromJson(jsonData.toString(), BroadcastObject.class);
		}
		return broadcastObject;
	}

	public static Gson getGson() {
		return gson;
	}

	/**
	 * Handles one UDP datagram of at most 1024 bytes; DatagramSocket drops the excess of a longer
	 * datagram, so the JSON must fit in that size.
	 */
	public static void receiveBroadcast(DatagramSocket serverSocket, POSlibApp dsApplication) {
		try {
			byte[] receiveData = new byte[1024];
			DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length);
			serverSocket.receive(receivePacket);
			String data = new String(receivePacket.getData(), 0, receivePacket.getLength());
			JsonReader jsonReader = new JsonReader(new StringReader(data));
			// Leniency lets the reader accept non-strict JSON such as unquoted names; a parse
			// failure logs and drops the datagram.
			jsonReader.setLenient(true);
			BroadcastObject broadcastObject;
			try {
				broadcastObject = getGson().fromJson(jsonReader, BroadcastObject.class);
			} catch (JsonIOException | JsonSyntaxException e) {
				Log.e(LOG_TAG, "Bad broadcast information");
				return;
			}
			String localIp = PBLNetworkUtils.getIPAddress(true);
			// A missing IP on either side ends handling, since every branch below compares the
			// two.
			if (broadcastObject == null || broadcastObject.getIp() == null || localIp == null) {
				return;
			}

			String id = dsApplication.getLocationId();
			String hashSum = BroadcastObject.createHashSum(id, broadcastObject.getTimestamp(), dsApplication);
			// Caller broadcasts from other hosts and every fiscal broadcast are forwarded without
			// the location hash check. Only a hello with a matching hash from another IP gets a
			// TCP reply.
			if (broadcastObject.isPOScaller() && !broadcastObject.getIp().equals(localIp)) {
				sendCallerBroadcast(broadcastObject, dsApplication);
			} else if (broadcastObject.isPOSfiscal()) {
				sendFiscalBroadcast(broadcastObject, dsApplication);
			} else if (broadcastObject.getHashSum().equals(hashSum) && !broadcastObject.getIp().equals(localIp) && broadcastObject.getMessageType() == BroadcastMessageType.hello) {
				Log.d(LOG_TAG, "Hello");
				if (!sendResponseToIp(broadcastObject.getIp(), dsApplication)) {
					Log.d("DEVICE", "Respond for broadcast error, try again");
				}
			}
		} catch (IOException ignored) {
			// ignored
		} catch (JsonSyntaxException e) {
			Log.e(LOG_TAG, e.toString(), e);
		}
	}

	/**
	 * Runs handleSocket on a new thread per connection, so the caller returns at once;
	 * handleIncomingConnection is the blocking alternative.
	 */
	public static void handleSocketInThread(final Socket s, final POSlibApp dsApplication) {
		Thread socketHandleThread = new Thread(() -> handleSocket(s, dsApplication));
		socketHandleThread.start();
	}

	/**
	 * True only when the cart, input, broadcast and content threads all report running; the
	 * signalling thread that startThreads also starts is not checked.
	 */
	public static boolean isRunning() {
		return SyncCartThread.isRunning() &&
				SyncDevicesInputThread.isRunning() &&
				SyncDevicesBrodcastThread.isRunning() &&
				SyncDevicesContentThread.isRunning();
	}

	/**
	 * Opens a TCP connection to port 4999 with a 10 s connect timeout and a 20 s read timeout,
	 * then hands it to the Socket overload, which closes it. Failures are only logged.
	 */
	public static void sendHello(String ip, POSlibApp dsApplication) {
		try {
			int port = Integer.parseInt("4999");
			Socket s = new Socket();
			s.setSoTimeout(20000);
			s.connect(new InetSocketAddress(ip, port), 10000);
			sendHello(s, dsApplication);
		} catch (Exception e) {
			Log.e(LOG_TAG, "network devices service error", e);
		}
	}

	/**
	 * Each worker starts only if its static running flag is clear, and the flag is set before
	 * start, so a repeated call starts no second instance while the first is marked running. A
	 * full scan on the shared ClientThread follows.
	 */
	public static void startThreads(POSlibApp dsApplication) {
		//Threads
		if (!SyncDevicesContentThread.isRunning()) {
			SyncDevicesContentThread.setRunning(true);
			(new SyncDevicesContentThread(dsApplication)).start();
		}
		if (!SyncDeviceSignalingThread.isRunning()) {
			SyncDeviceSignalingThread.setRunning(true);
			(new SyncDeviceSignalingThread(dsApplication)).start();
		}
		if (!SyncDevicesBrodcastThread.isRunning()) {
			SyncDevicesBrodcastThread.setRunning(true);
			(new SyncDevicesBrodcastThread(dsApplication)).start();
		}
		if (!SyncDevicesInputThread.isRunning()) {
			SyncDevicesInputThread.setRunning(true);
			(new SyncDevicesInputThread(dsApplication)).start();
		}
		if (!SyncCartThread.isRunning()) {
			SyncCartThread.setRunning(true);
			(new SyncCartThread(dsApplication)).start();
		}

		ClientThread.getClientThread(dsApplication).runFullScan();
	}

	/**
	 * Stops the five workers started by startThreads; ClientThread is not stopped here.
	 */
	public static void stopThreads() {
		SyncDevicesContentThread.stopThread();
		SyncDeviceSignalingThread.stopThread();
		SyncDevicesBrodcastThread.stopThread();
		SyncDevicesInputThread.stopThread();
		SyncCartThread.stopThread();
	}

	/**
	 * Sends a hello BroadcastObject, then the modulus and exponent, and closes the socket; no
	 * reply is read on this connection.
	 */
	public static void sendHello(Socket s, POSlibApp dsApplication) {
		try {
			DataOutputStream outToServer = new DataOutputStream(s.getOutputStream());
			PBLAppConnectionUtils.sendBroadCastObject(outToServer, new BroadcastObject(PBLNetworkUtils.getIPAddress(true),
					"4999", dsApplication.getTerminalShortId(), BroadcastMessageType.hello,
					dsApplication.getLocationId(), new ArrayList<>(), null, dsApplication).toString().getBytes("UTF8"));

			byte[] b = dsApplication.getCipher().getModulus().toByteArray();
			outToServer.writeInt(b.length);

			outToServer.write(b, 0, b.length);
			outToServer.flush();
			b = dsApplication.getCipher().getExponent().toByteArray();
			outToServer.writeInt(b.length);
			outToServer.write(b, 0, b.length);
			outToServer.flush();


			outToServer.close();
			s.close();
		} catch (Exception e) {
			Log.e(LOG_TAG, "network devices service error", e);
		}
	}
}
