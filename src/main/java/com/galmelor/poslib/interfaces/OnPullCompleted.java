package com.galmelor.poslib.interfaces;

import java.util.Map;

/**
 *
 * Interface used in Sync Process to update progress, start and mark finished
 */
public interface OnPullCompleted {
	/**
	 * Sync process callbacks: progress, finish, error and start.
	 */
	public void markFinished(String msg);
	public void markError(String error);
	public void publishMax(int max);
	public void publish(int increment);
	/**
	 * Lets callers avoid starting a second sync while one runs.
	 */
	public boolean isSyncing();
	public void startSyncThread(Map<String, Long> counters, String name);
}
