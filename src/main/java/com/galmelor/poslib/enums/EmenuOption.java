/*
 * Lists the e-menu settings options and maps each one to the string resource id of its label for
 * display.
 */
package com.galmelor.poslib.enums;

import com.galmelor.poslib.R;

public enum EmenuOption {
    order, call_waiter, table, table_picker, beacon, camera, payment, accept_cash,
    only_order_with_payment;

    public static EmenuOption[] getAllOptions() {
        return new EmenuOption[]{order, call_waiter, table, table_picker, beacon, camera, payment, accept_cash,
                only_order_with_payment};
    }

    public int getStringId() {
        switch (this) {
            case order:
                return R.string.emenu_settings_order;
            case table:
                return R.string.table_number;
            case table_picker:
                return R.string.table_picker;
            case beacon:
                return R.string.beacon;
            case camera:
                return R.string.camera;
            case payment:
                return R.string.emenu_settings_order_payment;
            case call_waiter:
                return R.string.emenu_call;
            case accept_cash:
                return R.string.emenu_accept_cash;
            case only_order_with_payment:
                return R.string.emenu_settings_order_only_with_payment;
        }
        // Every constant has a case above, so 0 is returned only for a constant added without one;
        // 0 is never a valid Android resource id, so resolving it would fail.
        return 0;
    }
}
