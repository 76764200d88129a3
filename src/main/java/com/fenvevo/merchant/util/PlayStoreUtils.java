package com.fenvevo.merchant.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.fenvevo.merchant.R;

public class PlayStoreUtils {

    private static void goToPlaystore(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getApplicationContext()
                            .getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            UrlUtils.openUrl(activity, Uri.parse("https://play.google.com/store/apps/details?id="
                    + activity.getApplicationContext().getPackageName()));
        }
    }

    /**
     * Offers only the update button, with no button that just dismisses the dialog.
     */
    public static AlertDialog showForcedUpdateDialog(Activity activity, String text) {
        return new AlertDialog.Builder(activity)
                .setMessage(text)
                .setNeutralButton(R.string.sumup_update_now, (DialogInterface dialog, int which) -> {
                    goToPlaystore(activity);
                })
                .create();
    }

    public static AlertDialog showUpdateDialog(Activity activity, String text) {
        return new AlertDialog.Builder(activity)
                .setMessage(text)
                .setPositiveButton(R.string.sumup_update_now, (DialogInterface dialog, int which) -> {
                    goToPlaystore(activity);
                })
                .setNegativeButton(R.string.sumup_btn_later, (DialogInterface dialog, int which) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                })
                .create();
    }
}
