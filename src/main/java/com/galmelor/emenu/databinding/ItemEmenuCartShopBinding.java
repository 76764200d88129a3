/*
 * Holds a shop cart-row layout whose root LinearLayout is also exposed as itemViewHolderShop, so
 * both fields reference the same view. inflate creates the layout and passes its root to bind.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galmelor.emenu.R;

public final class ItemEmenuCartShopBinding implements ViewBinding {

  @NonNull public final LinearLayout rootView;

  @NonNull public final LinearLayout itemViewHolderShop;

  public ItemEmenuCartShopBinding(
      @NonNull LinearLayout rootView,
      @NonNull LinearLayout itemViewHolderShop
  ) {
    this.rootView = rootView;
    this.itemViewHolderShop = itemViewHolderShop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmenuCartShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmenuCartShopBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent
  ) {
    // The parent only supplies layout params; attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_emenu_cart_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmenuCartShopBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done: the root fills both fields, and a root that is not a LinearLayout
    // fails with ClassCastException.
    return new ItemEmenuCartShopBinding((LinearLayout) rootView, (LinearLayout) rootView);
  }
}
