/*
 * Binds the bistro_toast_tm layout, whose root is the message text view itself. bind therefore
 * searches for nothing: it rejects a null root and casts the rest. rootView and bistroToastMessage
 * always end up as the same object.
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

public final class BistroToastTmBinding implements ViewBinding {
  @NonNull
  public final GalmeLorCustomTextView rootView;

  @NonNull
  public final GalmeLorCustomTextView bistroToastMessage;

  public BistroToastTmBinding(@NonNull GalmeLorCustomTextView rootView,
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
  public static BistroToastTmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BistroToastTmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching. Attaching happens only on request, and
    // in that case a null parent makes addView fail.
    View root = inflater.inflate(R.layout.bistro_toast_tm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BistroToastTmBinding bind(@NonNull View rootView) {
    // Casting a null View would not throw in Java, so this check is the only thing that stops a
    // binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The message field is the root itself. A root that is not a GalmeLorCustomTextView fails here
    // with ClassCastException.
    GalmeLorCustomTextView bistroToastMessage = (GalmeLorCustomTextView) rootView;

    return new BistroToastTmBinding((GalmeLorCustomTextView) rootView, bistroToastMessage);
  }
}
