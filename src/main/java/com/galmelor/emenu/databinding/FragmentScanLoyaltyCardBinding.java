/*
 * Binds the fragment_scan_loyalty_card layout with plain view binding: it has no variables, no
 * dirty flags and no rebinding, only final references to eleven child views and the root. inflate
 * creates the view tree, optionally adds it to a parent, and then calls bind. bind looks up each
 * required child by id in a fixed order inside a labeled block. The first lookup that returns null
 * breaks out with that id still set, and the id is then turned into its resource name for the
 * exception message. When every lookup succeeds, the constructor receives the root and all the
 * children.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;
import com.galmelor.emenu.views.ShadowLayout;

public final class FragmentScanLoyaltyCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final ConstraintLayout btnCardPaymentCard;

  @NonNull
  public final ImageView imageBackground2;

  @NonNull
  public final ImageView imgItem;

  @NonNull
  public final ImageView logoApp;

  @NonNull
  public final ConstraintLayout loyaltyCardLayout;

  @NonNull
  public final RelativeLayout menuLayout;

  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final GalmeLorCustomTextView tvDescription;

  @NonNull
  public final GalmeLorCustomTextView tvItemName;

  @NonNull
  public final GalmeLorCustomTextView tvTitle;

  public FragmentScanLoyaltyCardBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBack,
      @NonNull ConstraintLayout btnCardPaymentCard, @NonNull ImageView imageBackground2,
      @NonNull ImageView imgItem, @NonNull ImageView logoApp,
      @NonNull ConstraintLayout loyaltyCardLayout, @NonNull RelativeLayout menuLayout,
      @NonNull ShadowLayout shadowLayout, @NonNull GalmeLorCustomTextView tvDescription,
      @NonNull GalmeLorCustomTextView tvItemName, @NonNull GalmeLorCustomTextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCardPaymentCard = btnCardPaymentCard;
    this.imageBackground2 = imageBackground2;
    this.imgItem = imgItem;
    this.logoApp = logoApp;
    this.loyaltyCardLayout = loyaltyCardLayout;
    this.menuLayout = menuLayout;
    this.shadowLayout = shadowLayout;
    this.tvDescription = tvDescription;
    this.tvItemName = tvItemName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanLoyaltyCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root is returned detached and its layout params are not
    // taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanLoyaltyCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, then adds the view by hand so bind
    // receives the layout root itself. With attachToParent true and a null parent, the addView
    // call throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_scan_loyalty_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanLoyaltyCardBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path, and only a full
    // pass reaches the return.
    missingId: {
      // id is assigned before each lookup so that, after a break, it names the view that was not
      // found.
      id = R.id.btn_back;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_card_payment_card;
      ConstraintLayout btnCardPaymentCard = ViewBindings.findChildViewById(rootView, id);
      if (btnCardPaymentCard == null) {
        break missingId;
      }

      id = R.id.image_background2;
      ImageView imageBackground2 = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground2 == null) {
        break missingId;
      }

      id = R.id.img_item;
      ImageView imgItem = ViewBindings.findChildViewById(rootView, id);
      if (imgItem == null) {
        break missingId;
      }

      id = R.id.logo_app;
      ImageView logoApp = ViewBindings.findChildViewById(rootView, id);
      if (logoApp == null) {
        break missingId;
      }

      id = R.id.loyalty_card_layout;
      ConstraintLayout loyaltyCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyCardLayout == null) {
        break missingId;
      }

      id = R.id.menu_layout;
      RelativeLayout menuLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuLayout == null) {
        break missingId;
      }

      id = R.id.shadow_layout;
      ShadowLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = R.id.tv_description;
      GalmeLorCustomTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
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

      // rootView is cast to ConstraintLayout, so a root of another type throws ClassCastException
      // even if every child was found.
      return new FragmentScanLoyaltyCardBinding((ConstraintLayout) rootView, btnBack,
          btnCardPaymentCard, imageBackground2, imgItem, logoApp, loyaltyCardLayout, menuLayout,
          shadowLayout, tvDescription, tvItemName, tvTitle);
    }
    // Reached only by a break. getResourceName gives the id's full name, for example one ending in
    // id/tv_title, which is easier to read than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups run in a fixed order, so when several views are absent only the first one missing,
    // starting from btn_back, is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
