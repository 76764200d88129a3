package com.fenvevo.merchant.ui.Fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.fenvevo.merchant.serverdriven.model.Screen;

/**
 * Builds MobilePaymentFragment instances with their required Screen argument stored in the
 * fragment's argument Bundle under the key "screenData".
 */
public final class MobilePaymentFragmentBuilder {
  private final Bundle mArguments;

  /**
   * @param screenData Screen data needed to populate view.
   */
  public MobilePaymentFragmentBuilder(@NonNull Screen screenData) {
    mArguments = new Bundle();
    // The key must match the one injectArguments reads, or injection throws IllegalStateException.
    mArguments.putSerializable("screenData", screenData);
  }

  /**
   * Injects the fields in the given {@link MobilePaymentFragment} that were added in the {@link MobilePaymentFragmentBuilder}.
   *
   * @param target The {@link MobilePaymentFragment} in which the fields should be injected.
   *
   * @throws IllegalStateException if any of the required fields were not set in the {@link
   * MobilePaymentFragmentBuilder}.
   */
  public static final void injectArguments(@NonNull MobilePaymentFragment target) {
    // This must run after build() has set the arguments. Otherwise it throws "No arguments set".
    Bundle bundle = target.getArguments();
    if (bundle == null) {
      throw new IllegalStateException("No arguments set");
    }
    // A Bundle without "screenData" is rejected rather than leaving mScreenData null.
    if (!bundle.containsKey("screenData")) {
      throw new IllegalStateException("required argument screenData is not set");
    }
    //noinspection WrongConstant
    target.mScreenData = (Screen) bundle.getSerializable("screenData");
  }

  /**
   * Creates new {@link MobilePaymentFragment} instance.
   *
   * @return Fragment with all arguments set.
   */
  @NonNull
  public static MobilePaymentFragment newMobilePaymentFragment(@NonNull Screen screenData) {
    return new MobilePaymentFragmentBuilder(screenData).build();
  }

  /**
   * Each built fragment shares this builder's Bundle instance.
   */
  public final MobilePaymentFragment build() {
    MobilePaymentFragment fragment = new MobilePaymentFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }
}
