/*
 * Reservation states with localized display names read from string resources.
 */
package com.galmelor.poslib.enums;

import android.content.Context;

import com.galmelor.poslib.R;

public enum ReservationStatus {
  pending,
  accepted,
  canceled,
  closed,
  rejected;

  public static ReservationStatus[] getAll() {
    return new ReservationStatus[]{
        pending,
        accepted,
        canceled,
        closed,
        rejected
    };
  }

  /**
   * Every constant has a case. rejected reuses the cart_reject string instead of a booking_status
   * one. The trailing null is reached only by a constant added without a case.
   */
  public String getLocalizedName(Context context) {
    switch (this) {
      case pending:
        return context.getString(R.string.booking_status_pending);
      case accepted:
        return context.getString(R.string.booking_status_accepted);
      case canceled:
        return context.getString(R.string.booking_status_canceled);
      case closed:
        return context.getString(R.string.booking_status_closed);
      case rejected:
        return context.getString(R.string.cart_reject);
    }
    return null;
  }
}
