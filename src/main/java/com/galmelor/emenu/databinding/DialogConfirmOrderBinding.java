/*
 * Holds typed references into dialog_confirm_order: a ConstraintLayout root with back, continue
 * and order buttons, a cart RecyclerView, a background image, a LinearLayoutCompat and three text
 * labels. Inflation and binding are split so that a caller already holding the inflated view can
 * call bind directly; inflate always ends in bind. bind resolves the nine children one after
 * another and returns a binding only if all of them exist. Otherwise it throws with the name of
 * the first one missing.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class DialogConfirmOrderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnBackDialog;

  @NonNull
  public final Button btnContinueDialog;

  @NonNull
  public final Button btnOrder;

  /**
   * Only the RecyclerView itself is bound here; no adapter or layout manager is set, so the caller
   * must supply them before any items can show.
   */
  @NonNull
  public final RecyclerView cartList;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat;

  @NonNull
  public final GalmeLorCustomTextView textConfirmOrder;

  @NonNull
  public final GalmeLorCustomTextView tvAllPrice;

  @NonNull
  public final GalmeLorCustomTextView tvTogether;

  public DialogConfirmOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnBackDialog, @NonNull Button btnContinueDialog, @NonNull Button btnOrder,
      @NonNull RecyclerView cartList, @NonNull ImageView imageBackground,
      @NonNull LinearLayoutCompat linearLayoutCompat,
      @NonNull GalmeLorCustomTextView textConfirmOrder, @NonNull GalmeLorCustomTextView tvAllPrice,
      @NonNull GalmeLorCustomTextView tvTogether) {
    this.rootView = rootView;
    this.btnBackDialog = btnBackDialog;
    this.btnContinueDialog = btnContinueDialog;
    this.btnOrder = btnOrder;
    this.cartList = cartList;
    this.imageBackground = imageBackground;
    this.linearLayoutCompat = linearLayoutCompat;
    this.textConfirmOrder = textConfirmOrder;
    this.tvAllPrice = tvAllPrice;
    this.tvTogether = tvTogether;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated without layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the return value as the layout's root, which bind needs, while a
    // non-null parent still shapes its layout params. If attachToParent is true, parent must not
    // be null.
    View root = inflater.inflate(R.layout.dialog_confirm_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmOrderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The order of these nine checks fixes which id gets reported. With tv_all_price and
    // tv_together both missing, seven views are found first and tv_all_price is named.
    missingId: {
      id = R.id.btn_back_dialog;
      Button btnBackDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnBackDialog == null) {
        break missingId;
      }

      id = R.id.btn_continue_dialog;
      Button btnContinueDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueDialog == null) {
        break missingId;
      }

      id = R.id.btn_order;
      Button btnOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnOrder == null) {
        break missingId;
      }

      id = R.id.cart_list;
      RecyclerView cartList = ViewBindings.findChildViewById(rootView, id);
      if (cartList == null) {
        break missingId;
      }

      id = R.id.image_background;
      ImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat;
      LinearLayoutCompat linearLayoutCompat = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat == null) {
        break missingId;
      }

      id = R.id.text_confirm_order;
      GalmeLorCustomTextView textConfirmOrder = ViewBindings.findChildViewById(rootView, id);
      if (textConfirmOrder == null) {
        break missingId;
      }

      id = R.id.tv_all_price;
      GalmeLorCustomTextView tvAllPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvAllPrice == null) {
        break missingId;
      }

      id = R.id.tv_together;
      GalmeLorCustomTextView tvTogether = ViewBindings.findChildViewById(rootView, id);
      if (tvTogether == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, and the root cast needs a
      // ConstraintLayout at the top of the layout.
      return new DialogConfirmOrderBinding((ConstraintLayout) rootView, btnBackDialog,
          btnContinueDialog, btnOrder, cartList, imageBackground, linearLayoutCompat,
          textConfirmOrder, tvAllPrice, tvTogether);
    }
    // getResourceName turns the stored int back into a name of the form package:id/tv_all_price
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
