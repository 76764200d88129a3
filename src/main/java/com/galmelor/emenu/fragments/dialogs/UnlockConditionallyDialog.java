/*
 * Offers to unlock the current location: its OK button opens the lock-pattern screen for the
 * logout_without_synchronization operation on User. A returned result marks the location as
 * already unlocked, saves that flag, shows a toast and closes the dialog. It reuses the
 * error-dialog layout, hiding the cancel and retry buttons.
 */
package com.galmelor.emenu.fragments.dialogs;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.haibison.android.lockpattern.LockPatternActivity;
import com.galmelor.emenu.R;
import com.galmelor.emenu.eMenuApp;

import org.welroria.WelroRiaUpdateBuilder;

public class UnlockConditionallyDialog extends BistroDialogFragment {
    @BindView(R.id.title_label)
    protected TextView titleLabel;

    @BindView(R.id.message_label)
    protected TextView messageLabel;

    @BindView(R.id.ok_button)
    protected Button buttonOk;
    @BindView(R.id.cancel_button)
    protected Button buttonCancel;
    @BindView(R.id.retry_button)
    protected Button buttonRetry;

    protected eMenuApp app;

    /**
     * The flag is set on the in-memory location first, then the same already_unlocked field is
     * sent through an update builder so it is stored as well.
     */
    private void onUnlockResult(Intent data) {
        app.getCurrentLocation().setAlreadyUnlocked(true);
        WelroRiaUpdateBuilder builder = new WelroRiaUpdateBuilder();
        builder.put("already_unlocked", Boolean.TRUE);
        app.getCurrentLocation().update(builder);
        getApp().showToast(R.string.unlock_conditionally_info, 0);
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_tm_error, container, false);

        // Unlike the payment dialog, this one can be closed by back or an outside touch.
        setCancelable(true);

        ButterKnife.bind(this, v);

        titleLabel.setText(R.string.unlock_conditionally);
        // Only the OK button stays visible out of the layout's three.
        buttonCancel.setVisibility(View.GONE);
        buttonRetry.setVisibility(View.GONE);
        buttonOk.setText(R.string.unlock_conditionally_confirm);
        messageLabel.setText(R.string.unlock_conditionally_message);

        setStyle(STYLE_NO_TITLE, 0);

        // Both dialog and window are checked because the view can be created without a dialog, as
        // when the fragment is embedded.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        // With a retained instance the dialog would otherwise be dismissed when its view is torn
        // down during a configuration change; clearing the dismiss message prevents that.
        if ((getDialog() != null) && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    @OnClick(R.id.ok_button)
    public void onOkClicked() {
        // Nothing happens on return unless the result callback runs, so backing out of the pattern
        // screen leaves the location locked.
        openActivityForResult(LockPatternActivity.getOpeningIntent(getBaseActivity(),
                getString(R.string.unlock_conditionally),
                null,
                "logout_without_synchronization",
                "User"),
                LockPatternActivity.class,
                this::onUnlockResult);

    }
}
