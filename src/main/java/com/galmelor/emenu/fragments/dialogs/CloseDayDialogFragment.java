/*
 * Reuses the error dialog's bound fields with a separate close-day layout that hides all three
 * buttons and cannot be cancelled by the user, so only code can close it. The title starts as a
 * fixed close-day label, and onInfo replaces it with progress text while the fragment is attached.
 * The message text is carried across recreation under its own key.
 */
package com.galmelor.emenu.fragments.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;

import com.galmelor.emenu.R;

public class CloseDayDialogFragment extends BistroErrorDialog {


    public static CloseDayDialogFragment getInstance() {
        return new CloseDayDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);

        // Applies the payment status dialog style and removes the title.
        setStyle(STYLE_NO_TITLE, R.style.PaymentStatusDialogStyle);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.dialog_close_day, container, false);
        ButterKnife.bind(this, v);
        setCancelable(false);

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        titleLabel.setText(R.string.close_day_cash_report);

        // The message is restored only when onSaveInstanceState stored a non-empty one.
        if (savedInstanceState != null && savedInstanceState.containsKey("dialog_message_label")) {
            messageLabel.setText(savedInstanceState.getString("dialog_message_label"));
        }

        buttonOk.setVisibility(View.GONE);
        buttonRetry.setVisibility(View.GONE);
        buttonCancel.setVisibility(View.GONE);

        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only a non-empty message is saved; the base class then writes its own keys.
        if (!TextUtils.isEmpty(messageLabel.getText())) {
            outState.putString("dialog_message_label", messageLabel.getText().toString());
        }
        super.onSaveInstanceState(outState);
    }

    public void onInfo(String info) {
        // The isAdded check prevents writing to the views while the fragment is detached; the info
        // text replaces the title, not the message.
        if (isAdded()) {
            titleLabel.setText(info);
        }
    }
}
