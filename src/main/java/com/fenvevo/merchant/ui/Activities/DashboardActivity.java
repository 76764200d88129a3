/*
 * Launched for a result through openForResult, it shows the Screen passed under the same extra key
 * that CheckoutAPIDrivenPageActivity uses; without one it finishes at once with RESULT_CANCELED.
 */
package com.fenvevo.merchant.ui.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenvevo.merchant.R;
import com.fenvevo.merchant.serverdriven.model.Screen;
import com.fenvevo.merchant.ui.Fragments.InformationFragmentBuilder;

/**
 * The merchant's dashboard page the back end points to (e.g. to finish the account setup); its
 * content comes as a Screen in the "screenData" extra, else it stays empty and closes.
 */
public class DashboardActivity extends SumUpBaseActivity {

    /**
     * The request code openForResult passes, so the calling activity's onActivityResult can tell
     * this result apart.
     */
    public static final int REQUEST_DASHBOARD = 4711;

    public static void openForResult(Activity activity, Bundle params) {
        Intent intent = new Intent(activity, DashboardActivity.class);
        if (params != null) {
            // Every entry of params becomes an extra, so a caller that puts a Screen under
            // "screenData" gets it shown. A null bundle launches with no extras, which leads to a
            // cancel.
            intent.putExtras(params);
        }
        activity.startActivityForResult(intent, REQUEST_DASHBOARD);
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_container_transparent);
        Screen screen = (Screen) getIntent().getSerializableExtra(CheckoutAPIDrivenPageActivity.EXTRA_SCREEN_DATA);
        if (screen == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // Only on the first create; after recreation the restored fragment is kept instead of
        // adding a second one.
        if (savedInstanceState == null) {
            showFragment(InformationFragmentBuilder.newInformationFragment(screen), false);
        }
    }
}
