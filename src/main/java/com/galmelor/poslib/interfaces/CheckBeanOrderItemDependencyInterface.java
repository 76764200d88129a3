/*
 * Adds the related OrderItem to a bean's order dependency.
 */
package com.galmelor.poslib.interfaces;

import com.galmelor.poslib.db.beans.OrderItem;

public interface CheckBeanOrderItemDependencyInterface extends CheckBeanOrderDependencyInterface {
    OrderItem getOrderItem();
}
