/*
 * Binds the fragment_emenu_main_layout_mobile layout, which exposes only the categories_or_items
 * list and the tv_current_position text, both required. inflate defers to bind, which resolves
 * them by ID, throws naming the first one absent, and casts the root to ConstraintLayout.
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

public final class FragmentEmenuMainLayoutMobileBinding implements ViewBinding {
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView categoriesOrItems;

  @NonNull
  public final GalmeLorCustomTextView tvCurrentPosition;

  public FragmentEmenuMainLayoutMobileBinding(@NonNull ConstraintLayout root,
      @NonNull RecyclerView categoriesOrItems,
      @NonNull GalmeLorCustomTextView tvCurrentPosition) {
    this.root = root;
    this.categoriesOrItems = categoriesOrItems;
    this.tvCurrentPosition = tvCurrentPosition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentEmenuMainLayoutMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller receives a detached root and must add it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmenuMainLayoutMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so that inflate returns the new root for bind. A true attachToParent
    // adds it manually and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_emenu_main_layout_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmenuMainLayoutMobileBinding bind(@NonNull View rootView) {
    // Every required view must be present; otherwise the ID of the first missing one is reported.
    int id;
    // Only two lookups: if categories_or_items is absent, tv_current_position is never looked up,
    // and the error names categories_or_items.
    missingId: {
      id = R.id.categories_or_items;
      RecyclerView categoriesOrItems = ViewBindings.findChildViewById(rootView, id);
      if (categoriesOrItems == null) {
        break missingId;
      }

      id = R.id.tv_current_position;
      GalmeLorCustomTextView tvCurrentPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPosition == null) {
        break missingId;
      }

      // Both children were found. A root of another type than ConstraintLayout throws
      // ClassCastException here.
      return new FragmentEmenuMainLayoutMobileBinding((ConstraintLayout) rootView,
          categoriesOrItems, tvCurrentPosition);
    }
    // Converts the numeric ID into its package:id/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
