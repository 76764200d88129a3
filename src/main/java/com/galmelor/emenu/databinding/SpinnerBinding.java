/*
 * Wraps a layout whose only view is a GalmeLorCustomTextView and exposes it through rootView and
 * getRoot. inflate builds the spinner layout, and bind wraps the result without any child lookups.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class SpinnerBinding implements ViewBinding {
  @NonNull
  public final GalmeLorCustomTextView rootView;

  public SpinnerBinding(@NonNull GalmeLorCustomTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public GalmeLorCustomTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the returned view as the text view itself; attaching, if asked for, happens next
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a binding holding a null root would be
    // returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Fails with ClassCastException if the spinner layout root is not a GalmeLorCustomTextView.
    return new SpinnerBinding((GalmeLorCustomTextView) rootView);
  }
}
