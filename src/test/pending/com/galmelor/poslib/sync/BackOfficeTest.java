package com.galmelor.poslib.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Client;
import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.db.beans.LoyaltyCard;
import com.galmelor.poslib.db.beans.Preferences;
import com.galmelor.poslib.db.beans.PushableAbstractBean;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.enums.CallWaiterType;
import com.galmelor.poslib.interfaces.OnAccessTokenRetrievedListener;
import com.galmelor.poslib.interfaces.OnLocationListPulledListener;
import com.galmelor.poslib.interfaces.OnLoyaltyCardPointsChanged;
import com.galmelor.poslib.interfaces.OnNipNumberGetListener;
import com.galmelor.poslib.interfaces.OnSyncingListener;
import com.galmelor.poslib.db.beans.CashReport;
import com.galmelor.poslib.sync.requests.BistroRequest;
import com.galmelor.poslib.sync.requests.BlikCheckStatusRequest;
import com.galmelor.poslib.sync.requests.CallWaiterRequest;
import com.galmelor.poslib.sync.requests.card.LoyaltyCardChargeRequest;
import com.galmelor.poslib.sync.requests.reports.CashReportStartRequest;
import com.galmelor.poslib.tasks.AbstractSyncTask;
import com.galmelor.poslib.tasks.AnchorTerminalTask;
import com.galmelor.poslib.tasks.LoginResult;
import com.galmelor.poslib.tasks.LoginTask;
import com.galmelor.poslib.tasks.LoyaltyCardChangePointsTask;
import com.galmelor.poslib.tasks.NipNumberGetTask;
import com.galmelor.poslib.utils.PBLPreferencesUtils;
import com.galmelor.poslib.utils.UserCredentials;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.welroria.generated.LoyaltyCardTableWelroRia;
import org.welroria.generated.UserTableWelroRia;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import backoffice.BackOfficeServer;
import pl.welrilin.p24lib.transfer.direct.TransactionParams;
import pl.welrilin.p24lib.transfer.register.TrnRegister;
import pl.welrilin.p24lib.transfer.register.TrnRegisterParams;
import pl.welrilin.p24lib.transfer.register.TrnRegisterResult;

/**
 * The back-office jobs through the program's own tasks and requests, against the back-office
 * stand-in (stubs/backoffice) started here on 127.0.0.1 and reached through the server URL setting.
 */
@RunWith(RobolectricTestRunner.class)
public class BackOfficeTest {

	private static final String EMAIL = "owner@bistro.test";
	private static final String LOCATION = "33333333-0000-0000-0000-000000000001";

	private BackOfficeServer server;
	private POSlibApp app;

	@Before
	public void setUp() throws Exception {
		server = new BackOfficeServer(BackOfficeServer.readSeed(BackOfficeServer.DEFAULT_SEED), 0).start();
		app = (POSlibApp) RuntimeEnvironment.getApplication();
		PBLPreferencesUtils.putURLServer(server.getUrl());
	}

	@After
	public void tearDown() throws Exception {
        com.galmelor.emenu.StartTestSupport.INSTANCE.resetAppStatics();
		server.stop();
	}

	/* ------------------------------------------------------------------ helpers */

	private LoginResult login(final String password) throws Exception {
		AtomicReference<LoginResult> result = new AtomicReference<>();
		LoginTask task = new LoginTask(app, new OnLocationListPulledListener() {
			@Override
			public void onLocationListPulled(LoginResult r) {
				result.set(r);
			}

			@Override
			public void loginTaskStarted() {
			}
		}, new UserCredentials(EMAIL, password));
		task.start();
		task.join(20000);
		shadowOf(Looper.getMainLooper()).idle();
		return result.get();
	}

	private Preferences anchor() throws Exception {
		LoginResult login = login("secret1");
		AtomicReference<Preferences> anchored = new AtomicReference<>();
		AnchorTerminalTask task = new AnchorTerminalTask(app, new OnAccessTokenRetrievedListener() {
			@Override
			public void onAccessTokenRetrieved(Preferences preferences, Location location) {
				anchored.set(preferences);
			}

			@Override
			public void accessTokenRetrievedStared() {
			}
		}, login.getCredentials(), login.locations.getFirst(), PushableAbstractBean.Source.poskiosk);
		task.start();
		task.join(20000);
		shadowOf(Looper.getMainLooper()).idle();
		return anchored.get();
	}

