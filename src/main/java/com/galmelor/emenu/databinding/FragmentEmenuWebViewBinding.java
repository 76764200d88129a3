/*
 * Binds the web view screen layout and exposes its ProgressBar and WebViewOptional as non-null
 * fields. Inflation always goes through bind, which checks progressBar and then web_view. It
 * throws naming the first one that is absent, so any binding it returns has both views.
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

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.WebViewOptional;

public final class FragmentEmenuWebViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebViewOptional webView;

  public FragmentEmenuWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull WebViewOptional webView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmenuWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmenuWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets it supply layout params; attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_emenu_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmenuWebViewBinding bind(@NonNull View rootView) {
    // Required views break out with the id of the first missing one.
    int id;
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebViewOptional webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Both views have passed their null checks by now; the root must be a ConstraintLayout or
      // the cast throws ClassCastException.
      return new FragmentEmenuWebViewBinding((ConstraintLayout) rootView, progressBar, webView);
    }
    // id still holds the lookup that came back null, and getResourceName turns it into
    // package:id/name form. For example, if only the web view is missing, the message ends in
    // id/web_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
