/*
 * Bundles one customer-display event with its order, item, set, order item, amounts and positions,
 * in final public fields set once by the constructor.
 */
package com.galmelor.poslib.utils;

import com.galmelor.poslib.db.beans.Item;
import com.galmelor.poslib.db.beans.ItemSet;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.helpers.CFDEvent;

/**
 * One event for the customer-facing display (posted sticky on the EventBus or parsed from a
 * message of the cashier terminal): what happened and the objects it concerns.
 */
public class CFDInfoContainer {
	public final CFDEvent event;
	public final Order order;
	public final Item item;
	public final ItemSet itemSet;
	public final double tip;
	public final String blik;
	public final double amount;
	public final OrderItem orderItem;
	public final int position;
	/** -1 when no ingredient is chosen. */
	public final int ingredientPosition;

	/**
	 * Arguments follow the field order. tip and amount are both double, and position and
	 * ingredientPosition are both int, so swapped arguments still compile.
	 */
	public CFDInfoContainer(CFDEvent event, Order order, Item item, ItemSet itemSet, double tip, String blik,
							double amount, OrderItem orderItem, int position, int ingredientPosition) {
		this.event = event;
		this.order = order;
		this.item = item;
		this.itemSet = itemSet;
		this.tip = tip;
		this.blik = blik;
		this.amount = amount;
		this.orderItem = orderItem;
		this.position = position;
		this.ingredientPosition = ingredientPosition;
	}
}
