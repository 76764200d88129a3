/*
 * Translates a checkbox resource id from the printer settings screen into the Mode flag that the
 * checkbox stands for. The lookup is a single static switch with no state, so callers can use it
 * from any click or bind handler. An id with no matching case yields null, so each caller must
 * check for null before using the result.
 */
package com.galmelor.emenu.settings.printing.utils;

import com.galmelor.emenu.R;
import com.galmelor.poslib.enums.Mode;

/**
 * Holds only static helpers and is never instantiated by the code shown.
 */
public class PBExtensionsUtils {

    /**
     * Each case returns its Mode at once, so no case falls through to the next. The id must be one
     * of the checkbox ids listed below. Any other id, including one from an unrelated view,
     * reaches the default branch.
     */
    public static Mode fromCheckboxId(int resId) {
        switch (resId) {
            case R.id.checkbox_mode_hot_kitchen:
                return Mode.HOT_KITCHEN;
            case R.id.checkbox_mode_cold_kitchen:
                return Mode.COLD_KITCHEN;
            case R.id.checkbox_mode_confectionery:
                return Mode.CONFECTIONERY;
            case R.id.checkbox_mode_pizza:
                return Mode.PIZZA;
            case R.id.checkbox_mode_bar:
                return Mode.BAR;
            case R.id.checkbox_mode_bar2:
                return Mode.BAR2;
            case R.id.checkbox_mode_ice_cream_stand:
                return Mode.ICE_CREAM_STAND;
            case R.id.checkbox_mode_paymax:
                return Mode.PAYMAX;
            case R.id.checkbox_mode_invoice:
                return Mode.INVOICE;
            case R.id.checkbox_mode_receipt:
                return Mode.RECEIPT;
            case R.id.checkbox_disable_tax_id:
                return Mode.DISABLE_TAX_ID;
            case R.id.checkbox_mode_delivery:
                return Mode.DELIVERY;
            case R.id.checkbox_auto_delivery:
                return Mode.AUTO_DELIVERY;
            case R.id.checkbox_mode_short_receipt_no:
                return Mode.SHORT_RECEIPT_NO;
            case R.id.checkbox_mode_large_font:
                return Mode.LARGE_FONT;
            case R.id.checkbox_discount_line:
                return Mode.DISCOUNT_LINE;
            case R.id.checkbox_cashier_name:
                return Mode.CASHIER_NAME;
            case R.id.checkbox_mode_drawer:
                return Mode.DRAWER;
            // Several checkbox ids do not share a name with their Mode: this one gives CALL_ORDER.
            // In the same way, checkbox_line_between gives LINES, checkbox_get_printer_info gives
            // GET_PRINTER_DATA, checkbox_printer_name gives NAME, and checkbox_print_completed
            // gives COMPLETED. When adding an entry, search this table by the id, not by the mode
            // name.
            case R.id.checkbox_food_alert:
                return Mode.CALL_ORDER;
            case R.id.checkbox_barcode:
                return Mode.BARCODE;
            case R.id.checkbox_ingredient_new_line:
                return Mode.INGREDIENTS_NEW_LINE;
            case R.id.checkbox_line_between:
                return Mode.LINES;
            case R.id.checkbox_mode_sound:
                return Mode.SOUND;
            case R.id.checkbox_kitchen_group_item:
                return Mode.KITCHEN_GROUP_PRINT;
            case R.id.checkbox_note_on_receipt:
                return Mode.NOTE_ON_RECEIPT;
            case R.id.checkbox_unavailable_for_notifications:
                return Mode.UNAVAILABLE_FOR_NOTIFICATIONS;
            case R.id.checkbox_get_printer_info:
                return Mode.GET_PRINTER_DATA;
            case R.id.checkbox_get_printer_response:
                return Mode.PRINTER_RESPONSE;
            case R.id.checkbox_printer_name:
                return Mode.NAME;
            case R.id.checkbox_hotel_receipt:
                return Mode.HOTEL_RECEIPT;
            case R.id.checkbox_mode_kitchen2:
                return Mode.KITCHEN2;
            case R.id.checkbox_print_completed:
                return Mode.COMPLETED;
            case R.id.checkbox_mode_refund:
                return Mode.REFUND;
            case R.id.checkbox_mode_trial:
                return Mode.TRIAL;
            case R.id.checkbox_print_non_fiscal_old_format:
                return Mode.PRINT_NON_FISCAL_OLD_FORMAT;
            case R.id.checkbox_mode_stock:
                return Mode.STOCK;
            case R.id.checkbox_mode_fiscal:
                return Mode.FISCAL;
            case R.id.checkbox_print_points:
                return Mode.PRINT_POINTS;
            case R.id.checkbox_print_directbistro:
                return Mode.DIRECTBISTRO;
            case R.id.checkbox_print_tax:
                return Mode.PRINT_TAX;
            case R.id.checkbox_print_reports:
                return Mode.PRINT_REPORTS;
            case R.id.checkbox_print_kekemeke:
                return Mode.KEKEMEKE;
            case R.id.checkbox_print_tip:
                return Mode.PRINT_TIP;
            case R.id.checkbox_print_logo:
                return Mode.PRINT_LOGO;
            case R.id.checkbox_print_deposit_confirmation:
                return Mode.DEPOSIT_CONFIRMATION;
            case R.id.checkbox_print_modify_statuses:
                return Mode.PRINT_MODIFY_STATUSES;
            case R.id.checkbox_print_cash_report_entry:
                return Mode.PRINT_CASH_REPORT_ENTRY;
            // Null here means the id is not a mode checkbox. A caller that stores or switches on
            // the result without a null check will fail for such ids.
            default:
                return null;
        }
    }

}
