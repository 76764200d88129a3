/*
 * Four choices for the payment terminal count, which getAll returns in declaration order.
 */
package com.galmelor.poslib.enums;

public enum PaymentTerminalCount {
  one,
  none,
  few,
  skip;

  public static PaymentTerminalCount[] getAll() {
    return new PaymentTerminalCount[]{
        one,
        none,
        few,
        skip
    };
  }
}
