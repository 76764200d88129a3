/*
 * Builds and immediately shows a PermissionExplanationDialog for the activity, passing the
 * listener and the icon, title and message resource IDs through unchanged. The caller gets no
 * handle to the dialog, so it can react only through the listener.
 */
package com.fenvevo.merchant.helpers;

import android.app.Activity;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.fenvevo.merchant.ui.Interfaces.PermissionExplanationDialogListener;
import com.fenvevo.merchant.ui.Views.PermissionExplanationDialog;

public class PermissionDialogHelper {

    public static void showPermissionExplanationDialog(Activity activity,
                                                       PermissionExplanationDialogListener listener,
                                                       @DrawableRes int icon,
                                                       @StringRes int title,
                                                       @StringRes int message) {
        PermissionExplanationDialog dialog = new PermissionExplanationDialog(activity, listener, icon, title, message);
        dialog.show();
    }
}
