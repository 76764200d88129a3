package com.galmelor.poslib.interfaces;

import android.widget.ProgressBar;

import com.galmelor.poslib.tasks.AbstractSyncTask;

/**
 * Sync controller that adds running state, start and cancel, a ProgressBar with its maximum, the
 * current AbstractSyncTask and database recreation on top of the GUI update and initial sync
 * callbacks.
 */
public interface OnSyncingListener extends OnGuiUpdateListener, OnInitialSyncCompleteListener {
	int getMaxprogress();
	void setRunning(boolean running);
	void start();
	void cancel();
	boolean isRunning();
	ProgressBar getProgressBar();
	void setMaxprogress(int max);
	AbstractSyncTask getTask();
	void setTask(AbstractSyncTask task);
	void recreateDB();
}
