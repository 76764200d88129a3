/*
 * Checks local-network sync between terminals by having the test play the other terminal over raw
 * loopback sockets, using the same header, block and fragment framing and the same cipher as the
 * library's sync threads. setUp starts a back-office server, copies every seed table into the
 * local database as a first sync would, and anchors preferences to the seed's location, so the app
 * has a location id and server URL before SyncService starts. Each test either starts SyncService
 * and connects to its listeners, or first binds the other terminal's port and waits for the app to
 * connect. tearDown destroys the service, joins its sync thread and resets statics, so the fixed
 * ports are free again for the next test.
 */
package com.galmelor.poslib.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.galmelor.emenu.StartTestSupport;
import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.helpers.CFDEvent;
import com.galmelor.poslib.db.beans.AbstractBean;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.enums.BroadcastMessageType;
import com.galmelor.poslib.enums.DeviceConnectionType;
import com.galmelor.poslib.enums.DeviceType;
import com.galmelor.poslib.enums.SendOrderType;
import com.galmelor.poslib.enums.Status;
import com.galmelor.poslib.enums.Target;
import com.galmelor.poslib.utils.BistroDevice;
import com.galmelor.poslib.utils.PBLAppConnectionUtils;
import com.galmelor.poslib.utils.PBLCipherUtils;
import com.galmelor.poslib.utils.PBLPreferencesUtils;
import com.galmelor.poslib.utils.PBLUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.welroria.generated.LocationTableWelroRia;
import org.welroria.generated.OrderTableWelroRia;
import org.welroria.generated.TableUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import backoffice.BackOfficeServer;

