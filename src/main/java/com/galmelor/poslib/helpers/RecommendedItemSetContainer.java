/*
 * Immutable pairing of an order item with an item set group item, set once in the constructor and
 * read through the public fields or the getters.
 */
package com.galmelor.poslib.helpers;

import com.galmelor.poslib.db.beans.ItemSetGroupItem;
import com.galmelor.poslib.db.beans.OrderItem;

public class RecommendedItemSetContainer {

    public final OrderItem orderItem;
    public final ItemSetGroupItem itemSetGroupItem;

    public RecommendedItemSetContainer(OrderItem orderItem, ItemSetGroupItem itemSetItem) {
        this.orderItem = orderItem;
        this.itemSetGroupItem = itemSetItem;
    }

    public ItemSetGroupItem getItemSetGroupItem() {
        return itemSetGroupItem;
    }

    public OrderItem getOrderItem() {
        return orderItem;
    }

}
