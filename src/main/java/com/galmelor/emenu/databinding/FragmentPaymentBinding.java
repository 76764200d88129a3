/*
 * Holds typed references to the views of the payment screen, whose root is a ConstraintLayout.
 * Only the fragment container and the logo image are required; the splash layout, the vertical
 * guideline and the bottom view may be missing and then stay null. Both inflate overloads end in
 * bind, which throws only when a required view is missing.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;

public final class FragmentPaymentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Null when the inflated layout has no view with this id, so callers must check it before use;
   * the same holds for guidelineVertical and viewBottom.
   */
  @Nullable
  public final ConstraintLayout constraintLayoutSplash;

  @NonNull
  public final FragmentContainerView fragmentNavPayment;

  @Nullable
  public final Guideline guidelineVertical;

  @NonNull
  public final ImageView logoApp;

  @Nullable
  public final View viewBottom;

  public FragmentPaymentBinding(@NonNull ConstraintLayout rootView,
      @Nullable ConstraintLayout constraintLayoutSplash,
      @NonNull FragmentContainerView fragmentNavPayment, @Nullable Guideline guidelineVertical,
      @NonNull ImageView logoApp, @Nullable View viewBottom) {
    this.rootView = rootView;
    this.constraintLayoutSplash = constraintLayoutSplash;
    this.fragmentNavPayment = fragmentNavPayment;
    this.guidelineVertical = guidelineVertical;
    this.logoApp = logoApp;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ConstraintLayout constraintLayoutSplash;
      id = R.id.constraintLayout_splash;
      // Kept without a null check because the splash layout is optional. Its id is overwritten on
      // the next line before any break, so it never reaches the error message.
      constraintLayoutSplash = ViewBindings.findChildViewById(rootView, id);
      id = R.id.fragment_nav_payment;
      FragmentContainerView fragmentNavPayment = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNavPayment == null) {
        break missingId;
      }

      // Looked up without touching id, because a missing guideline never leads to the error path.
      Guideline guidelineVertical = ViewBindings.findChildViewById(rootView, R.id.guideline_vertical);

      id = R.id.logo_app;
      ImageView logoApp = ViewBindings.findChildViewById(rootView, id);
      if (logoApp == null) {
        break missingId;
      }

      // A null result is passed through as-is, leaving viewBottom null in the binding.
      View viewBottom = ViewBindings.findChildViewById(rootView, R.id.view_bottom);

      // The cast requires the root of the layout to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new FragmentPaymentBinding((ConstraintLayout) rootView, constraintLayoutSplash,
          fragmentNavPayment, guidelineVertical, logoApp, viewBottom);
    }
    // At this point id can only be fragment_nav_payment or logo_app, the two ids checked for null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
