/*
 * Binds the dialog_loader layout, whose root is a LinearLayout, to its progress image and title
 * label. Both inflate methods go through bind, which finds the two children by id and throws with
 * the name of the first one that is absent.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;

public final class DialogLoaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView progressView;

  @NonNull
  public final TextView titleLabel;

  public DialogLoaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView progressView,
      @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the returned view is the layout root itself; bind casts it to
    // LinearLayout, so the layout's root must stay one.
    View root = inflater.inflate(R.layout.dialog_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoaderBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the resource that was not found.
    int id;
    missingId: {
      // The progress image is checked before the title, so if both are missing the error names
      // progress_view and title_label is never searched.
      id = R.id.progress_view;
      ImageView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.title_label;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      return new DialogLoaderBinding((LinearLayout) rootView, progressView, titleLabel);
    }
    // Reached only through a break, when id still holds the resource of the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
