/*
 * Activity that reports back to the app that opened it. sendAffiliateResponse packs a result code,
 * a message and a success flag into the result intent, then finishes. onSafeCreate uses it to turn
 * away a start that has no extras.
 */
package com.fenvevo.merchant.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenvevo.merchant.ui.Activities.SumUpBaseActivity;

/**
 * The entry activity a host app opens for a payment through the library's API; it answers the
 * host (the affiliate) with a result code, a message and whether the payment went through.
 */
public class LoadSumUpPaymentsActivity extends SumUpBaseActivity {

    public static final String EXTRA_RESULT_CODE = "smp-result-code";
    public static final String EXTRA_MESSAGE = "smp-message";
    public static final String EXTRA_TX_SUCCESSFUL = "smp-tx-successful";

    /** Sets the answer for the host and closes the activity. */
    public static void sendAffiliateResponse(Activity activity, int resultCode, String message, boolean successful) {
        Intent data = new Intent()
                .putExtra(EXTRA_RESULT_CODE, resultCode)
                .putExtra(EXTRA_MESSAGE, message)
                .putExtra(EXTRA_TX_SUCCESSFUL, successful);
        // The Android result follows the flag alone: RESULT_OK when successful, RESULT_CANCELED
        // otherwise, whatever resultCode holds.
        activity.setResult(successful ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        activity.finish();
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        if (getIntent().getExtras() == null) {
            // 2 is the same number as Response.ResultCode.ERROR_GENERAL in the API class.
            sendAffiliateResponse(this, 2, "No payment given", false);
        }
    }
}
