/*
 * Builds its view in code: the order's total formatted in the payment's currency, and a button
 * that posts a completion event marking the order's transaction as successful.
 */
package com.fenvevo.merchant.ui.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.Models.OrderModel;
import com.fenvevo.merchant.Models.TransactionStatus;
import com.fenvevo.merchant.R;
import com.fenvevo.merchant.api.SumUpPayment;
import com.fenvevo.merchant.events.CompleteTransactionEvent;
import com.fenvevo.merchant.util.LocalMoneyFormatUtils;

/** The order paid in cash: shows the total; the merchant confirms the cash was received. */
public class CashCheckoutFragment extends CheckoutFragment {

    @Override
    public String getTitle() {
        // Null keeps the host activity's title, as CheckoutFragment.onResume only sets a non-null
        // one.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView total = new TextView(getContext());
        // With no payment in the order the total stays blank instead of being formatted.
        SumUpPayment payment = OrderModel.Instance().getPayment();
        total.setText(payment == null ? "" : LocalMoneyFormatUtils.formatAmount(payment.getTotal().doubleValue(), payment.getCurrency()));
        // The size is in sp, the unit TextView.setTextSize uses by default.
        total.setTextSize(32);
        layout.addView(total);
        Button received = new Button(getContext());
        received.setText(R.string.sumup_btn_ok);
        received.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button only posts the event; subscribers to CompleteTransactionEvent finish
                // the transaction, using the transaction id held by the order.
                CoreState.getBus().post(new CompleteTransactionEvent(OrderModel.Instance().getTransactionId(),
                        TransactionStatus.SUCCESSFUL));
            }
        });
        layout.addView(received);
        return layout;
    }
}
