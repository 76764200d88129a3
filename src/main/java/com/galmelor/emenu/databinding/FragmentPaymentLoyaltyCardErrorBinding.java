/*
 * Gives typed access to the views of the fragment_payment_loyalty_card_error layout, so callers
 * don't repeat ID lookups. Callers either use inflate, which builds the layout and then hands the
 * root to bind, or call bind on a view that is already inflated. bind finds each required child by
 * resource ID in a fixed order and passes them, with the root cast to ConstraintLayout, to the
 * constructor. The first child that can't be found stops the lookup and raises a
 * NullPointerException naming that ID. Once built, the object only holds these references.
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

/**
 * Each public field points at a view inside the tree that rootView heads, so the fields stay valid
 * as long as that tree does.
 */
public final class FragmentPaymentLoyaltyCardErrorBinding implements ViewBinding
{
  /**
   * bind casts the view it receives to this type, so a layout whose root is some other view class
   * fails there with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;
  @NonNull
  public final ConstraintLayout actionButton;
  @NonNull
  public final Button btnBack;
  @NonNull
  public final ConstraintLayout btnCardPaymentCard;
  @NonNull
  public final GalmeLorCustomTextView changeType;
  @NonNull
  public final ConstraintLayout changeTypeLayout;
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
  public final GalmeLorCustomTextView tvInfo;
  @NonNull
  public final GalmeLorCustomTextView tvItemName;
  @NonNull
  public final GalmeLorCustomTextView tvTitle;
  /**
   * Typed as a plain View, so any widget carrying the view10 ID satisfies bind.
   */
  @NonNull
  public final View view10;

  /**
   * The constructor stores references without checking them; bind is the path that ensures every
   * argument is non-null before calling it.
   */
  public FragmentPaymentLoyaltyCardErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionButton, @NonNull Button btnBack,
      @NonNull ConstraintLayout btnCardPaymentCard, @NonNull GalmeLorCustomTextView changeType,
      @NonNull ConstraintLayout changeTypeLayout, @NonNull ImageView imageBackground2,
      @NonNull ImageView imgItem, @NonNull ImageView logoApp,
      @NonNull ConstraintLayout loyaltyCardLayout, @NonNull RelativeLayout menuLayout,
      @NonNull ShadowLayout shadowLayout, @NonNull GalmeLorCustomTextView tvDescription,
      @NonNull GalmeLorCustomTextView tvInfo, @NonNull GalmeLorCustomTextView tvItemName,
      @NonNull GalmeLorCustomTextView tvTitle, @NonNull View view10) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.btnBack = btnBack;
    this.btnCardPaymentCard = btnCardPaymentCard;
    this.changeType = changeType;
    this.changeTypeLayout = changeTypeLayout;
    this.imageBackground2 = imageBackground2;
    this.imgItem = imgItem;
    this.logoApp = logoApp;
    this.loyaltyCardLayout = loyaltyCardLayout;
    this.menuLayout = menuLayout;
    this.shadowLayout = shadowLayout;
    this.tvDescription = tvDescription;
    this.tvInfo = tvInfo;
    this.tvItemName = tvItemName;
    this.tvTitle = tvTitle;
    this.view10 = view10;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root so a fragment can hand it back as its content view.
    return rootView;
  }

  @NonNull
  public static FragmentPaymentLoyaltyCardErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout parameters in the root's XML are not resolved against a container,
    // and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentLoyaltyCardErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, because inflating with attach set to true returns the parent
    // rather than the layout's own root. Attaching is done by hand below instead.
    View root = inflater.inflate(R.layout.fragment_payment_loyalty_card_error, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentLoyaltyCardErrorBinding bind(@NonNull View rootView) {
    // Holds the ID most recently looked up, so the error path after the block can report which
    // view was missing.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the throw.
    missingId: {
      id = R.id.actionButton;
      // findChildViewById searches the descendants of rootView for the ID.
      ConstraintLayout actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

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

      id = R.id.change_type;
      GalmeLorCustomTextView changeType = ViewBindings.findChildViewById(rootView, id);
      if (changeType == null) {
        break missingId;
      }

      id = R.id.change_type_layout;
      ConstraintLayout changeTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeTypeLayout == null) {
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

      id = R.id.tv_info;
      GalmeLorCustomTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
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

      id = R.id.view10;
      View view10 = ViewBindings.findChildViewById(rootView, id);
      if (view10 == null) {
        break missingId;
      }

      // Reached only when all 16 lookups above returned a view.
      return new FragmentPaymentLoyaltyCardErrorBinding((ConstraintLayout) rootView, actionButton,
          btnBack, btnCardPaymentCard, changeType, changeTypeLayout, imageBackground2, imgItem,
          logoApp, loyaltyCardLayout, menuLayout, shadowLayout, tvDescription, tvInfo, tvItemName,
          tvTitle, view10);
    }
    // Example: if tv_info is absent, the lookups stop right after tvDescription succeeds, leaving
    // id equal to R.id.tv_info. getResourceName then gives that ID's full name in the
    // package:type/entry form, ending in id/tv_info.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so a layout that lacks a required view fails at bind time
    // instead of later, when the field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
