/*
 * Declares string constants that share one fully qualified prefix, grouped by kind: printer
 * discovery, status queries, print and report jobs, background device threads, report data
 * replies, and card transaction and device management actions. Fields of an interface are
 * implicitly public, static and final, and these are compile-time constants, so classes that use
 * them get the value copied in at compile time; after changing a value, every class reading it
 * must be recompiled. A class implementing the interface can use the names without qualification.
 */
package com.galmelor.poslib;

public interface PrinterCommands {
    /**
     * Constant names and the last segment of their values do not always agree, as
     * ACTION_FOUND_PRINTERS holds a value ending in QUERY_FOUND_PRINTERS, so compare against the
     * value, not the name, when matching strings built elsewhere.
     */
    String ACTION_QUERY_CONNECTED_PRINTERS = "org.railwaymen.galmelor.printer.QUERY_CONNECTED_PRINTERS";
    String ACTION_FOUND_PRINTERS           = "org.railwaymen.galmelor.printer.QUERY_FOUND_PRINTERS";
    String ACTION_VERIFY_PRINTERS          = "org.railwaymen.galmelor.printer.QUERY_VERIFY_PRINTERS";
    String ACTION_REFRESH_PRINTERS         = "org.railwaymen.galmelor.printer.REFRESH_PRINTERS";

    /**
     * Status queries: seven values that differ only in the segment after STATUS_.
     */
    String ACTION_STATUS_MEMORY            = "org.railwaymen.galmelor.printer.STATUS_MEMORY";
    String ACTION_STATUS_GENERAL           = "org.railwaymen.galmelor.printer.STATUS_GENERAL";
    String ACTION_STATUS_SOFTWARE          = "org.railwaymen.galmelor.printer.STATUS_SOFTWARE";
    String ACTION_STATUS_TRANSACTION       = "org.railwaymen.galmelor.printer.STATUS_TRANSACTION";
    String ACTION_STATUS_TOTALIZERS        = "org.railwaymen.galmelor.printer.STATUS_TOTALIZERS";
    String ACTION_STATUS_DEVICE            = "org.railwaymen.galmelor.printer.STATUS_DEVICE";
    String ACTION_STATUS_COUNTERS          = "org.railwaymen.galmelor.printer.STATUS_COUNTERS";


