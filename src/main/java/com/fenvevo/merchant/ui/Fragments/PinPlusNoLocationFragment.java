/*
 * Prompt shown when no recent location has been received, with an OK button that retries the
 * connection. It reuses the please-wait icon: the newer icon on a primary-tinted circle when the
 * feature flag is on, and the legacy icon without a background when it is off.
 */
package com.fenvevo.merchant.ui.Fragments;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.fenvevo.merchant.R;
import com.fenvevo.merchant.util.DrawableUtils;
import com.fenvevo.merchant.util.FeatureUtils;

public class PinPlusNoLocationFragment extends PinPlusGenericConnectFragment {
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
        return getString(R.string.sumup_err_no_recent_geo_location_received);
    }

    @Override
    public Drawable getStatusImageBackground() {
        if (FeatureUtils.isFeatureEnabled("sumup_feature_sumup_2_0")) {
            // The tint is resolved from the colorPrimary theme attribute, so it follows the active
            // theme.
            return DrawableUtils.getColoredDrawable(
                    getContext(),
                    R.drawable.generic_circle,
                    R.attr.colorPrimary);
        }
        // Null means no background behind the icon when the flag is off.
        return null;
    }
}
