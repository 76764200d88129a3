package com.galmelor.poslib.interfaces;

import com.galmelor.poslib.db.beans.Order;

import java.util.UUID;

/**
 * Supplies the order being sent and, separately, its UUID.
 */
public interface OnSendingOrderListener {
    Order getOrder();
    UUID getOrderId();
}
