/*
 * Binds a layout whose root is itself the message text view, so bind needs no child lookup and
 * only casts the root. rootView and bistroToastMessage refer to the same GalmeLorCustomTextView.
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

public final class BistroToastBinding implements ViewBinding {
  @NonNull
  public final GalmeLorCustomTextView rootView;

  @NonNull
  public final GalmeLorCustomTextView bistroToastMessage;

  public BistroToastBinding(@NonNull GalmeLorCustomTextView rootView,
      @NonNull GalmeLorCustomTextView bistroToastMessage) {
    this.rootView = rootView;
    this.bistroToastMessage = bistroToastMessage;
  }

  @Override
  @NonNull
  public GalmeLorCustomTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BistroToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BistroToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params. The root is attached below only when attachToParent
    // is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.bistro_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BistroToastBinding bind(@NonNull View rootView) {
    // Checked explicitly because the casts below let null through: casting null succeeds in Java,
    // and the binding would hold two null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    GalmeLorCustomTextView bistroToastMessage = (GalmeLorCustomTextView) rootView;

    return new BistroToastBinding((GalmeLorCustomTextView) rootView, bistroToastMessage);
  }
}
