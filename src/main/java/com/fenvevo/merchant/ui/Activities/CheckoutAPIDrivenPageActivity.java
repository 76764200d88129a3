/*
 * Reads a Screen from its intent, titles itself with it, and hosts an information fragment built
 * from it. A missing screen stops creation with an exception.
 */
package com.fenvevo.merchant.ui.Activities;

import android.os.Bundle;

import com.fenvevo.merchant.R;
import com.fenvevo.merchant.serverdriven.model.Screen;
import com.fenvevo.merchant.ui.Fragments.InformationFragmentBuilder;

/**
 * Shows one page the back end describes (a Screen, given as the "screenData" extra) outside the
 * checkout flow, e.g. a notice of the account.
 */
public class CheckoutAPIDrivenPageActivity extends SumUpBaseActivity {

    public static final String EXTRA_SCREEN_DATA = "screenData";

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_container_transparent);
        Screen screen = (Screen) getIntent().getSerializableExtra(EXTRA_SCREEN_DATA);
        if (screen == null) {
            // Throws rather than finishing quietly, unlike DashboardActivity, which cancels in the
            // same case.
            throw new IllegalArgumentException("Missing screen data");
        }
        setTitle(screen.getTitle());
        // On recreation the fragment manager restores the fragment, so it is added only on the
        // first create to avoid a second copy.
        if (savedInstanceState == null) {
            showFragment(InformationFragmentBuilder.newInformationFragment(screen), false);
        }
    }
}
