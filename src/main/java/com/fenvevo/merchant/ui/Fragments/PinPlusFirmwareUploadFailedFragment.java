/*
 * Screen shown when a firmware upload fails, offering Retry on the left and Abort on the right.
 * Retry asks the host PinPlusSetupActivity to run the update again, and Abort finishes the
 * activity. The close button is turned off in onCreate, so these two buttons are the on-screen
 * choices. The icon and its error-tinted background switch on the feature flag in the same way as
 * the cancelled screen.
 */
package com.fenvevo.merchant.ui.Fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.fenvevo.merchant.R;
import com.fenvevo.merchant.ui.Activities.PinPlusSetupActivity;
import com.fenvevo.merchant.util.DrawableUtils;
import com.fenvevo.merchant.util.FeatureUtils;

public class PinPlusFirmwareUploadFailedFragment extends PinPlusSetupStatusFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowCloseButton(false);
    }

    /**
     * Casts the host to PinPlusSetupActivity; under any other activity the cast throws
     * ClassCastException.
     */
    @Override
    public void handleLeftButtonClick() {
        ((PinPlusSetupActivity) getActivity()).retryUpdate();
    }

    @Override
    public void handleRightButtonClick() {
        // Abort closes the whole activity rather than returning to an earlier setup step.
        getActivity().finish();
    }

    @Override
    public Drawable getStatusImageIcon() {
        if (FeatureUtils.isFeatureEnabled("sumup_feature_sumup_2_0")) {
            return VectorDrawableCompat.create(getResources(), R.drawable.sumup_vector_setup_failed, null);
        } else {
            return ContextCompat.getDrawable(getContext(), R.drawable.sumup_setup_error);
        }
    }

    @Override
    public String getStatusText() {
        return getString(R.string.sumup_pp_setup_text_firmware_update_failed);
    }

    @Override
    public int getLeftButtonText() {
        return R.string.sumup_btn_retry;
    }

    @Override
    public int getRightButtonLayout() {
        // Overrides the right button's layout with the secondary button layout, so Abort is built
        // from a different layout than Retry.
        return R.layout.button_setup_secondary;
    }

    @Override
    public int getRightButtonText() {
        return R.string.sumup_pp_btn_fw_abort;
    }

    @Override
    public Drawable getStatusImageBackground() {
        if (FeatureUtils.isFeatureEnabled("sumup_feature_sumup_2_0")) {
            return DrawableUtils.getColoredDrawable(
                    getContext(),
                    R.drawable.generic_circle,
                    R.attr.sumupColorError);
        }
        // With the flag off, null leaves the error icon without a background.
        return null;
    }
}