    /**
     * Print and report actions; every value in this interface is distinct, so no two constants
     * compare equal with equals.
     */
    String ACTION_PRINT_COMMANDS           = "org.railwaymen.galmelor.printer.PRINT_COMMANDS";
    String ACTION_PRINT_TEST               = "org.railwaymen.galmelor.printer.PRINT_TEST";
    String ACTION_PRINT_LINES              = "org.railwaymen.galmelor.printer.PRINT_LINES";
    String ACTION_PRINT_SET_HEADER         = "org.railwaymen.galmelor.printer.PRINT_SET_HEADER";
    String ACTION_PRINT_CART_NO            = "org.railwaymen.galmelor.printer.PRINT_CART_NO";
    String ACTION_PRINT_SHORT_NO           = "org.railwaymen.galmelor.printer.PRINT_SHORT_NO";
    String ACTION_PRINT_ORDER              = "org.railwaymen.galmelor.printer.PRINT_ORDER";
    String ACTION_PRINT_ORDER_TRIAL        = "org.railwaymen.galmelor.printer.PRINT_ORDER_TRIAL";
    String ACTION_RECEIPT_COPY             = "org.railwaymen.galmelor.printer.RECEIPT_COPY";
    String ACTION_REFUND_ORDER             = "org.railwaymen.galmelor.printer.REFUND_ORDER";
    String ACTION_PRINT_REPORT             = "org.railwaymen.galmelor.printer.PRINT_REPORT";
    String ACTION_PRINT_ORDER_INVOICE      = "org.railwaymen.galmelor.printer.PRINT_ORDER_INVOICE";
    /**
     * Unlike its neighbours, this value repeats the ACTION_ word after the prefix, ending in
     * ACTION_GET_PRINTER_DATA.
     */
    String ACTION_GET_PRINTER_DATA         = "org.railwaymen.galmelor.printer.ACTION_GET_PRINTER_DATA";
    String ACTION_CANCEL_PRINTER_INFO      = "org.railwaymen.galmelor.printer.CANCEL_PRINTER_INFO";
    String ACTION_OPEN_DRAWER              = "org.railwaymen.galmelor.printer.OPEN_DRAWER";
    String ACTION_PRINT_KITCHEN_COMPLETION = "org.railwaymen.galmelor.printer.PRINT_KITCHEN_COMPLETION";
    String ACTION_PRINT_USER_NOTIFICATION  = "org.railwaymen.galmelor.printer.PRINT_USER_NOTIFICATION";
    String ACTION_PRINT_BARCODE            = "org.railwaymen.galmelor.printer.PRINT_BARCODE";
    String ACTION_START_SERVICE            = "org.railwaymen.galmelor.printer.START_SERVICE";
    String ACTION_SET_VAT                  = "org.railwaymen.galmelor.printer.SET_VAT";
    String ACTION_PRINT_DIRECTBISTRO       = "org.railwaymen.galmelor.printer.PRINT_DIRECTBISTRO";
    String ACTION_PRINT_KEKEMEKE           = "org.railwaymen.galmelor.printer.PRINT_KEKEMEKE";
    String ACTION_PRINT_QR_PROMO           = "org.railwaymen.galmelor.printer.PRINT_QR_PROMO";
    String ACTION_REPORT_CUSTOM            = "org.railwaymen.galmelor.printer.REPORT_CUSTOM";
    String ACTION_REPORT_DAILY             = "org.railwaymen.galmelor.printer.REPORT_DAILY";
    /**
     * Name and value word order differ here: the value ends in REPORT_X_DAILY.
     */
    String ACTION_REPORT_DAILY_X           = "org.railwaymen.galmelor.printer.REPORT_X_DAILY";
    String ACTION_REPORT_MONTHLY           = "org.railwaymen.galmelor.printer.REPORT_MONTHLY";
    /**
     * These two values begin with PRINT_ although their names do not: PRINT_CHARGE_POINTS and
     * PRINT_ADD_POINTS.
     */
    String ACTION_CHARGE_POINTS            = "org.railwaymen.galmelor.printer.PRINT_CHARGE_POINTS";
    String ACTION_ADD_POINTS               = "org.railwaymen.galmelor.printer.PRINT_ADD_POINTS";
    String ACTION_PRINT_CASH_ENTRY         = "org.railwaymen.galmelor.printer.PRINT_CASH_ENTRY";
    String ACTION_NOTIFY_KITCHEN           = "org.railwaymen.galmelor.printer.NOTIFY_KITCHEN";
    String ACTION_NOTIFY_AUTO_DELIVERY     = "org.railwaymen.galmelor.printer.NOTIFY_AUTO_DELIVERY";
    String ACTION_NOTIFY_DELIVERY          = "org.railwaymen.galmelor.printer.NOTIFY_DELIVERY";
    String ACTION_REPORT_DAILY_DATA        = "org.railwaymen.galmelor.printer.REPORT_DAILY_DATA";
    String ACTION_PRINT_ORDER_DEPOSIT_CONFIRMATION        = "org.railwaymen.galmelor.printer.PRINT_ORDER_DEPOSIT_CONFIRMATION";
    String ACTION_PRINT_ORDER_SETTLE_DEPOSIT_CONFIRMATION = "org.railwaymen.galmelor.printer.PRINT_ORDER_SETTLE_DEPOSIT_CONFIRMATION";
    /**
     * The value ends in REFUNDABLE_DEPOSIT, without the PRINT_ part of the name.
     */
    String ACTION_PRINT_REFUNDABLE_DEPOSIT = "org.railwaymen.galmelor.printer.REFUNDABLE_DEPOSIT";
    String ACTION_CONNECTED_PRINTERS_RESPONSE = "org.railwaymen.galmelor.printer.CONNECTED_PRINTERS_RESPONSE";

    /**
     * Device thread control. The four scale constants carry WEIGHT in their values, for example
     * ACTION_SCALE_THREAD_START holds a value ending in ACTION_WEIGHT_THREAD_START, while the
     * barcode, QR code and card reader ones match their names. The QR code thread has only a start
     * value, with no stop or check.
     */
    String ACTION_SCALE_THREAD_START = "org.railwaymen.galmelor.printer.ACTION_WEIGHT_THREAD_START";
    String ACTION_SCALE_THREAD_STOP  = "org.railwaymen.galmelor.printer.ACTION_WEIGHT_THREAD_STOP";
    String ACTION_SCALE_THREAD_CHECK = "org.railwaymen.galmelor.printer.ACTION_WEIGHT_THREAD_CHECK";
    String ACTION_SCALE_THREAD_DISCONNECT = "org.railwaymen.galmelor.printer.ACTION_WEIGHT_THREAD_DISCONNECT";
    String ACTION_BARCODE_THREAD_START = "org.railwaymen.galmelor.printer.ACTION_BARCODE_THREAD_START";
    String ACTION_BARCODE_THREAD_STOP  = "org.railwaymen.galmelor.printer.ACTION_BARCODE_THREAD_STOP";
    String ACTION_BARCODE_THREAD_CHECK = "org.railwaymen.galmelor.printer.ACTION_BARCODE_THREAD_CHECK";
    String ACTION_QR_CODE_THREAD_START= "org.railwaymen.galmelor.printer.ACTION_QR_CODE_THREAD_START";
    String ACTION_CARD_READER_THREAD_START  = "org.railwaymen.galmelor.printer.ACTION_CARD_READER_THREAD_START";
    String ACTION_CARD_READER_THREAD_STOP  = "org.railwaymen.galmelor.printer.ACTION_CARD_READER_THREAD_STOP";
    String ACTION_CARD_ACR1255_BT_THREAD_START = "org.railwaymen.galmelor.printer.ACTION_CARD_ACR1255_BT_THREAD_START";
    String ACTION_CARD_ACR1255_BT_THREAD_STOP = "org.railwaymen.galmelor.printer.ACTION_CARD_ACR1255_BT_THREAD_STOP";
    String ACTION_CARD_READER_BT_THREAD_START = "org.railwaymen.galmelor.printer.ACTION_CARD_READER_BT_THREAD_START";
    String ACTION_CARD_READER_BT_THREAD_STOP = "org.railwaymen.galmelor.printer.ACTION_CARD_READER_BT_THREAD_STOP";

