package com.fenvevo.merchant.util;

import android.app.AlertDialog;
import android.content.Context;

import androidx.annotation.StringRes;

import com.fenvevo.merchant.CoreState;

/**
 * Small helpers of the library's screens.
 */
public final class Utils {

    private Utils() {
    }

    /** A string of the library's resources, read with the library's context. */
    public static String getString(@StringRes int resId) {
        return CoreState.Instance().getContext().getString(resId);
    }

    /** Shows the message in a dialog with the given title and an OK button. */
    public static void showMessage(Context context, String message, String title) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** The number in the text, or 0 when it is not one. */
    public static int asInt(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
