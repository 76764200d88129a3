/*
 * Binds the views of the fragment_payment_blik_status layout to typed final fields. The inflate
 * overloads build the tree from R.layout.fragment_payment_blik_status and pass its root to bind.
 * bind requires all six child views, throws a NullPointerException naming the first one it cannot
 * find, and casts the root to ConstraintLayout before calling the constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class FragmentPaymentBlikStatusBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final GalmeLorCustomTextView tvTarget;

  @NonNull
  public final GalmeLorCustomTextView tvThanks;

  @NonNull
  public final GalmeLorCustomTextView tvTitle;

  /**
   * Stores the references without checking them; only bind verifies that each view exists.
   */
  public FragmentPaymentBlikStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull ImageView imageBackground, @NonNull ImageView ivStatus,
      @NonNull GalmeLorCustomTextView tvTarget, @NonNull GalmeLorCustomTextView tvThanks,
      @NonNull GalmeLorCustomTextView tvTitle) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.imageBackground = imageBackground;
    this.ivStatus = ivStatus;
    this.tvTarget = tvTarget;
    this.tvThanks = tvThanks;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentBlikStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentBlikStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply LayoutParams; attaching happens only
    // when attachToParent is true, and then parent must not be null because addView is called on
    // it.
    View root = inflater.inflate(R.layout.fragment_payment_blik_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentBlikStatusBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing required view; id then holds its ID.
    int id;
    missingId: {
      // Lookups run in this order and reassign id before each search, so after a break id holds
      // the ID of the first missing view, which the message below reports by resource name.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.image_background;
      ImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.tv_target;
      GalmeLorCustomTextView tvTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvTarget == null) {
        break missingId;
      }

      id = R.id.tv_thanks;
      GalmeLorCustomTextView tvThanks = ViewBindings.findChildViewById(rootView, id);
      if (tvThanks == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GalmeLorCustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentPaymentBlikStatusBinding((ConstraintLayout) rootView, guideline,
          imageBackground, ivStatus, tvTarget, tvThanks, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
