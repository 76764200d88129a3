/*
 * Binds the spinner_item_categories layout, whose root is one GalmeLorCustomTextView stored both
 * as rootView and as text1. inflate creates it and bind casts the root after rejecting null, so no
 * child IDs are looked up.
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

public final class SpinnerItemCategoriesBinding implements ViewBinding {
  @NonNull
  public final GalmeLorCustomTextView rootView;

  @NonNull
  public final GalmeLorCustomTextView text1;

  public SpinnerItemCategoriesBinding(@NonNull GalmeLorCustomTextView rootView,
      @NonNull GalmeLorCustomTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public GalmeLorCustomTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerItemCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a null parent and no attaching, so the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerItemCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the text view itself, which bind casts; attaching is handled
    // next.
    View root = inflater.inflate(R.layout.spinner_item_categories, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerItemCategoriesBinding bind(@NonNull View rootView) {
    // Casting null would not fail, so this check keeps a null root out of the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as text1; a root that is not a GalmeLorCustomTextView fails here.
    GalmeLorCustomTextView text1 = (GalmeLorCustomTextView) rootView;

    return new SpinnerItemCategoriesBinding((GalmeLorCustomTextView) rootView, text1);
  }
}
