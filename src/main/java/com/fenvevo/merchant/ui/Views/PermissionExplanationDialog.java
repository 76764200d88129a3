/*
 * Wraps an AlertDialog that is built once in the constructor with the given icon, title, message
 * and two buttons; show only displays it, so one instance can be shown again.
 */
package com.fenvevo.merchant.ui.Views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.fenvevo.merchant.R;
import com.fenvevo.merchant.ui.Interfaces.PermissionExplanationDialogListener;

/**
 * Explains why a permission is needed (icon, title, text) before the system asks; "Continue"
 * tells the listener, "Not now" just closes.
 */
public class PermissionExplanationDialog {

    private final AlertDialog mDialog;

    public PermissionExplanationDialog(Activity activity, final PermissionExplanationDialogListener listener,
                                       @DrawableRes int icon, @StringRes int title, @StringRes int message) {
        mDialog = new AlertDialog.Builder(activity)
                .setIcon(icon)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.sumup_btn_continue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener may be null, in which case Continue only closes the dialog,
                        // just like Not now.
                        if (listener != null) {
                            listener.onExplanationAccepted();
                        }
                    }
                })
                .setNegativeButton(R.string.sumup_btn_not_now, null)
                .create();
    }

    public void show() {
        mDialog.show();
    }
}
