/*
 * Five price types, which getAll returns as a new array in declaration order.
 */
package com.galmelor.poslib.enums;

public enum PriceType {
  open,
  closed,
  discount_with_card,
  order_only,
  item_only;

  public static PriceType[] getAll() {
    return new PriceType[]{
        open,
        closed,
        discount_with_card,
        order_only,
        item_only
    };
  }
}
