/*
 * Success screen of the setup flow, showing the connected icon and text. Its single Next button
 * calls onSetupSuccessful on the host PinPlusSetupActivity. onCreate turns the close button off
 * and reads an optional firmware version from the fragment arguments. The icon and background
 * depend on the feature flag.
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

public class PinPlusConnectionSuccessFragment extends PinPlusSetupStatusFragment {
    /**
     * Argument key that onCreate reads; the value under this key is stored in mFirmwareVersion.
     */
    public static final String EXTRA_FIRMWARE_VERSION = "firmware_version";
    /**
     * Stays null when no arguments are given or the key is absent, since Bundle.getString returns
     * null for a missing key.
     */
    private String mFirmwareVersion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The close button is switched off for this screen, leaving Next as the on-screen action.
        setShowCloseButton(false);
        Bundle args = getArguments();
        // Arguments are optional, and without them the firmware version stays null.
        if (args != null) {
            mFirmwareVersion = args.getString(EXTRA_FIRMWARE_VERSION);
        }
    }

    @Override
    public void handleLeftButtonClick() {
        ((PinPlusSetupActivity) getActivity()).onSetupSuccessful();
    }

    @Override
    public Drawable getStatusImageIcon() {
        if (FeatureUtils.isFeatureEnabled("sumup_feature_sumup_2_0")) {
            // With the flag on, the vector icon is loaded through VectorDrawableCompat, which also
            // works on API levels without native vector support.
            return VectorDrawableCompat.create(getResources(), R.drawable.sumup_vector_connected, null);
        } else {
            return ContextCompat.getDrawable(getContext(), R.drawable.sumup_setup_success);
        }
    }

    @Override
    public String getStatusText() {
        return getString(R.string.sumup_pp_setup_connected);
    }

    @Override
    public int getLeftButtonText() {
        return R.string.sumup_btn_next;
    }

    @Override
    public Drawable getStatusImageBackground() {
        if (FeatureUtils.isFeatureEnabled("sumup_feature_sumup_2_0")) {
            // The circle behind the success icon is tinted from the success colour theme
            // attribute; with the flag off there is no background.
            return DrawableUtils.getColoredDrawable(
                    getContext(),
                    R.drawable.generic_circle,
                    R.attr.sumupColorSuccess);
        }
        return null;
    }
}
