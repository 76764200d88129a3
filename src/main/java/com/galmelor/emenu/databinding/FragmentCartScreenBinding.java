/*
 * Binds the cart screen layout: the inflate overloads create the layout and pass its root to bind,
 * which looks up each child view by id and packs them into one object of final fields. bind throws
 * a NullPointerException naming the first absent required view, and shadowLayout1 is the only
 * field allowed to end up null. The included confirm-payment dialog is not exposed as a raw view
 * but wrapped in its own DialogConfirmPaymentBinding, so its inner views are reached through that
 * nested object. The layout's root must be a ConstraintLayout, because bind casts it.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;
import com.galmelor.emenu.views.ShadowLayout;

public final class FragmentCartScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnBackMenu;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnGoPayment;

  @NonNull
  public final RecyclerView cartListFirst;

  /**
   * A nested binding for the included dialog layout, built in bind from the include's root view;
   * its own fields give access to that layout's children.
   */
  @NonNull
  public final DialogConfirmPaymentBinding dialogConfirmPaymentInclude;

  @NonNull
  public final ConstraintLayout dialogPaymentConfirm;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final LinearLayoutCompat layoutEmptyOrder;

  @NonNull
  public final NestedScrollView nestedScrollView2;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RelativeLayout relativeLayout0;

  @NonNull
  public final ConstraintLayout relativeLayout10;

  /**
   * The only field that may be null: bind neither records its id nor fails when it is absent, so
   * code using it must test for null first.
   */
  @Nullable
  public final ShadowLayout shadowLayout1;

  @NonNull
  public final GalmeLorCustomTextView textConfirmOrder;

  @NonNull
  public final GalmeLorCustomTextView tvAllDiscount0;

  @NonNull
  public final GalmeLorCustomTextView tvAllPrice;

  @NonNull
  public final GalmeLorCustomTextView tvAllPrice0;

  @NonNull
  public final GalmeLorCustomTextView tvTitleOrder;

  @NonNull
  public final GalmeLorCustomTextView tvTitleOrderDesc;

  @NonNull
  public final GalmeLorCustomTextView tvTogether;

  @NonNull
  public final GalmeLorCustomTextView tvTogether0;

  /**
   * Stores the references as given; the checks happen in bind, and shadowLayout1 is the one
   * parameter that may be null.
   */
  public FragmentCartScreenBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBackMenu,
      @NonNull Button btnCancel, @NonNull Button btnGoPayment, @NonNull RecyclerView cartListFirst,
      @NonNull DialogConfirmPaymentBinding dialogConfirmPaymentInclude,
      @NonNull ConstraintLayout dialogPaymentConfirm, @NonNull ImageView imageBackground,
      @NonNull LinearLayoutCompat layoutEmptyOrder, @NonNull NestedScrollView nestedScrollView2,
      @NonNull RelativeLayout relativeLayout, @NonNull RelativeLayout relativeLayout0,
      @NonNull ConstraintLayout relativeLayout10, @Nullable ShadowLayout shadowLayout1,
      @NonNull GalmeLorCustomTextView textConfirmOrder,
      @NonNull GalmeLorCustomTextView tvAllDiscount0, @NonNull GalmeLorCustomTextView tvAllPrice,
      @NonNull GalmeLorCustomTextView tvAllPrice0, @NonNull GalmeLorCustomTextView tvTitleOrder,
      @NonNull GalmeLorCustomTextView tvTitleOrderDesc, @NonNull GalmeLorCustomTextView tvTogether,
      @NonNull GalmeLorCustomTextView tvTogether0) {
    this.rootView = rootView;
    this.btnBackMenu = btnBackMenu;
    this.btnCancel = btnCancel;
    this.btnGoPayment = btnGoPayment;
    this.cartListFirst = cartListFirst;
    this.dialogConfirmPaymentInclude = dialogConfirmPaymentInclude;
    this.dialogPaymentConfirm = dialogPaymentConfirm;
    this.imageBackground = imageBackground;
    this.layoutEmptyOrder = layoutEmptyOrder;
    this.nestedScrollView2 = nestedScrollView2;
    this.relativeLayout = relativeLayout;
    this.relativeLayout0 = relativeLayout0;
    this.relativeLayout10 = relativeLayout10;
    this.shadowLayout1 = shadowLayout1;
    this.textConfirmOrder = textConfirmOrder;
    this.tvAllDiscount0 = tvAllDiscount0;
    this.tvAllPrice = tvAllPrice;
    this.tvAllPrice0 = tvAllPrice0;
    this.tvTitleOrder = tvTitleOrder;
    this.tvTitleOrderDesc = tvTitleOrderDesc;
    this.tvTogether = tvTogether;
    this.tvTogether0 = tvTogether0;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCartScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCartScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent; bind depends on receiving that root.
    View root = inflater.inflate(R.layout.fragment_cart_screen, parent, false);
    if (attachToParent) {
      // Attaching is done here by hand, which needs a non-null parent whenever attachToParent is
      // true; a null parent throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCartScreenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    // id is set before each lookup so that the break carries the failing id to the throw. For
    // example, if tv_all_price is missing, the fourteen required lookups before it succeed, id
    // then holds R.id.tv_all_price, and control jumps past the constructor call, discarding
    // everything found so far.
    missingId: {
      id = R.id.btn_back_menu;
      Button btnBackMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnBackMenu == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_go_payment;
      Button btnGoPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnGoPayment == null) {
        break missingId;
      }

      id = R.id.cart_list_first;
      RecyclerView cartListFirst = ViewBindings.findChildViewById(rootView, id);
      if (cartListFirst == null) {
        break missingId;
      }

      id = R.id.dialog_confirm_payment_include;
      // Only the include's root is found here, and its presence is required; the views inside it
      // are resolved by the nested bind on the next line.
      View dialogConfirmPaymentInclude = ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirmPaymentInclude == null) {
        break missingId;
      }
      // Built before the remaining lookups run, so the nested bind happens even when a later
      // required view turns out to be missing; in that case the result is simply dropped.
      DialogConfirmPaymentBinding binddialogConfirmPaymentInclude = DialogConfirmPaymentBinding.bind(dialogConfirmPaymentInclude);

      id = R.id.dialog_payment_confirm;
      ConstraintLayout dialogPaymentConfirm = ViewBindings.findChildViewById(rootView, id);
      if (dialogPaymentConfirm == null) {
        break missingId;
      }

      id = R.id.image_background;
      ImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.layout_empty_order;
      LinearLayoutCompat layoutEmptyOrder = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyOrder == null) {
        break missingId;
      }

      id = R.id.nestedScrollView2;
      NestedScrollView nestedScrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView2 == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.relativeLayout0;
      RelativeLayout relativeLayout0 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout0 == null) {
        break missingId;
      }

      id = R.id.relativeLayout10;
      ConstraintLayout relativeLayout10 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout10 == null) {
        break missingId;
      }

      // Looked up without assigning id and without a null check, so an absent shadow_layout1
      // leaves the field null instead of throwing; id still holds relativeLayout10's value here,
      // but the next step overwrites it before any break can happen.
      ShadowLayout shadowLayout1 = ViewBindings.findChildViewById(rootView, R.id.shadow_layout1);

      id = R.id.text_confirm_order;
      GalmeLorCustomTextView textConfirmOrder = ViewBindings.findChildViewById(rootView, id);
      if (textConfirmOrder == null) {
        break missingId;
      }

      id = R.id.tv_all_discount0;
      GalmeLorCustomTextView tvAllDiscount0 = ViewBindings.findChildViewById(rootView, id);
      if (tvAllDiscount0 == null) {
        break missingId;
      }

      id = R.id.tv_all_price;
      GalmeLorCustomTextView tvAllPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvAllPrice == null) {
        break missingId;
      }

      id = R.id.tv_all_price0;
      GalmeLorCustomTextView tvAllPrice0 = ViewBindings.findChildViewById(rootView, id);
      if (tvAllPrice0 == null) {
        break missingId;
      }

      id = R.id.tv_title_order;
      GalmeLorCustomTextView tvTitleOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleOrder == null) {
        break missingId;
      }

      id = R.id.tv_title_order_desc;
      GalmeLorCustomTextView tvTitleOrderDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleOrderDesc == null) {
        break missingId;
      }

      id = R.id.tv_together;
      GalmeLorCustomTextView tvTogether = ViewBindings.findChildViewById(rootView, id);
      if (tvTogether == null) {
        break missingId;
      }

      id = R.id.tv_together0;
      GalmeLorCustomTextView tvTogether0 = ViewBindings.findChildViewById(rootView, id);
      if (tvTogether0 == null) {
        break missingId;
      }

      // Reached only when all twenty required lookups succeed; it passes the nested binding, not
      // the include's raw view, as dialogConfirmPaymentInclude, and the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new FragmentCartScreenBinding((ConstraintLayout) rootView, btnBackMenu, btnCancel,
          btnGoPayment, cartListFirst, binddialogConfirmPaymentInclude, dialogPaymentConfirm,
          imageBackground, layoutEmptyOrder, nestedScrollView2, relativeLayout, relativeLayout0,
          relativeLayout10, shadowLayout1, textConfirmOrder, tvAllDiscount0, tvAllPrice,
          tvAllPrice0, tvTitleOrder, tvTitleOrderDesc, tvTogether, tvTogether0);
    }
    // The message names the first missing view; for example, it ends in id/btn_cancel when
    // btn_back_menu was found but btn_cancel was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
