/*
 * Holds typed references to the views of the sync screen: a logout button, two divider views, a
 * progress bar and three custom text views. It is built either by inflating the layout or by
 * wrapping an existing view with bind, and inflate always finishes by calling bind. bind checks
 * seven child views in a fixed order and stops at the first one it cannot find. A binding
 * therefore either has every field set or is never created.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class FragmentLoginSyncBinding implements ViewBinding {
  /**
   * Root of the layout; getRoot returns this same view, typed as RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button buttonLogout;

  /**
   * Both dividers are typed only as View, so callers get no widget-specific methods on them.
   */
  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final GalmeLorCustomTextView locationNameLabel;

  @NonNull
  public final ProgressBar syncProgress;

  @NonNull
  public final GalmeLorCustomTextView syncProgressLabel;

  @NonNull
  public final GalmeLorCustomTextView textLoginSync;

  public FragmentLoginSyncBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonLogout, @NonNull View dividerBottom, @NonNull View dividerTop,
      @NonNull GalmeLorCustomTextView locationNameLabel, @NonNull ProgressBar syncProgress,
      @NonNull GalmeLorCustomTextView syncProgressLabel,
      @NonNull GalmeLorCustomTextView textLoginSync) {
    this.rootView = rootView;
    this.buttonLogout = buttonLogout;
    this.dividerBottom = dividerBottom;
    this.dividerTop = dividerTop;
    this.locationNameLabel = locationNameLabel;
    this.syncProgress = syncProgress;
    this.syncProgressLabel = syncProgressLabel;
    this.textLoginSync = textLoginSync;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginSyncBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; parent only supplies layout params, and attaching
    // happens once through addView when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_login_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginSyncBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first writes its resource id into id, so a break leaves id pointing at the view
    // that was missing. If both dividers were absent, only divider_bottom would be reported,
    // because it is checked first.
    missingId: {
      id = R.id.button_logout;
      Button buttonLogout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogout == null) {
        break missingId;
      }

      id = R.id.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.divider_top;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.location_name_label;
      GalmeLorCustomTextView locationNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (locationNameLabel == null) {
        break missingId;
      }

      id = R.id.sync_progress;
      ProgressBar syncProgress = ViewBindings.findChildViewById(rootView, id);
      if (syncProgress == null) {
        break missingId;
      }

      id = R.id.sync_progress_label;
      GalmeLorCustomTextView syncProgressLabel = ViewBindings.findChildViewById(rootView, id);
      if (syncProgressLabel == null) {
        break missingId;
      }

      id = R.id.text_login_sync;
      GalmeLorCustomTextView textLoginSync = ViewBindings.findChildViewById(rootView, id);
      if (textLoginSync == null) {
        break missingId;
      }

      // The cast requires the root of the layout to be a RelativeLayout; any other root type fails
      // with ClassCastException.
      return new FragmentLoginSyncBinding((RelativeLayout) rootView, buttonLogout, dividerBottom,
          dividerTop, locationNameLabel, syncProgress, syncProgressLabel, textLoginSync);
    }
    // The message carries the readable resource name rather than the raw int, which is what
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
