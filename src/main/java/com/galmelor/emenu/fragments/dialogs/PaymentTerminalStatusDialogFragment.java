/*
 * Shows the progress of a card terminal operation for a sale, refund or settlement, and lets the
 * cashier skip or cancel it. The caller supplies an OnTerminalInfo listener and a
 * PaymentTaskInterface; progress text arrives through onInfo, and processingPayment locks the
 * cancel button. Cancel reports failure, and skip writes a skipped transaction record and reports
 * success. Which callback runs depends on whether the listener is an OnTerminalPayment or an
 * OnTerminalSettlement. The card amount and last message are saved in instance state, and the
 * instance is also retained.
 */
package com.galmelor.emenu.fragments.dialogs;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;

import com.haibison.android.lockpattern.LockPatternActivity;
import com.galmelor.emenu.R;
import com.galmelor.emenu.activities.SettingsActivity;
import com.galmelor.poslib.db.beans.PaymentMethod;
import com.galmelor.poslib.db.beans.PaymentTerminalTransaction;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.device.terminal.connection.TerminalStatus;
import com.galmelor.poslib.device.terminal.factories.elavon.ElavonStatusCommand;
import com.galmelor.poslib.enums.PaymentType;
import com.galmelor.poslib.interfaces.OnTerminalInfo;
import com.galmelor.poslib.interfaces.OnTerminalPayment;
import com.galmelor.poslib.interfaces.OnTerminalSettlement;
import com.galmelor.poslib.interfaces.PaymentTaskInterface;
import com.galmelor.poslib.utils.PBLDeviceUtils;
import com.galmelor.poslib.utils.PBLUtils;
import com.galmelor.poslib.utils.PaymentTerminalInfo;

public class PaymentTerminalStatusDialogFragment extends BistroErrorDialog {
    /**
     * Checked by type at call time: OnTerminalPayment and OnTerminalSettlement get different
     * callbacks, and any other type gets none.
     */
    public OnTerminalInfo listener;
    public PaymentTaskInterface task;
    /**
     * Taken from the SettingsActivity user or from the current cashier in onCreateView; it is
     * written into the skipped transaction record.
     */
    public User cashier;
    /**
     * Read from the "dialog_amount_card" argument, or from saved state when there is one.
     */
    public double cardAmount;

    public static PaymentTerminalStatusDialogFragment getInstance(OnTerminalInfo listener, PaymentTaskInterface task) {
        PaymentTerminalStatusDialogFragment fragment = new PaymentTerminalStatusDialogFragment();
        fragment.setListener(listener);
        fragment.setTask(task);
        return fragment;
    }

    /**
     * The intent data is not read; a returned result is enough to go ahead with the skip.
     */
    private void onSkipPermissionResult(Intent data) {
        completeSkippedPayment();
    }

    private void onSkipClicked(View view) {
        // Skipping may need a lock-pattern check for the skip_card_payment operation; when it
        // does, the skip completes only in the result callback.
        if (shouldAskForPermission("skip_card_payment", "PaymentTerminalTransaction")) {
            openActivityForResult(LockPatternActivity.getOpeningIntent(getBaseActivity(),
                    getString(R.string.pattern_operation_skip_card_payment), null,
                    "skip_card_payment",
                    "PaymentTerminalTransaction"),
                    LockPatternActivity.class, this::onSkipPermissionResult);
        } else {
            completeSkippedPayment();
        }
    }

    private void onCancelClicked(final View view) {
        cancelPayment();
    }

    public void cancelPayment() {
        // When the fragment is not attached, nothing is reported and the dialog is not dismissed.
        if (isAdded()) {
            if (listener instanceof OnTerminalPayment) {
                // Reports task.getAmount(), not cardAmount.
                if (task.isSubscribe())
                    ((OnTerminalPayment) listener).onTerminalPaymentFailure(
                            task.getAmount(), null, null);
            } else if (listener instanceof OnTerminalSettlement && task.isSubscribe()) {
                ((OnTerminalSettlement) listener).onTerminalSettlementFailure();
            }
            // The dialog closes whether or not a failure was reported.
            dismissAllowingStateLoss();
        }
    }

