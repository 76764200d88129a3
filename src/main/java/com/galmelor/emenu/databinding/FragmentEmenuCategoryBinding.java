/*
 * Binds the category layout, which holds a single required RecyclerView under a ConstraintLayout
 * root. The inflate overloads produce the root and pass it to bind, which finds
 * categories_recycler by id. bind throws a NullPointerException with that view's resource name
 * when it is missing, and otherwise returns the binding.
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

public final class FragmentEmenuCategoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView categoriesRecycler;

  public FragmentEmenuCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView categoriesRecycler) {
    this.rootView = rootView;
    this.categoriesRecycler = categoriesRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmenuCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater cannot apply the root's XML layout parameters for any
    // container; callers that have the parent should use the overload below.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmenuCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the layout's root, not the parent, reaches bind; when
    // attachToParent is true, the addView call below requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_emenu_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmenuCategoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.categories_recycler;
      RecyclerView categoriesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (categoriesRecycler == null) {
        break missingId;
      }

      // Reached only when categories_recycler was found; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new FragmentEmenuCategoryBinding((ConstraintLayout) rootView, categoriesRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
