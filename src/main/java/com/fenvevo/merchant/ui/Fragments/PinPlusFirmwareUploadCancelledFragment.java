/*
 * Screen shown after a firmware upload has been cancelled, with an error icon, a cancelled message
 * and a Next button. Next finishes the host activity and so ends the setup flow. The close button
 * is turned off in onCreate. With the feature flag on, the icon is a vector on an error-tinted
 * circle; otherwise the legacy error drawable is shown with no background.
 */
package com.fenvevo.merchant.ui.Fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.fenvevo.merchant.R;
import com.fenvevo.merchant.util.DrawableUtils;
import com.fenvevo.merchant.util.FeatureUtils;

public class PinPlusFirmwareUploadCancelledFragment extends PinPlusSetupStatusFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowCloseButton(false);
    }

    @Override
    public void handleLeftButtonClick() {
        // Unlike the other setup screens, this does not cast to PinPlusSetupActivity, so it works
        // under any host activity.
        getActivity().finish();
    }

    @Override
    public Drawable getStatusImageIcon() {
        if (FeatureUtils.isFeatureEnabled("sumup_feature_sumup_2_0")) {
            // VectorDrawableCompat loads the vector icon even on API levels without native vector
            // drawable support.
            return VectorDrawableCompat.create(getResources(), R.drawable.sumup_vector_setup_failed, null);
        } else {
            return ContextCompat.getDrawable(getContext(), R.drawable.sumup_setup_error);
        }
    }

    @Override
    public String getStatusText() {
        return getString(R.string.sumup_firmware_update_canceled);
    }

    @Override
    public int getLeftButtonText() {
        return R.string.sumup_btn_next;
    }

    @Override
    public Drawable getStatusImageBackground() {
        if (FeatureUtils.isFeatureEnabled("sumup_feature_sumup_2_0")) {
            return DrawableUtils.getColoredDrawable(
                    getContext(),
                    R.drawable.generic_circle,
                    R.attr.sumupColorError);
        }
        // Null leaves the icon without a background when the flag is off.
        return null;
    }
}
