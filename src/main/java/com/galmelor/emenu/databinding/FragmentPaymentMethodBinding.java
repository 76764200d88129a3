/*
 * Gives typed references to the views of the fragment_payment_method layout, so callers do not
 * need repeated id lookups. inflate builds the layout from a LayoutInflater, optionally adds it to
 * a parent, and passes the new root to bind. bind finds each child by id, wraps the
 * dialog_locator_include view in its own DialogLocatorBinding, and hands everything to the
 * constructor, which only stores the references. Every required view must exist or bind throws,
 * naming the first id it could not find; six views are looked up without a check and may be null.
 * A binding holds no state beyond these references, and getRoot returns the layout root.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;
import com.galmelor.emenu.views.ShadowLayout;

/**
 * Instances come from bind, directly or through inflate. Every field is final and set once in the
 * constructor, so a binding always refers to the single view tree it was built from and must be
 * rebuilt for a newly inflated layout.
 */
public final class FragmentPaymentMethodBinding implements ViewBinding {
  /**
   * The top view that was passed to bind. bind casts it to ConstraintLayout, so a root of any
   * other type fails with ClassCastException before construction.
   */
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout btnCardClient;

  @NonNull
  public final CardView btnCardClientLayout;

  @NonNull
  public final ConstraintLayout btnCardPaymentBlik;

  @NonNull
  public final ConstraintLayout btnCardPaymentCard;

  @NonNull
  public final ConstraintLayout btnCardPaymentCash;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnMenu;

  @NonNull
  public final LinearLayout btnNip;

  @NonNull
  public final CardView cardAddNip;

  @NonNull
  public final ShadowLayout cardAddNipBack;

  @NonNull
  public final GalmeLorCustomTextView cardClientTv;

  @NonNull
  public final CardView cardNipService;

  @NonNull
  public final ShadowLayout cardNipServiceBack;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final ConstraintLayout constraintLayout5;

  @NonNull
  public final ConstraintLayout constraintLayout6;

  @NonNull
  public final ConstraintLayout constraintLayout8;

  @NonNull
  public final ConstraintLayout constraintLayout9;

  @NonNull
  public final ConstraintLayout dialogLocator;

  /**
   * Holds a nested binding rather than a view, so the included layout's children are reached
   * through this object and not through fields of this class.
   */
  @NonNull
  public final DialogLocatorBinding dialogLocatorInclude;

  /**
   * A Guideline is a ConstraintLayout positioning helper that is not drawn. It is still a required
   * lookup, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineHorizontal;

  @NonNull
  public final ImageView imageBackground2;

  /**
   * Nullable because bind looks this id up without a check. It is null whenever the bound tree has
   * no view with id img_blik, so callers must test it before use; the same holds for imgItem3,
   * menuLayout3, shadowLayout3, shadowLayout8 and view103.
   */
  @Nullable
  public final ImageView imgBlik;

  @NonNull
  public final ImageView imgItem;

  @NonNull
  public final ImageView imgItem2;

  @Nullable
  public final ImageView imgItem3;

  @NonNull
  public final ImageView imgItem7;

  @NonNull
  public final ImageView ivStatusNip;

  @NonNull
  public final ImageView logoApp;

  @NonNull
  public final RelativeLayout menuLayout;

  @NonNull
  public final RelativeLayout menuLayout2;

  @Nullable
  public final RelativeLayout menuLayout3;

  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final ShadowLayout shadowLayout2;

  @Nullable
  public final ShadowLayout shadowLayout3;

  @Nullable
  public final ShadowLayout shadowLayout8;

  @NonNull
  public final GalmeLorCustomTextView tvAddNip;

  @NonNull
  public final GalmeLorCustomTextView tvBlik;

  @NonNull
  public final GalmeLorCustomTextView tvCurrentTable;

  @NonNull
  public final GalmeLorCustomTextView tvInvoice;

  @NonNull
  public final GalmeLorCustomTextView tvItemName;

  @NonNull
  public final GalmeLorCustomTextView tvItemName2;

