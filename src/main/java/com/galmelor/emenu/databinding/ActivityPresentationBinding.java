/*
 * Binds the presentation layout: a root RelativeLayout holding left, center and right frames and a
 * WebView. bind checks the four child ids in order and stops at the first one not found, naming it
 * in a NullPointerException. kitchenPager is filled from the root itself, so it and rootView are
 * the same object.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;

public final class ActivityPresentationBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout centerFrame;

  /**
   * Comes from casting the root, not from a lookup, so it is never missing once bind succeeds.
   */
  @NonNull
  public final RelativeLayout kitchenPager;

  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final FrameLayout rightFrame;

  @NonNull
  public final WebView webview;

  public ActivityPresentationBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout centerFrame, @NonNull RelativeLayout kitchenPager,
      @NonNull FrameLayout leftFrame, @NonNull FrameLayout rightFrame, @NonNull WebView webview) {
    this.rootView = rootView;
    this.centerFrame = centerFrame;
    this.kitchenPager = kitchenPager;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPresentationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPresentationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent only to get layout params. The root is attached afterwards only
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_presentation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPresentationBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out and is reported by its id.
    int id;
    // id tracks the lookup in progress. For example, without right_frame, id equals
    // R.id.right_frame at the break, and that name appears in the message.
    missingId: {
      id = R.id.center_frame;
      FrameLayout centerFrame = ViewBindings.findChildViewById(rootView, id);
      if (centerFrame == null) {
        break missingId;
      }

      // The cast happens before the left_frame check, so a root of the wrong type throws
      // ClassCastException before any later id is searched.
      RelativeLayout kitchenPager = (RelativeLayout) rootView;

      id = R.id.left_frame;
      FrameLayout leftFrame = ViewBindings.findChildViewById(rootView, id);
      if (leftFrame == null) {
        break missingId;
      }

      id = R.id.right_frame;
      FrameLayout rightFrame = ViewBindings.findChildViewById(rootView, id);
      if (rightFrame == null) {
        break missingId;
      }

      id = R.id.webview;
      // The WebView is required, and its absence ends binding in the same way as the frames.
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new ActivityPresentationBinding((RelativeLayout) rootView, centerFrame, kitchenPager,
          leftFrame, rightFrame, webview);
    }
    // Converts the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
