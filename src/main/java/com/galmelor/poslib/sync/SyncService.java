/*
 * Runs the terminal's background sync as a sticky started service. Each start command may first
 * queue a completed snapshot id into the shared PBLStorageUtils.SNAPSHOTS_COMPLETE collection.
 * When the terminal is logged in, it then starts the local-network threads and the SyncThread
 * loop. The volatile running flag is the state shared with the loop, which reads it through
 * isPeriodic and isRunning; onDestroy and onJobFinished clear it. The loop is woken by notifyAll
 * on its lock monitor, which is always posted to SyncThread.executor and never run on the caller's
 * thread. A receiver registered in onCreate and removed in onDestroy turns on-demand broadcasts
 * into that same wake-up.
 */
package com.galmelor.poslib.sync;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.interfaces.SyncServiceInterface;
import com.galmelor.poslib.utils.PBLStorageUtils;

import java.util.List;

/**
 * The background synchronisation with the back office: a started service that runs one
 * {@link SyncThread} (push what was made here, pull what changed, push order snapshots) while the
 * terminal is logged in, and the local-network threads ({@link SyncDevicesUtils#startThreads}). Intents with the action {@link #ACTION_ADD_COMPLETED_SNAPSHOT} queue a
 * finished order snapshot for pushing.
 */
public class SyncService extends Service implements SyncServiceInterface {

	public static final String LOG_TAG = "com.galmelor.poslib.sync.SyncService";

	private SyncThread syncThread;
	/**
	 * Volatile, so a value written on the main thread is seen by the sync loop's thread, which
	 * reads it without locking.
	 */
	private volatile boolean running;
	/**
	 * Created lazily by getWakeLock. onDestroy releases it only while it is still held, so it is
	 * never released twice.
	 */
	private PowerManager.WakeLock wakeLock;

	@Override
	public IBinder onBind(final Intent intent) {
		// A null binder means clients cannot bind; they reach the service only through start
		// intents and the on-demand broadcast.
		return null;
	}

	@Override
	public int onStartCommand(final Intent intent, final int flags, final int startId) {
		// The id is queued under the collection's own monitor. The contains check keeps the same
		// id from being queued twice when it is sent again.
		if (intent != null && ACTION_ADD_COMPLETED_SNAPSHOT.equals(intent.getAction())) {
			String snapshotId = intent.getStringExtra(BUNDLE_SNAPSHOT_ID);
			if (snapshotId != null) {
				synchronized (PBLStorageUtils.SNAPSHOTS_COMPLETE) {
					if (!PBLStorageUtils.SNAPSHOTS_COMPLETE.contains(snapshotId)) {
						PBLStorageUtils.SNAPSHOTS_COMPLETE.add(snapshotId);
					}
				}
			}
		}
		// This is checked on every start command, so repeated starts while logged in never launch
		// a second set of local-network threads.
		if (getApp().isLoggedIn() && !SyncDevicesUtils.isRunning()) {
			SyncDevicesUtils.startThreads(getApp()); // the local-network threads run with the service
		}
		startSyncThread();
		// START_STICKY lets the system recreate the service after it is killed and call this
		// method with a null intent, which the null check above accepts.
		return START_STICKY;
	}

	/** Starts the sync loop unless it is already running (it stops by itself when logged out). */
	public synchronized void startSyncThread() {
		// A live thread is only woken, never replaced, so at most one SyncThread runs per service.
		// The method is synchronized so that two callers cannot both see no thread and each start
		// one.
		if (syncThread != null && syncThread.isAlive()) {
			SyncThread.executor.execute(this::notifyFromPusher); // the loop's monitor is held during a cycle
			return;
		}
		if (!getApp().isLoggedIn()) {
			Log.i(LOG_TAG, "not logged in, no sync");
			return;
		}
		// Set before the thread starts, so the new loop sees the service as running from its first
		// cycle.
		setRunning(true);
		syncThread = new SyncThread(this, null);
		syncThread.start();
	}

	/** "sync_on_demand_pusher" (a pull request from the push channel, a cart event): sync now. */
	private final BroadcastReceiver onDemandReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			SyncThread.executor.execute(SyncService.this::notifyFromPusher); // the loop's monitor is held during a cycle
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter("sync_on_demand_pusher");
		// API 33 and later expect receivers to declare whether other apps may send to them.
		// RECEIVER_NOT_EXPORTED limits this one to broadcasts from within the app.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(onDemandReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(onDemandReceiver, filter);
		}
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(onDemandReceiver);
		// Clearing the flag before the wake-up lets the loop see that it should end, instead of
		// sleeping out its interval.
		setRunning(false);
		SyncThread.executor.execute(this::notifyFromPusher); // the loop's monitor is held during a cycle
		SyncDevicesUtils.stopThreads();
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
		super.onDestroy();
	}

	@Override
	public POSlibApp getApp() {
		return (POSlibApp) getApplication();
	}

	/**
	 * A started service: while it runs the loop keeps going (3 s while there is work,
	 * LONG_SYNC_INTERVAL when idle); once it stops, the loop ends on its next idle cycle.
	 */
	@Override
	public boolean isPeriodic() {
		return running;
	}

	/** A push message said the server has news: the sync loop stops waiting. */
	@Override
	public void notifyFromPusher() {
		// Read once into a local, so a concurrent replacement of syncThread cannot swap the object
		// between the null check and the lock.
		SyncThread thread = syncThread;
		if (thread != null) {
			synchronized (thread.lock) {
				thread.lock.notifyAll();
			}
		}
	}

	@Override
	public void onJobFinished(final JobParameters params) {
		// runs as a started service, not as a scheduled job: the loop ends with the service
		setRunning(false);
	}

	@Override
	public boolean isRunning() {
		return running;
	}

	@Override
	public void setRunning(final boolean running) {
		this.running = running;
	}

	@Override
	public synchronized PowerManager.WakeLock getWakeLock() {
		// Synchronized, so concurrent callers share one wake lock instead of each creating their
		// own.
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, LOG_TAG);
		}
		return wakeLock;
	}

	/** Work times were checked: the app learns the current cashier and the users to log out. */
	@Override
	public void onLoadUsersListener(final User currentCashierUser, final List<User> users) {
		Intent intent = new Intent("action_users_work_time_checked");
		// Only the number of users is broadcast; a null list counts as 0.
		intent.putExtra("bundle_users_banned", users == null ? 0 : users.size());
		getApp().sendBroadcast(intent);
	}
}
