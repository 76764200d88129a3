/*
 * Holds views from the fragment_emenu_recommendation layout: a required RecyclerView and size text
 * view, plus two optional views. inflate builds the layout and hands its root to bind. bind
 * requires the first two children and throws, naming the id, if either is missing. It accepts
 * view5 and view6 as null.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class FragmentEmenuRecommendationBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recommendationItems;

  @NonNull
  public final GalmeLorCustomTextView textViewSize;

  /**
   * May be null, because bind stores whatever the lookup returns and never checks it.
   */
  @Nullable
  public final View view5;

  @Nullable
  public final View view6;

  public FragmentEmenuRecommendationBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recommendationItems, @NonNull GalmeLorCustomTextView textViewSize,
      @Nullable View view5, @Nullable View view6) {
    this.rootView = rootView;
    this.recommendationItems = recommendationItems;
    this.textViewSize = textViewSize;
    this.view5 = view5;
    this.view6 = view6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmenuRecommendationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmenuRecommendationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. The view is added below only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_emenu_recommendation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmenuRecommendationBinding bind(@NonNull View rootView) {
    int id;
    // Only recommendation_items and text_view_size can break out of this block. Whichever is
    // checked first and missing is the id reported.
    missingId: {
      id = R.id.recommendation_items;
      RecyclerView recommendationItems = ViewBindings.findChildViewById(rootView, id);
      if (recommendationItems == null) {
        break missingId;
      }

      id = R.id.text_view_size;
      GalmeLorCustomTextView textViewSize = ViewBindings.findChildViewById(rootView, id);
      if (textViewSize == null) {
        break missingId;
      }

      // Looked up without a null check, so a layout lacking view5 or view6 still binds, with null
      // in that field.
      View view5 = ViewBindings.findChildViewById(rootView, R.id.view5);

      View view6 = ViewBindings.findChildViewById(rootView, R.id.view6);

      return new FragmentEmenuRecommendationBinding((ConstraintLayout) rootView, recommendationItems,
          textViewSize, view5, view6);
    }
    // Converts the failing id to its resource name for the message of the thrown
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
