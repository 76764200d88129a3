/*
 * Binds the background-list layout, whose only required child is a RecyclerView. The inflate
 * overloads inflate the layout and pass its root to bind, which looks up the RecyclerView by id.
 * If it is absent, bind throws a NullPointerException naming rv_background_list; otherwise it
 * wraps it together with the root, cast to ConstraintLayout.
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

public final class FragmentEmenuBackgroundMobileBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvBackgroundList;

  public FragmentEmenuBackgroundMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvBackgroundList) {
    this.rootView = rootView;
    this.rvBackgroundList = rvBackgroundList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmenuBackgroundMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmenuBackgroundMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is always false, so the returned view is the layout's
    // own root; any requested attachment is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_emenu_background_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmenuBackgroundMobileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.rv_background_list;
      RecyclerView rvBackgroundList = ViewBindings.findChildViewById(rootView, id);
      if (rvBackgroundList == null) {
        break missingId;
      }

      // With a single lookup, reaching this point means rv_background_list was found; the cast
      // throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentEmenuBackgroundMobileBinding((ConstraintLayout) rootView, rvBackgroundList
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
