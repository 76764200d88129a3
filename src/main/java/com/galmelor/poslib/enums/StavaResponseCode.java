/*
 * Six Stava response codes, from noItems to alreadyExist. getAll returns them as a new array in
 * declaration order.
 */
package com.galmelor.poslib.enums;

public enum StavaResponseCode {
  noItems,
  recipient,
  coordinates,
  tooFar,
  unknown,
  alreadyExist;

  public static StavaResponseCode[] getAll() {
    return new StavaResponseCode[]{
        noItems,
        recipient,
        coordinates,
        tooFar,
        unknown,
        alreadyExist
    };
  }
}
