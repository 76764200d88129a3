/*
 * Binds the fragment_emenu_language layout and exposes its language list and title as typed
 * fields. inflate defers to bind, which requires both children and casts the root to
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

public final class FragmentEmenuLanguageBinding implements ViewBinding {
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView rvLanguageList;

  @NonNull
  public final GalmeLorCustomTextView tvTitle;

  public FragmentEmenuLanguageBinding(@NonNull ConstraintLayout root,
      @NonNull RecyclerView rvLanguageList, @NonNull GalmeLorCustomTextView tvTitle) {
    this.root = root;
    this.rvLanguageList = rvLanguageList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentEmenuLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root comes back detached and must be added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmenuLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that inflate returns the new root for bind. Any attaching is
    // done by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_emenu_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmenuLanguageBinding bind(@NonNull View rootView) {
    // Every required view must be present; otherwise the ID of the first missing one is reported.
    int id;
    // A failed lookup leaves id at the view just tried. With rv_language_list present and tv_title
    // absent, the exception names tv_title.
    missingId: {
      id = R.id.rv_language_list;
      RecyclerView rvLanguageList = ViewBindings.findChildViewById(rootView, id);
      if (rvLanguageList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GalmeLorCustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only once both lookups are non-null. A root that is not a ConstraintLayout fails here
      // with ClassCastException.
      return new FragmentEmenuLanguageBinding((ConstraintLayout) rootView, rvLanguageList, tvTitle);
    }
    // Turns the numeric ID into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
