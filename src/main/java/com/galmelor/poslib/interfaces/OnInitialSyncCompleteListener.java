/*
 * Callback for the end of the initial sync. It receives a SyncStatus that is either the shared
 * SUCCESS constant or one carrying false and the exception that ended the sync.
 */
package com.galmelor.poslib.interfaces;

/**
 * Told when the first full pull of the back-office tables after logging in has ended.
 */
public interface OnInitialSyncCompleteListener {

	void onInitialSyncComplete(SyncStatus status);

	/** How the initial sync ended: successfully, or with the exception that stopped it. */
	class SyncStatus {
		public static final SyncStatus SUCCESS = new SyncStatus(true, null);

		public final boolean successful;
		public final Exception exception;

		public SyncStatus(final boolean successful, final Exception exception) {
			this.successful = successful;
			this.exception = exception;
		}

		public boolean isSuccessful() {
			return successful;
		}
	}
}
