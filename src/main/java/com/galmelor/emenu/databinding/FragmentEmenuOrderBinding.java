/*
 * Declares the views of the fragment_emenu_order layout together with one bindable
 * ItemWithSizeObject. The views are buttons, image views, custom text views, a RecyclerView of
 * steps, a fragment container and three nested bindings for included layouts. The constructor only
 * stores what the concrete subclass hands it, so every field is fixed once the object is built.
 * setItem is abstract so the subclass can mark the binding dirty and rebind the image and
 * description views, while getItem returns the stored item. Instances come from the static inflate
 * and bind methods, which pass the layout resource id to ViewDataBinding.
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

public abstract class FragmentEmenuOrderBinding extends ViewDataBinding {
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
   * A nested binding object built from the dialog_confirm_include view, not the view itself. The
   * same applies to dialogInfoInclude and quantityContainerLayout.
   */
  @NonNull
  public final DialogConfirmOrderBinding dialogConfirmInclude;

  @NonNull
  public final ConstraintLayout dialogInfo;

  @NonNull
  public final DialogInfoOrderBinding dialogInfoInclude;

  @NonNull
  public final FragmentContainerView fragmentOrderSection;

  /**
   * FragmentEmenuOrderBindingImpl always passes null for this field, guidelineScreen, lineTmp and
   * view9, so code that reads them must check for null first.
   */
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

  @Nullable
  public final LinearLayoutCompat lineTmp;

  @NonNull
  public final RelativeLayout menuLayout;

  @NonNull
  public final QuantityContainerBinding quantityContainerLayout;

  @Nullable
  public final ConstraintLayout relativeLayout10;

  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final View shadowMenu;

  @NonNull
  public final RecyclerView stepItems;

  @NonNull
  public final GalmeLorCustomTextView tvBack;

  @NonNull
  public final GalmeLorCustomTextView tvDefault;

  @NonNull
  public final GalmeLorCustomTextView tvDescriptions;

  @NonNull
  public final GalmeLorCustomTextView tvNameItem;

  @NonNull
  public final GalmeLorCustomTextView tvPrice;

  @NonNull
  public final GalmeLorCustomTextView tvPriceDiscount;

  @NonNull
  public final GalmeLorCustomTextView tvReadMore;

  @Nullable
  public final View view9;

  /**
   * The item whose image path and description FragmentEmenuOrderBindingImpl writes into
   * imgPreview, itemImage and tvDescriptions. It is null until setItem is called.
   */
  @Bindable
  protected ItemWithSizeObject mItem;

  /**
   * The argument order must match the order in which the implementation passes views. Many
   * parameters share a type (View, ImageView, GalmeLorCustomTextView), so a swapped pair still
   * compiles and binds the wrong view.
   */
  public FragmentEmenuOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout backgroundLayout, Button btnBack, LinearLayout btnMenu, Button btnNext,
      LinearLayout btnReturnDefault, View cardDefault, View cardView2, ConstraintLayout dialogConfirm,
      DialogConfirmOrderBinding dialogConfirmInclude, ConstraintLayout dialogInfo,
      DialogInfoOrderBinding dialogInfoInclude, FragmentContainerView fragmentOrderSection, Guideline guideline,
      Guideline guidelineScreen, ConstraintLayout imagePreview, ImageView imageView3, ImageView imgGame,
      ImageView imgPreview, ImageView itemImage, LinearLayoutCompat linePrice, LinearLayoutCompat lineTmp,
      RelativeLayout menuLayout, QuantityContainerBinding quantityContainerLayout,
      ConstraintLayout relativeLayout10, ShadowLayout shadowLayout, View shadowMenu, RecyclerView stepItems,
      GalmeLorCustomTextView tvBack, GalmeLorCustomTextView tvDefault, GalmeLorCustomTextView tvDescriptions,
      GalmeLorCustomTextView tvNameItem, GalmeLorCustomTextView tvPrice, GalmeLorCustomTextView tvPriceDiscount,
      GalmeLorCustomTextView tvReadMore, View view9) {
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
    this.fragmentOrderSection = fragmentOrderSection;
    this.guideline = guideline;
    this.guidelineScreen = guidelineScreen;
    this.imagePreview = imagePreview;
    this.imageView3 = imageView3;
    this.imgGame = imgGame;
    this.imgPreview = imgPreview;
    this.itemImage = itemImage;
    this.linePrice = linePrice;
    this.lineTmp = lineTmp;
    this.menuLayout = menuLayout;
    this.quantityContainerLayout = quantityContainerLayout;
    this.relativeLayout10 = relativeLayout10;
    this.shadowLayout = shadowLayout;
    this.shadowMenu = shadowMenu;
    this.stepItems = stepItems;
    this.tvBack = tvBack;
    this.tvDefault = tvDefault;
    this.tvDescriptions = tvDescriptions;
    this.tvNameItem = tvNameItem;
    this.tvPrice = tvPrice;
    this.tvPriceDiscount = tvPriceDiscount;
    this.tvReadMore = tvReadMore;
    this.view9 = view9;
  }

  /**
   * FragmentEmenuOrderBindingImpl stores the item, sets its dirty bit, notifies observers of the
   * property and requests a rebind. The views change only when bindings next run, not during this
   * call.
   */
  public abstract void setItem(@Nullable ItemWithSizeObject item);

  @Nullable
  public ItemWithSizeObject getItem() {
    // Returns the last item given to setItem and reads nothing back from the views.
    return mItem;
  }

  @NonNull
  public static FragmentEmenuOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default DataBindingComponent. Pass one explicitly only through the deprecated
    // overloads.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEmenuOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEmenuOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEmenuOrderBinding>inflateInternal(inflater, R.layout.fragment_emenu_order, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentEmenuOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false leaves the root detached, and LayoutInflater ignores
    // layout params declared on the XML root.
    return ViewDataBinding.<FragmentEmenuOrderBinding>inflateInternal(inflater, R.layout.fragment_emenu_order, null, false, component);
  }

  public static FragmentEmenuOrderBinding bind(@NonNull View view) {
    // Binds a view already inflated from fragment_emenu_order instead of inflating a new
    // hierarchy.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEmenuOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id to select this binding type, so the view must come from
    // fragment_emenu_order.
    return (FragmentEmenuOrderBinding)bind(component, view, R.layout.fragment_emenu_order);
  }
}
