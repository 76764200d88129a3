/*
 * Immutable pair of a string identifier and a toast type value.
 */
package com.galmelor.poslib.helpers;

public class InfoEvent {
	
	public final int stringId;
	public final int toastType;
	
	public InfoEvent(int stringId, int toastType) {
		this.stringId = stringId;
		this.toastType = toastType;
	}
}