/**
 * Two terminals of one location on the local network, both on 127.0.0.1: this app (terminal 101)
 * and another terminal (102) played by the test with the program's own cipher and framing. The
 * ports are the program's fixed ones (4999 signalling, 4998 content); every socket and thread is
 * closed in @After.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalNetworkSyncTest {

	/**
	 * Terminal 102's short id; it is also parsed as an int to build cipher nonces.
	 */
	private static final String OTHER = "102";
	private static final String OTHER_IP = "127.0.0.1";

	private BackOfficeServer server;
	private POSlibApp app;
	/**
	 * Terminal 102's own keys, independent of the app's cipher: sections 102 sends are sealed with
	 * this session key, which the handshake hands to the app, while sections the app sends are
	 * opened with the app's session key.
	 */
	private final PBLCipherUtils otherCipher = new PBLCipherUtils();
	/**
	 * Set only in tests that start SyncService; tearDown uses it to tell whether there is a
	 * service to destroy.
	 */
	private ServiceController<SyncService> sync;

	@Before
	public void setUp() throws Exception {
		// Started before the tables are copied, because the rows are read from it.
		server = new BackOfficeServer(BackOfficeServer.readSeed(BackOfficeServer.DEFAULT_SEED), 0).start();
		app = (POSlibApp) RuntimeEnvironment.getApplication();
		// The database has to be open before the seed rows are persisted below.
		app.initBistroDataBaseHelper();
		for (String table : TableUtils.TABLES) { // the seed's rows as the first sync stores them
			for (JSONObject row : server.rows(table)) {
				// parseBean turns each JSON row into its table's bean using the beans' shared date
				// format, so dates parse the way a sync stores them.
				TableUtils.persist(TableUtils.parseBean(table, row, AbstractBean.getDateFormat()));
			}
		}
		// Anchors preferences to the seed's location and this server, so app.getLocationId() in
		// the headers and hello below names that location.
		StartTestSupport.INSTANCE.anchoredPreferences(true).setServerUrl(server.getUrl())
				.setLocation(LocationTableWelroRia.getLocation(UUID.fromString("33333333-0000-0000-0000-000000000001"))).persist();
		// The server URL is also written through PBLPreferencesUtils, a second store of it beside
		// the anchored preferences.
		PBLPreferencesUtils.putURLServer(server.getUrl());
	}

	@After
	public void tearDown() throws Exception {
		// The sync thread is found by its name and joined for up to 20 s, so its sockets on the
		// fixed ports are closed before the next test binds them.
		if (sync != null) {
			sync.destroy();
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				if (thread.getName().equals(SyncThread.class.getName())) {
					thread.join(20000);
				}
			}
		}
		// Clears static app state left behind by this test before the server stops.
		StartTestSupport.INSTANCE.resetAppStatics();
		server.stop();
	}

	@Test
	public void anotherTerminalShakesHandsAndItsOrderIsStored() throws Exception {
		// Starting the service opens the signalling and content listeners on background threads;
		// their static server sockets become non-null only once they are listening.
		sync = Robolectric.buildService(SyncService.class).create().startCommand(0, 1);
		waitUntil(() -> SyncDeviceSignalingThread.serverSocket != null && SyncDevicesContentThread.serverSocket != null);

		// 102 sends its public key and its session key sealed with this terminal's public key
		try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), 4999)) {
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			header(out, BroadcastMessageType.handShake, "4999");
			// Three length-prefixed blocks follow the header: modulus, exponent, then the sealed
			// session key.
			writeBlock(out, otherCipher.getModulus().toByteArray());
			writeBlock(out, otherCipher.getExponent().toByteArray());
			writeBlock(out, otherCipher.rsaEncrypt(app.getCipher().getModulus(), app.getCipher().getExponent()));
			out.flush();
		}
		// otherTerminal returns the device only once its key is set, so this waits for the
		// handshake to finish, not merely for the connection.
		waitUntil(() -> otherTerminal() != null);
		// Equality shows the app unsealed 102's session key with its private RSA key.
		assertEquals(otherCipher.getSessionKey(), otherTerminal().getKey());

		// then it sends an order it holds, as its SendOrderThread does
		Order order = order(OTHER);
		OrderJSONHelper helper = new OrderJSONHelper(order);
		// prepare fills every JSON section from the order; the getters below only read what it
		// built.
		helper.prepare(app);
		// The order of sections is fixed, because each section's index goes into its nonce.
		String[] sections = {SendOrderType.HELD.name(), helper.getObjectOrder(), helper.getObjectOrderAppliedDiscountArray(),
				helper.getObjectOrderItemArray(), helper.getObjectOrderPaymentsArray(), helper.getObjectOrderItemIngredientArray(),
				helper.getObjectAppliedDiscountArray(), helper.getObjectOrderTaxTotalizersArray(), helper.getObjectOrderClientsArray(),
				helper.getObjectOrderSetMemebersArray(), helper.getObjectNotesArray(), helper.getObjectInvoicesArray(),
				helper.getObjectInvoiceOrdersArray(), helper.getObjectReservationArray()};
		try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), 4998)) {
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			header(out, BroadcastMessageType.orderData, "4998");
			for (int tag = 0; tag < sections.length; tag++) {
				// The nonce is 102 plus the section index, so the 14 sections use 102 up to 115.
				byte[] sealed = otherCipher.encrypt(sections[tag], Integer.parseInt(OTHER) + tag);
				int full = sealed.length / 1024; // 1024-byte fragments, the first one with their count
				// Example: 2500 sealed bytes give full = 2 and fragments of 1024, 1024 and 452,
				// with 2 written after the first size as the count still to come; 1000 bytes give
				// full = 0 and one 1000-byte fragment; an exact multiple of 1024 ends with a
				// zero-size fragment.
				for (int i = 0; i <= full; i++) {
					int size = i == full ? sealed.length % 1024 : 1024;
					out.writeInt(size);
					if (i == 0) {
						out.writeInt(full);
					}
					out.write(sealed, i * 1024, size);
				}
			}
			// -1 written in place of a size ends the section list.
			out.writeInt(-1);
			out.flush();
		}
		waitUntil(() -> OrderTableWelroRia.getOrder(order.getId()) != null);
		// 29.5 comes from order(), so a match shows the stored row was built from the sent
		// sections.
		assertEquals(29.5, OrderTableWelroRia.getOrder(order.getId()).getGrossPriceTotal(), 0.001);
	}

	@Test
	public void aHelloBroadcastIsAnsweredWithThisTerminalsPublicKey() throws Exception {
		try (ServerSocket listener = new ServerSocket()) { // 102's signalling port, taken before this app starts
			// setReuseAddress before bind lets the port be bound again while an earlier socket on
			// it is still in TIME_WAIT.
			listener.setReuseAddress(true);
			listener.bind(new InetSocketAddress(OTHER_IP, 4999));
			// accept throws after 20 s rather than blocking the test forever.
			listener.setSoTimeout(20000);
			sync = Robolectric.buildService(SyncService.class).create().startCommand(0, 1);
			// The hello is sent only once the broadcast socket exists, because a UDP datagram sent
			// earlier would be lost with no retry.
			waitUntil(() -> SyncDevicesBrodcastThread.broadcastSocket != null);
			// A hello from 102 naming its signalling port and the app's own location id; the app
			// answers by connecting to that port.
			byte[] hello = new BroadcastObject(OTHER_IP, "4999", OTHER, BroadcastMessageType.hello, app.getLocationId(),
					new ArrayList<>(), null, app).toString().getBytes();
			try (DatagramSocket udp = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
				udp.send(new DatagramPacket(hello, hello.length, InetAddress.getLoopbackAddress(), 5003));
			}
			try (Socket socket = listener.accept()) {
				DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
				BroadcastObject answer = SyncDevicesUtils.getBroadcastObject(in);
				assertEquals(BroadcastMessageType.reponse, answer.getMessageType());
				assertEquals(app.getTerminalShortId(), answer.getTerminalShortId());
				// The app's modulus follows the header as a length-prefixed block; comparing as
				// BigInteger makes a leading sign byte from toByteArray harmless.
				assertEquals(app.getCipher().getModulus(), new java.math.BigInteger(readFully(in, in.readInt())));
			}
		}
	}

	@Test
	public void anOrderIsSentToTheOtherTerminalsOfTheLocation() throws Exception {
		// 102 registered as if the handshake had happened, carrying its session key and the
		// content port 4998.
		BistroDevice other = new BistroDevice(OTHER, OTHER_IP, 4998, OTHER);
		other.setKey(otherCipher.getSessionKey());
		app.addConnectedDevice(other);
		List<String> received = new ArrayList<>();
		try (ServerSocket listener = new ServerSocket()) {
			listener.setReuseAddress(true);
			listener.bind(new InetSocketAddress(OTHER_IP, 4998));
			listener.setSoTimeout(20000);
			Order order = order(app.getTerminalShortId());
			PBLUtils.sendOrderThread(order, SendOrderType.HELD, null, null, true, null, app);
			try (Socket socket = listener.accept()) {
				DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
				BroadcastObject header = SyncDevicesUtils.getBroadcastObject(in);
				assertEquals(BroadcastMessageType.orderData, header.getMessageType());
				// The nonce base is the sender's short id from the header, and true adds the
				// section index, as 102 did when sealing in the first test.
				received.addAll(readSections(in, Integer.parseInt(header.getTerminalShortId()), true));
			}
			// 14 sections, the same count the first test sends.
			assertEquals(14, received.size());
			assertEquals(SendOrderType.HELD.name(), received.get(0));
			// Section 1 is the order object, whose id must be this order's.
			assertEquals(order.getId().toString(), new JSONObject(received.get(1)).getString("id"));
		}
	}

	@Test
	public void theCustomerDisplayOfTheOtherTerminalGetsTheTip() throws Exception {
		// A net customer display at 102's address, registered to the app's terminal, so
		// publishServerTip has a display to reach.
		new Device(OTHER_IP, OTHER, DeviceConnectionType.net, DeviceType.cfd, null, 0, app.getTerminalShortId()).persist();
		BistroDevice other = new BistroDevice(OTHER, OTHER_IP, 4999, OTHER);
		other.setKey(otherCipher.getSessionKey());
		app.addConnectedDevice(other);
		try (ServerSocket listener = new ServerSocket()) {
			listener.setReuseAddress(true);
			listener.bind(new InetSocketAddress(OTHER_IP, 4999));
			listener.setSoTimeout(20000);
			// A 2.5 tip on a fresh order; only the event name of what arrives is checked.
			CFDEvent.publishServerTip(order(app.getTerminalShortId()), 2.5, app);
			// Loops because a connection may carry another message first; only failurePrint is
			// skipped, and any other type fails the assert below.
			while (true) {
				try (Socket socket = listener.accept()) {
					DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
					BroadcastObject header = SyncDevicesUtils.getBroadcastObject(in);
					if (header.getMessageType() == BroadcastMessageType.failurePrint) {
						continue; // a late print failure of an earlier test's app printer at 127.1
					}
					assertEquals(BroadcastMessageType.cfd, header.getMessageType());
					// false: customer display content is opened with the bare terminal id as
					// nonce, not id plus index.
					List<String> received = readSections(in, Integer.parseInt(header.getTerminalShortId()), false);
					JSONObject content = new JSONObject(received.get(0));
					assertEquals("tip_server_selected", content.getString("event"));
					return;
				}
			}
		}
	}

	/* ------------------------------------------------------------------ helpers */

	/** The sealed sections up to the -1 end mark, opened with this terminal's session key (102 got it in the handshake). */
	private List<String> readSections(final DataInputStream in, final int terminal, final boolean countedNonce) throws Exception {
		List<String> received = new ArrayList<>();
		// Each section starts with its first fragment's size and, right after it, the count of
		// fragments still to come; a size of -1 ends the list, so 2500 bytes arrive as 1024, count
		// 2, then 1024 and 452.
		for (int size = in.readInt(), tag = 0; size != -1; size = in.readInt(), tag++) {
			ByteArrayOutputStream sealed = new ByteArrayOutputStream();
			int more = in.readInt();
			sealed.write(readFully(in, size));
			for (int i = 0; i < more; i++) {
				sealed.write(readFully(in, in.readInt()));
			}
			// Opened with the app's session key and a nonce of terminal + tag, or the bare
			// terminal id when countedNonce is false.
			received.add(otherCipher.decrypt(sealed.toByteArray(), app.getCipher().getSessionKey(), terminal + (countedNonce ? tag : 0)));
		}
		return received;
	}


	/**
	 * The 29.5 gross total is what the receiving test checks after storage; the remaining fields
	 * make a minimal open takeout order.
	 */
	private Order order(final String terminal) {
		Order order = new Order(UUID.randomUUID());
		order.setOrderNo(7);
		order.setTerminalShortId(terminal);
		order.setStatus(Status.open);
		order.setTarget(Target.takeout);
		order.setActive(true);
		order.setCurrency("PLN");
		order.setGrossPriceTotal(29.5);
		return order;
	}

	/**
	 * Null until 102 is connected and has a key, which lets waitUntil poll it.
	 */
	private BistroDevice otherTerminal() {
		for (BistroDevice device : app.getConnectedToNetworkDevices()) {
			if (OTHER.equals(device.getTerminalShortId()) && device.getKey() != null) {
				return device;
			}
		}
		return null;
	}

	private void header(final DataOutputStream out, final BroadcastMessageType type, final String port) throws Exception {
		// The header as 102 sends it: its IP, the given port, its short id and the app's location
		// id, encoded in UTF-8.
		BroadcastObject header = new BroadcastObject(OTHER_IP, port, OTHER, type, app.getLocationId(), new ArrayList<>(), null, app);
		PBLAppConnectionUtils.sendBroadCastObject(out, header.toString().getBytes("UTF8"));
	}

	/**
	 * Block framing of an int length followed by the bytes, the form the handshake sends its keys
	 * in.
	 */
	private static void writeBlock(final DataOutputStream out, final byte[] block) throws Exception {
		out.writeInt(block.length);
		out.write(block);
	}

	/**
	 * readFully blocks until all size bytes arrive, or throws EOFException if the stream ends
	 * first.
	 */
	private static byte[] readFully(final DataInputStream in, final int size) throws Exception {
		byte[] bytes = new byte[size];
		in.readFully(bytes);
		return bytes;
	}

	/** Polls (50 ms steps, at most 20 s) until the condition holds. */
	private static void waitUntil(final BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		// The final check turns a timeout into a test failure instead of letting the test run on
		// with the condition false.
		assertTrue(condition.getAsBoolean());
	}
}
