/*
 * Three constants, FIRST, SECOND and THIRD, which getAll returns in that order.
 */
package com.galmelor.poslib.enums;

public enum PrinterStatusCheck {
  FIRST,
  SECOND,
  THIRD;

  public static PrinterStatusCheck[] getAll() {
    return new PrinterStatusCheck[]{
        FIRST,
        SECOND,
        THIRD
    };
  }
}
