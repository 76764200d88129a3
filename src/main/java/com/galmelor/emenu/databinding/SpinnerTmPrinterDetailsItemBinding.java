/*
 * Binds the spinner_tm_printer_details_item layout. inflate creates the view and passes it to
 * bind, which rejects null and casts the root without looking up any child IDs. A root of any
 * other type fails with ClassCastException.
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
 * Binding for a layout consisting of a single GalmeLorCustomTextView, shared by rootView and
 * text1.
 */
public final class SpinnerTmPrinterDetailsItemBinding implements ViewBinding {
  @NonNull
  public final GalmeLorCustomTextView rootView;

  @NonNull
  public final GalmeLorCustomTextView text1;

  public SpinnerTmPrinterDetailsItemBinding(@NonNull GalmeLorCustomTextView rootView,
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
  public static SpinnerTmPrinterDetailsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent and false, leaving the view detached with no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerTmPrinterDetailsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the text view itself; when attaching is requested it happens next
    // and parent must be non-null.
    View root = inflater.inflate(R.layout.spinner_tm_printer_details_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerTmPrinterDetailsItemBinding bind(@NonNull View rootView) {
    // Both casts accept null, so this check is the only thing that stops a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as text1; no findChildViewById lookup happens.
    GalmeLorCustomTextView text1 = (GalmeLorCustomTextView) rootView;

    return new SpinnerTmPrinterDetailsItemBinding((GalmeLorCustomTextView) rootView, text1);
  }
}
