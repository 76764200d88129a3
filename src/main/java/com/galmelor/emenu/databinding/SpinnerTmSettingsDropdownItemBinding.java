/*
 * Wraps the spinner_tm_settings_dropdown_item layout, a single CheckedTextView used as both
 * rootView and text1. inflate builds it and passes it to bind, which checks for null and casts,
 * with no ID lookups.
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

public final class SpinnerTmSettingsDropdownItemBinding implements ViewBinding {
  @NonNull
  public final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView text1;

  public SpinnerTmSettingsDropdownItemBinding(@NonNull CheckedTextView rootView,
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
  public static SpinnerTmSettingsDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a null parent and no attaching; the view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerTmSettingsDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the CheckedTextView as the returned view; attaching follows and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.spinner_tm_settings_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerTmSettingsDropdownItemBinding bind(@NonNull View rootView) {
    // Without this, a null root would pass the casts and be stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is text1 itself; a root of another type throws ClassCastException.
    CheckedTextView text1 = (CheckedTextView) rootView;

    return new SpinnerTmSettingsDropdownItemBinding((CheckedTextView) rootView, text1);
  }
}
