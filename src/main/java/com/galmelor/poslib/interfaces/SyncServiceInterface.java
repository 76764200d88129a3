/*
 * Sync service contract: intent action and bundle-key constants, periodic and running state,
 * pusher notification, job completion and a wake lock.
 */
package com.galmelor.poslib.interfaces;

import android.app.job.JobParameters;
import android.os.PowerManager;

import com.galmelor.poslib.POSlibApp;

public interface SyncServiceInterface extends OnLoadUsersListener{

    String ACTION_ADD_COMPLETED_SNAPSHOT = "add_completed_snapshot";
    String BUNDLE_SNAPSHOT_ID = "bundle_snapshot_id";

    @Override
    POSlibApp getApp();

    boolean isPeriodic();

    void notifyFromPusher();
    void onJobFinished(final JobParameters params);
    boolean isRunning();
    void setRunning(boolean running);
    PowerManager.WakeLock getWakeLock();
    /**
     * Interface fields are implicitly static final, so this is always false; running state goes
     * through isRunning and setRunning.
     */
    boolean running = false;
}
