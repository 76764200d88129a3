/*
 * Lists the roles and options a printer can be set to, from station types that match place types
 * to on/off print flags. fromPlaceType maps a place to its station mode, getAllModes returns every
 * mode, and toStringId gives the settings label resource for a mode. Both lookups signal "no
 * match" with a sentinel value (null or -1) instead of throwing, so callers must check the result.
 */
package com.galmelor.poslib.enums;

import com.galmelor.poslib.R;

public enum Mode {
    FISCAL, BAR, COLD_KITCHEN, HOT_KITCHEN, CONFECTIONERY, ICE_CREAM_STAND, KITCHEN2, BAR2,
    DELIVERY, INVOICE, TRIAL, REFUND, DRAWER, PAYMAX, RECEIPT, LARGE_FONT, SHORT_RECEIPT_NO, GET_PRINTER_DATA,
    PRINT_MODIFY_STATUSES, SOUND, PRINTER_RESPONSE, DEPOSIT_CONFIRMATION, PRINT_REPORTS, PRINT_LOGO, DISCOUNT_LINE,
    PRINT_NON_FISCAL_OLD_FORMAT, KITCHEN_GROUP_PRINT, UNAVAILABLE_FOR_NOTIFICATIONS, PIZZA, STOCK, PRINT_CASH_REPORT_ENTRY,
    BARCODE, AUTO_DELIVERY, PRINT_TIP, PRINT_TAX, INGREDIENTS_NEW_LINE, NOTE_ON_RECEIPT, PRINT_POINTS,
    HOTEL_RECEIPT, CASHIER_NAME,COMPLETED,DIRECTBISTRO, KEKEMEKE, LINES, CALL_ORDER, NAME,DISABLE_TAX_ID, QR_PROMO;

    /**
     * Maps a place type to the printer mode of the same station, for example bar to BAR and
     * hot_kitchen2 to KITCHEN2.
     */
    public static Mode fromPlaceType(PlaceType placeType) {
        // This check is needed because a switch on a null enum throws NullPointerException; here a
        // null input simply gives null.
        if (placeType == null) {
            return null;
        }
        switch (placeType) {
            case bar:
                return Mode.BAR;
            case cold_kitchen:
                return Mode.COLD_KITCHEN;
            case confectionery:
                return Mode.CONFECTIONERY;
            case hot_kitchen:
                return Mode.HOT_KITCHEN;
            case ice_cream_stand:
                return Mode.ICE_CREAM_STAND;
            case hot_kitchen2:
                return Mode.KITCHEN2;
            case bar2:
                return Mode.BAR2;
            case stock:
                return Mode.STOCK;
            case pizza:
                return Mode.PIZZA;
        }
        // Any PlaceType value without a case above also returns null, so a null result means both
        // "no input" and "no matching mode".
        return null;
    }

    /**
     * Builds a new array on each call, listing every constant in declaration order, so callers may
     * change it freely.
     */
    public static Mode[] getAllModes() {
        return new Mode[]{FISCAL, BAR, COLD_KITCHEN, HOT_KITCHEN, CONFECTIONERY, ICE_CREAM_STAND, KITCHEN2, BAR2, DELIVERY,
                INVOICE, TRIAL, REFUND, DRAWER, PAYMAX, RECEIPT, LARGE_FONT, SHORT_RECEIPT_NO, GET_PRINTER_DATA,
                PRINT_MODIFY_STATUSES, SOUND, PRINTER_RESPONSE, DEPOSIT_CONFIRMATION, PRINT_REPORTS, PRINT_LOGO, DISCOUNT_LINE,
                PRINT_NON_FISCAL_OLD_FORMAT, KITCHEN_GROUP_PRINT, UNAVAILABLE_FOR_NOTIFICATIONS, PIZZA, STOCK, PRINT_CASH_REPORT_ENTRY,
                BARCODE, AUTO_DELIVERY, PRINT_TIP, PRINT_TAX, INGREDIENTS_NEW_LINE, NOTE_ON_RECEIPT, PRINT_POINTS, HOTEL_RECEIPT,
                CASHIER_NAME,COMPLETED,DIRECTBISTRO, KEKEMEKE, LINES, CALL_ORDER,NAME,DISABLE_TAX_ID, QR_PROMO};
    }

