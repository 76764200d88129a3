/*
 * Prompt for the current connection mode, showing cable artwork and text for CABLE and Bluetooth
 * artwork and text for any other mode. Its OK button, inherited from
 * PinPlusGenericConnectFragment, attempts a connection in that same mode. No background is drawn
 * behind the icon.
 */
package com.fenvevo.merchant.ui.Fragments;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.fenvevo.merchant.R;
import com.fenvevo.merchant.util.FeatureUtils;
import com.fenvevo.readerlib.model.ConnectionMode;

public class PinPlusModeFragment extends PinPlusGenericConnectFragment {
    @Override
    public Drawable getStatusImageIcon() {
        if (FeatureUtils.isFeatureEnabled("sumup_feature_sumup_2_0")) {
            // Every mode other than CABLE falls back to the Bluetooth image.
            return ContextCompat.getDrawable(getContext(), getConnectionMode() == ConnectionMode.CABLE ? R.drawable.pp_setup_mode_cable : R.drawable.pp_setup_mode_bt);
        } else {
            return ContextCompat.getDrawable(getContext(), getConnectionMode() == ConnectionMode.CABLE ? R.drawable.pp_setup_mode_cable : R.drawable.pp_setup_mode_bt);
        }
    }

    @Override
    public String getStatusText() {
        // Uses the same CABLE-versus-other test as the icon, so the text matches the image for a
        // given mode.
        if (getConnectionMode() == ConnectionMode.CABLE) {
            return getString(R.string.sumup_pp_setup_mode_to_cable);
        }
        return getString(R.string.sumup_pp_setup_mode_to_bt);
    }

    @Override
    public Drawable getStatusImageBackground() {
        // Null leaves the mode image without a background.
        return null;
    }
}
