/*
 * Two default work modes that get localized labels.
 */
package com.galmelor.poslib.enums;

import android.content.Context;

import com.galmelor.poslib.R;

public enum DefaultWorkType {
    cashier,
    work,;

    public static DefaultWorkType[] getAll() {
        return new DefaultWorkType[]{
                cashier,
                work
        };
    }

    /**
     * An overload that takes a Context, not an override of Object.toString(), so plain toString()
     * still returns the constant name. The labels come from string resources.
     */
    public String toString(Context context) {
        String name = "";

        switch (this) {
            case cashier: {
                name = context.getString(R.string.user_settings_cashier);
                break;
            }
            case work: {
                name = context.getString(R.string.user_settings_work);
                break;
            }
        }

        return name;
    }
}