    /**
     * Report data replies; ACTION_RETURN_REPORT_DATA holds a value ending in
     * REPORT_RETURN_REPORT_DATA, with an extra REPORT_ segment.
     */
    String ACTION_GOT_DAILY_REPORT_DATA = "org.railwaymen.galmelor.printer.GOT_DAILY_REPORT_DATA";
    String ACTION_RETURN_REPORT_DATA = "org.railwaymen.galmelor.printer.REPORT_RETURN_REPORT_DATA";
    String ACTION_ALLOW_DOUBLE_SELLING_DAY = "org.railwaymen.galmelor.printer.ACTION_ALLOW_DOUBLE_SELLING_DAY";

    /**
     * Card transaction print actions come in pairs, each base value with a matching value ending
     * in _COPY.
     */
    String ACTION_PRINT_CARD_TRANSACTION_CANCELLATION = "org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_CANCELLATION";
    String ACTION_PRINT_CARD_TRANSACTION_CANCELLATION_COPY = "org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_CANCELLATION_COPY";
    String ACTION_PRINT_CARD_TRANSACTION_CONFIRMATION = "org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_CONFIRMATION";
    String ACTION_PRINT_CARD_TRANSACTION_CONFIRMATION_COPY = "org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_CONFIRMATION_COPY";
    String ACTION_PRINT_CARD_TRANSACTION_REFUND = "org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_REFUND";
    String ACTION_PRINT_CARD_TRANSACTION_REFUND_COPY = "org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_REFUND_COPY";
    String ACTION_PRINT_CARD_TRANSACTION_VOID = "org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_VOID";
    String ACTION_PRINT_CARD_TRANSACTION_VOID_COPY = "org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_VOID_COPY";
    String ACTION_PRINT_TERMINAL_SETTLEMENT = "org.railwaymen.galmelor.printer.PRINT_TERMINAL_SETTLEMENT";
    /**
     * Transaction and device management actions; some values keep ACTION_ after the prefix, such
     * as ACTION_BACK_TRANSACTIONS, while others, such as LOGIN_CASHIER, do not, so a value cannot
     * be derived from its constant name by one rule.
     */
    String ACTION_APP_TRANSACTION = "org.railwaymen.galmelor.printer.APP_TRANSACTION";
    String ACTION_BACK_TRANSACTIONS = "org.railwaymen.galmelor.printer.ACTION_BACK_TRANSACTIONS";
    String ACTION_OBTAIN_TRANSACTIONS = "org.railwaymen.galmelor.printer.ACTION_OBTAIN_TRANSACTIONS";
    String ACTION_LOGIN_CASHIER = "org.railwaymen.galmelor.printer.LOGIN_CASHIER";
    String ACTION_LOGOUT_CASHIER = "org.railwaymen.galmelor.printer.LOGOUT_CASHIER";
    String ACTION_CANCEL_TRANSACTION = "org.railwaymen.galmelor.printer.CANCEL_TRANSACTION";
    String ACTION_DEVICES_CHECK_CONNECTION = "org.railwaymen.galmelor.printer.ACTION_DEVICES_CHECK_CONNECTION";
    String ACTION_REQUEST_PERMISSION_PRINTER = "org.railwaymen.galmelor.printer.REQUEST_PERMISSION_PRINTER";
    String ACTION_REQUEST_PERMISSION_DEVICE = "org.railwaymen.galmelor.printer.REQUEST_PERMISSION_DEVICE";
    String ACTION_GET_DEVICES = "org.railwaymen.galmelor.printer.ACTION_GET_DEVICES";
    String ACTION_RETRY_TRANSACTION = "org.railwaymen.galmelor.printer.RETRY_TRANSACTION";
    String ACTION_ADD_PRINTER = "org.railwaymen.galmelor.printer.ADD_PRINTER";
    String ACTION_REMOVE_PRINTER = "org.railwaymen.galmelor.printer.REMOVE_PRINTER";
}
