/*
 * Four states an order can be in, which getAll returns in declaration order.
 */
package com.galmelor.poslib.enums;

public enum OrderState {
  CURRENT,
  OPEN,
  CLOSED,
  DIRECT;

  public static OrderState[] getAll() {
    return new OrderState[]{
        CURRENT,
        OPEN,
        CLOSED,
        DIRECT
    };
  }
}
