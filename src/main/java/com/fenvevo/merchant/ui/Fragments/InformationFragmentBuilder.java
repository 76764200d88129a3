package com.fenvevo.merchant.ui.Fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.fenvevo.merchant.serverdriven.model.Screen;

/**
 * Builds InformationFragment instances with their required Screen argument stored in the
 * fragment's argument Bundle under the key "screenData".
 */
public final class InformationFragmentBuilder {
  private final Bundle mArguments;

  /**
   * @param screenData Screen data needed to populate view.
   */
  public InformationFragmentBuilder(@NonNull Screen screenData) {
    mArguments = new Bundle();
    // The key must match the one injectArguments reads, or injection throws IllegalStateException.
    mArguments.putSerializable("screenData", screenData);
  }

  /**
   * Injects the fields in the given {@link InformationFragment} that were added in the {@link InformationFragmentBuilder}.
   *
   * @param target The {@link InformationFragment} in which the fields should be injected.
   *
   * @throws IllegalStateException if any of the required fields were not set in the {@link
   * InformationFragmentBuilder}.
   */
  public static final void injectArguments(@NonNull InformationFragment target) {
    // This is meant to run from the fragment's own lifecycle, after build() has attached the
    // arguments.
    Bundle bundle = target.getArguments();
    // A fragment created without this builder has no Bundle at all, so it fails here first.
    if (bundle == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!bundle.containsKey("screenData")) {
      throw new IllegalStateException("required argument screenData is not set");
    }
    //noinspection WrongConstant
    target.mScreenData = (Screen) bundle.getSerializable("screenData");
  }

  /**
   * Creates new {@link InformationFragment} instance.
   *
   * @return Fragment with all arguments set.
   */
  @NonNull
  public static InformationFragment newInformationFragment(@NonNull Screen screenData) {
    return new InformationFragmentBuilder(screenData).build();
  }

  /**
   * Every call creates a new fragment but shares this builder's Bundle, so all fragments built
   * from one builder share the same arguments object.
   */
  public final InformationFragment build() {
    InformationFragment fragment = new InformationFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }
}