  @NonNull
  public final GalmeLorCustomTextView tvNipAdd;

  @NonNull
  public final GalmeLorCustomTextView tvNipInfo;

  @NonNull
  public final GalmeLorCustomTextView tvTitle;

  @NonNull
  public final GalmeLorCustomTextView tvTitleNip;

  @NonNull
  public final GalmeLorCustomTextView tvYourNip;

  @NonNull
  public final View view10;

  @NonNull
  public final View view102;

  @Nullable
  public final View view103;

  /**
   * Only stores the references it is given and checks nothing. The non-null guarantees come from
   * bind, so any other caller must supply views from one tree and honour the annotations itself.
   */
  public FragmentPaymentMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnCardClient, @NonNull CardView btnCardClientLayout,
      @NonNull ConstraintLayout btnCardPaymentBlik, @NonNull ConstraintLayout btnCardPaymentCard,
      @NonNull ConstraintLayout btnCardPaymentCash, @NonNull Button btnDelete,
      @NonNull Button btnMenu, @NonNull LinearLayout btnNip, @NonNull CardView cardAddNip,
      @NonNull ShadowLayout cardAddNipBack, @NonNull GalmeLorCustomTextView cardClientTv,
      @NonNull CardView cardNipService, @NonNull ShadowLayout cardNipServiceBack,
      @NonNull ConstraintLayout constraintLayout4, @NonNull ConstraintLayout constraintLayout5,
      @NonNull ConstraintLayout constraintLayout6, @NonNull ConstraintLayout constraintLayout8,
      @NonNull ConstraintLayout constraintLayout9, @NonNull ConstraintLayout dialogLocator,
      @NonNull DialogLocatorBinding dialogLocatorInclude,
      @NonNull Guideline guidelineHorizontal, @NonNull ImageView imageBackground2,
      @Nullable ImageView imgBlik, @NonNull ImageView imgItem, @NonNull ImageView imgItem2,
      @Nullable ImageView imgItem3, @NonNull ImageView imgItem7, @NonNull ImageView ivStatusNip,
      @NonNull ImageView logoApp, @NonNull RelativeLayout menuLayout,
      @NonNull RelativeLayout menuLayout2, @Nullable RelativeLayout menuLayout3,
      @NonNull ShadowLayout shadowLayout, @NonNull ShadowLayout shadowLayout2,
      @Nullable ShadowLayout shadowLayout3, @Nullable ShadowLayout shadowLayout8,
      @NonNull GalmeLorCustomTextView tvAddNip, @NonNull GalmeLorCustomTextView tvBlik,
      @NonNull GalmeLorCustomTextView tvCurrentTable, @NonNull GalmeLorCustomTextView tvInvoice,
      @NonNull GalmeLorCustomTextView tvItemName, @NonNull GalmeLorCustomTextView tvItemName2,
      @NonNull GalmeLorCustomTextView tvNipAdd, @NonNull GalmeLorCustomTextView tvNipInfo,
      @NonNull GalmeLorCustomTextView tvTitle, @NonNull GalmeLorCustomTextView tvTitleNip,
      @NonNull GalmeLorCustomTextView tvYourNip, @NonNull View view10, @NonNull View view102,
      @Nullable View view103) {
    this.root = rootView;
    this.btnCardClient = btnCardClient;
    this.btnCardClientLayout = btnCardClientLayout;
    this.btnCardPaymentBlik = btnCardPaymentBlik;
    this.btnCardPaymentCard = btnCardPaymentCard;
    this.btnCardPaymentCash = btnCardPaymentCash;
    this.btnDelete = btnDelete;
    this.btnMenu = btnMenu;
    this.btnNip = btnNip;
    this.cardAddNip = cardAddNip;
    this.cardAddNipBack = cardAddNipBack;
    this.cardClientTv = cardClientTv;
    this.cardNipService = cardNipService;
    this.cardNipServiceBack = cardNipServiceBack;
    this.constraintLayout4 = constraintLayout4;
    this.constraintLayout5 = constraintLayout5;
    this.constraintLayout6 = constraintLayout6;
    this.constraintLayout8 = constraintLayout8;
    this.constraintLayout9 = constraintLayout9;
    this.dialogLocator = dialogLocator;
    this.dialogLocatorInclude = dialogLocatorInclude;
    this.guidelineHorizontal = guidelineHorizontal;
    this.imageBackground2 = imageBackground2;
    this.imgBlik = imgBlik;
    this.imgItem = imgItem;
    this.imgItem2 = imgItem2;
    this.imgItem3 = imgItem3;
    this.imgItem7 = imgItem7;
    this.ivStatusNip = ivStatusNip;
    this.logoApp = logoApp;
    this.menuLayout = menuLayout;
    this.menuLayout2 = menuLayout2;
    this.menuLayout3 = menuLayout3;
    this.shadowLayout = shadowLayout;
    this.shadowLayout2 = shadowLayout2;
    this.shadowLayout3 = shadowLayout3;
    this.shadowLayout8 = shadowLayout8;
    this.tvAddNip = tvAddNip;
    this.tvBlik = tvBlik;
    this.tvCurrentTable = tvCurrentTable;
    this.tvInvoice = tvInvoice;
    this.tvItemName = tvItemName;
    this.tvItemName2 = tvItemName2;
    this.tvNipAdd = tvNipAdd;
    this.tvNipInfo = tvNipInfo;
    this.tvTitle = tvTitle;
    this.tvTitleNip = tvTitleNip;
    this.tvYourNip = tvYourNip;
    this.view10 = view10;
    this.view102 = view102;
    this.view103 = view103;
  }

  /**
   * Meets the ViewBinding contract with the narrower ConstraintLayout return type, so callers get
   * the root without a cast. It returns the same object on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the layout_
    // attributes on the root of fragment_payment_method produce no params at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attachToParent is true. Attaching during
    // inflation would make the inflater return the parent instead of the new layout root, and bind
    // needs that root. Passing parent still lets the inflater create matching layout params.
    View root = inflater.inflate(R.layout.fragment_payment_method, parent, false);
    if (attachToParent) {
      // The root is added only after inflation, so it is already in the parent's hierarchy when
      // bind runs. bind searches only below the root, so attaching it does not change which views
      // are found.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentMethodBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id; nullable views are not checked.
    int id;
    // The labeled block lets any failed required lookup jump straight to the throw below. Reaching
    // the return statement means every checked view was found, and the return leaves the method,
    // so the throw is skipped.
    missingId: {
      // id is assigned before each lookup so that, at a break, it still names the view that was
      // not found. For example, if btn_card_client is found but btn_card_client_layout is not, id
      // equals R.id.btn_card_client_layout when control leaves the block.
      id = R.id.btn_card_client;
      // ViewBindings.findChildViewById searches the descendants of rootView for the id and returns
      // null when none matches. Its generic result is cast to the declared type on assignment, so
      // a view of another class under this id fails with ClassCastException.
      ConstraintLayout btnCardClient = ViewBindings.findChildViewById(rootView, id);
      if (btnCardClient == null) {
        break missingId;
      }

      id = R.id.btn_card_client_layout;
      CardView btnCardClientLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnCardClientLayout == null) {
        break missingId;
      }

      id = R.id.btn_card_payment_blik;
      ConstraintLayout btnCardPaymentBlik = ViewBindings.findChildViewById(rootView, id);
      if (btnCardPaymentBlik == null) {
        break missingId;
      }

      id = R.id.btn_card_payment_card;
      ConstraintLayout btnCardPaymentCard = ViewBindings.findChildViewById(rootView, id);
      if (btnCardPaymentCard == null) {
        break missingId;
      }

      id = R.id.btn_card_payment_cash;
      ConstraintLayout btnCardPaymentCash = ViewBindings.findChildViewById(rootView, id);
      if (btnCardPaymentCash == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_menu;
      Button btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btn_nip;
      LinearLayout btnNip = ViewBindings.findChildViewById(rootView, id);
      if (btnNip == null) {
        break missingId;
      }

      id = R.id.card_add_nip;
      CardView cardAddNip = ViewBindings.findChildViewById(rootView, id);
      if (cardAddNip == null) {
        break missingId;
      }

      id = R.id.card_add_nip_back;
      ShadowLayout cardAddNipBack = ViewBindings.findChildViewById(rootView, id);
      if (cardAddNipBack == null) {
        break missingId;
      }

      id = R.id.card_client_tv;
      GalmeLorCustomTextView cardClientTv = ViewBindings.findChildViewById(rootView, id);
      if (cardClientTv == null) {
        break missingId;
      }

      id = R.id.card_nip_service;
      CardView cardNipService = ViewBindings.findChildViewById(rootView, id);
      if (cardNipService == null) {
        break missingId;
      }

      id = R.id.card_nip_service_back;
      ShadowLayout cardNipServiceBack = ViewBindings.findChildViewById(rootView, id);
      if (cardNipServiceBack == null) {
        break missingId;
      }

      id = R.id.constraintLayout4;
      ConstraintLayout constraintLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = R.id.constraintLayout5;
      ConstraintLayout constraintLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout5 == null) {
        break missingId;
      }

      id = R.id.constraintLayout6;
      ConstraintLayout constraintLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout6 == null) {
        break missingId;
      }

      id = R.id.constraintLayout8;
      ConstraintLayout constraintLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout8 == null) {
        break missingId;
      }

      id = R.id.constraintLayout9;
      ConstraintLayout constraintLayout9 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout9 == null) {
        break missingId;
      }

      id = R.id.dialog_locator;
      ConstraintLayout dialogLocator = ViewBindings.findChildViewById(rootView, id);
      if (dialogLocator == null) {
        break missingId;
      }

      id = R.id.dialog_locator_include;
      // Looked up as a plain View because only the nested binding needs its exact type. A missing
      // include still counts as a missing required view and breaks like the others.
      View dialogLocatorInclude = ViewBindings.findChildViewById(rootView, id);
      if (dialogLocatorInclude == null) {
        break missingId;
      }
      // The include's root is bound right away, before the remaining lookups. If a later required
      // view is missing, this nested binding is dropped along with everything else.
      DialogLocatorBinding binding_dialogLocatorInclude = DialogLocatorBinding.bind(dialogLocatorInclude);

      id = R.id.guideline_horizontal;
      Guideline guidelineHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontal == null) {
        break missingId;
      }

      id = R.id.image_background2;
      ImageView imageBackground2 = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground2 == null) {
        break missingId;
      }

      id = R.id.img_blik;
      // No null check here. id is still overwritten, so a later break reports the later view, and
      // a null result goes to the constructor unchanged.
      ImageView imgBlik = ViewBindings.findChildViewById(rootView, id);

      id = R.id.img_item;
      ImageView imgItem = ViewBindings.findChildViewById(rootView, id);
      if (imgItem == null) {
        break missingId;
      }

      id = R.id.img_item2;
      ImageView imgItem2 = ViewBindings.findChildViewById(rootView, id);
      if (imgItem2 == null) {
        break missingId;
      }

      id = R.id.img_item3;
      ImageView imgItem3 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.img_item7;
      ImageView imgItem7 = ViewBindings.findChildViewById(rootView, id);
      if (imgItem7 == null) {
        break missingId;
      }

      id = R.id.iv_status_nip;
      ImageView ivStatusNip = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusNip == null) {
        break missingId;
      }

      id = R.id.logo_app;
      ImageView logoApp = ViewBindings.findChildViewById(rootView, id);
      if (logoApp == null) {
        break missingId;
      }

      id = R.id.menu_layout;
      RelativeLayout menuLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuLayout == null) {
        break missingId;
      }

      id = R.id.menu_layout2;
      RelativeLayout menuLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (menuLayout2 == null) {
        break missingId;
      }

      // menu_layout3 is optional while menu_layout and menu_layout2 are required, so only the
      // first two can make bind throw.
      id = R.id.menu_layout3;
      RelativeLayout menuLayout3 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.shadow_layout;
      ShadowLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = R.id.shadow_layout2;
      ShadowLayout shadowLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout2 == null) {
        break missingId;
      }

      id = R.id.shadow_layout3;
      ShadowLayout shadowLayout3 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.shadow_layout8;
      ShadowLayout shadowLayout8 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_add_nip;
      GalmeLorCustomTextView tvAddNip = ViewBindings.findChildViewById(rootView, id);
      if (tvAddNip == null) {
        break missingId;
      }

      id = R.id.tv_blik;
      GalmeLorCustomTextView tvBlik = ViewBindings.findChildViewById(rootView, id);
      if (tvBlik == null) {
        break missingId;
      }

      id = R.id.tv_current_table;
      GalmeLorCustomTextView tvCurrentTable = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTable == null) {
        break missingId;
      }

      id = R.id.tv_invoice;
      GalmeLorCustomTextView tvInvoice = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoice == null) {
        break missingId;
      }

      id = R.id.tv_item_name;
      GalmeLorCustomTextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tv_item_name2;
      GalmeLorCustomTextView tvItemName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName2 == null) {
        break missingId;
      }

      id = R.id.tv_nip_add;
      GalmeLorCustomTextView tvNipAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvNipAdd == null) {
        break missingId;
      }

      id = R.id.tv_nip_info;
      GalmeLorCustomTextView tvNipInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvNipInfo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GalmeLorCustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_nip;
      GalmeLorCustomTextView tvTitleNip = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleNip == null) {
        break missingId;
      }

      id = R.id.tv_your_nip;
      GalmeLorCustomTextView tvYourNip = ViewBindings.findChildViewById(rootView, id);
      if (tvYourNip == null) {
        break missingId;
      }

      id = R.id.view10;
      View view10 = ViewBindings.findChildViewById(rootView, id);
      if (view10 == null) {
        break missingId;
      }

      id = R.id.view102;
      View view102 = ViewBindings.findChildViewById(rootView, id);
      if (view102 == null) {
        break missingId;
      }

      // This last lookup is unchecked, so control leaves the block either by a break from an
      // earlier required view or through the return.
      id = R.id.view103;
      View view103 = ViewBindings.findChildViewById(rootView, id);

      // Arguments are matched by position, and many neighbours share a type, such as six
      // ConstraintLayouts in a row and eleven GalmeLorCustomTextViews in a row. A swapped pair
      // therefore still compiles but binds the wrong view to a field, so keep this list in the
      // constructor's order.
      return new FragmentPaymentMethodBinding((ConstraintLayout) rootView, btnCardClient,
          btnCardClientLayout, btnCardPaymentBlik, btnCardPaymentCard, btnCardPaymentCash,
          btnDelete, btnMenu, btnNip, cardAddNip, cardAddNipBack, cardClientTv, cardNipService,
          cardNipServiceBack, constraintLayout4, constraintLayout5, constraintLayout6,
          constraintLayout8, constraintLayout9, dialogLocator, binding_dialogLocatorInclude,
          guidelineHorizontal, imageBackground2, imgBlik, imgItem, imgItem2, imgItem3, imgItem7,
          ivStatusNip, logoApp, menuLayout, menuLayout2, menuLayout3, shadowLayout, shadowLayout2,
          shadowLayout3, shadowLayout8, tvAddNip, tvBlik, tvCurrentTable, tvInvoice, tvItemName,
          tvItemName2, tvNipAdd, tvNipInfo, tvTitle, tvTitleNip, tvYourNip, view10, view102,
          view103);
    }
    // Reached only through a break, with id holding the first required view that was not found.
    // getResourceName returns the full package:type/entry form, so a missing tv_title gives a
    // message ending in :id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly filled binding. Every
    // required field of a returned binding is therefore non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
