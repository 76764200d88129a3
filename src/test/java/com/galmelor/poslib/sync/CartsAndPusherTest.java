/*
 * Exercises the threads SyncService starts, using a BackOfficeServer and a PusherPeer that both
 * take free ports. The server is given the peer's port, so the push options it returns on
 * anchoring point at the peer. Each test logs in and picks the first location through
 * LoginActivity, starts SyncService, then polls the peer, the server's rows or the local tables
 * until the expected effect appears. tearDown stops the service and waits for its sync thread
 * before resetting app statics, clearing BistroRequest's shared HTTP client and stopping both
 * servers, so the thread is finished before the servers it talks to close.
 */
package com.galmelor.poslib.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.galmelor.emenu.R;
import com.galmelor.emenu.StartTestSupport;
import com.galmelor.emenu.activities.LoginActivity;
import com.galmelor.emenu.ui.login.LoginFragmentDirections;
import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.DirectReservation;
import com.galmelor.poslib.db.beans.PushableAbstractBean;
import com.galmelor.poslib.sync.requests.BistroRequest;
import com.galmelor.poslib.enums.CartStatus;
import com.galmelor.poslib.interfaces.OnLocationListPulledListener;
import com.galmelor.poslib.tasks.LoginResult;
import com.galmelor.poslib.tasks.LoginTask;
import com.galmelor.poslib.utils.PBLNetworkUtils;
import com.galmelor.poslib.utils.PBLPreferencesUtils;
import com.galmelor.poslib.utils.UserCredentials;

import org.json.JSONObject;
import org.welroria.generated.CartTableWelroRia;
import org.welroria.generated.DirectReservationTableWelroRia;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backoffice.BackOfficeServer;
import okhttp3.OkHttpClient;
import pusherpeer.PusherPeer;

/**
 * The threads the background sync starts, against the back-office stand-in. The cart thread: a
 * table reservation made on this terminal is sent to the back office and dropped here.
 * The push channel: the back office hands the terminal its Pusher options when it is anchored
 * (host 127.0.0.1, the port of the Pusher stand-in, no SSL); the background sync joins the
 * location's channel and the app reacts to the channel's events. UpMenu: with the UpMenu switch on,
 * the cart thread pulls the shop's new orders from the https address the anchoring gave, prices them
 * against the menu and pushes them to the back office, then pulls the pending carts from it.
 */
@RunWith(RobolectricTestRunner.class)
public class CartsAndPusherTest {

	private BackOfficeServer server;
	private PusherPeer pusher;
	private POSlibApp app;
	private ServiceController<SyncService> sync;

	@Before
	public void setUp() throws Exception {
		pusher = new PusherPeer(0).begin();
		server = new BackOfficeServer(BackOfficeServer.readSeed(BackOfficeServer.DEFAULT_SEED), 0).start();
		// Set before any login or anchoring, so the push options the server hands out name this
		// peer's port.
		server.pusherPort = pusher.port();
		app = (POSlibApp) RuntimeEnvironment.getApplication();
		app.initBistroDataBaseHelper();
		PBLPreferencesUtils.putURLServer(server.getUrl());
	}

