/*
 * Holds direct references to the views of the fragment_terminal layout. inflate always inflates
 * without attaching, adds the root to the parent itself when asked, and then hands the root to
 * bind. bind resolves each required child by id and fails with a NullPointerException naming the
 * first view it could not find.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class FragmentTerminalBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineHorizontal;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final GalmeLorCustomTextView tvTitle;

  public FragmentTerminalBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineHorizontal, @NonNull ImageView imageBackground,
      @NonNull ImageView imageView8, @NonNull GalmeLorCustomTextView tvTitle) {
    this.rootView = rootView;
    this.guidelineHorizontal = guidelineHorizontal;
    this.imageBackground = imageBackground;
    this.imageView8 = imageView8;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTerminalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root view receives no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTerminalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. When attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_terminal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTerminalBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after any break it holds the id of the view that was
    // not found, checked in the order guideline, background, imageView8, title.
    missingId: {
      id = R.id.guideline_horizontal;
      Guideline guidelineHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontal == null) {
        break missingId;
      }

      id = R.id.image_background;
      ImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.imageView8;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GalmeLorCustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All four children were found. The cast throws ClassCastException if the view passed in is
      // not a ConstraintLayout.
      return new FragmentTerminalBinding((ConstraintLayout) rootView, guidelineHorizontal,
          imageBackground, imageView8, tvTitle);
    }
    // Turns the numeric id into its full resource name for the message, for example the tv_title
    // entry when the title view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
