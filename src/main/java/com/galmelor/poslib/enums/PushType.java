/*
 * Kinds of push notification content. getAll returns all eight as a new array in declaration
 * order.
 */
package com.galmelor.poslib.enums;

/**
 * Type of push notification content.
 */
public enum PushType {
  full,
  progress_status,
  ignored,
  full_with_progress_status,
  kitchen,
  delivery,
  full_with_delivery,
  full_with_kitchen;
  /**
   * Keep this list in step with the constants above, or new ones are missing from the result.
   */
  public static PushType[] getAll() {
    return new PushType[]{
        full,
        progress_status,
        ignored,
        full_with_progress_status,
        kitchen,
        delivery,
        full_with_delivery,
        full_with_kitchen
            };
  }
}
