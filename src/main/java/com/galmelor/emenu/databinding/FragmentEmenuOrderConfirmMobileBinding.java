/*
 * Holds direct references to the root ConstraintLayout and the three required views of the
 * fragment_emenu_order_confirm_mobile layout. Both inflate overloads end in bind, which looks up
 * each view ID in turn and fails on the first one not found.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class FragmentEmenuOrderConfirmMobileBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnGoOn;

  @NonNull
  public final GalmeLorCustomTextView tvItemName;

  @NonNull
  public final GalmeLorCustomTextView tvTitle;

  public FragmentEmenuOrderConfirmMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnGoOn, @NonNull GalmeLorCustomTextView tvItemName,
      @NonNull GalmeLorCustomTextView tvTitle) {
    this.rootView = rootView;
    this.btnGoOn = btnGoOn;
    this.tvItemName = tvItemName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmenuOrderConfirmMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmenuOrderConfirmMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view afterward. Passing true for
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_emenu_order_confirm_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmenuOrderConfirmMobileBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so when a break leaves the block it still holds the ID of
    // the view that was missing.
    missingId: {
      id = R.id.btn_go_on;
      Button btnGoOn = ViewBindings.findChildViewById(rootView, id);
      if (btnGoOn == null) {
        break missingId;
      }

      id = R.id.tv_item_name;
      GalmeLorCustomTextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GalmeLorCustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ConstraintLayout.
      return new FragmentEmenuOrderConfirmMobileBinding((ConstraintLayout) rootView, btnGoOn,
          tvItemName, tvTitle);
    }
    // getResourceName turns the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
