/*
 * Status screen shown while a cable connection is made, with a please-wait icon and a connecting
 * message. When the feature flag is on, it uses the newer icon on a circle tinted with the theme's
 * colorPrimary. When the flag is off, it uses the legacy icon with no background.
 */
package com.fenvevo.merchant.ui.Fragments;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.fenvevo.merchant.R;
import com.fenvevo.merchant.util.DrawableUtils;
import com.fenvevo.merchant.util.FeatureUtils;

public class PinPlusConnectCableFragment extends PinPlusSetupStatusFragment {
    @Override
    public Drawable getStatusImageIcon() {
        if (FeatureUtils.isFeatureEnabled("sumup_feature_sumup_2_0")) {
            return ContextCompat.getDrawable(getContext(), R.drawable.sumup_setup_please_wait);
        } else {
            return ContextCompat.getDrawable(getContext(), R.drawable.sumup_setup_please_wait_legacy);
        }
    }

    @Override
    public String getStatusText() {
        return getString(R.string.sumup_please_wait_connecting);
    }

    @Override
    public Drawable getStatusImageBackground() {
        if (FeatureUtils.isFeatureEnabled("sumup_feature_sumup_2_0")) {
            // The circle's tint is resolved from the colorPrimary theme attribute, so it follows
            // the active theme.
            return DrawableUtils.getColoredDrawable(
                    getContext(),
                    R.drawable.generic_circle,
                    R.attr.colorPrimary);
        }

        // Null leaves the icon without a background when the flag is off.
        return null;
    }
}
