/*
 * Wraps a progress indicator layout: a LinearLayout root holding a label and an image view.
 * inflate builds view_indeterminate_progress and passes it to bind, which finds the label and the
 * image by ID. bind throws NullPointerException naming the first one missing. The root is kept
 * both as rootView and as progressLayout.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class ViewIndeterminateProgressBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final GalmeLorCustomTextView progressLabel;

  /**
   * Same object as rootView; bind casts the root rather than searching for it.
   */
  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final ImageView progressView;

  public ViewIndeterminateProgressBinding(@NonNull LinearLayout rootView,
      @NonNull GalmeLorCustomTextView progressLabel, @NonNull LinearLayout progressLayout,
      @NonNull ImageView progressView) {
    this.rootView = rootView;
    this.progressLabel = progressLabel;
    this.progressLayout = progressLayout;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIndeterminateProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached view with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewIndeterminateProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the LinearLayout root, not parent, so bind gets the right view;
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.view_indeterminate_progress, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewIndeterminateProgressBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the exception below can name it.
    int id;
    missingId: {
      id = R.id.progress_label;
      GalmeLorCustomTextView progressLabel = ViewBindings.findChildViewById(rootView, id);
      if (progressLabel == null) {
        break missingId;
      }

      // No lookup: a root that is not a LinearLayout throws ClassCastException here, after the
      // label is found but before the image lookup runs.
      LinearLayout progressLayout = (LinearLayout) rootView;

      id = R.id.progress_view;
      ImageView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      return new ViewIndeterminateProgressBinding((LinearLayout) rootView, progressLabel,
          progressLayout, progressView);
    }
    // Example: a layout missing progress_view leaves id equal to R.id.progress_view, and that
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
