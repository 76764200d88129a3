/*
 * Two unlock methods, pin and pattern, which getAll returns in that order.
 */
package com.galmelor.poslib.enums;

public enum UnlockType {
  pin,
  pattern;

  public static UnlockType[] getAll() {
    return new UnlockType[]{
        pin,
        pattern
            };
  }
}
