/*
 * Connects the views of the navigation screen layout to typed fields so callers can use them
 * without repeated lookups. inflate builds the view tree from R.layout.fragment_emenu_navigation
 * and hands its root to bind. bind looks up each child by id, requires most of them, lets a few be
 * absent, and wraps two included subtrees in their own binding objects. Every field is final and
 * set once in the constructor. bind throws before construction if a required view is missing, so
 * an instance it returns never has a null in a @NonNull field.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

/**
 * Instances come from inflate or bind; the public constructor stores whatever it is given and
 * checks nothing itself.
 */
public final class FragmentEmenuNavigationBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; the same object is also exposed as
   * backgroundLayout.
   */
  public final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind casts the root itself into this field, so it is identical to
   * rootView.
   */
  @NonNull
  public final ConstraintLayout backgroundLayout;

  @NonNull
  public final CardView btnCancelOrder;

  /**
   * Nullable fields are filled from lookups that bind never checks, so each may be null whenever
   * the inflated tree has no view with that id; test for null before use.
   */
  @Nullable
  public final LinearLayout btnCancelOrderPress;

  @NonNull
  public final CardView btnLanguage;

  @NonNull
  public final CardView btnLoyaltyCard;

  @NonNull
  public final CardView btnOrder;

  @NonNull
  public final CardView btnSearch;

  @NonNull
  public final CardView btnWaiter;

  @Nullable
  public final GalmeLorCustomTextView cancelButton;

  @Nullable
  public final GalmeLorCustomTextView cancelOrderBtn;

  @NonNull
  public final CardView cardLine;

  @NonNull
  public final RecyclerView cardListCartItem;

  @NonNull
  public final ConstraintLayout cartContainer;

  @Nullable
  public final ConstraintLayout constraintLayout10;

  @Nullable
  public final ConstraintLayout constraintLayout8;

  @NonNull
  public final ImageView currentLang;

  @NonNull
  public final ConstraintLayout dialogLang;

  /**
   * Holds a binding for the included languages dialog subtree rather than the raw view, so its
   * child views are reached through that object's own fields.
   */
  @NonNull
  public final DialogLanguagesBinding dialogLangInclude;

  @NonNull
  public final ConstraintLayout dialogPaymentConfirm;

  /**
   * Same arrangement as dialogLangInclude, for the included payment confirmation subtree.
   */
  @NonNull
  public final DialogConfirmPaymentBinding dialogPaymentConfirmInclude;

  @Nullable
  public final Guideline guidelineVertical;

  @NonNull
  public final ImageView imgLoyaltyCard;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final ImageView imgWaiter;

  @NonNull
  public final FrameLayout searchFragment;

  @NonNull
  public final View shadowMenu;

  @NonNull
  public final GalmeLorCustomTextView toPaid;

  @NonNull
  public final GalmeLorCustomTextView tvAddProduct;

  @NonNull
  public final GalmeLorCustomTextView tvAtPlace;

  @Nullable
  public final GalmeLorCustomTextView tvButton;

  @NonNull
  public final GalmeLorCustomTextView tvCallWaiter;

  @NonNull
  public final GalmeLorCustomTextView tvCurrentLang;

  @NonNull
  public final GalmeLorCustomTextView tvLoyaltyCard;

  @Nullable
  public final GalmeLorCustomTextView tvOrder;

  @NonNull
  public final GalmeLorCustomTextView tvPrice;

  @NonNull
  public final GalmeLorCustomTextView tvSearch;

  @NonNull
  public final GalmeLorCustomTextView tvYourOrder;

  @Nullable
  public final View view3;

  @Nullable
  public final View view4;

  public FragmentEmenuNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout backgroundLayout, @NonNull CardView btnCancelOrder,
      @Nullable LinearLayout btnCancelOrderPress, @NonNull CardView btnLanguage,
      @NonNull CardView btnLoyaltyCard, @NonNull CardView btnOrder, @NonNull CardView btnSearch,
      @NonNull CardView btnWaiter, @Nullable GalmeLorCustomTextView cancelButton,
      @Nullable GalmeLorCustomTextView cancelOrderBtn, @NonNull CardView cardLine,
      @NonNull RecyclerView cardListCartItem, @NonNull ConstraintLayout cartContainer,
      @Nullable ConstraintLayout constraintLayout10, @Nullable ConstraintLayout constraintLayout8,
      @NonNull ImageView currentLang, @NonNull ConstraintLayout dialogLang,
      @NonNull DialogLanguagesBinding dialogLangInclude,
      @NonNull ConstraintLayout dialogPaymentConfirm,
      @NonNull DialogConfirmPaymentBinding dialogPaymentConfirmInclude,
      @Nullable Guideline guidelineVertical, @NonNull ImageView imgLoyaltyCard,
      @NonNull ImageView imgSearch, @NonNull ImageView imgWaiter,
      @NonNull FrameLayout searchFragment, @NonNull View shadowMenu,
      @NonNull GalmeLorCustomTextView toPaid, @NonNull GalmeLorCustomTextView tvAddProduct,
      @NonNull GalmeLorCustomTextView tvAtPlace, @Nullable GalmeLorCustomTextView tvButton,
      @NonNull GalmeLorCustomTextView tvCallWaiter, @NonNull GalmeLorCustomTextView tvCurrentLang,
      @NonNull GalmeLorCustomTextView tvLoyaltyCard, @Nullable GalmeLorCustomTextView tvOrder,
      @NonNull GalmeLorCustomTextView tvPrice, @NonNull GalmeLorCustomTextView tvSearch,
      @NonNull GalmeLorCustomTextView tvYourOrder, @Nullable View view3, @Nullable View view4) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.btnCancelOrder = btnCancelOrder;
    this.btnCancelOrderPress = btnCancelOrderPress;
    this.btnLanguage = btnLanguage;
    this.btnLoyaltyCard = btnLoyaltyCard;
    this.btnOrder = btnOrder;
    this.btnSearch = btnSearch;
    this.btnWaiter = btnWaiter;
    this.cancelButton = cancelButton;
    this.cancelOrderBtn = cancelOrderBtn;
    this.cardLine = cardLine;
    this.cardListCartItem = cardListCartItem;
    this.cartContainer = cartContainer;
    this.constraintLayout10 = constraintLayout10;
    this.constraintLayout8 = constraintLayout8;
    this.currentLang = currentLang;
    this.dialogLang = dialogLang;
    this.dialogLangInclude = dialogLangInclude;
    this.dialogPaymentConfirm = dialogPaymentConfirm;
    this.dialogPaymentConfirmInclude = dialogPaymentConfirmInclude;
    this.guidelineVertical = guidelineVertical;
    this.imgLoyaltyCard = imgLoyaltyCard;
    this.imgSearch = imgSearch;
    this.imgWaiter = imgWaiter;
    this.searchFragment = searchFragment;
    this.shadowMenu = shadowMenu;
    this.toPaid = toPaid;
    this.tvAddProduct = tvAddProduct;
    this.tvAtPlace = tvAtPlace;
    this.tvButton = tvButton;
    this.tvCallWaiter = tvCallWaiter;
    this.tvCurrentLang = tvCurrentLang;
    this.tvLoyaltyCard = tvLoyaltyCard;
    this.tvOrder = tvOrder;
    this.tvPrice = tvPrice;
    this.tvSearch = tvSearch;
    this.tvYourOrder = tvYourOrder;
    this.view3 = view3;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored ConstraintLayout root; for an instance made by inflate(inflater) this
    // root has no parent until the caller adds it somewhere.
    return rootView;
  }

  @NonNull
  public static FragmentEmenuNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root gets no layout params from a
    // container and the caller must add getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmenuNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets LayoutInflater build layout params for the
    // root from that parent without adding it; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_emenu_navigation, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so bind sees the same tree whether or not it was added to
    // the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentEmenuNavigationBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id; optional views may stay null.
    int id;
    // Labeled block: each required lookup that fails jumps past the return to the exception code
    // below, carrying the id last written to id.
    missingId: {
      // The root itself is taken as backgroundLayout by cast; a root that is not a
      // ConstraintLayout throws ClassCastException here before any lookup runs.
      ConstraintLayout backgroundLayout = (ConstraintLayout) rootView;

      // id is set before every lookup so that, on a break, it names the view that was not found;
      // for example, if btn_order is absent, the block exits with id equal to R.id.btn_order and
      // the message reports that name.
      id = R.id.btn_cancel_order;
      CardView btnCancelOrder = ViewBindings.findChildViewById(rootView, id);
      // Required check: a null result exits the block at once, so later lookups are skipped and
      // only the first missing view in this order is reported.
      if (btnCancelOrder == null) {
        break missingId;
      }

      // Optional lookup: the result is kept even when null and no break follows, so a tree without
      // this id still binds.
      id = R.id.btn_cancel_order_press;
      LinearLayout btnCancelOrderPress = ViewBindings.findChildViewById(rootView, id);

      id = R.id.btn_language;
      CardView btnLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btnLanguage == null) {
        break missingId;
      }

      id = R.id.btn_loyalty_card;
      CardView btnLoyaltyCard = ViewBindings.findChildViewById(rootView, id);
      if (btnLoyaltyCard == null) {
        break missingId;
      }

      id = R.id.btn_order;
      CardView btnOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnOrder == null) {
        break missingId;
      }

      id = R.id.btn_search;
      CardView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btn_waiter;
      CardView btnWaiter = ViewBindings.findChildViewById(rootView, id);
      if (btnWaiter == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      GalmeLorCustomTextView cancelButton = ViewBindings.findChildViewById(rootView, id);

      id = R.id.cancel_order_btn;
      GalmeLorCustomTextView cancelOrderBtn = ViewBindings.findChildViewById(rootView, id);

      id = R.id.card_line;
      CardView cardLine = ViewBindings.findChildViewById(rootView, id);
      if (cardLine == null) {
        break missingId;
      }

      id = R.id.card_list_cart_item;
      RecyclerView cardListCartItem = ViewBindings.findChildViewById(rootView, id);
      if (cardListCartItem == null) {
        break missingId;
      }

      id = R.id.cart_container;
      ConstraintLayout cartContainer = ViewBindings.findChildViewById(rootView, id);
      if (cartContainer == null) {
        break missingId;
      }

      id = R.id.constraintLayout10;
      ConstraintLayout constraintLayout10 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.constraintLayout8;
      ConstraintLayout constraintLayout8 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.current_lang;
      ImageView currentLang = ViewBindings.findChildViewById(rootView, id);
      if (currentLang == null) {
        break missingId;
      }

      id = R.id.dialog_lang;
      ConstraintLayout dialogLang = ViewBindings.findChildViewById(rootView, id);
      if (dialogLang == null) {
        break missingId;
      }

      id = R.id.dialog_lang_include;
      // Looked up as a plain View because only its presence is checked here; the typed binding is
      // built from it next.
      View dialogLangInclude = ViewBindings.findChildViewById(rootView, id);
      if (dialogLangInclude == null) {
        break missingId;
      }
      // Runs only after the null check, so DialogLanguagesBinding.bind always receives a found
      // view.
      DialogLanguagesBinding binding_dialogLangInclude = DialogLanguagesBinding.bind(dialogLangInclude);

      id = R.id.dialog_payment_confirm;
      ConstraintLayout dialogPaymentConfirm = ViewBindings.findChildViewById(rootView, id);
      if (dialogPaymentConfirm == null) {
        break missingId;
      }

      id = R.id.dialog_payment_confirm_include;
      View dialogPaymentConfirmInclude = ViewBindings.findChildViewById(rootView, id);
      if (dialogPaymentConfirmInclude == null) {
        break missingId;
      }
      // Same two-step pattern as the languages include: check presence, then wrap the view in
      // DialogConfirmPaymentBinding.
      DialogConfirmPaymentBinding binding_dialogPaymentConfirmInclude = DialogConfirmPaymentBinding.bind(dialogPaymentConfirmInclude);

      id = R.id.guideline_vertical;
      Guideline guidelineVertical = ViewBindings.findChildViewById(rootView, id);

      id = R.id.img_loyalty_card;
      ImageView imgLoyaltyCard = ViewBindings.findChildViewById(rootView, id);
      if (imgLoyaltyCard == null) {
        break missingId;
      }

      id = R.id.img_search;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.img_waiter;
      ImageView imgWaiter = ViewBindings.findChildViewById(rootView, id);
      if (imgWaiter == null) {
        break missingId;
      }

      id = R.id.search_fragment;
      FrameLayout searchFragment = ViewBindings.findChildViewById(rootView, id);
      if (searchFragment == null) {
        break missingId;
      }

      id = R.id.shadow_menu;
      View shadowMenu = ViewBindings.findChildViewById(rootView, id);
      if (shadowMenu == null) {
        break missingId;
      }

      id = R.id.to_paid;
      GalmeLorCustomTextView toPaid = ViewBindings.findChildViewById(rootView, id);
      if (toPaid == null) {
        break missingId;
      }

      id = R.id.tv_add_product;
      GalmeLorCustomTextView tvAddProduct = ViewBindings.findChildViewById(rootView, id);
      if (tvAddProduct == null) {
        break missingId;
      }

      id = R.id.tv_at_place;
      GalmeLorCustomTextView tvAtPlace = ViewBindings.findChildViewById(rootView, id);
      if (tvAtPlace == null) {
        break missingId;
      }

      id = R.id.tv_button;
      GalmeLorCustomTextView tvButton = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_call_waiter;
      GalmeLorCustomTextView tvCallWaiter = ViewBindings.findChildViewById(rootView, id);
      if (tvCallWaiter == null) {
        break missingId;
      }

      id = R.id.tv_current_lang;
      GalmeLorCustomTextView tvCurrentLang = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentLang == null) {
        break missingId;
      }

      id = R.id.tv_loyalty_card;
      GalmeLorCustomTextView tvLoyaltyCard = ViewBindings.findChildViewById(rootView, id);
      if (tvLoyaltyCard == null) {
        break missingId;
      }

      id = R.id.tv_order;
      GalmeLorCustomTextView tvOrder = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_price;
      GalmeLorCustomTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_search;
      GalmeLorCustomTextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tv_your_order;
      GalmeLorCustomTextView tvYourOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvYourOrder == null) {
        break missingId;
      }

      // view3 and view4 are the last lookups and both optional, so a tree lacking them still
      // reaches the constructor.
      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);

      // Reached only when every required lookup succeeded; rootView is cast again for the rootView
      // field, giving the same object as backgroundLayout.
      return new FragmentEmenuNavigationBinding((ConstraintLayout) rootView, backgroundLayout,
          btnCancelOrder, btnCancelOrderPress, btnLanguage, btnLoyaltyCard, btnOrder, btnSearch,
          btnWaiter, cancelButton, cancelOrderBtn, cardLine, cardListCartItem, cartContainer,
          constraintLayout10, constraintLayout8, currentLang, dialogLang, binding_dialogLangInclude,
          dialogPaymentConfirm, binding_dialogPaymentConfirmInclude, guidelineVertical, imgLoyaltyCard,
          imgSearch, imgWaiter, searchFragment, shadowMenu, toPaid, tvAddProduct, tvAtPlace,
          tvButton, tvCallWaiter, tvCurrentLang, tvLoyaltyCard, tvOrder, tvPrice, tvSearch,
          tvYourOrder, view3, view4);
    }
    // Skipped by the return above, so this runs only after a break; getResourceName turns the
    // numeric id into a readable name such as com.galmelor.emenu:id/btn_order. The local String
    // may share the label's name because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as a NullPointerException instead of returning a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
