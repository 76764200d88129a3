/*
 * Opens and closes the soft keyboard through InputMethodManager; both calls ignore a null
 * argument.
 */
package com.fenvevo.merchant.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Shows and hides the soft keyboard. */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    /** Focuses the view and opens the keyboard for it. */
    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        // The keyboard is shown for a focused view, so focus is requested first.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT marks the request as implicit rather than forced by the user.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Closes the keyboard of the activity's focused view. */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focused = activity.getCurrentFocus();
        if (focused == null) {
            // With no focused view, the decor view still supplies the window's token, so the
            // keyboard is closed anyway.
            focused = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }
}
