/*
 * Runs the back-office jobs end to end under Robolectric against a BackOfficeServer built from the
 * default seed in setUp, with the server URL preference and the p24.url system property pointed at
 * it. Most tests first call pickLocation, which logs in and drives the login screen to pick the
 * first location, then waits for the settings screen, so the local database holds the pulled data
 * and the terminal's token. A few tests only call anchor, and the error-path tests skip both.
 * Background work runs on real threads, so helpers poll with short sleeps and idle the main looper
 * to deliver callbacks posted there, handing results back through AtomicReference. Some tests
 * switch the server down with setDown or edit its rows to steer which path the code takes.
 */
package com.galmelor.poslib.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;

import com.galmelor.emenu.R;
import com.galmelor.emenu.activities.LoginActivity;
import com.galmelor.emenu.activities.SettingsActivity;
import com.galmelor.emenu.ui.login.LoginFragmentDirections;
import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.AppliedDiscount;
import com.galmelor.poslib.db.beans.Cart;
import com.galmelor.poslib.db.beans.CashReport;
import com.galmelor.poslib.db.beans.CashReportEntries;
import com.galmelor.poslib.db.beans.Client;
import com.galmelor.poslib.db.beans.Discount;
import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.db.beans.LoyaltyCard;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Payment;
import com.galmelor.poslib.db.beans.Preferences;
import com.galmelor.poslib.db.beans.PushableAbstractBean;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.enums.CallWaiterType;
import com.galmelor.poslib.enums.CartStatus;
import com.galmelor.poslib.enums.Status;
import com.galmelor.poslib.enums.Target;
import com.galmelor.poslib.interfaces.ActivityForResultInterface;
import com.galmelor.poslib.interfaces.OnAccessTokenRetrievedListener;
import com.galmelor.poslib.helpers.activityresult.OnActivityCancel;
import com.galmelor.poslib.helpers.activityresult.OnActivitySuccess;
import com.galmelor.poslib.interfaces.OnBlikPaymentListener;
import com.galmelor.poslib.interfaces.OnBlikPaymentTask;
import com.galmelor.poslib.interfaces.OnLocationListPulledListener;
import com.galmelor.poslib.interfaces.OnLoyaltyCardPointsChanged;
import com.galmelor.poslib.interfaces.OnNipNumberGetListener;
import com.galmelor.poslib.interfaces.reports.OnCashReportStartedListener;
import com.galmelor.poslib.sync.requests.BistroRequest;
import com.galmelor.poslib.sync.requests.CallWaiterRequest;
import com.galmelor.poslib.sync.requests.card.LoyaltyCardChargeRequest;
import com.galmelor.poslib.tasks.AnchorTerminalTask;
import com.galmelor.poslib.tasks.BlikTerminalTask;
import com.galmelor.poslib.tasks.LoginResult;
import com.galmelor.poslib.tasks.LoginTask;
import com.galmelor.poslib.tasks.LoyaltyCardChangePointsTask;
import com.galmelor.poslib.tasks.NipNumberGetTask;
import com.galmelor.poslib.tasks.reports.CashReportAsyncTask;
import com.galmelor.poslib.tasks.reports.CashReportStartAsync;
import com.galmelor.poslib.tasks.reports.CashReportState;
import com.galmelor.poslib.utils.PBLNetworkUtils;
import com.galmelor.poslib.utils.PBLPreferencesUtils;
import com.galmelor.poslib.utils.UserCredentials;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.welroria.WelroRiaDatabaseHelper;
import org.welroria.generated.CashReportTableWelroRia;
import org.welroria.generated.UserTableWelroRia;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import backoffice.BackOfficeServer;
import pl.welrilin.p24lib.transfer.direct.TransactionParams;
import pl.welrilin.p24lib.transfer.register.TrnRegisterResult;

/**
 * The back-office jobs through the program's own screens, tasks, services and requests, against
 * the back-office stand-in (stubs/backoffice) started here on 127.0.0.1 and reached through the
 * server URL setting.
 */
@RunWith(RobolectricTestRunner.class)
public class BackOfficeTest {

