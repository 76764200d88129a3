package com.fenvevo.merchant.ui.Fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.fenvevo.merchant.serverdriven.model.Screen;

/**
 * Builds ManualEntryFragment instances with their required Screen argument stored in the
 * fragment's argument Bundle under the key "screenData".
 */
public final class ManualEntryFragmentBuilder {
  private final Bundle mArguments;

  /**
   * @param screenData Screen data needed to populate view.
   */
  public ManualEntryFragmentBuilder(@NonNull Screen screenData) {
    mArguments = new Bundle();
    // The key must match the one injectArguments reads, or injection throws IllegalStateException.
    mArguments.putSerializable("screenData", screenData);
  }

  /**
   * Injects the fields in the given {@link ManualEntryFragment} that were added in the {@link ManualEntryFragmentBuilder}.
   *
   * @param target The {@link ManualEntryFragment} in which the fields should be injected.
   *
   * @throws IllegalStateException if any of the required fields were not set in the {@link
   * ManualEntryFragmentBuilder}.
   */
  public static final void injectArguments(@NonNull ManualEntryFragment target) {
    // Called from ManualEntryFragment.onCreate. It requires that the fragment was created through
    // this builder.
    Bundle bundle = target.getArguments();
    if (bundle == null) {
      throw new IllegalStateException("No arguments set");
    }
    // A Bundle without "screenData", for example one set by other code, is rejected rather than
    // injecting null.
    if (!bundle.containsKey("screenData")) {
      throw new IllegalStateException("required argument screenData is not set");
    }
    //noinspection WrongConstant
    target.mScreenData = (Screen) bundle.getSerializable("screenData");
  }

  /**
   * Creates new {@link ManualEntryFragment} instance.
   *
   * @return Fragment with all arguments set.
   */
  @NonNull
  public static ManualEntryFragment newManualEntryFragment(@NonNull Screen screenData) {
    return new ManualEntryFragmentBuilder(screenData).build();
  }

  /**
   * Each built fragment shares this builder's Bundle instance.
   */
  public final ManualEntryFragment build() {
    ManualEntryFragment fragment = new ManualEntryFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }
}
