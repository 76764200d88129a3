/*
 * Checked exception that carries only a message string; no cause is attached.
 */
package com.galmelor.poslib.sync;

public class SyncException extends Exception {
	private static final long serialVersionUID = 1L;

	public SyncException(String msg) {
		super(msg);
	}

}
