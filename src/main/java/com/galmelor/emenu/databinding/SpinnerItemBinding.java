/*
 * Exposes the single text view of the spinner_item layout. inflate creates the view and passes it
 * to bind, which casts the root without any ID lookups. The only failures are therefore a null
 * root, which throws NullPointerException, or a root that is not a GalmeLorCustomTextView.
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

/**
 * Binding where text1 is the root view itself; both fields refer to one GalmeLorCustomTextView.
 */
public final class SpinnerItemBinding implements ViewBinding {
  @NonNull
  public final GalmeLorCustomTextView rootView;

  @NonNull
  public final GalmeLorCustomTextView text1;

  public SpinnerItemBinding(@NonNull GalmeLorCustomTextView rootView,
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
  public static SpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the call return the text view rather than parent, which bind needs; a true flag
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerItemBinding bind(@NonNull View rootView) {
    // A null root would otherwise pass both casts and end up stored in the fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Fails with ClassCastException if the inflated root is another type; no ID is checked.
    GalmeLorCustomTextView text1 = (GalmeLorCustomTextView) rootView;

    return new SpinnerItemBinding((GalmeLorCustomTextView) rootView, text1);
  }
}
