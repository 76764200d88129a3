/*
 * Status screen telling the user the device lacks Bluetooth 4.0 support. Its icon and background
 * depend on the feature flag, and its single OK button goes back. The close button is hidden.
 */
package com.fenvevo.merchant.ui.Fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.fenvevo.merchant.R;
import com.fenvevo.merchant.util.DrawableUtils;
import com.fenvevo.merchant.util.FeatureUtils;

public class PinPlusAirUnsupportedFragment extends PinPlusSetupStatusFragment {

  @Nullable
  @Override
  public Drawable getStatusImageIcon() {
    // With the flag on, a vector failure icon is drawn over an error-colored circle; with it off,
    // a plain error drawable is used.
    if (FeatureUtils.isFeatureEnabled("sumup_feature_sumup_2_0")) {
      return VectorDrawableCompat.create(getResources(), R.drawable.sumup_vector_setup_failed, null);
    } else {
      return ContextCompat.getDrawable(getContext(), R.drawable.sumup_setup_error);
    }
  }

  @Nullable
  @Override
  public Drawable getStatusImageBackground() {
    if (FeatureUtils.isFeatureEnabled("sumup_feature_sumup_2_0")) {
      return DrawableUtils.getColoredDrawable(getContext(), R.drawable.generic_circle, R.attr.sumupColorError);
    }
    // No background behind the icon when the flag is off.
    return null;
  }

  @Override
  public String getStatusText() {
    return "Your phone or tablet does not currently support Bluetooth 4.0. Please check if a system update is available or contact support";
  }

  @Override
  public int getLeftButtonText() {
    return R.string.sumup_btn_ok;
  }

  @Override
  public void handleLeftButtonClick() {
    // Leaves the screen by the activity's normal back handling.
    getActivity().onBackPressed();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Hiding the close button leaves OK as the only way out of this screen.
    setShowCloseButton(false);
  }
}
