package com.galmelor.poslib.interfaces;

import com.galmelor.poslib.db.beans.OrderItem;

import java.util.List;

/**
 * Supplies the list of order items that a kitchen notification covers.
 */
public interface OnKitchenNotify {
    List<OrderItem> getOrderItems();
}
