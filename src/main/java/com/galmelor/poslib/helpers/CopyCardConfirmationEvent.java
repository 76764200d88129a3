/*
 * Immutable event pairing a PaymentTerminalInfo with an Order; both public fields are final and
 * set once in the constructor.
 */
package com.galmelor.poslib.helpers;

import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.utils.PaymentTerminalInfo;

public class CopyCardConfirmationEvent {

	public final PaymentTerminalInfo info;
	public final Order order;

	public CopyCardConfirmationEvent(PaymentTerminalInfo info, Order order) {
		this.info = info;
		this.order = order;
	}
}
