/*
 * Holds typed references to the views of the fragment_payment_loyalty_card layout. inflate builds
 * the hierarchy and passes it to bind, and bind can also take a view inflated elsewhere. bind
 * resolves twelve children by id and throws on the first one missing. Otherwise it builds an
 * instance whose public final fields, all non-null, sit beside the root that getRoot returns.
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

public final class FragmentPaymentLoyaltyCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnBack;

  /**
   * bind looks this id up as a ConstraintLayout, so the layout's btn_card_payment_card view must
   * be one, or the assignment in bind throws ClassCastException.
   */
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

  @NonNull
  public final GalmeLorCustomTextView tvValue;

  /**
   * Assigns the root and twelve children as given, with no checks; the guarantee that they are
   * non-null comes from bind.
   */
  public FragmentPaymentLoyaltyCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnBack, @NonNull ConstraintLayout btnCardPaymentCard,
      @NonNull ImageView imageBackground2, @NonNull ImageView imgItem, @NonNull ImageView logoApp,
      @NonNull ConstraintLayout loyaltyCardLayout, @NonNull RelativeLayout menuLayout,
      @NonNull ShadowLayout shadowLayout, @NonNull GalmeLorCustomTextView tvDescription,
      @NonNull GalmeLorCustomTextView tvItemName, @NonNull GalmeLorCustomTextView tvTitle,
      @NonNull GalmeLorCustomTextView tvValue) {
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
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view bind was given, already cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static FragmentPaymentLoyaltyCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false, so the root has no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentLoyaltyCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the inflated layout itself, and parent,
    // when given, only supplies layout params here. root is added to parent below only when
    // requested, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_payment_loyalty_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in declaration order and breaks out of the labeled block on the first null
   * result, leaving id on that view. For example, if menu_layout and tv_value are both missing,
   * btn_back through loyalty_card_layout are found, the seventh lookup fails, and only menu_layout
   * is reported. Each result is cast to its declared type, so a wrong-typed view under a listed id
   * throws ClassCastException instead.
   */
  @NonNull
  public static FragmentPaymentLoyaltyCardBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block; id then names the missing view.
    int id;
    missingId: {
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

      id = R.id.tv_value;
      GalmeLorCustomTextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // Reached only after all twelve checks pass. The cast needs rootView to be a
      // ConstraintLayout.
      return new FragmentPaymentLoyaltyCardBinding((ConstraintLayout) rootView, btnBack,
          btnCardPaymentCard, imageBackground2, imgItem, logoApp, loyaltyCardLayout, menuLayout,
          shadowLayout, tvDescription, tvItemName, tvTitle, tvValue);
    }
    // Converts the id left by the break into its package:type/entry resource name, for example one
    // ending in id/logo_app when logoApp was missing, and reports it through a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