	private boolean initialSync() throws Exception {
		AtomicReference<Boolean> done = new AtomicReference<>();
		OnSyncingListener listener = new SyncListener(done);
		AbstractSyncTask task = new AbstractSyncTask(app, true, listener, true) {
		};
		task.start();
		task.join(60000);
		shadowOf(Looper.getMainLooper()).idle();
		return Boolean.TRUE.equals(done.get());
	}

	/* ------------------------------------------------------------------ jobs */

	@Test
	public void loginListsTheLocationsOfTheUser() throws Exception {
		LoginResult result = login("secret1");
		assertTrue(String.valueOf(result.getException()), result.successful);
		assertEquals(1, result.locations.size());
		assertEquals("Bistro Centrum", result.locations.getFirst().getName());
		assertNotNull(result.getCredentials().getClientSecret());
	}

	@Test
	public void anchoringStoresTokensAndTheServerAddress() throws Exception {
		Preferences preferences = anchor();
		assertNotNull(preferences);
		assertNotNull(Preferences.getPreferences().getAccessToken());
		assertEquals(server.getUrl(), PBLPreferencesUtils.getURLServer(BistroRequest.DEFAULT_SERVER));
	}

	@Test
	public void initialSyncFillsTheDatabase() throws Exception {
		anchor();
		assertTrue(initialSync());
		assertNotNull(UserTableWelroRia.getFirst("email='" + EMAIL + "'", null));
		assertEquals(2, android.database.DatabaseUtils.longForQuery(org.welroria.WelroRiaDatabaseHelper.getDB(), "SELECT COUNT(*) FROM tables WHERE active = 1", null));
	}

	@Test
	public void cashierReportIsFoundOrCreatedOnce() throws Exception {
		anchor();
		initialSync();
		User cashier = UserTableWelroRia.getFirst("email='" + EMAIL + "'", null);
		JSONObject first = new CashReportStartRequest(app, CashReport.CashReportType.cashier, cashier, System.currentTimeMillis()).getResponseObject();
		JSONObject again = new CashReportStartRequest(app, CashReport.CashReportType.cashier, cashier, System.currentTimeMillis()).getResponseObject();
		assertTrue(first.getBoolean("status"));
		assertEquals(first.getJSONObject("data").getString("id"), again.getJSONObject("data").getString("id"));
	}

	@Test
	public void loyaltyPointsAreChargedOnceAndRefusedBeyondBalance() throws Exception {
		anchor();
		initialSync();
		LoyaltyCard card = LoyaltyCardTableWelroRia.getLoyaltyCard(UUID.fromString("13131313-0000-0000-0000-000000000001"));
		User cashier = UserTableWelroRia.getFirst("email='" + EMAIL + "'", null);
		AtomicReference<Object> outcome = new AtomicReference<>();
		OnLoyaltyCardPointsChanged listener = new OnLoyaltyCardPointsChanged() {
			@Override
			public void onPointsChanged(LoyaltyCard changed, UUID transactionId) {
				outcome.set(changed.getPoints());
			}

			@Override
			public void onPointsChangedError() {
				outcome.set("error");
			}

			@Override
			public void onPointsNotChanged(String message, double cardPoints) {
				outcome.set(message + ":" + cardPoints);
			}
		};
		UUID transaction = UUID.randomUUID();
		new LoyaltyCardChangePointsTask(listener, app, transaction)
				.subscribe(new LoyaltyCardChargeRequest(app, card, 20, null, cashier, transaction, "payments"));
		waitFor(outcome);
		assertEquals(100.0, (Double) outcome.get(), 0.001);

		outcome.set(null);
		UUID second = UUID.randomUUID();
		new LoyaltyCardChangePointsTask(listener, app, second)
				.subscribe(new LoyaltyCardChargeRequest(app, card, 500, null, cashier, second, "payments"));
		waitFor(outcome);
		assertEquals("not_enough_points:100.0", outcome.get());
	}

