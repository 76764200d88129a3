/*
 * Has no layout of its own: it forwards the number and text to an app that handles smsto: links
 * and finishes at once.
 */
package com.fenvevo.merchant.ui.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Sends a receipt link by SMS: hands the phone number and text (extras) to the device's SMS app,
 * then closes.
 */
public class SendSmsActivity extends SumUpBaseActivity {

    public static final String EXTRA_PHONE_NUMBER = "phone_number";
    public static final String EXTRA_TEXT = "text";

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        String phone = getIntent().getStringExtra(EXTRA_PHONE_NUMBER);
        Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (phone == null ? "" : phone)));
        sms.putExtra("sms_body", getIntent().getStringExtra(EXTRA_TEXT));
        // RESULT_OK means only that an SMS app was opened, not that the message was sent.
        if (sms.resolveActivity(getPackageManager()) != null) {
            startActivity(sms);
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
