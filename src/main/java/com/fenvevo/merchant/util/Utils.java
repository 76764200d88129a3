/*
 * Stateless helpers shared by the library's screens, covering resource text, simple dialogs,
 * parsing, device wording and comparison; nothing here keeps state between calls.
 */
package com.fenvevo.merchant.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextWatcher;

import androidx.annotation.StringRes;

import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.R;

/**
 * Small helpers of the library's screens.
 */
public final class Utils {

    private Utils() {
    }

    /** A string of the library's resources, read with the library's context. */
    public static String getString(@StringRes int resId) {
        // Uses the context CoreState holds rather than a caller's, so no Context argument is
        // needed but CoreState must already have one.
        return CoreState.Instance().getContext().getString(resId);
    }

    /** Shows the message in a dialog with the given title and an OK button. */
    public static void showMessage(Context context, String message, String title) {
        // The null listener still lets the OK button close the dialog, as platform dialog buttons
        // dismiss by default.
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
            // Trims first, so " 42 " gives 42; "4.2", "" and values beyond the int range such as
            // "99999999999" throw and give 0.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** "phone" or "tablet", for texts that name the device the app runs on. */
    public static String getPhoneOrTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // Either the resource flag or a LARGE or XLARGE screen layout counts as a tablet, since
        // the masked size values grow with the screen.
        boolean tablet = context.getResources().getBoolean(R.bool.isTablet) || size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        return context.getString(tablet ? R.string.sumup_tablet : R.string.sumup_phone);
    }

    /** A TextWatcher for those who only care about the text after it changed. */
    public abstract static class AfterTextChangedOnlyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /** Integer.compare, for the library's sorters. */
    public static int compare(int lhs, int rhs) {
        // compare(3, 7) gives -1 and compare(7, 3) gives 1, so sorters using it order ascending.
        return lhs < rhs ? -1 : (lhs == rhs ? 0 : 1);
    }
}