    public PaymentTaskInterface getTask() {
        return task;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps the listener and task fields across configuration changes,
        // since neither is in the bundle.
        setRetainInstance(true);
        setStyle(STYLE_NO_TITLE, R.style.PaymentStatusDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_payment_terminal_status_tm, container, false);
        ButterKnife.bind(this, v);

        // The user cannot dismiss by back or an outside touch, so the dialog closes only through
        // skip, cancel or the caller.
        setCancelable(false);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // A SettingsActivity user takes priority over the current cashier.
        if (getBaseActivity() instanceof SettingsActivity) {
            cashier = ((SettingsActivity) getBaseActivity()).user;
        }

        // With no cashier the dialog closes at once and returns the view with its labels and
        // buttons left unset.
        if (cashier == null) {
            cashier = getCurrentCashier();
            if (cashier == null) {
                dismissAllowingStateLoss();
                return v;
            }
        }

        // Saved state wins over arguments, so the amount survives a rebuild even if the arguments
        // bundle changed.
        if (savedInstanceState == null) {
            cardAmount = getArguments().getDouble("dialog_amount_card");
        } else {
            cardAmount = savedInstanceState.getDouble("dialog_amount_card");
        }

        titleLabel.setText(R.string.payment_terminal_title);

        // With no "dialog_refund" key the payment title stays; true gives the refund title and
        // false gives the settlement title.
        if (getArguments().containsKey("dialog_refund")) {
            if (getArguments().getBoolean("dialog_refund")) {
                titleLabel.setText(R.string.payment_terminal_refund_title);
            } else {
                titleLabel.setText(R.string.payment_terminal_settlement_title);
            }
        }

        // Starts with the UNKNOWN terminal status and is replaced by a saved message or by later
        // onInfo calls.
        messageLabel.setText(getString(R.string.payment_terminal_message,
                ElavonStatusCommand.ElavonStatus.UNKNOWN.getString(v.getContext())));
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("dialog_message_label")) {
                messageLabel.setText(savedInstanceState.getString("dialog_message_label"));
            }
        }

        // The inherited OK button is used as the skip action here.
        buttonOk.setText(R.string.payment_terminal_skip);
        buttonCancel.setText(android.R.string.cancel);
        buttonOk.setOnClickListener(this::onSkipClicked);
        buttonCancel.setOnClickListener(this::onCancelClicked);

        return v;
    }

    public void onInfo(String message) {
        if (isAdded()) {
            messageLabel.setText(getString(R.string.payment_terminal_message, message));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putDouble("dialog_amount_card", cardAmount);
        // An empty message is not saved, so a rebuild falls back to the UNKNOWN status text.
        if (!TextUtils.isEmpty(messageLabel.getText())) {
            outState.putString("dialog_message_label", messageLabel.getText().toString());
        }
        super.onSaveInstanceState(outState);
    }

    public void processingPayment(boolean enable) {
        if (isAdded()) {
            // While processing is true, cancel is disabled; skip stays enabled.
            buttonCancel.setEnabled(!enable);
        }
    }

    public void setListener(OnTerminalInfo listener) {
        this.listener = listener;
        // The listener is passed on to the task only when a task is already set.
        if (task != null) task.setListener(listener);
    }

    public void setTask(PaymentTaskInterface task) {
        this.task = task;
    }

    /**
     * Records a sale transaction marked skipped for cardAmount with the rounded tip. Success is
     * then reported with cardAmount. For other listener types, the record is still written but the
     * dialog stays open.
     */
    public final void completeSkippedPayment() {
        // The method is looked up by the credit_card type name and passed to
        // onTerminalPaymentSuccess.
        PaymentMethod method = PaymentMethod.getPaymentMethodForPaymentType(PaymentType.credit_card.name());

        PaymentTerminalInfo info = new PaymentTerminalInfo();
        info.setTransactionStatus(TerminalStatus.skipped.name());
        // The record uses cardAmount, not the task amount, and the task tip passed through
        // PBLUtils.round.
        PaymentTerminalTransaction.generatePaymentTerminalInfo(app, info,
                task.getOrder(),
                this.cashier,
                PBLDeviceUtils.getPaymentTerminal(app.getTerminalShortId()),
                PaymentTerminalTransaction.TransactionType.sale,
                cardAmount,
                PBLUtils.round(task.getTip()));

        // Uses dismiss rather than dismissAllowingStateLoss, unlike cancelPayment.
        if (listener instanceof OnTerminalPayment) {
            ((OnTerminalPayment) listener).onTerminalPaymentSuccess(this.cardAmount, null, method);
            dismiss();
        } else if (listener instanceof OnTerminalSettlement) {
            ((OnTerminalSettlement) listener).onTerminalSettlementSuccess();
            dismiss();
        }
    }
}
