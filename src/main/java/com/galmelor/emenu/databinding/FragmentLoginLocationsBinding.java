/*
 * Binds the login locations layout: a LinearLayout root holding a logout Button and a ListView,
 * both required. inflate delegates to bind, which checks button_logout and then list_locations and
 * throws naming the first one absent. A binding that is returned always has both views.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;

public final class FragmentLoginLocationsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button buttonLogout;

  @NonNull
  public final ListView listLocations;

  public FragmentLoginLocationsBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonLogout, @NonNull ListView listLocations) {
    this.rootView = rootView;
    this.buttonLogout = buttonLogout;
    this.listLocations = listLocations;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginLocationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginLocationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets it supply layout params; attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_login_locations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginLocationsBinding bind(@NonNull View rootView) {
    // Required views break out with the id of the first missing one.
    int id;
    missingId: {
      id = R.id.button_logout;
      Button buttonLogout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogout == null) {
        break missingId;
      }

      id = R.id.list_locations;
      ListView listLocations = ViewBindings.findChildViewById(rootView, id);
      if (listLocations == null) {
        break missingId;
      }

      // This layout's root is cast to LinearLayout, not ConstraintLayout; a root of any other type
      // throws ClassCastException here.
      return new FragmentLoginLocationsBinding((LinearLayout) rootView, buttonLogout,
          listLocations);
    }
    // If both views are missing, the message names button_logout, since it is checked first and
    // bind stops there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
