/*
 * Kinds of scanned barcode, each with a numeric index read through getIndex. The index equals the
 * ordinal, from item 0 to table 8. getAll returns the constants in declaration order.
 */
package com.galmelor.poslib.enums;

public enum ScannedBarcodeType {
  item(0),
  loyaltyCard(1),
  authorization(2),
  discount(3),
  unknown(4),
  new_call(5),
  stop_call(6),
  order(7),
  table(8);

  public int index;

  private ScannedBarcodeType(int index) {
    this.index = index;
  }

  public static ScannedBarcodeType[] getAll() {
    return new ScannedBarcodeType[]{
        item,
        loyaltyCard,
        authorization,
        discount,
        unknown,
        new_call,
        stop_call,
        order,
        table
    };
  }

  public int getIndex() {
    return index;
  }
}
