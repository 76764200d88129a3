/*
 * Fills the status layout of PinPlusSetupStatusFragment with a warning icon, a text and two
 * buttons. Both buttons end the troubleshooting screen through finishTroubleshooting: the left
 * with retry true, the right with false.
 */
package com.fenvevo.merchant.ui.Fragments;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.fenvevo.merchant.R;
import com.fenvevo.merchant.util.DrawableUtils;
import com.fenvevo.merchant.util.FeatureUtils;

/**
 * The short troubleshooting: tells the user to switch Bluetooth off and on; Retry ends the screen
 * asking for another connection attempt, Cancel ends it without.
 */
public class BtTroubleshootingRetryFragment extends BtTroubleshootingFragment {

    public static BtTroubleshootingRetryFragment newInstance() {
        return new BtTroubleshootingRetryFragment();
    }

    @Override
    public Drawable getStatusImageIcon() {
        return ContextCompat.getDrawable(getContext(), R.drawable.pp_setup_warning);
    }

    @Override
    public Drawable getStatusImageBackground() {
        // The coloured circle behind the icon is drawn only when the feature flag is on; null
        // leaves no background.
        if (FeatureUtils.isFeatureEnabled("sumup_feature_sumup_2_0")) {
            return DrawableUtils.getColoredDrawable(getContext(), R.drawable.generic_circle, R.attr.sumupColorWarning);
        }
        return null;
    }

    @Override
    public String getStatusText() {
        return getString(R.string.sumup_bt_troubleshooting_retry);
    }

    @Override
    public int getLeftButtonText() {
        return R.string.sumup_btn_retry;
    }

    @Override
    public void handleLeftButtonClick() {
        // Becomes RESULT_OK, which PinPlusSetupActivity.onActivityResult turns into another
        // connection attempt with the same mode.
        finishTroubleshooting(true);
    }

    @Override
    public int getRightButtonLayout() {
        return R.layout.button_setup_secondary;
    }

    @Override
    public int getRightButtonText() {
        return R.string.sumup_btn_cancel;
    }

    @Override
    public void handleRightButtonClick() {
        // Becomes RESULT_CANCELED: the setup then offers cable mode for a GMX reader, or ends with
        // a failed result for an Air.
        finishTroubleshooting(false);
    }
}
