/*
 * Options for when a secondary order number is printed, with a localized label for each.
 */
package com.galmelor.poslib.enums;

import android.content.Context;

import com.galmelor.poslib.R;

public enum SecondaryOrderNumberPrintType {
  pay,
  hold,
  once,
  always;

  /**
   * Builds one label for each constant in values() order, so position i of the result matches
   * values()[i]. Example: index 0 holds the label for pay.
   */
  public static String[] getList(Context context) {
    String[] array = new String[values().length];
    for (int i = 0; i < values().length; i++) {
      array[i] = values()[i].toString(context);
    }
    return array;
  }

  public static SecondaryOrderNumberPrintType[] getAll() {
    return new SecondaryOrderNumberPrintType[]{
        pay,
        hold,
        once,
        always
    };
  }

  /**
   * Each constant has a case. The final return gives the paid label to any constant added without
   * one.
   */
  public String toString(Context context) {
    switch (this) {
      case pay:
        return context.getString(R.string.secondary_order_number_print_paid);
      case hold:
        return context.getString(R.string.secondary_order_number_print_hold);
      case once:
        return context.getString(R.string.secondary_order_number_print_once);
      case always:
        return context.getString(R.string.secondary_order_number_print_always);
    }
    return context.getString(R.string.secondary_order_number_print_paid);
  }
}
