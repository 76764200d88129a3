/*
 * Event with no data and an empty constructor; its type alone signals.
 */
package com.galmelor.poslib.helpers;

public class CopyCardConfirmationPrintedEvent {

	public CopyCardConfirmationPrintedEvent() {
	}
}
