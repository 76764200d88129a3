/*
 * Four prediction types, which getAll returns as a new array in declaration order.
 */
package com.galmelor.poslib.enums;

/**
 * Enumeration of available prediction types.
 */
public enum PredictionType {
  countdown,
  fixed,
  completed,
  asap;
  public static PredictionType[] getAll() {
    return new PredictionType[]{
        countdown,
        fixed,
        completed,
        asap
            };
  }
}
