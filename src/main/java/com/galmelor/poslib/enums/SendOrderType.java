/*
 * Four kinds of enqueued order, HELD, PAYMENT, REMOVE and TAKEOVER, which getAll returns in that
 * order.
 */
package com.galmelor.poslib.enums;

/**
 * Type of enqueued order.
 */
public enum SendOrderType {
  HELD,
  PAYMENT,
  REMOVE,
  TAKEOVER;

  public static SendOrderType[] getAll() {
    return new SendOrderType[]{
        HELD,
        PAYMENT,
        REMOVE,
        TAKEOVER
            };
  }
}
