package com.galmelor.poslib.tasks;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.galmelor.poslib.Configuration;
import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.BistroDatabaseHelper;
import com.galmelor.poslib.interfaces.OnInitialSyncCompleteListener;
import com.galmelor.poslib.interfaces.OnPullCompleted;
import com.galmelor.poslib.interfaces.OnSyncingListener;
import com.galmelor.poslib.sync.SyncException;
import com.galmelor.poslib.sync.SyncPullTask;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.welroria.WelroRiaDatabaseHelper;

public abstract class AbstractSyncTask extends Thread implements OnPullCompleted {

	public final static String logTag = AbstractSyncTask.class.getCanonicalName(); 

	public final POSlibApp app;
	public final boolean recreateDb;
	public final OnSyncingListener listener;
	final public boolean initialSync;

	/**
	 * Starts true; markError or an exception in run sets it false, which stops further tasks from
	 * being submitted and ends the wait loop in run.
	 */
	public final AtomicBoolean syncing = new AtomicBoolean(true);

	public final Handler mainHandler;

	public final ExecutorService executor;

	/**
	 * Raised on every submit and lowered by markFinished; run keeps waiting while it is above
	 * zero.
	 */
	public final AtomicInteger activeTasks = new AtomicInteger(0);
	public final AtomicInteger progress = new AtomicInteger(0);
	public final AtomicInteger maxProgress = new AtomicInteger(0);

	/**
	 * These two count only tasks started through startSyncCountThread. Once they match, every
	 * counting task has reported its maximum, and only then are the maximum and progress pushed to
	 * the listener.
	 */
	public final AtomicInteger completedTasks = new AtomicInteger(0);
	public final AtomicInteger startedTasks = new AtomicInteger(0);

	public AbstractSyncTask(final POSlibApp app, final boolean recreateDb,final OnSyncingListener listener, final boolean initialSync) {
		this.app = app;
		this.recreateDb = recreateDb;
		this.listener = listener;
		// Bound to the main looper although created on the constructing thread, so every listener
		// callback posted through it runs on the UI thread.
		this.mainHandler = new Handler(Looper.getMainLooper());
		this.initialSync = initialSync;
		// Initial sync pulls every table on its own, so it gets a larger pool.
		this.executor = Executors.newFixedThreadPool(initialSync ? 12 : 4);
	}	

	private boolean hasPendingWork() {
		// Turns false as soon as syncing is cleared, so an error ends the wait even while tasks
		// are still running.
		return syncing.get() && activeTasks.get() > 0;
	}

	private void notifyInitialSyncComplete(final OnInitialSyncCompleteListener.SyncStatus status) {
		listener.onInitialSyncComplete(status);
		listener.setRunning(false);
	}

	private void updateProgress(final int progress) {
		listener.onPercentUpdate(progress);
		listener.onProgressBarUpdate(progress);
	}

	/**
	 * Runs on the main thread via publishMax. For example, three counting tasks reporting 10, 20
	 * and 5 set a maximum of 35 when the third one arrives.
	 */
	private void accumulateMaxProgress(final int maxProgress) {
		this.maxProgress.addAndGet(maxProgress);
		if (completedTasks.incrementAndGet() == startedTasks.get()) {
			listener.setMaxprogress(this.maxProgress.get());
		}
	}

	public final void postInitialSyncComplete(final OnInitialSyncCompleteListener.SyncStatus status) {
		mainHandler.post(() -> notifyInitialSyncComplete(status));
	}

	public final void markRunning() {
		listener.setRunning(true);
	}

	@Override
	public boolean isSyncing() {
		return syncing.get();
	}

	@Override
	public void markError(final String message) {
		// Only clears the flag and does not lower activeTasks; the wait loop ends through
		// hasPendingWork instead.
		syncing.set(false);
		Log.d(getClass().getSimpleName(),
				"Mark Error: " + message);
	}

	@Override
	public void markFinished(final String message) {
		// Each finished task lowers the running count; run leaves its wait loop when this reaches
		// zero.
		final int working = activeTasks.decrementAndGet();
		Log.d(getClass().getSimpleName(),
				"Marked finish: " + message + ", currently working: "
						+ working + " tasks");
	}

	public void onProgressUpdate(final int progress) {
		// Updates that arrive before all maxima are in are dropped, but the counter keeps
		// accumulating, so the first value shown already includes the earlier increments.
		if (completedTasks.get() == startedTasks.get()) {
			mainHandler.post(() -> updateProgress(progress));
		}
	}

	@Override
	public void publish(final int increment) {
		onProgressUpdate(progress.addAndGet(increment));
	}

	@Override
	public void publishMax(final int increment) {
		mainHandler.post(() -> accumulateMaxProgress(increment));
	}

