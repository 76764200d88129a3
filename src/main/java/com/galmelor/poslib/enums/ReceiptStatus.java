/*
 * Receipt print states, each with a fixed index and a drawable for its status icon.
 */
package com.galmelor.poslib.enums;

import com.galmelor.poslib.R;

public enum ReceiptStatus {
  printed(0),
  not_printed(1),
  unknown(2),
  printing_error(3),
  printed_non_fiscal(4),
  in_queue(5);

  /**
   * Set through the constructor and equal to the ordinal for each constant, from printed 0 to
   * in_queue 5.
   */
  public final int index;

  private ReceiptStatus(int index) {
    this.index = index;
  }

  public static ReceiptStatus[] getAll() {
    return new ReceiptStatus[]{
        printed,
        not_printed,
        unknown,
        printing_error,
        printed_non_fiscal,
        in_queue
    };
  }

  /**
   * printed and printed_non_fiscal share the fiscal icon. in_queue has no case, so it falls to the
   * default and shows the unknown icon.
   */
  public int getImage() {
    switch (this) {
      case printed:
      case printed_non_fiscal:
        return R.drawable.receipt_status_fiscal;
      case not_printed:
        return R.drawable.receipt_status_not_printed;
      case unknown:
        return R.drawable.receipt_status_unknown;
      case printing_error:
        return R.drawable.receipt_status_error;
      default:
        return R.drawable.receipt_status_unknown;
    }
  }

  public int getIndex(){return index;}
}
