/*
 * Device categories with explicit indexes 0 to 10, plus a helper that picks a display name,
 * localized for most types.
 */
package com.galmelor.poslib.enums;

import android.content.Context;

import com.galmelor.poslib.R;

public enum DeviceType {
    printer(0),
    barcode(1),
    scale(2),
    card_reader(3),
    nfc(4),
    qr_code(5),
    pan(6),
    caller(7),
    payment_terminal(8),
    beacon(9),
    cfd(10),;

    public final int index;

    DeviceType(int indexCount) {
        index = indexCount;
    }

    /**
     * Returns an empty string for null. card_reader and pan share the card_reader label, while
     * nfc, caller and beacon use fixed text that is not localized. A type without its own branch,
     * which among these constants is only printer, falls back to its constant name "printer".
     */
    public static String getDeviceName(Context context, DeviceType instanceType) {
        String name = "";
        if (instanceType == null) {
            return name;
        }
        if (DeviceType.card_reader == instanceType) {
            name = context.getString(R.string.card_reader);
        } else if (DeviceType.nfc == instanceType) {
            name = "NFC";
        } else if (DeviceType.pan == instanceType) {
            name = context.getString(R.string.card_reader);
        } else if (DeviceType.caller == instanceType) {
            name = "POSCALLER";
        } else if (DeviceType.payment_terminal == instanceType) {
            name = context.getString(R.string.payment_terminal);
        } else if (DeviceType.beacon == instanceType) {
            name = "BEACON";
        } else if (DeviceType.cfd == instanceType) {
            name = context.getString(R.string.cfd);
        } else if (DeviceType.barcode == instanceType) {
            name = context.getString(R.string.setting_label_barcode);
        } else if (DeviceType.scale == instanceType) {
            name = context.getString(R.string.scale);
        } else if (DeviceType.qr_code == instanceType) {
            name = context.getString(R.string.setting_label_qr_order);
        } else {
            name = instanceType.name();
        }
        return name;
    }

    /**
     * Returns a new array in declaration order, written by hand, so any new constant must be added
     * here as well.
     */
    public static DeviceType[] getAll() {
        return new DeviceType[]{
                printer,
                barcode,
                scale,
                card_reader,
                nfc,
                qr_code,
                pan,
                caller,
                payment_terminal,
                beacon,
                cfd
        };
    }

    public int getIndex() {
        return index;
    }
}
