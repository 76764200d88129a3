/*
 * Warning screen reporting a missing USB device, with an OK button that retries the connection
 * through PinPlusGenericConnectFragment. onCreateView adds a close button to the view the base
 * class builds. With the feature flag on, the warning icon is a vector on a warning-tinted circle;
 * otherwise the legacy warning drawable is shown with no background.
 */
package com.fenvevo.merchant.ui.Fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.fenvevo.merchant.R;
import com.fenvevo.merchant.util.DrawableUtils;
import com.fenvevo.merchant.util.FeatureUtils;

public class PinPlusNoAirUsbDeviceFragment extends PinPlusGenericConnectFragment {
    @Override
    public Drawable getStatusImageIcon() {
        if (FeatureUtils.isFeatureEnabled("sumup_feature_sumup_2_0")) {
            return VectorDrawableCompat.create(getResources(), R.drawable.sumup_vector_warning, null);
        } else {
            return ContextCompat.getDrawable(getContext(), R.drawable.pp_setup_warning);
        }
    }

    @Override
    public String getStatusText() {
        return getString(R.string.sumup_no_air_usb_device);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view is cast to ViewGroup, so the base class must return a ViewGroup here or
        // the cast fails.
        View superView = super.onCreateView(inflater, container, savedInstanceState);
        LayoutInflater layoutInflater = getLayoutInflater(savedInstanceState);
        // Passing superView as the root attaches the close button to it at once, so the returned
        // view need not be added by hand.
        layoutInflater.inflate(R.layout.button_close, (ViewGroup) superView);
        return superView;
    }

    @Override
    public Drawable getStatusImageBackground() {
        // The circle is tinted from the warning colour theme attribute.
        if (FeatureUtils.isFeatureEnabled("sumup_feature_sumup_2_0")) {
            return DrawableUtils.getColoredDrawable(
                    getContext(),
                    R.drawable.generic_circle,
                    R.attr.sumupColorWarning);
        }
        // Null leaves the icon without a background when the flag is off.
        return null;
    }
}
