/*
 * Gets its screen through fragment arguments injected in onCreate by MobilePaymentFragmentBuilder,
 * and builds its view in code: the screen's text, plus a button that opens the screen's URL when
 * it has one.
 */
package com.fenvevo.merchant.ui.Fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvevo.merchant.serverdriven.model.Screen;

/**
 * A server-driven screen of a payment made on the customer's phone: the instructions and a button
 * that opens the payment page (the screen's URL).
 */
public class MobilePaymentFragment extends CheckoutFragment {

    /**
     * Package-private so the builder can set it; null until onCreate has injected the arguments.
     */
    Screen mScreenData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobilePaymentFragmentBuilder.injectArguments(this);
    }

    @Override
    public String getTitle() {
        return mScreenData != null ? mScreenData.getTitle() : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(getContext());
        text.setText(mScreenData.getText());
        layout.addView(text);
        final String url = mScreenData.getUrl();
        // With no URL there is no button, only the instructions.
        if (!TextUtils.isEmpty(url)) {
            Button open = new Button(getContext());
            // The subtitle labels the button when present, otherwise the raw URL.
            open.setText(mScreenData.getSubtitle() != null ? mScreenData.getSubtitle() : url);
            open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opened with ACTION_VIEW by whichever app handles the URL; it is captured as
                    // final for the listener.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            });
            layout.addView(open);
        }
        return layout;
    }
}
