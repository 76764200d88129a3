/*
 * Shows the logged-in account and lets the merchant pick the card reader type from a radio group.
 * buttonFor and readerFor map between ReaderType values and radio button ids, each change is saved
 * to the user preferences at once, and finishWith ends the screen with a result code and message.
 */
package com.fenvevo.merchant.ui.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.Models.UserModel;
import com.fenvevo.merchant.R;
import com.fenvevo.merchant.api.SumUpAPI;
import com.fenvevo.readerlib.model.ReaderType;

/**
 * Payment settings: the logged-in account and the card reader used for payments (kept in the
 * library's preferences). Without a session it finishes at once with ERROR_NOT_LOGGED_IN.
 */
public class PaymentSettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CoreState.init(this);
        final UserModel user = CoreState.Instance().get(UserModel.class);
        // Checked before setContentView, so without a session no layout is inflated and the caller
        // gets ERROR_NOT_LOGGED_IN.
        if (!user.isLoggedIn()) {
            finishWith(RESULT_CANCELED, SumUpAPI.Response.ResultCode.ERROR_NOT_LOGGED_IN, R.string.sumup_error_not_logged_in);
            return;
        }
        setContentView(R.layout.sumup_activity_payment_settings);

        TextView account = findViewById(R.id.sumup_settings_account);
        // A missing merchant code is shown as "-".
        account.setText(getString(R.string.sumup_settings_account_format,
                user.getUsername(), user.getMerchantCode() == null ? "-" : user.getMerchantCode()));

        RadioGroup readers = findViewById(R.id.sumup_settings_reader_group);
        ReaderType current = CoreState.getReaderType();
        if (current != null) {
            // The saved type is checked before the listener is attached, so restoring it does not
            // write the preference again. With no saved type, no button starts checked.
            readers.check(buttonFor(current));
        }
        readers.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Saved on every change, so the choice sticks even if the screen is left with Back
                // instead of Done.
                CoreState.Instance().getUserPreferences().setReaderType(readerFor(checkedId));
            }
        });

        findViewById(R.id.sumup_settings_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(RESULT_OK, SumUpAPI.Response.ResultCode.SUCCESSFUL, R.string.sumup_settings_saved);
            }
        });
    }

    static int buttonFor(ReaderType type) {
        switch (type) {
            case PINPLUS_AIR:
                return R.id.sumup_settings_reader_air;
            case CHIPSIG:
                return R.id.sumup_settings_reader_chipsig;
            default:
                // Any other type, including PINPLUS_GMX, selects the pinplus button, which
                // readerFor maps back to PINPLUS_GMX.
                return R.id.sumup_settings_reader_pinplus;
        }
    }

    static ReaderType readerFor(int buttonId) {
        if (buttonId == R.id.sumup_settings_reader_air) {
            return ReaderType.PINPLUS_AIR;
        } else if (buttonId == R.id.sumup_settings_reader_chipsig) {
            return ReaderType.CHIPSIG;
        } else if (buttonId == R.id.sumup_settings_reader_pinplus) {
            return ReaderType.PINPLUS_GMX;
        }
        // Ids outside the three reader buttons map to null; one example is -1, which RadioGroup
        // reports when its check is cleared.
        return null;
    }

    private void finishWith(int resultCode, int sumUpCode, int messageId) {
        Intent result = new Intent();
        result.putExtra(SumUpAPI.Response.RESULT_CODE, sumUpCode);
        result.putExtra(SumUpAPI.Response.MESSAGE, getString(messageId));
        setResult(resultCode, result);
        finish();
    }
}
