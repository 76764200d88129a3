/*
 * Gets its screen through fragment arguments: onCreate copies them into mScreenData via
 * InformationFragmentBuilder, then the title goes to the action bar and the view is built in code.
 */
package com.fenvevo.merchant.ui.Fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvevo.merchant.serverdriven.model.Screen;

/** A server-driven screen that only informs: its title, subtitle, message and text. */
public class InformationFragment extends CheckoutFragment {

    /**
     * Package-private so the builder can set it; null until onCreate has injected the arguments.
     */
    Screen mScreenData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InformationFragmentBuilder.injectArguments(this);
    }

    @Override
    public String getTitle() {
        return mScreenData != null ? mScreenData.getTitle() : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels for the screen's density, e.g. 32 px at density 2.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        // The title is left to the action bar; of subtitle, message and text, each null or empty
        // one is skipped, so the rest keep this order without gaps.
        for (String text : new String[] {mScreenData.getSubtitle(), mScreenData.getMessage(), mScreenData.getText()}) {
            if (!TextUtils.isEmpty(text)) {
                TextView view = new TextView(getContext());
                view.setText(text);
                layout.addView(view);
            }
        }
        return layout;
    }
}