    /**
     * Returns the string resource id used to label the mode.
     */
    public int toStringId() {
        switch (this) {
            case BAR:
                return R.string.printer_mode_bar;
            case COLD_KITCHEN:
                return R.string.printer_mode_cold_kitchen;
            case CONFECTIONERY:
                return R.string.printer_mode_confectionery;
            case DELIVERY:
                return R.string.printer_mode_delivery;
            case FISCAL:
                return R.string.printer_mode_fiscal;
            case HOT_KITCHEN:
                return R.string.printer_mode_hot_kitchen;
            case ICE_CREAM_STAND:
                return R.string.printer_mode_ice_cream_stand;
            case KITCHEN2:
                return R.string.printer_mode_kitchen2;
            case BAR2:
                return R.string.printer_mode_bar2;
            case PIZZA:
                return R.string.printer_mode_pizza;
            case STOCK:
                return R.string.printer_mode_stock;
            case INVOICE:
                return R.string.printer_mode_invoice;
            case TRIAL:
                return R.string.printer_mode_trial;
            case REFUND:
                return R.string.printer_mode_refund;
            case DRAWER:
                return R.string.printer_mode_drawer;
            case SHORT_RECEIPT_NO:
                return R.string.printer_mode_short_receipt_no;
            case LARGE_FONT:
                return R.string.printer_mode_large_font;
            case RECEIPT:
                return R.string.printer_mode_receipt;
            case SOUND:
                return R.string.printer_mode_sound;
            case PRINTER_RESPONSE:
                return R.string.printer_get_printer_response;
            case DISCOUNT_LINE:
                return R.string.printer_discount_line;
            case DEPOSIT_CONFIRMATION:
                return R.string.printing_get_printer_deposit_confirmation;
            case PRINT_NON_FISCAL_OLD_FORMAT:
                return R.string.printing_non_fiscal_old_format;
            case PRINT_REPORTS:
                return R.string.printer_print_reports;
            case PRINT_LOGO:
                return R.string.printing_logo;
            case KITCHEN_GROUP_PRINT:
                return R.string.printer_group_kitchen_print;
            case UNAVAILABLE_FOR_NOTIFICATIONS:
                return R.string.printer_mode_unavailable_for_notifications;
            case PRINT_CASH_REPORT_ENTRY:
                return R.string.printer_cash_report_entry;
            case BARCODE:
                return R.string.barcode;
            case AUTO_DELIVERY:
                return R.string.printer_mode_delivery_auto;
            case PRINT_TAX:
                return R.string.printer_tax_print;
            case PRINT_TIP:
                return R.string.printer_tip_print;
            case INGREDIENTS_NEW_LINE:
                return R.string.printer_settings_ingredient_new_line;
            case NOTE_ON_RECEIPT:
                return R.string.printer_settings_note_on_receipt;
            case PRINT_POINTS:
                return R.string.settings_printer_loyalty_card_points;
            case CASHIER_NAME:
                return R.string.settings_printer_cashier_name;
            case HOTEL_RECEIPT:
                return R.string.settings_printer_hotel_receipt;
            case COMPLETED:
                return R.string.printer_completed;
            case KEKEMEKE:
                return R.string.printer_kekemeke;
            case DIRECTBISTRO:
                return R.string.printer_directbistro;
            case NAME:
                return R.string.printer_settings_food_alert;
            case LINES:
                return R.string.printer_settings_lines_between;
            case CALL_ORDER:
                return R.string.printer_settings_food_alert;
            case DISABLE_TAX_ID:
                return R.string.printer_settings_disable_tax_id;
            case QR_PROMO:
                return R.string.printer_settings_qr_promo;
        }
        // PAYMAX, GET_PRINTER_DATA and PRINT_MODIFY_STATUSES have no case and reach this line, as
        // would any new constant. Since -1 is not a resource id, callers must check for it before
        // resolving.
        return -1;
    }
}
