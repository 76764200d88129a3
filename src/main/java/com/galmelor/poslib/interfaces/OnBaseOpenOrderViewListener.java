package com.galmelor.poslib.interfaces;

import com.galmelor.poslib.db.beans.Order;

/**
 * Click callback for an open order, passing the order and a request code.
 */
public interface OnBaseOpenOrderViewListener {
	public void onOrderClicked(Order order, int requestCode);

}
