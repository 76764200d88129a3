/*
 * Bean that depends on an order and can return that Order.
 */
package com.galmelor.poslib.interfaces;

import com.galmelor.poslib.db.beans.Order;

public interface CheckBeanOrderDependencyInterface {
    Order getOrder();
}
