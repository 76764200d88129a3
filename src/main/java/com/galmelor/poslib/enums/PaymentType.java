/*
 * Payment methods, each with a fixed numeric index and a way to get a localized label.
 */
package com.galmelor.poslib.enums;

import android.content.Context;

import com.galmelor.poslib.utils.PBLStringUtils;

public enum PaymentType {
  cash(0),
  credit_card(1),
  gift_card(2),
  transfer(3),
  voucher(4),
  other(5),
  upon_receipt(6),
  online(7),
  rw(8),
  transfer_7d(9),
  transfer_14d(10),
  compensation(11),
  loyalty_card(12),
  internal_expenditure(13),
  none(14),
  barter(15),
  blik(16),
  welrilin(17),
  inpay_btc(18);

  /**
   * Passed to the constructor, so reordering the constants does not change it. It currently equals
   * the ordinal, from cash 0 to inpay_btc 18.
   */
  public final int index;

  private PaymentType(int index) {
    this.index = index;
  }

  public static PaymentType[] getAll() {
    return new PaymentType[]{
        cash,
        credit_card,
        gift_card,
        transfer,
        voucher,
        other,
        upon_receipt,
        online,
        rw,
        transfer_7d,
        transfer_14d,
        compensation,
        loyalty_card,
        internal_expenditure,
        none,
        barter,
        blik,
        welrilin,
        inpay_btc
    };
  }

  public int getIndex() {
    return index;
  }

  /**
   * Passes the constant's name, such as "credit_card", to PBLStringUtils, so renaming a constant
   * changes the lookup key.
   */
  public String getLocalizedString(Context context) {
    return PBLStringUtils.getLocalizedPaymentType(name(), context);
  }
}
