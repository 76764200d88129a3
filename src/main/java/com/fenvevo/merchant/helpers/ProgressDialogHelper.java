/*
 * Creates progress dialogs that are already showing when returned and that touches outside cannot
 * dismiss. Every public overload funnels into createDialog; the resource-ID forms resolve the
 * string through the context first. The caller owns the returned dialog and must dismiss it.
 */
package com.fenvevo.merchant.helpers;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.fenvevo.merchant.R;
import com.fenvevo.merchant.ui.Views.MaterialProgressDialogBuilder;

public class ProgressDialogHelper {

    private static Dialog createDialog(@NonNull Context context, String message) {

        Dialog dlg = new MaterialProgressDialogBuilder(context)
                .setMessage(message)
                .create();

        dlg.setCanceledOnTouchOutside(false);
        dlg.show();

        return dlg;

    }

    public static Dialog getDialog(@NonNull Context context, String message) {
        return createDialog(context, message);
    }

    public static Dialog getProcessingDialog(@NonNull Context context) {
        return getDialog(context, R.string.sumup_l10n_app_processing);
    }

    public static Dialog getDialog(@NonNull Context context, int messageResId) {
        return getDialog(context, context.getString(messageResId));
    }
}
