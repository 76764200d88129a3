/*
 * Three response outcomes, SUCCESS, FAILED and UNKNOWN, which getAll returns in that order.
 */
package com.galmelor.poslib.enums;

public enum ResponseStatus {
  SUCCESS,
  FAILED,
  UNKNOWN;

  public static ResponseStatus[] getAll() {
    return new ResponseStatus[]{
        SUCCESS,
        FAILED,
        UNKNOWN
    };
  }
}
