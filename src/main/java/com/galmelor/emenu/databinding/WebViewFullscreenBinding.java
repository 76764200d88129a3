/*
 * Wraps a full-screen web layout: a ConstraintLayout root holding two floating exit buttons, a
 * progress bar and a WebViewOptional. inflate builds web_view_fullscreen and hands it to bind.
 * bind resolves the four children by ID in a fixed order and stops at the first missing one,
 * throwing NullPointerException with its resource name. The root itself is stored twice, as
 * rootView and as gameConst.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galmelor.emenu.R;
import com.galmelor.emenu.views.WebViewOptional;

public final class WebViewFullscreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton btnExit;

  @NonNull
  public final FloatingActionButton btnExitSecond;

  /**
   * Same object as rootView; bind casts the root instead of looking it up by ID.
   */
  @NonNull
  public final ConstraintLayout gameConst;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebViewOptional webView;

  public WebViewFullscreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton btnExit, @NonNull FloatingActionButton btnExitSecond,
      @NonNull ConstraintLayout gameConst, @NonNull ProgressBar progressBar,
      @NonNull WebViewOptional webView) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.btnExitSecond = btnExitSecond;
    this.gameConst = gameConst;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as a null parent and false, so the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the ConstraintLayout root rather than parent; attaching is done
    // next and needs a non-null parent.
    View root = inflater.inflate(R.layout.web_view_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewFullscreenBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so a break leaves it naming the missing view.
    int id;
    missingId: {
      id = R.id.btn_exit;
      FloatingActionButton btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btn_exit_second;
      FloatingActionButton btnExitSecond = ViewBindings.findChildViewById(rootView, id);
      if (btnExitSecond == null) {
        break missingId;
      }

      // The root doubles as gameConst; a root of another type throws ClassCastException before the
      // progress bar and web view lookups.
      ConstraintLayout gameConst = (ConstraintLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Looked up last, so a layout missing both an exit button and the web view reports only the
      // button.
      id = R.id.web_view;
      WebViewOptional webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new WebViewFullscreenBinding((ConstraintLayout) rootView, btnExit, btnExitSecond,
          gameConst, progressBar, webView);
    }
    // Only reached through a break; getResourceName converts the numeric ID into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
