/*
 * Binds the games layout, which has two required children: a RecyclerView for the list and a
 * custom text view for the title. The inflate overloads inflate the layout and pass its root to
 * bind, which looks up both children by id in a fixed order. bind throws a NullPointerException
 * naming the first one it cannot find, and otherwise returns both wrapped with the root, cast to
 * ConstraintLayout.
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

public final class FragmentEmenuGamesMobileBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvGamesList;

  @NonNull
  public final GalmeLorCustomTextView tvTitle;

  public FragmentEmenuGamesMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvGamesList, @NonNull GalmeLorCustomTextView tvTitle) {
    this.rootView = rootView;
    this.rvGamesList = rvGamesList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmenuGamesMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmenuGamesMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the view handed to bind is the layout's root rather
    // than the parent; attaching by hand below needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_emenu_games_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmenuGamesMobileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    // rv_games_list is checked before tv_title, so if both are missing, the exception names only
    // rv_games_list; if just tv_title is missing, the list view found first is discarded.
    missingId: {
      id = R.id.rv_games_list;
      RecyclerView rvGamesList = ViewBindings.findChildViewById(rootView, id);
      if (rvGamesList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GalmeLorCustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new FragmentEmenuGamesMobileBinding((ConstraintLayout) rootView, rvGamesList, tvTitle
          );
    }
    // Turns the id of the missing view into its package:type/name string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