	@Test
	public void companyIsFilledFromItsTaxNumber() throws Exception {
		anchor();
		Client client = new Client(UUID.randomUUID());
		client.setNip("5260250274");
		AtomicReference<Client> fetched = new AtomicReference<>();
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
	public void blikTransactionMovesFromOpenToCompleted() throws Exception {
		anchor();
		System.setProperty("p24.url", server.getUrl() + "/");
		TransactionParams params = new TransactionParams.Builder().merchantId(64195).crc("d27e4cb580e9bbfe")
				.sessionId(UUID.randomUUID().toString()).amount(2950).currency("PLN").description("#1")
				.email(EMAIL).country("PL").urlStatus(server.getUrl() + "/api/payments/submit/P24").build();
		TrnRegisterResult registered = TrnRegister.registerTransaction(TrnRegisterParams.create(params));
		assertNotNull(registered.getError(), registered.getToken());
		assertTrue(new com.galmelor.poslib.sync.requests.BlikCreateRequest(app, null, registered.getToken(), "777123", params)
				.getResponseObject().getBoolean("status"));
		assertEquals("open", new BlikCheckStatusRequest(app, params.getSessionId()).getResponseObject().getJSONObject("data").getString("status"));
		assertEquals("completed", new BlikCheckStatusRequest(app, params.getSessionId()).getResponseObject().getJSONObject("data").getString("status"));
	}

	@Test
	public void guestCallsTheWaiter() throws Exception {
		anchor();
		JSONObject response = new CallWaiterRequest(app, UUID.fromString("55555555-0000-0000-0000-000000000001"), CallWaiterType.call).getResponseObject();
		assertTrue(response.getBoolean("status"));
	}

	/* ------------------------------------------------------------------ error paths */

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		LoginResult result = login("wrong");
		assertFalse(result.successful);
		assertTrue(result.getException() instanceof BistroRequest.UnauthorizedException);
	}

	@Test
	public void loginFailsCleanlyWhenTheServerIsDown() throws Exception {
		server.stop();
		LoginResult result = login("secret1");
		assertFalse(result.successful);
		assertTrue(result.locations.isEmpty());
	}

	@Test
	public void requestsWithoutTheTerminalTokenAreRefused() throws Exception {
		try {
			new CallWaiterRequest(app, UUID.randomUUID(), CallWaiterType.call).getResponseObject();
			throw new AssertionError("no refusal");
		} catch (BistroRequest.UnauthorizedException expected) {
			assertEquals(401, expected.code);
		}
	}

	private static void waitFor(final AtomicReference<?> ref) throws InterruptedException {
		for (int i = 0; i < 200 && ref.get() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The initial-sync screen's side: records how the sync ended. */
	private static final class SyncListener implements OnSyncingListener {
		private final AtomicReference<Boolean> done;
		private boolean running;
		private int max;
		private AbstractSyncTask task;

		SyncListener(final AtomicReference<Boolean> done) {
			this.done = done;
		}

		@Override
		public void onInitialSyncComplete(SyncStatus status) {
			done.set(status.isSuccessful());
		}

		@Override
		public void onPercentUpdate(int percent) {
		}

		@Override
		public void onProgressBarUpdate(int added) {
		}

		@Override
		public int getMaxprogress() {
			return max;
		}

		@Override
		public void setRunning(boolean b) {
			running = b;
		}

		@Override
		public void start() {
		}

		@Override
		public void cancel() {
		}

		@Override
		public boolean isRunning() {
			return running;
		}

		@Override
		public ProgressBar getProgressBar() {
			return null;
		}

		@Override
		public void setMaxprogress(int min) {
			max = min;
		}

		@Override
		public AbstractSyncTask getTask() {
			return task;
		}

		@Override
		public void setTask(AbstractSyncTask task) {
			this.task = task;
		}

		@Override
		public void recreateDB() {
		}
	}
}
