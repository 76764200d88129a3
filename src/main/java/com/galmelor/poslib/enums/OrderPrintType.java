/*
 * Lists the kinds of print job an order can produce and marks which of them count as fiscal
 * prints.
 */
package com.galmelor.poslib.enums;

public enum OrderPrintType {
  invoice,
  receipt,
  not_fiscal_receipt,
  kitchen_notification,
  daily_report,
  trial,
  monthly_report,
  delivery,
  item_return,
  custom_report,
  credit_card_confirmation,
  credit_card_canceled,
  app,
  kitchen_status,
  kitchen_notified,
  deposit_confirmation,
  other,
  cash_report,
  card_points,
  completed,
  short_no,
  history_print,
  user_mark_print_status,
  barcode,
  client_card_code,
  refundable_deposit;

  /**
   * Returns a new array in declaration order on each call. A constant added above but not here is
   * left out of the result.
   */
  public static OrderPrintType[] getAll() {
    return new OrderPrintType[]{
        invoice,
        receipt,
        not_fiscal_receipt,
        kitchen_notification,
        daily_report,
        trial,
        monthly_report,
        delivery,
        item_return,
        custom_report,
        credit_card_confirmation,
        credit_card_canceled,
        app,
        kitchen_status,
        kitchen_notified,
        deposit_confirmation,
        other,
        cash_report,
        card_points,
        completed,
        short_no,
        history_print,
        user_mark_print_status,
        barcode,
        client_card_code,
        refundable_deposit
    };
  }

  /**
   * The ten listed constants return false. Every other constant, including any added later, falls
   * to the default and returns true, so a new non-fiscal type must be added to the case list.
   * Example: receipt returns true, barcode returns false.
   */
  public boolean isFiscalPrint() {
    switch (this) {
      case kitchen_notification:
      case deposit_confirmation:
      case cash_report:
      case completed:
      case short_no:
      case history_print:
      case user_mark_print_status:
      case barcode:
      case client_card_code:
      case refundable_deposit:
        return false;
      default:
        return true;
    }
  }
}
