/*
 * Builds snackbars with white message text: an indefinite connection-lost snackbar with a retry
 * action, and a long snackbar for any string resource. The create methods return the snackbar
 * without showing it; getNoConnectionSnackbar shows one and returns nothing.
 */
package com.fenvevo.merchant.helpers;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.fenvevo.merchant.R;

public class SnackbarHelper {

    public static Snackbar createNoConnectionSnackBar(View container, View.OnClickListener listener) {
        // LENGTH_INDEFINITE keeps it on screen until it is dismissed or its retry action is
        // tapped.
        final Snackbar snackbar = Snackbar.make(container, R.string.sumup_connection_lost, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.sumup_btn_retry, listener);

        setSnackBarTextColor(snackbar, container.getResources().getColor(R.color.sumup_white));
        return snackbar;
    }

    public static Snackbar createSnackBarLong(View container, int resId) {
        final Snackbar snackbar = Snackbar.make(container, resId, Snackbar.LENGTH_LONG);

        int colorTxt = ContextCompat.getColor(container.getContext(), R.color.sumup_white);
        setSnackBarTextColor(snackbar, colorTxt);

        return snackbar;
    }

    public static void getNoConnectionSnackbar(View container, View.OnClickListener listener) {
        Snackbar snackbar = createNoConnectionSnackBar(container, listener);
        snackbar.show();
    }

    /**
     * Finds the message TextView inside the snackbar's layout by the Material library's id and
     * recolours only that view, so the action button keeps its own colour.
     */
    private static void setSnackBarTextColor(Snackbar snackbar, int color) {
        ((TextView) snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text)).setTextColor(color);
    }
}