	/**
	 * The seeded user's email: login sends it, and cashier() looks the same user up in the local
	 * database.
	 */
	private static final String EMAIL = "owner@bistro.test";

	BackOfficeServer server; // package-visible: DeliveryTasksTest reuses this set-up
	private POSlibApp app;

	@Before
	public void setUp() throws Exception {
		// The server must be running before the next lines read getUrl, since that address is what
		// the app and the payment property are given.
		server = new BackOfficeServer(BackOfficeServer.readSeed(BackOfficeServer.DEFAULT_SEED), 0).start();
		app = (POSlibApp) RuntimeEnvironment.getApplication();
		app.initBistroDataBaseHelper(); // as LoginActivity.onCreate does
		// Points the stored server URL at the running server, so the tasks below reach it.
		PBLPreferencesUtils.putURLServer(server.getUrl());
		System.setProperty("p24.url", server.getUrl() + "/"); // the payment provider's address (BLIK)
	}

	@After
	public void tearDown() throws Exception {
		// The property is cleared, then app statics are reset, then the server is stopped, so the
		// next test starts with no leftover address, static state or open server.
		System.clearProperty("p24.url");
		com.galmelor.emenu.StartTestSupport.INSTANCE.resetAppStatics();
		server.stop();
	}

	/* ------------------------------------------------------------------ helpers */

	private LoginResult login(final String password) throws Exception {
		// LoginTask runs on its own thread; the listener stores its result here so the test thread
		// can read it after join.
		AtomicReference<LoginResult> result = new AtomicReference<>();
		LoginTask task = new LoginTask(app, new OnLocationListPulledListener() {
			public void onLocationListPulled(LoginResult r) {
				result.set(r);
			}

			public void loginTaskStarted() {
			}
		}, new UserCredentials(EMAIL, password));
		task.start();
		// join waits at most 20 s, and the callback may be posted to the main looper, which runs
		// only when idled, so idle follows join. The method returns null if no callback arrived.
		task.join(20000);
		shadowOf(Looper.getMainLooper()).idle();
		return result.get();
	}

	Preferences anchor() throws Exception {
		// Logs in first, because anchoring needs the credentials and the first location from the
		// login result.
		LoginResult login = login("secret1");
		AtomicReference<Preferences> anchored = new AtomicReference<>();
		AnchorTerminalTask task = new AnchorTerminalTask(app, new OnAccessTokenRetrievedListener() {
			public void onAccessTokenRetrieved(Preferences preferences, Location location) {
				anchored.set(preferences);
			}

			public void accessTokenRetrievedStarted() {
			}
		}, login.getCredentials(), login.locations.getFirst(), PushableAbstractBean.Source.poskiosk);
		task.start();
		task.join(20000);
		shadowOf(Looper.getMainLooper()).idle();
		// This is null when anchoring reported nothing within the wait.
		return anchored.get();
	}

