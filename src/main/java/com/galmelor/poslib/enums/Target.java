/*
 * Order targets such as table, delivery or takeout, each with a fixed code. Methods map each
 * target to a printed label and to icons for the disabled, small enabled and history views. Each
 * switch covers only some constants and gives the rest a fallback, so the set of targets with
 * their own result differs from method to method. Adding a constant means checking every switch.
 */
package com.galmelor.poslib.enums;

import android.content.Context;

import com.galmelor.poslib.R;

public enum Target {
  without_table(0),
  retail(1),
  takeout(2),
  table(3),
  delivery(4),
  long_term(5),
  catering(6),
  preorder(7),
  reservation(8),
  in_restaurant(9),
  takeaway(10);

  /**
   * Set through the constructor and equal to the ordinal for each constant, from without_table 0
   * to takeaway 10.
   */
  public final int code;

  private Target(int code) {
    this.code = code;
  }

  public static Target[] getAll() {
    return new Target[]{
        without_table,
        retail,
        takeout,
        table,
        delivery,
        long_term,
        catering,
        preorder,
        reservation,
        in_restaurant,
        takeaway
            };
  }

  /**
   * table, without_table and preorder all print the preorder label. long_term, reservation,
   * in_restaurant and takeaway have no case, so they get the delivery label.
   */
  public String getPrintingTargetString(Context context) {
    switch (this) {
      case delivery:
        return context.getString(R.string.printing_print_epos_delivery);
      case table:
        return context.getString(R.string.printing_print_epos_preorder);
      case takeout:
        return context.getString(R.string.printing_print_epos_takeaway);
      case without_table:
        return context.getString(R.string.printing_print_epos_preorder);
      case catering:
        return context.getString(R.string.printing_print_epos_catering);
      case preorder:
        return context.getString(R.string.printing_print_epos_preorder);
      case retail:
        return context.getString(R.string.printing_print_epos_retail);
    }
    return context.getString(R.string.printing_print_epos_delivery);
  }

  /**
   * retail, in_restaurant and takeaway have no case, so they use the without_table disabled icon.
   */
  public int getTargetIconDisabled() {
    switch (this) {
      case delivery:
        return R.drawable.target_delivery_disabled;
      case table:
        return R.drawable.target_table_disabled;
      case takeout:
        return R.drawable.target_takeout_disabled;
      case without_table:
        return R.drawable.target_without_table_disabled;
      case reservation:
        return R.drawable.target_reservation_disabled;
      case long_term:
        return R.drawable.target_long_term_disabled;
      case catering:
        return R.drawable.target_catering_disabled;
      case preorder:
        return R.drawable.target_preorder_disabled;
    }
    return R.drawable.target_without_table_disabled;
  }

  /**
   * without_table, retail, in_restaurant and takeaway have no case and return 0 instead of a
   * drawable id. Callers must treat 0 as no icon.
   */
  public int getTargetIconEnabledSmall() {
    switch (this) {
      case delivery:
        return R.drawable.target_delivery_enabled;
      case table:
        return R.drawable.target_table_enabled_small;
      case takeout:
        return R.drawable.target_takeout_enabled;
      case reservation:
        return R.drawable.target_reservation_enabled;
      case long_term:
        return R.drawable.target_long_term_enabled;
      case catering:
        return R.drawable.target_catering_enabled_small;
      case preorder:
        return R.drawable.target_preorder_enabled_small;
    }
    return 0;
  }

  /**
   * delivery reuses its enabled target icon, and takeout uses the history delivery icon.
   * without_table, retail, in_restaurant and takeaway fall back to the notable icon.
   */
  public int getTargetIconHistory() {
    switch (this) {
      case delivery:
        return R.drawable.target_delivery_enabled;
      case table:
        return R.drawable.history_order_details_table;
      case takeout:
        return R.drawable.history_order_details_delivery;
      case reservation:
        return R.drawable.history_order_details_reservation;
      case long_term:
        return R.drawable.history_order_details_long_term;
      case catering:
        return R.drawable.history_order_details_catering;
      case preorder:
        return R.drawable.history_order_details_preorder;
    }
    return R.drawable.history_order_details_notable;
  }

}
