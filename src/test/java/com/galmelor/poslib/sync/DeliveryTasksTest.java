/*
 * Runs the library's delivery tasks against the back-office server from BackOfficeTest and checks
 * the server's stored rows as well as each listener's result. Task-based calls return through a
 * listener that fills an AtomicReference, and waitFor polls it while running main-looper messages
 * so posted callbacks can fire. The courier create, read, hooks and return tasks share one order
 * built by deliveryOrder. deligooRow then finds that order's courier row on the server by the
 * order's id. The second courier's requests are called directly and return their response with no
 * listener.
 */
package com.galmelor.poslib.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Cart;
import com.galmelor.poslib.db.beans.DeligooOrderWebhooks;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderClient;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.enums.CartStatus;
import com.galmelor.poslib.enums.DeligooAddressResponseCode;
import com.galmelor.poslib.enums.DeligooResponseCode;
import com.galmelor.poslib.helpers.DeliveryCostContainer;
import com.galmelor.poslib.interfaces.OnCoordinatesPulled;
import com.galmelor.poslib.interfaces.OnDeliveryCostListener;
import com.galmelor.poslib.interfaces.deligoo.OnDeligooCreateRequest;
import com.galmelor.poslib.interfaces.deligoo.OnDeligooGetOrderRequest;
import com.galmelor.poslib.interfaces.deligoo.OnDeligooHooksRequest;
import com.galmelor.poslib.interfaces.deligoo.OnDeligooReturnRequest;
import com.galmelor.poslib.sync.requests.stava.StavaCreateRequest;
import com.galmelor.poslib.sync.requests.stava.StavaHooksRequest;
import com.galmelor.poslib.tasks.CartGetTask;
import com.galmelor.poslib.tasks.CoordinatesTask;
import com.galmelor.poslib.tasks.DeliveryCostRequestTask;
import com.galmelor.poslib.tasks.deligoo.DeligooCreateTask;
import com.galmelor.poslib.tasks.deligoo.DeligooGetOrderTask;
import com.galmelor.poslib.tasks.deligoo.DeligooHooksTask;
import com.galmelor.poslib.tasks.deligoo.DeligooReturnTask;
import com.galmelor.poslib.utils.integrations.DeligooUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The delivery tasks of the POS library (Deligoo courier create/get/hooks/return, Stava, geocoding,
 * delivery cost, carts page) as a caller starts them (constructor, subscribe(listener)), with the
 * terminal anchored to the back-office stand-in through BackOfficeTest's set-up.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryTasksTest {

	/**
	 * One BackOfficeTest is reused for its set-up, anchoring and tear-down, and its server field
	 * is read to inspect what the tasks sent.
	 */
	private final BackOfficeTest office = new BackOfficeTest();
	private POSlibApp app;

	@Before
	public void setUp() throws Exception {
		// The office must be set up and the terminal anchored before any task runs, since every
		// task here talks to that server.
		office.setUp();
		office.anchor();
		app = (POSlibApp) RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() throws Exception {
		office.tearDown();
	}

	/** A delivery order to Florianska 10, Krakow (an address of the seed), one pizza. */
	private static Order deliveryOrder() {
		// Every call makes fresh random ids, so two calls give two unrelated orders; the hooks
		// test relies on this for an order the server has never seen.
		Order order = new Order(UUID.randomUUID());
		order.setCreatedAt(new Date());
		OrderItem item = new OrderItem(UUID.randomUUID());
		item.setItemName("Margherita");
		item.setItemSizeName("30 cm");
		item.setQuantity(1);
		// The item and order totals are both 29.0, which the courier payload carries in
		// hundredths: 29.0 × 100 = 2900, as the first test asserts.
		item.setGrossPriceTotalWithGlobalDiscount(29.0);
		item.setOrder(order);
		order.setOrderItems(new ArrayList<>(Collections.singletonList(item)));
		order.setGrossPriceTotal(29.0);
		OrderClient recipient = new OrderClient(UUID.randomUUID());
		recipient.setName("Jan Kowalski");
		recipient.setCity("Krakow");
		recipient.setPostCode("31-019");
		recipient.setStreet("Florianska");
		recipient.setBuildingNumber("10");
		recipient.setPhone("500100200");
		// The recipient already has coordinates, so the order can be sent without a geocoding
		// step.
		recipient.setLatitude(50.0633);
		recipient.setLongitude(19.9395);
		order.setOrderRecipient(recipient);
		return order;
	}

	private Object create(final Order order) throws Exception {
		// Whichever callback fires first makes the reference non-null and ends the wait:
		// "created", a response code, a list of address codes or an error text.
		AtomicReference<Object> outcome = new AtomicReference<>();
		// A single package type with count 1, which reaches the server payload under the key
		// "big-pizza".
		new DeligooCreateTask(app, order, Collections.singletonMap(DeligooUtils.PackagesType.bigPizza, 1))
				.subscribe(new OnDeligooCreateRequest() {
					public void onDeligooResponseCode(DeligooResponseCode code) {
						outcome.set(code);
					}

					public void onDeligooCreated() {
						outcome.set("created");
					}

					public void onDeligooAddressResponseCodes(List<DeligooAddressResponseCode> codes) {
						outcome.set(codes);
					}

					public void onDeligooCreateError(String error) {
						outcome.set(error);
					}
				});
		// Returns null if no callback arrives within the wait, which then fails the caller's
		// assertion.
		return waitFor(outcome);
	}

	private Object returnOrder(final Order order) throws Exception {
		AtomicReference<Object> outcome = new AtomicReference<>();
		new DeligooReturnTask(app, order).subscribe(new OnDeligooReturnRequest() {
			public void onDeligooReturned() {
				outcome.set("returned");
			}

			public void onDeligooReturnResponseCode(DeligooResponseCode code) {
				outcome.set(code);
			}

			public void onDeligooReturnError(String error) {
				outcome.set(error);
			}
		});
		return waitFor(outcome);
	}

	private JSONObject deligooRow(final Order order) throws Exception {
		// Scans every row of the server's courier table and compares ids as strings, because the
		// row stores order_id as text.
		for (JSONObject row : office.server.rows("deligoo_orders")) {
			if (order.getId().toString().equals(row.getString("order_id"))) {
				return row;
			}
		}
		// An AssertionError gives a clear test failure here, rather than a null row failing later.
		throw new AssertionError("no courier order on the server");
	}

	/* ------------------------------------------------------------------ Deligoo */

	@Test
	public void deligooCourierIsOrderedOnceForTheOrder() throws Exception {
		Order order = deliveryOrder();
		// The first create succeeds; the same order sent again must come back as orderAlreadySent,
		// so the courier is ordered only once.
		assertEquals("created", create(order));
		JSONObject sent = deligooRow(order).getJSONObject("order");
		assertEquals("Florianska", sent.getString("street"));
		assertEquals(2900, sent.getLong("gross_price_total"));
		assertEquals(1, sent.getInt("big-pizza"));
		assertEquals(DeligooResponseCode.orderAlreadySent, create(order));
	}

	@Test
	public void deligooOrderIsRead() throws Exception {
		Order order = deliveryOrder();
		// The courier order must exist on the server before the get task can read it back.
		create(order);
		AtomicReference<Object> outcome = new AtomicReference<>();
		new DeligooGetOrderTask(app, order).subscribe(new OnDeligooGetOrderRequest() {
			public void onDeligooGetOrderError(String code) {
				outcome.set(code);
			}

			public void onDeligooGetOrder(JSONObject data) {
				outcome.set(data);
			}

			public void onDeligooGetOrderFailed() {
				outcome.set("failed");
			}
		});
		JSONObject data = (JSONObject) waitFor(outcome);
		// The id the task returns must match the id the server stored for this order.
		assertEquals(deligooRow(order).getString("id"), data.getString("id"));
		assertEquals("created", data.getString("status"));
	}

	@Test
	public void deligooHooksListTheStatusChangesAndAnUnknownOrderIsTold() throws Exception {
		Order order = deliveryOrder();
		create(order);
		// A create followed by a return gives exactly two status changes, so the hooks list is
		// expected to hold two entries.
		returnOrder(order);
		AtomicReference<Object> outcome = new AtomicReference<>();
		OnDeligooHooksRequest listener = new OnDeligooHooksRequest() {
			public void onDeligooHooksResponseCode(DeligooResponseCode code) {
				outcome.set(code);
			}

			public void onDeligooHooks(List<DeligooOrderWebhooks> hooks) {
				outcome.set(hooks);
			}

			public void onDeligooHooksError(String error) {
				outcome.set(error);
			}
		};
		new DeligooHooksTask(app, order).subscribe(listener);
		@SuppressWarnings("unchecked") List<DeligooOrderWebhooks> hooks = (List<DeligooOrderWebhooks>) waitFor(outcome);
		assertEquals(2, hooks.size());
		// Entry 1 is the later change, the return.
		assertEquals("returned", hooks.get(1).getOrderStatus());
		assertEquals(deligooRow(order).getString("id"), hooks.get(1).getDeligooOrderId());

		// Cleared so the wait below sees only the second task's callback and not the list still
		// held from the first.
		outcome.set(null);
		// A fresh order never sent to the courier, which the server reports as orderNotExist.
		new DeligooHooksTask(app, deliveryOrder()).subscribe(listener);
		assertEquals(DeligooResponseCode.orderNotExist, waitFor(outcome));
	}

	@Test
	public void deligooOrderIsReturnedOnce() throws Exception {
		Order order = deliveryOrder();
		create(order);
		assertEquals("returned", returnOrder(order));
		// The return changes the status stored in the server's own row, not only the callback's
		// result.
		assertEquals("returned", deligooRow(order).getString("status"));
		// A second return of the same order is refused as orderAlreadyCanceled.
		assertEquals(DeligooResponseCode.orderAlreadyCanceled, returnOrder(order));
	}

	/* ------------------------------------------------------------------ Stava (no task in the library: its requests) */

	@Test
	public void stavaCourierIsOrderedAndItsHooksRead() throws Exception {
		Order order = deliveryOrder();
		// The request's response is read straight from the call, so no listener or polling is
		// needed.
		assertTrue(new StavaCreateRequest(app, order).getResponseObject().getBoolean("status"));
		JSONObject hooks = new StavaHooksRequest(app, order).getResponseObject();
		assertTrue(hooks.getBoolean("status"));
		// The first hook of the order is its creation.
		JSONObject hook = hooks.getJSONArray("data").getJSONObject(0);
		assertEquals(order.getId().toString(), hook.getString("order_id"));
		assertEquals("created", hook.getString("status"));
		// The city sent in the stored payload comes from the order's recipient.
		assertEquals("Krakow", office.server.rows("stava_orders").get(0).getJSONObject("order").getString("city"));
	}

	@Test
	public void stavaIsSentTheRequestedTimeOfTheOrder() throws Exception {
		Order order = deliveryOrder();
		// The requested time is 3,600,000 ms (one hour) after the predicted time, so the assertion
		// can tell which of the two was sent.
		order.setPredictedAt(new Date(1_700_000_000_000L));
		order.setRequestedAt(new Date(1_700_003_600_000L));
		assertTrue(new StavaCreateRequest(app, order).getResponseObject().getBoolean("status"));
		// Formatting with the same JSONParser helper keeps the comparison independent of the exact
		// date format.
		assertEquals(JSONParser.formatISODate(order.getRequestedAt()),
				office.server.rows("stava_orders").get(0).getJSONObject("order").getString("requested_at"));
	}

	/* ------------------------------------------------------------------ geocoding and delivery cost */

	@Test
	public void coordinatesOfAnAddressArePulledAndAnUnknownOneIsNotFound() throws Exception {
		AtomicReference<Object> outcome = new AtomicReference<>();
		OnCoordinatesPulled listener = new OnCoordinatesPulled() {
			public void onCoordinatesPulled(double lat, double lng) {
				outcome.set(lat + "," + lng);
			}

			public void onCoordinatesNotFound() {
				outcome.set("not found");
			}

			public void onCoordinatesError(String text) {
				outcome.set(text);
			}
		};
		// Address parts are passed as city, street with number, post code and country; the known
		// address resolves to the seed's coordinates.
		new CoordinatesTask(app, "Krakow", "Florianska 10", "31-019", "PL").subscribe(listener);
		assertEquals("50.0633,19.9395", waitFor(outcome));
		// Cleared before reuse so the wait does not return the previous result at once.
		outcome.set(null);
		new CoordinatesTask(app, "Krakow", "Nowhere 1", "31-000", "PL").subscribe(listener);
		assertEquals("not found", waitFor(outcome));
	}

	@Test
	public void deliveryCostOfAPointInTheZoneAndTooFarOutside() throws Exception {
		AtomicReference<Object> outcome = new AtomicReference<>();
		OnDeliveryCostListener listener = new OnDeliveryCostListener() {
			public void onDeliveryCostTooFar() {
				outcome.set("too far");
			}

			public void onDeliveryCostSuccess(DeliveryCostContainer cost) {
				outcome.set(cost);
			}

			public void onDeliveryCostFailed(String text) {
				outcome.set("failed " + text);
			}
		};
		new DeliveryCostRequestTask(50.0633, 19.9395, 0, app).subscribe(listener);
		DeliveryCostContainer cost = (DeliveryCostContainer) waitFor(outcome);
		// Inside the zone the container carries both a delivery price of 5.0 and a minimum order
		// of 30.0.
		assertEquals(5.0, cost.getPrice(), 0.001);
		assertEquals(30.0, cost.getMinDeliveryPrice(), 0.001);
		outcome.set(null);
		new DeliveryCostRequestTask(49.987, 20.065, 0, app).subscribe(listener); // Wieliczka, beyond the 3 km zone
		// A point outside the zone goes to onDeliveryCostTooFar rather than to a failure or a
		// cost.
		assertEquals("too far", waitFor(outcome));
	}

	/* ------------------------------------------------------------------ carts */

	@Test
	public void cartsPagePulledFromTheServer() throws Exception {
		Cart cart = new Cart(UUID.randomUUID());
		cart.setStatus(CartStatus.pending);
		cart.setCartItems(new ArrayList<>());
		// The cart must be persisted locally before pushCarts can send it.
		cart.persist();
		// The push must succeed first, since CartGetTask reads carts from the server, not from the
		// local database.
		assertTrue(SyncCartThread.pushCarts(app)); // the kiosk's cart goes to the back office
		AtomicReference<List<Cart>> loaded = new AtomicReference<>();
		// Requests page 0 with 20 rows of pending carts and posts its result through a main-looper
		// Handler, which waitFor runs.
		new CartGetTask(0, 20, CartStatus.pending.name(), app, new Handler(Looper.getMainLooper()), true)
				.subscribe((carts, first) -> loaded.set(carts));
		List<Cart> carts = waitFor(loaded);
		assertEquals(1, carts.size());
		assertEquals(cart.getId(), carts.get(0).getId());
		// The pulled copy must carry cart number 1.
		assertEquals(1, (int) carts.get(0).getCartNo());
	}

	/**
	 * Generic so each caller gets its own result type back without a cast.
	 */
	private static <T> T waitFor(final AtomicReference<T> ref) throws InterruptedException {
		// Polls at most 400 × 50 ms = 20 s and stops as soon as the reference is non-null.
		for (int i = 0; i < 400 && ref.get() == null; i++) {
			Thread.sleep(50);
			// Robolectric does not run main-looper messages by itself here, so each pass idles the
			// looper; otherwise a callback posted to the main thread would never fire.
			shadowOf(Looper.getMainLooper()).idle();
		}
		// May return null on timeout; callers let their assertions report it.
		return ref.get();
	}
}
