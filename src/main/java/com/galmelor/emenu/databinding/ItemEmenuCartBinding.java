/*
 * Wraps one inflated cart-row layout that holds add and minus image buttons around a product-count
 * text view, and exposes each as a typed field. Callers either inflate the layout, which hands the
 * new root to bind, or pass an existing root straight to bind. bind looks up each child by ID and
 * builds the holder only when all three are found; otherwise it throws.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class ItemEmenuCartBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ImageButton btnAdd;

  @NonNull public final ImageButton btnMinus;

  @NonNull public final GalmeLorCustomTextView tvNumberOfProduct;

  public ItemEmenuCartBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnAdd,
      @NonNull ImageButton btnMinus,
      @NonNull GalmeLorCustomTextView tvNumberOfProduct
  ) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnMinus = btnMinus;
    this.tvNumberOfProduct = tvNumberOfProduct;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmenuCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmenuCartBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent
  ) {
    // The parent is passed so the root gets layout params generated from it, while attaching is
    // left to the explicit addView below. When attachToParent is true, the parent must be
    // non-null.
    View root = inflater.inflate(R.layout.item_emenu_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmenuCartBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so after a break it still holds the ID of the first missing
    // child. For example, a layout with btn_add but without btn_minus reports the btn_minus ID.
    int id;
    missingId: {
      id = R.id.btn_add;
      ImageButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_minus;
      ImageButton btnMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnMinus == null) {
        break missingId;
      }

      id = R.id.tv_number_of_product;
      GalmeLorCustomTextView tvNumberOfProduct = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberOfProduct == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new ItemEmenuCartBinding((ConstraintLayout) rootView, btnAdd, btnMinus,
          tvNumberOfProduct);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
