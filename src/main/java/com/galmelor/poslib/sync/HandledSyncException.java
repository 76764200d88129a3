/*
 * Checked exception that carries only a message string and adds nothing else to Exception.
 */
package com.galmelor.poslib.sync;

import androidx.annotation.NonNull;

@SuppressWarnings("unused")
public class HandledSyncException extends Exception {

	private static final long serialVersionUID = 1L;

	public HandledSyncException(@NonNull final String msg) {
		super(msg);
	}
}
