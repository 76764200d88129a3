/*
 * Booking priority levels with localized names read from string resources.
 */
package com.galmelor.poslib.enums;

import android.content.Context;

import com.galmelor.poslib.R;

public enum Priority {
  low,
  normal,
  high;

  public static Priority[] getAll() {
    return new Priority[]{
        low,
        normal,
        high
    };
  }

  /**
   * Each of the three constants has a case. The trailing null is reached only by a constant added
   * without a case, so callers get null rather than a label in that case.
   */
  public String getLocalizedName(Context context) {
    switch (this) {
      case low:
        return context.getString(R.string.booking_priority_low);
      case normal:
        return context.getString(R.string.booking_priority_normal);
      case high:
        return context.getString(R.string.booking_priority_high);
    }
    return null;
  }
}