	@After
	public void tearDown() throws Exception {
		// Null when a test failed before it started the service.
		if (sync != null) {
			sync.destroy();
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				if (thread.getName().equals(SyncThread.class.getName())) {
					// Waits up to 20 s for the thread named after SyncThread, so the loop is not
					// left running into the next test.
					thread.join(20000);
				}
			}
		}
		StartTestSupport.INSTANCE.resetAppStatics();
		// The shared client is a static field, so a client that trusts the server's certificate
		// would otherwise carry over into later tests.
		setSharedClient(null);
		server.stop();
		pusher.stop();
	}

	@Test
	public void aPaidCartEventOnTheLocationChannelIsBroadcastInTheApp() throws Exception {
		pickLocation();
		assertTrue(app.isLoggedIn());
		sync = Robolectric.buildService(SyncService.class).create().startCommand(0, 1);
		// The channel name is the domain and the location id joined by '-'; this is what the sync
		// should subscribe to.
		String channel = PBLNetworkUtils.getDomain(app) + "-" + app.getLocationId();
		waitUntil(() -> pusher.isSubscribed(channel));
		// The connection path shows the app key the peer was reached with; the path itself is the
		// failure message.
		assertTrue(pusher.lastPath(), pusher.lastPath().startsWith("/app/backoffice-stand-in"));

		// trigger returns how many subscribers received the event; 1 means this terminal alone.
		assertEquals(1, pusher.trigger(channel, "cart_paid", "{\"id\":\"cart-7\"}"));
		List<Intent> paid = new ArrayList<>();
		waitUntil(() -> {
			shadowOf(Looper.getMainLooper()).idle();
			paid.clear();
			try {
				// The broadcast list is copied because the channel's thread may add to it at the
				// same time; a ConcurrentModificationException just means another poll.
				for (Intent intent : new ArrayList<>(shadowOf(app).getBroadcastIntents())) {
					if ("action_card_paid".equals(intent.getAction())) {
						paid.add(intent);
					}
				}
			} catch (java.util.ConcurrentModificationException e) {
				// sent from the channel's thread while copied: look again
			}
			return !paid.isEmpty();
		});
		assertEquals("cart-7", paid.get(0).getStringExtra("bundle_cart_id"));
		assertTrue(app.isPusherConnected());
	}

	@Test
	public void aReservationMadeHereIsSentToTheBackOfficeByTheCartThread() throws Exception {
		pickLocation();
		DirectReservation reservation = new DirectReservation(UUID.randomUUID());
		reservation.setStatus(CartStatus.pending);
		reservation.setGuestsCount(4);
		reservation.setNote("by the window");
		// Requested one hour ahead: 3,600,000 ms after now.
		reservation.setRequestedAt(new Date(System.currentTimeMillis() + 3600_000L));
		reservation.setActive(true);
		reservation.setSynced(false);
		reservation.persist();
		sync = Robolectric.buildService(SyncService.class).create().startCommand(0, 1);
		// After sending a reservation the cart thread deletes it locally, so an empty local query
		// is the signal; the server row is then checked.
		waitUntil(() -> DirectReservationTableWelroRia.get("id='" + reservation.getId() + "'", null).isEmpty());
		JSONObject sent = null;
		for (JSONObject row : server.rows("public_reservations")) {
			sent = reservation.getId().toString().equals(row.optString("id")) ? row : sent;
		}
		assertNotNull(sent);
		assertEquals(4, sent.getInt("guests_count"));
	}

	@Test
	public void anUpMenuOrderIsPulledOverHttpsByTheCartThreadStoredAsACartAndPulledBackAsPending() throws Exception {
		pickLocation();
		// the device trusts the certificate of the UpMenu address (read as https) the anchoring gave
		setSharedClient(new OkHttpClient.Builder()
				.sslSocketFactory(BackOfficeServer.clientContext().getSocketFactory(), BackOfficeServer.trustManager()).build());
		// commit() writes synchronously, so the switch is on before the service starts.
		PBLPreferencesUtils.getPreferences().edit().putBoolean("upmenu", true).commit();
		sync = Robolectric.buildService(SyncService.class).create().startCommand(0, 1);
		String id = "18181818-0000-0000-0000-000000000001";
		AtomicReference<JSONObject> sent = new AtomicReference<>();
		waitUntil(() -> {
			// Each poll also runs a cart pass directly on the test thread, which means the test
			// does not wait for the thread's own schedule.
			SyncCartThread.checkCart();
			sent.set(serverRow("carts", id));
			return sent.get() != null;
		});
		// priced against the menu (both lines matched to their meal sizes and taxes) and pushed as a pending cart
		assertEquals("upmenu", sent.get().getString("source"));
		assertEquals("pending", sent.get().getString("status"));
		// The total comes from matching both lines against the seeded menu's sizes and prices.
		assertEquals(38.5, sent.get().getDouble("gross_price_total"), 0.001);
		assertEquals(2, sent.get().getJSONArray("cart_items").length());
		assertEquals("99999999-0000-0000-0000-000000000001", sent.get().getJSONArray("cart_items").getJSONObject(0).getString("item_id"));
		// kept here as synced, so the next fetch does not import it again
		waitUntil(() -> CartTableWelroRia.get("id='" + id + "' AND is_synced=1", null).size() == 1);
		// the next passes pull the pending carts back and move the poll point to the newest one's time
		long updated = Instant.parse(serverRow("carts", id).getString("updated_at")).toEpochMilli();
		waitUntil(() -> {
			SyncCartThread.checkCart();
			return PBLPreferencesUtils.getLastCartUpdatedAt(0) == updated;
		});
	}

	@Test
	public void anUpMenuOnSiteOrderWithAnEmptyTableNumberIsStillImported() throws Exception {
		pickLocation();
		setSharedClient(new OkHttpClient.Builder()
				.sslSocketFactory(BackOfficeServer.clientContext().getSocketFactory(), BackOfficeServer.trustManager()).build());
		String id = "18181818-0000-0000-0000-000000000001";
		// Edited under the server's monitor before the service starts, so the first pull already
		// sees the ONSITE order with an empty table number.
		synchronized (server) {
			for (JSONObject row : server.rows("upmenu_orders")) {
				if (id.equals(row.optString("id"))) {
					row.put("deliveryType", "ONSITE").put("tableNumber", ""); // eaten in, no table given
				}
			}
		}
		PBLPreferencesUtils.getPreferences().edit().putBoolean("upmenu", true).commit();
		sync = Robolectric.buildService(SyncService.class).create().startCommand(0, 1);
		AtomicReference<JSONObject> sent = new AtomicReference<>();
		waitUntil(() -> {
			SyncCartThread.checkCart();
			sent.set(serverRow("carts", id));
			return sent.get() != null;
		});
		// With no table number given, the imported cart still targets in_restaurant.
		assertEquals("in_restaurant", sent.get().getString("target"));
	}

	/* ------------------------------------------------------------------ helpers (as BackOfficeTest) */

	/** The stand-in's row of that id (read under the stand-in's lock, as it stores rows), or null. */
	private JSONObject serverRow(final String table, final String id) {
		// Rows are read under the server's monitor. Any exception is wrapped unchecked, so this
		// can be called inside a BooleanSupplier.
		synchronized (server) {
			try {
				for (JSONObject row : server.rows(table)) {
					if (id.equals(row.optString("id"))) {
						return row;
					}
				}
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return null;
	}

	private static void setSharedClient(final OkHttpClient client) throws Exception {
		// Writes BistroRequest's private static sharedClient by reflection; null removes the
		// client a test installed.
		java.lang.reflect.Field field = BistroRequest.class.getDeclaredField("sharedClient");
		field.setAccessible(true);
		field.set(null, client);
	}

	private void pickLocation() throws Exception {
		// Does the same as BackOfficeTest's login and pickLocation combined, but returns nothing.
		// It waits up to 1200 × 50 ms, about 60 s, for the next activity, and a timeout is not
		// reported here.
		AtomicReference<LoginResult> result = new AtomicReference<>();
		LoginTask task = new LoginTask(app, new OnLocationListPulledListener() {
			public void onLocationListPulled(LoginResult r) {
				result.set(r);
			}

			public void loginTaskStarted() {
			}
		}, new UserCredentials("owner@bistro.test", "secret1"));
		task.start();
		task.join(20000);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
				Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.POST_NOTIFICATIONS,
				Manifest.permission.READ_MEDIA_IMAGES);
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		PBLPreferencesUtils.putURLServer(server.getUrl());
		activity.getNavController2().navigate(LoginFragmentDirections.Companion.actionLoginFragmentToLoginLocationsFragment(result.get()));
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = activity.findViewById(R.id.list_locations);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		for (int i = 0; i < 1200 && shadowOf(activity).getNextStartedActivity() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Polls (50 ms steps, at most 20 s) until the condition holds. */
	private static void waitUntil(final BooleanSupplier condition) throws Exception {
		// Polls every 50 ms, at most 400 times, about 20 s. The condition is checked once more at
		// the end, so a timeout fails the test here, unlike BackOfficeTest's waitFor.
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}
}
