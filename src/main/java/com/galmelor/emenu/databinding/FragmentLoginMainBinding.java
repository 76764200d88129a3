/*
 * Holds typed references to the views of the login form, so callers need not look each one up by
 * id: two text fields, a login button, a server spinner and two custom text views. A caller either
 * inflates the layout through one of the inflate overloads or wraps an already inflated view with
 * bind, and both routes end in bind. All six child views are required, so bind either returns a
 * complete binding or throws.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class FragmentLoginMainBinding implements ViewBinding {
  /**
   * The top-level view of the layout, the same object bind received; getRoot hands it back to
   * whoever hosts the screen.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button buttonLogin;

  @NonNull
  public final Spinner devSpinnerServer;

  @NonNull
  public final EditText edittextPassword;

  @NonNull
  public final EditText edittextUsername;

  @NonNull
  public final GalmeLorCustomTextView textForgotPassword;

  @NonNull
  public final GalmeLorCustomTextView textView3;

  public FragmentLoginMainBinding(@NonNull LinearLayout rootView, @NonNull Button buttonLogin,
      @NonNull Spinner devSpinnerServer, @NonNull EditText edittextPassword,
      @NonNull EditText edittextUsername, @NonNull GalmeLorCustomTextView textForgotPassword,
      @NonNull GalmeLorCustomTextView textView3) {
    this.rootView = rootView;
    this.buttonLogin = buttonLogin;
    this.devSpinnerServer = devSpinnerServer;
    this.edittextPassword = edittextPassword;
    this.edittextUsername = edittextUsername;
    this.textForgotPassword = textForgotPassword;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the new root gets no layout params from a container and the
    // caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply to the root; attaching is left false
    // here and done by addView below when asked, so the view is added at most once.
    View root = inflater.inflate(R.layout.fragment_login_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginMainBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored in id before its lookup, so breaking out of this labeled block leaves id
    // naming the first missing view in lookup order.
    missingId: {
      id = R.id.button_login;
      Button buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.dev_spinner_server;
      Spinner devSpinnerServer = ViewBindings.findChildViewById(rootView, id);
      if (devSpinnerServer == null) {
        break missingId;
      }

      id = R.id.edittext_password;
      EditText edittextPassword = ViewBindings.findChildViewById(rootView, id);
      if (edittextPassword == null) {
        break missingId;
      }

      id = R.id.edittext_username;
      EditText edittextUsername = ViewBindings.findChildViewById(rootView, id);
      if (edittextUsername == null) {
        break missingId;
      }

      id = R.id.text_forgot_password;
      GalmeLorCustomTextView textForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (textForgotPassword == null) {
        break missingId;
      }

      id = R.id.textView3;
      GalmeLorCustomTextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // The cast assumes the root of the layout is a LinearLayout; a root of any other type fails
      // here with ClassCastException.
      return new FragmentLoginMainBinding((LinearLayout) rootView, buttonLogin, devSpinnerServer,
          edittextPassword, edittextUsername, textForgotPassword, textView3);
    }
    // getResourceName turns the int id into its package:type/name form so the exception message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
