/*
 * Binds the login screen layout to typed fields. inflate builds the view tree from
 * R.layout.activity_login, attaches it to a parent if asked, and passes the root to bind. bind
 * finds each required child by id and returns one holder whose fields never change afterwards. A
 * caller inflates or binds once, then reads the public fields and uses getRoot as the screen
 * content.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final LinearLayout layoutLoginControls;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final GalmeLorCustomTextView galmelorVersion;

  /**
   * Stores the views without checks. Only bind guarantees that every argument was actually found
   * in the layout.
   */
  public ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageLogo,
      @NonNull LinearLayout layoutLoginControls, @NonNull FragmentContainerView navHostFragment,
      @NonNull GalmeLorCustomTextView galmelorVersion) {
    this.rootView = rootView;
    this.imageLogo = imageLogo;
    this.layoutLoginControls = layoutLoginControls;
    this.navHostFragment = navHostFragment;
    this.galmelorVersion = galmelorVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToRoot is false lets the inflater build layout params for
    // that parent, and leaves attaching to the next step. When attachToParent is true, parent must
    // be non-null, or addView fails.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out and is reported by its id.
    int id;
    // Each lookup writes its id before searching, so after a break, id still holds the id that was
    // not found. For example, a layout without galmelor_version passes three checks and leaves at
    // the fourth with that id.
    missingId: {
      id = R.id.image_logo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.layout_login_controls;
      LinearLayout layoutLoginControls = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginControls == null) {
        break missingId;
      }

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.galmelor_version;
      GalmeLorCustomTextView galmelorVersion = ViewBindings.findChildViewById(rootView, id);
      if (galmelorVersion == null) {
        break missingId;
      }

      // The root is cast, not searched for. A root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ActivityLoginBinding((RelativeLayout) rootView, imageLogo, layoutLoginControls,
          navHostFragment, galmelorVersion);
    }
    // Turns the numeric id into its resource name, so the message names the id as the layout
    // declares it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