	/**
	 * What the user does after logging in: picks the location on the list. The sync dialog then
	 * anchors the terminal, pulls the location's data and opens the settings; their intent is returned.
	 */
	private Intent pickLocation() throws Exception {
		LoginResult login = login("secret1");
		// The runtime permissions are granted up front, so no permission prompt interrupts the
		// screens started below.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
				Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.POST_NOTIFICATIONS,
				Manifest.permission.READ_MEDIA_IMAGES);
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		PBLPreferencesUtils.putURLServer(server.getUrl()); // the login form of a production build sets its own
		// Jumps straight to the locations screen with the result of the task-based login instead
		// of filling in the login form.
		activity.getNavController2().navigate(LoginFragmentDirections.Companion.actionLoginFragmentToLoginLocationsFragment(login));
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = activity.findViewById(R.id.list_locations);
		// Clicking the first row starts the sync dialog's work; nothing it posts runs until the
		// main looper is idled.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		AtomicReference<Intent> next = new AtomicReference<>();
		// Polls up to 1200 × 50 ms = 60 s, idling the main looper each round, until the activity
		// starts another one; the method returns null if it never does.
		for (int i = 0; i < 1200 && next.get() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			next.set(shadowOf(activity).getNextStartedActivity());
		}
		return next.get();
	}

	private User cashier() {
		// Reads the local database, so the user is found only after a location pull has stored it;
		// the email is inlined into the where clause.
		return UserTableWelroRia.getFirst("email='" + EMAIL + "'", null);
	}

	/* ------------------------------------------------------------------ jobs */

	@Test
	public void anchoringStoresTokensAndTheServerAddress() throws Exception {
		Preferences preferences = anchor();
		assertNotNull(preferences);
		assertNotNull(Preferences.getPreferences().getAccessToken());
		// getURLServer falls back to DEFAULT_SERVER only when no URL is stored, so equality with
		// server.getUrl() shows the stored address survived anchoring.
		assertEquals(server.getUrl(), PBLPreferencesUtils.getURLServer(BistroRequest.DEFAULT_SERVER));
	}

	@Test
	public void pickingTheLocationPullsItsDataAndOpensTheSettings() throws Exception {
		Intent next = pickLocation();
		assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(app.isLoggedIn());
		assertNotNull(cashier());
		// The test expects exactly two active tables to have been pulled for the first location,
		// counted straight from the local tables table.
		assertEquals(2, DatabaseUtils.longForQuery(WelroRiaDatabaseHelper.getDB(), "SELECT COUNT(*) FROM tables WHERE active = 1", null));
	}

	@Test
	public void backgroundSyncPushesANewOrder() throws Exception {
		pickLocation();
		// The order is persisted locally only; the sync service started below is what sends it.
		Order order = new Order(UUID.randomUUID());
		order.setOrderNo(7);
		order.setTerminalShortId(app.getTerminalShortId());
		order.setStatus(Status.open);
		order.setCurrency("PLN");
		order.setGrossPriceTotal(29.5);
		order.persist();
		// startCommand(0, 1) delivers flags 0 and start id 1 to the service's onStartCommand.
		ServiceController<SyncService> sync = Robolectric.buildService(SyncService.class).create().startCommand(0, 1);
		JSONObject pushed = null;
		// Polls the server's orders for up to 400 × 50 ms = 20 s; the inner loop keeps a matching
		// row once found and leaves pushed unchanged for other rows.
		for (int i = 0; i < 400 && pushed == null; i++) {
			Thread.sleep(50);
			for (JSONObject row : server.rows("orders")) {
				pushed = order.getId().toString().equals(row.optString("id")) ? row : pushed;
			}
		}
		// The service is destroyed before asserting, and the thread named after SyncThread is then
		// awaited, so it cannot keep running into the next test.
		sync.destroy();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().equals(SyncThread.class.getName())) {
				thread.join(20000); // the loop ends on its first idle cycle once the service stops
			}
		}
		assertNotNull(pushed);
		// The gross total set above must come back in the pushed row's gross_price_total.
		assertEquals(29.5, pushed.getDouble("gross_price_total"), 0.001);
	}

	@Test
	public void cashierReportIsStartedOnTheServerAndRefreshedFromIt() throws Exception {
		pickLocation();
		AtomicReference<CashReport> started = new AtomicReference<>();
		// ReportScreen fails on any openActivityForResult call, so the report must start without
		// opening another screen; started::set receives the created report.
		CashReportStartAsync.startCashierReport(app, new ReportScreen(), started::set, cashier(), System.currentTimeMillis());
		waitFor(started);
		// Checks both sides: the report is stored locally, and the server now holds two report
		// rows.
		assertNotNull(CashReportTableWelroRia.getCashReport(started.get().getId()));
		assertEquals(2, server.rows("cash_reports").size()); // the shift and the cashier's report

		AtomicReference<CashReportState> refreshed = new AtomicReference<>();
		// The callback gets the report, the state, the report list and a success flag; only the
		// state is kept, and with the server up it must not be offline.
		new CashReportAsyncTask((report, state, reports, success) -> refreshed.set(state), app).subscribe(started.get());
		waitFor(refreshed);
		assertNotEquals(CashReportState.offline, refreshed.get());
	}

	@Test
	public void cashierReportRefreshedWhileTheServerIsDownCountsTheDiscountsGiven() throws Exception {
		// Holds the server object's lock while editing a seeded location row, and does it before
		// pickLocation so the pulled location carries the changed flag.
		synchronized (server) {
			server.rows("locations").get(0).put("cashier_includes_driver", false); // drivers are settled apart
		}
		pickLocation();
		AtomicReference<CashReport> started = new AtomicReference<>();
		CashReportStartAsync.startCashierReport(app, new ReportScreen(), started::set, cashier(), System.currentTimeMillis());
		waitFor(started);
		Date now = new Date();
		Order order = new Order(UUID.randomUUID());
		order.setOrderNo(8);
		order.setTerminalShortId(app.getTerminalShortId());
		order.setStatus(Status.paid);
		order.setCurrency("PLN");
		order.setGrossPriceTotal(45.0);
		order.persist();
		// Payment of the whole 45.0 by the current cashier, stamped now so it falls after the
		// start of the report opened just before.
		Payment payment = new Payment(UUID.randomUUID());
		payment.setOrder(order);
		payment.setCashier(cashier());
		payment.setAmount(45.0);
		payment.setTotalPaymentFraction(1.0);
		payment.setCreatedAt(now);
		payment.setUpdatedAt(now);
		payment.persist();
		// A decrease of 5.0 (increase false) that points at a discount id from the seed; name and
		// value are stored on the applied row itself.
		AppliedDiscount discount = new AppliedDiscount(UUID.randomUUID());
		discount.setOrder(order);
		discount.setDiscount(new Discount(UUID.fromString("dddddddd-0000-0000-0000-000000000002")));
		discount.setName("Happy hour");
		discount.setValue(5.0);
		discount.setIncrease(false);
		discount.setCreatedAt(now);
		discount.setUpdatedAt(now);
		discount.persist();

		server.setDown(true); // the report is made from what this terminal holds
		AtomicReference<CashReport> refreshed = new AtomicReference<>();
		new CashReportAsyncTask((report, state, reports, success) -> refreshed.set(report), app).subscribe(started.get());
		waitFor(refreshed);
		// With no server, the refresh builds the report from the local order, payment and
		// discount, so the discount total must equal the single 5.0 discount.
		assertEquals(5.0, refreshed.get().getDiscountTotal(), 0.001);
	}

	@Test
	public void driverShiftReportRefreshedWhileTheServerIsDownCountsUnassignedDeliveries() throws Exception {
		pickLocation();
		Date now = new Date();
		// The report is not persisted; it carries only the type and a start one minute back, so
		// the payment stamped now falls inside its range.
		CashReport driverShift = new CashReport(UUID.randomUUID());
		driverShift.setType(CashReport.CashReportType.driver_shift);
		driverShift.setStartsAt(new Date(now.getTime() - 60000));
		Order order = new Order(UUID.randomUUID());
		// A paid delivery with no driver set, whose payment has only a subtotal of 30.0.
		order.setTarget(Target.delivery);
		order.setStatus(Status.paid);
		order.persist();
		Payment payment = new Payment(UUID.randomUUID());
		payment.setOrder(order);
		payment.setSubtotalAmount(30.0);
		payment.setCreatedAt(now);
		payment.persist();

		server.setDown(true);
		AtomicReference<CashReport> refreshed = new AtomicReference<>();
		new CashReportAsyncTask((report, state, reports, success) -> refreshed.set(report), app).subscribe(driverShift);
		waitFor(refreshed);
		double noDriver = 0;
		// Sums every driver-type entry; the single unassigned delivery must give 30.0.
		for (CashReportEntries entry : refreshed.get().getEntriesToIterate()) {
			noDriver += entry.getType() == CashReportEntries.EntriesType.driver ? entry.getValue() : 0;
		}
		assertEquals(30.0, noDriver, 0.001);
	}

	@Test
	public void loyaltyPointsAreChargedOnceAndRefusedBeyondBalance() throws Exception {
		pickLocation();
		// The card is fetched from the server by an id from the seed, after pickLocation has
		// anchored the terminal.
		LoyaltyCard card = PBLNetworkUtils.getLoyaltyCardById(app, UUID.fromString("13131313-0000-0000-0000-000000000001"));
		AtomicReference<Object> outcome = new AtomicReference<>();
		// outcome holds the card's new points (a Double) on success, "error" on failure, or
		// "message:points" when the charge is refused.
		OnLoyaltyCardPointsChanged listener = new OnLoyaltyCardPointsChanged() {
			public void onPointsChanged(LoyaltyCard changed, UUID transactionId) {
				outcome.set(changed.getPoints());
			}

			public void onPointsChangedError() {
				outcome.set("error");
			}

			public void onPointsNotChanged(String message, double cardPoints) {
				outcome.set(message + ":" + cardPoints);
			}
		};
		UUID transaction = UUID.randomUUID();
		// Each charge carries its own transaction id, passed both to the task and to the request.
		new LoyaltyCardChangePointsTask(listener, app, transaction)
				.subscribe(new LoyaltyCardChargeRequest(app, card, 20, null, cashier(), transaction, "payments"));
		waitFor(outcome);
		// After charging 20, the card reports 100 points.
		assertEquals(100.0, (Double) outcome.get(), 0.001);

		// Cleared so that waitFor waits for the second charge's callback instead of returning on
		// the first result.
		outcome.set(null);
		UUID second = UUID.randomUUID();
		new LoyaltyCardChangePointsTask(listener, app, second)
				.subscribe(new LoyaltyCardChargeRequest(app, card, 500, null, cashier(), second, "payments"));
		waitFor(outcome);
		// 500 exceeds the 100 left, so the charge is refused with not_enough_points and the card's
		// balance of 100.0.
		assertEquals("not_enough_points:100.0", outcome.get());
	}

	@Test
	public void companyIsFilledFromItsTaxNumber() throws Exception {
		// Only anchors; no location data is pulled for this test.
		anchor();
		Client client = new Client(UUID.randomUUID());
		client.setNip("5260250274");
		AtomicReference<Client> fetched = new AtomicReference<>();
		// The error callbacks do nothing, so on failure fetched stays null and the assertions
		// below fail after the 20 s wait.
		new NipNumberGetTask(client).subscribe(new OnNipNumberGetListener() {
			public void onNipNumberFetched(Client c) {
				fetched.set(c);
			}

			public void onNipNumberError() {
			}

			public void onNipNumberException() {
			}

			public void onNipNumberExpired(String closestTimeAgo) {
			}

			public POSlibApp getApp() {
				return app;
			}

			public Handler getHandler() {
				return new Handler(Looper.getMainLooper());
			}
		});
		waitFor(fetched);
		assertEquals("Bistro Supplies Sp. z o.o.", fetched.get().getName());
		assertEquals("Warszawa", fetched.get().getCity());
	}

	@Test
	public void blikPaymentIsRegisteredAndCompleted() throws Exception {
		pickLocation();
		Order order = new Order(UUID.randomUUID());
		order.setOrderNo(12);
		AtomicReference<String> outcome = new AtomicReference<>();
		// The amount is given as 29.5, and the created transaction must carry 2950, that is,
		// hundredths.
		new BlikTerminalTask(app, "777123", 29.5, cashier(), order, 0).start(new OnBlikPaymentListener() {
			public void onBlikTransactionCreated(TransactionParams params) {
				outcome.set("created " + params.getAmount());
			}

			public void onBlikTransactionNotSupported() {
				outcome.set("not supported");
			}

			public void onBlikTransactionFailure() {
				outcome.set("failure");
			}

			public void onBlikTransactionFailureMessage(String message) {
				outcome.set(message);
			}

			public void onBlikTransactionUnknown(OnBlikPaymentTask task, TrnRegisterResult result, TransactionParams params) {
				outcome.set("unknown");
			}

			public void onBlikTransactionRetry() {
			}
		});
		waitFor(outcome);
		assertEquals("created 2950", outcome.get());
	}

	@Test
	public void guestCallsTheWaiter() throws Exception {
		anchor();
		UUID table = UUID.fromString("55555555-0000-0000-0000-000000000001");
		// getResponseObject runs on the test thread and returns the parsed response directly.
		JSONObject response = new CallWaiterRequest(app, table, CallWaiterType.call).getResponseObject();
		assertTrue(response.getBoolean("status"));
		// waiterCalls records each call the server received; the last one must name this table.
		assertEquals(table.toString(), server.waiterCalls.get(server.waiterCalls.size() - 1).getString("table_id"));
	}

	@Test
	public void kioskCartIsSentAndNumbered() throws Exception {
		pickLocation();
		Cart cart = new Cart(UUID.randomUUID());
		cart.setStatus(CartStatus.pending);
		cart.setCartItems(new ArrayList<>());
		cart.persist();
		// pushCarts runs synchronously and returns true on success; the server must number this
		// first cart 1.
		assertTrue(SyncCartThread.pushCarts(app));
		JSONObject sent = server.rows("carts").get(0);
		assertEquals(cart.getId().toString(), sent.getString("id"));
		assertEquals(1, sent.getInt("cart_no"));
	}

	/* ------------------------------------------------------------------ error paths */

	@Test
	public void loginFailsCleanlyWhenTheServerIsDown() throws Exception {
		// The server is stopped before login, so the request cannot connect.
		server.stop();
		LoginResult result = login("secret1");
		// A failed login still delivers a result, with successful false and an empty location
		// list, rather than leaving the callback unsent.
		assertFalse(result.successful);
		assertTrue(result.locations.isEmpty());
	}

	@Test
	public void requestsWithoutTheTerminalTokenAreRefused() throws Exception {
		try {
			// With no anchor or location pick, the request has no terminal token, so
			// getResponseObject must throw UnauthorizedException carrying code 401.
			new CallWaiterRequest(app, UUID.randomUUID(), CallWaiterType.call).getResponseObject();
			throw new AssertionError("no refusal");
		} catch (BistroRequest.UnauthorizedException expected) {
			assertEquals(401, expected.code);
		}
	}

	private static void waitFor(final AtomicReference<?> ref) throws InterruptedException {
		// Waits up to 400 × 50 ms = 20 s, idling the main looper each round so posted callbacks
		// run; on timeout it returns quietly, and the caller's assertion then fails on null.
		for (int i = 0; i < 400 && ref.get() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The screen that starts a cash report (BaseLibActivity's side of CashReportStartAsync). */
	private final class ReportScreen implements ActivityForResultInterface {
		/**
		 * Each overload fails the test, since starting a report here must not open another screen
		 * for a result.
		 */
		public void openActivityForResult(Intent intent, Class<?> cls, OnActivitySuccess success) {
			throw new AssertionError("no lock pattern expected");
		}

		public void openActivityForResult(Intent intent, Class<?> cls, OnActivitySuccess success, OnActivityCancel cancel) {
			throw new AssertionError("no lock pattern expected");
		}

		public void openActivityForResult(String action, Class<?> cls, android.os.Bundle extras, OnActivitySuccess success) {
			throw new AssertionError("no lock pattern expected");
		}

		public void openActivityForResult(String action, Class<?> cls, android.os.Bundle extras, OnActivitySuccess success, OnActivityCancel cancel) {
			throw new AssertionError("no lock pattern expected");
		}

		/**
		 * The dialog hooks are left empty; nothing is shown for the report start.
		 */
		public void handleOpenReportShift(Intent intent, OnCashReportStartedListener listener) {
		}

		public void openCashReportStartDialog(long start, User user, OnCashReportStartedListener listener, CashReport.CashReportType type) {
		}

		public void closeCashReportStartDialog() {
		}

		/**
		 * Reports the seeded user from the local database as the current cashier.
		 */
		public User getCurrentCashier() {
			return cashier();
		}

		/**
		 * A main-looper handler, so anything posted to it runs when the test idles the looper.
		 */
		public Handler getHandler() {
			return new Handler(Looper.getMainLooper());
		}

		public POSlibApp getApp() {
			return app;
		}

		public boolean isDestroyed() {
			return false;
		}
	}
}
