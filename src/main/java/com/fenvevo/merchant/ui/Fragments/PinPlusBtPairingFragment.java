/*
 * Status screen asking the user to confirm Bluetooth pairing, with a pairing drawable as the icon,
 * no background, and text naming the user's device type.
 */
package com.fenvevo.merchant.ui.Fragments;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.fenvevo.merchant.R;
import com.fenvevo.merchant.util.FeatureUtils;
import com.fenvevo.merchant.util.Utils;

public class PinPlusBtPairingFragment extends PinPlusSetupStatusFragment {

  @Nullable
  @Override
  public Drawable getStatusImageIcon() {
    if (FeatureUtils.isFeatureEnabled("sumup_feature_sumup_2_0")) {
      return ContextCompat.getDrawable(getContext(), R.drawable.pp_setup_bonding_confirm_air);
    } else {
      return ContextCompat.getDrawable(getContext(), R.drawable.pp_setup_bonding_confirm_air);
    }
  }

  @Nullable
  @Override
  public Drawable getStatusImageBackground() {
    return null;
  }

  @NonNull
  @Override
  public String getStatusText() {
    // The device type word from Utils.getPhoneOrTablet is formatted into the pairing confirmation
    // string.
    return getString(R.string.sumup_confirm_pairing_air, Utils.getPhoneOrTablet(getContext()));
  }
}
