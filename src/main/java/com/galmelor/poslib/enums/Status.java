/*
 * Eight statuses, from open and paid through the deposit and refundable deposit states. getAll
 * returns them in declaration order.
 */
package com.galmelor.poslib.enums;

public enum Status {
  open,
  paid,
  refunded,
  rejected,
  deposit,
  deposit_cancelled,
  refunded_refundable_deposit,
  paid_refundable_deposit;

  public static Status[] getAll() {
    return new Status[]{
        open,
        paid,
        refunded,
        rejected,
        deposit,
        deposit_cancelled,
        refunded_refundable_deposit,
        paid_refundable_deposit
    };
  }
}