	@Override
	public void run() {
		markRunning();
		PBLUtils.setThreadName(this);
		try {
			final long start = System.nanoTime();
			final BistroDatabaseHelper dbHelper = PBLUtils.getDbHelper(app);
			// Done on this thread before any task is submitted, so the pulls start against the
			// recreated database.
			if (recreateDb) {
				dbHelper.recreateDatabase(WelroRiaDatabaseHelper.getDB());
			}
			dbHelper.setUpPragma();
			// An initial sync submits one counting task per pullable table, each with its own
			// counter map starting at 0.
			if(initialSync){
				for (final String s : Configuration.PULLABLE_TABLES) {
					final Map<String, Long> counters = new HashMap<>();
					counters.put(s, 0l);

					startSyncCountThread(counters, s);

				}
			} else {

				// Later syncs group related tables into six maps; each map goes to a single task
				// under the group's name.
				final Map<String, Long> syncForeign = new HashMap<>();
				syncForeign.put("refund_settings", 0l);
				syncForeign.put("refund_reasons", 0l);
				syncForeign.put("discounts", 0l);
				syncForeign.put("payment_methods", 0l);
				syncForeign.put("slides", 0l);
				syncForeign.put("presentations", 0l);
				syncForeign.put("presentation_channels", 0l);
				syncForeign.put("presentation_channels_presentations", 0l);

				final Map<String, Long> smallTables = new HashMap<>();
				smallTables.put("businesses", 0l);
				smallTables.put("locations", 0l);
				smallTables.put("disabled_modules", 0l);
				smallTables.put("client_groups", 0l);
				smallTables.put("taxes", 0l);
				smallTables.put("bank_accounts", 0l);
				smallTables.put("android_versions", 0l);
				smallTables.put("loyalty_card_thresholds", 0l);
				smallTables.put("loyalty_card_types", 0l);

				final Map<String, Long> invoicesTables = new HashMap<>();
				invoicesTables.put("invoices", 0l);
				invoicesTables.put("invoice_orders", 0l);
				invoicesTables.put("invoice_settings", 0l);
				invoicesTables.put("upmenu_settings", 0l);
				invoicesTables.put("e_menu_settings", 0l);
				invoicesTables.put("merchant_credentials", 0l);

				final Map<String, Long> usersTables = new HashMap<>();
				usersTables.put("users", 0l);
				usersTables.put("user_roles", 0l);
				usersTables.put("user_role_permissions", 0l);
				usersTables.put("terminal_permissions", 0l);
				usersTables.put("user_permissions", 0l);

				final Map<String, Long> roomsTable = new HashMap<>();
				roomsTable.put("rooms", 0l);
				roomsTable.put("tables", 0l);
				roomsTable.put("menus", 0l);
				roomsTable.put("meal_size_types", 0l);

				final Map<String, Long> terminalDataTables = new HashMap<>();
				terminalDataTables.put("printers", 0l);
				terminalDataTables.put("devices", 0l);

				startSyncCountThread(syncForeign, "syncForeign");
				startSyncCountThread(smallTables, "smallTables");
				startSyncCountThread(invoicesTables, "invoicesTables");
				startSyncCountThread(usersTables, "usersTables");
				startSyncCountThread(roomsTable, "roomsTable");
				startSyncCountThread(terminalDataTables, "devicesTable");

				// Any pullable table found in none of the six groups gets a task of its own.
				for (final String s : Configuration.PULLABLE_TABLES) {
					if (!syncForeign.containsKey(s)
						&& !smallTables.containsKey(s)
						&& !invoicesTables.containsKey(s)
						&& !usersTables.containsKey(s)
						&& !roomsTable.containsKey(s)
						&& !terminalDataTables.containsKey(s)) {
						final Map<String, Long> counters = new HashMap<>();
						counters.put(s, 0l);
						startSyncCountThread(counters, s);
					}
				}
			}

			// Polls every 50 ms, as the pool is never awaited here.
			while (hasPendingWork()) {
				Thread.sleep(50l);
			}
			final long end = System.nanoTime();
			Log.d("Sync time", "Total time: " + ((end - start) / 1000000l)
					+ "ms");

			// If a task called markError, throwing here sends the run down the same failure path
			// as any other exception.
			if (!syncing.get()) {
				throw new SyncException("SyncPullTask failed");
			}
			postInitialSyncComplete(OnInitialSyncCompleteListener.SyncStatus.SUCCESS);
		} catch (final Exception e) {
			Log.e(logTag, "error in sync task", e);
			syncing.set(false);
			// On failure the listener is asked, on the main thread, to recreate the database; this
			// is posted before the failure status, so it runs first.
			mainHandler.post(listener::recreateDB);
			postInitialSyncComplete(new OnInitialSyncCompleteListener.SyncStatus(false, e));
		} finally {
			// shutdown lets tasks already submitted finish but accepts no new ones, so after an
			// error some tasks may still be running when run returns.
			executor.shutdown();
		}
	}

	/**
	 * Counting tasks, with true as the last argument, also raise startedTasks, so each is expected
	 * to report a maximum through publishMax.
	 */
	public void startSyncCountThread(final Map<String, Long> counters, final String name) {
		if (syncing.get()) {
			startedTasks.incrementAndGet();

			final int working = activeTasks.incrementAndGet();
			Log.d(getClass().getSimpleName(),
					"startSyncCountThread: " + name + ", currently working: "
							+ working + " tasks");

			executor.submit(new SyncPullTask(counters, app,
					PBLUtils.getDbHelper(app), this, name, true));
		}
	}

	@Override
	public void startSyncThread(final Map<String, Long> counters, final String name) {
		if (syncing.get()) {
			final int working = activeTasks.incrementAndGet();
			Log.d(getClass().getSimpleName(), "startSyncThread, currently working: " + working + " tasks");
			executor.submit(new SyncPullTask(counters, app,
					PBLUtils.getDbHelper(app), this, name, false));
		}
	}

}
