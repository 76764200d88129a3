/*
 * Three quantity types, none, normal and always, which getAll returns in that order.
 */
package com.galmelor.poslib.enums;

public enum QuantityType {
  none,
  normal,
  always;

  public static QuantityType[] getAll() {
    return new QuantityType[]{
        none,
        normal,
        always
    };
  }
}
