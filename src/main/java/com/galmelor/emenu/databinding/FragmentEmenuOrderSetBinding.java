/*
 * Abstract data-binding base for the fragment_emenu_order_set layout. It exposes each view as a
 * final field and keeps the bound ItemWithSizeObject in mItem, while a concrete subclass supplies
 * setItem. The static inflate and bind overloads without a component fetch DataBindingUtil's
 * default component. They then delegate to the deprecated overloads, which return the binding
 * ViewDataBinding creates for this layout.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;
import com.galmelor.emenu.views.ShadowLayout;
import com.galmelor.poslib.helpers.ItemWithSizeObject;

public abstract class FragmentEmenuOrderSetBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout backgroundLayout;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final LinearLayout btnMenu;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final LinearLayout btnReturnDefault;

  @NonNull
  public final View cardDefault;

  @NonNull
  public final View cardView2;

  @NonNull
  public final ConstraintLayout dialogConfirm;

  /**
   * Included layouts are kept as their binding objects, so their inner views are reached through
   * those bindings' fields.
   */
  @NonNull
  public final DialogConfirmOrderBinding dialogConfirmInclude;

  @NonNull
  public final ConstraintLayout dialogInfo;

  @NonNull
  public final DialogInfoOrderBinding dialogInfoInclude;

  @NonNull
  public final FragmentContainerView fragmentOrderSetSection;

  @Nullable
  public final Guideline guideline;

  @Nullable
  public final Guideline guidelineScreen;

  @NonNull
  public final ConstraintLayout imagePreview;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imgGame;

  @NonNull
  public final ImageView imgPreview;

  @NonNull
  public final ImageView itemImage;

  @Nullable
  public final LinearLayoutCompat linePrice;

  @NonNull
  public final RelativeLayout menuLayout;

  @NonNull
  public final QuantityContainerBinding quantityContainerLayout;

  @Nullable
  public final ConstraintLayout relativeLayout10;

  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final RecyclerView stepItems;

  @NonNull
  public final GalmeLorCustomTextView tvBack;

  @NonNull
  public final GalmeLorCustomTextView tvDefault;

  @NonNull
  public final GalmeLorCustomTextView tvIngredients;

  @NonNull
  public final GalmeLorCustomTextView tvNameItem;

  @Nullable
  public final GalmeLorCustomTextView tvPersonalize;

  @NonNull
  public final GalmeLorCustomTextView tvPrice;

  @NonNull
  public final GalmeLorCustomTextView tvPriceDiscount;

  @NonNull
  public final GalmeLorCustomTextView tvReadMore;

  @Nullable
  public final View view6;

  @Nullable
  public final View view9;

  @Bindable
  protected ItemWithSizeObject mItem;

  /**
   * _localFieldCount is handed to ViewDataBinding as the number of observable fields the subclass
   * tracks. Each view argument is stored in the field of the same name.
   */
  public FragmentEmenuOrderSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout backgroundLayout, Button btnBack, LinearLayout btnMenu, Button btnNext,
      LinearLayout btnReturnDefault, View cardDefault, View cardView2,
      ConstraintLayout dialogConfirm, DialogConfirmOrderBinding dialogConfirmInclude,
      ConstraintLayout dialogInfo, DialogInfoOrderBinding dialogInfoInclude,
      FragmentContainerView fragmentOrderSetSection, Guideline guideline,
      Guideline guidelineScreen, ConstraintLayout imagePreview, ImageView imageView3,
      ImageView imgGame, ImageView imgPreview, ImageView itemImage,
      LinearLayoutCompat linePrice, RelativeLayout menuLayout,
      QuantityContainerBinding quantityContainerLayout, ConstraintLayout relativeLayout10,
      ShadowLayout shadowLayout, RecyclerView stepItems, GalmeLorCustomTextView tvBack,
      GalmeLorCustomTextView tvDefault, GalmeLorCustomTextView tvIngredients,
      GalmeLorCustomTextView tvNameItem, GalmeLorCustomTextView tvPersonalize,
      GalmeLorCustomTextView tvPrice, GalmeLorCustomTextView tvPriceDiscount,
      GalmeLorCustomTextView tvReadMore, View view6, View view9) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundLayout = backgroundLayout;
    this.btnBack = btnBack;
    this.btnMenu = btnMenu;
    this.btnNext = btnNext;
    this.btnReturnDefault = btnReturnDefault;
    this.cardDefault = cardDefault;
    this.cardView2 = cardView2;
    this.dialogConfirm = dialogConfirm;
    this.dialogConfirmInclude = dialogConfirmInclude;
    this.dialogInfo = dialogInfo;
    this.dialogInfoInclude = dialogInfoInclude;
    this.fragmentOrderSetSection = fragmentOrderSetSection;
    this.guideline = guideline;
    this.guidelineScreen = guidelineScreen;
    this.imagePreview = imagePreview;
    this.imageView3 = imageView3;
    this.imgGame = imgGame;
    this.imgPreview = imgPreview;
    this.itemImage = itemImage;
    this.linePrice = linePrice;
    this.menuLayout = menuLayout;
    this.quantityContainerLayout = quantityContainerLayout;
    this.relativeLayout10 = relativeLayout10;
    this.shadowLayout = shadowLayout;
    this.stepItems = stepItems;
    this.tvBack = tvBack;
    this.tvDefault = tvDefault;
    this.tvIngredients = tvIngredients;
    this.tvNameItem = tvNameItem;
    this.tvPersonalize = tvPersonalize;
    this.tvPrice = tvPrice;
    this.tvPriceDiscount = tvPriceDiscount;
    this.tvReadMore = tvReadMore;
    this.view6 = view6;
    this.view9 = view9;
  }

  /**
   * Implemented by the concrete binding; the annotation allows null.
   */
  public abstract void setItem(@Nullable ItemWithSizeObject item);

  @Nullable
  public ItemWithSizeObject getItem() {
    return mItem;
  }

  @NonNull
  public static FragmentEmenuOrderSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which stays null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEmenuOrderSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentEmenuOrderSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEmenuOrderSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by resource ID into root, passing attachToRoot on as
    // given, and returns the binding created for it.
    return ViewDataBinding.<FragmentEmenuOrderSetBinding>inflateInternal(inflater, R.layout.fragment_emenu_order_set, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentEmenuOrderSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null root and no attach, so the returned binding's root view has no parent.
    return ViewDataBinding.<FragmentEmenuOrderSetBinding>inflateInternal(inflater, R.layout.fragment_emenu_order_set, null, false, component);
  }

  @Deprecated
  public static FragmentEmenuOrderSetBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind hands back a ViewDataBinding for this view and layout ID, so
    // the result is cast to this type.
    return (FragmentEmenuOrderSetBinding)bind(component, view, R.layout.fragment_emenu_order_set);
  }
}
