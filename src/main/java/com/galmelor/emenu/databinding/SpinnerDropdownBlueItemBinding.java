/*
 * Wraps a dropdown item layout made of a single CheckedTextView, which serves as both rootView and
 * text1. inflate builds spinner_dropdown_blue_item and passes it to bind. bind only checks for
 * null and casts, with no ID lookups, so a missing child can never be reported.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galmelor.emenu.R;

public final class SpinnerDropdownBlueItemBinding implements ViewBinding {
  @NonNull
  public final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView text1;

  public SpinnerDropdownBlueItemBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerDropdownBlueItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerDropdownBlueItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the CheckedTextView itself; attaching to parent is done next and
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.spinner_dropdown_blue_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerDropdownBlueItemBinding bind(@NonNull View rootView) {
    // Needed because neither cast below rejects null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text1 is the root itself, not a child found by ID; a root of another type throws
    // ClassCastException.
    CheckedTextView text1 = (CheckedTextView) rootView;

    return new SpinnerDropdownBlueItemBinding((CheckedTextView) rootView, text1);
  }
}
