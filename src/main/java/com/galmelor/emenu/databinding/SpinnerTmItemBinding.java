/*
 * Binds the spinner_tm_item layout, a LinearLayout root holding a text view with the platform ID
 * android.R.id.text1. bind finds that child by ID and, if it is absent, throws
 * NullPointerException naming the resource. Otherwise it returns a binding of the root and the
 * text view.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class SpinnerTmItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final GalmeLorCustomTextView text1;

  public SpinnerTmItemBinding(@NonNull LinearLayout rootView,
      @NonNull GalmeLorCustomTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerTmItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as a null parent and false: the row is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerTmItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the LinearLayout root; attaching comes next and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.spinner_tm_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerTmItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Uses the platform ID android.R.id.text1, the one ArrayAdapter looks up by default, instead
      // of an app-defined ID.
      id = android.R.id.text1;
      GalmeLorCustomTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // The root cast runs only after the lookup succeeds; a root that is not a LinearLayout
      // throws ClassCastException.
      return new SpinnerTmItemBinding((LinearLayout) rootView, text1);
    }
    // getResourceName resolves the platform ID, so the message names a resource in the android
    // package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
