/*
 * Abstract data-binding class for item_recomendation_rounded that keeps final references to the
 * addToCart card, the item image, the name and price text views, a shadow layout and the enclosing
 * layouts, plus a bindable ItemWithSizeObject. Subclasses implement setItemsData and decide how
 * that object reaches the views. The static factories inflate or bind the layout through
 * ViewDataBinding, and the short overloads pass DataBindingUtil's default component.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;
import com.galmelor.emenu.views.ShadowLayout;
import com.galmelor.poslib.helpers.ItemWithSizeObject;

public abstract class ItemRecomendationRoundedBinding extends ViewDataBinding {
  /**
   * Null until setItemsData runs; getItemsData returns it as stored.
   */
  @Bindable
  protected ItemWithSizeObject mItemsData;

  @NonNull
  public final CardView addToCart;

  @NonNull
  public final ImageView imgItem;

  @NonNull
  public final ConstraintLayout mainBackground;

  @NonNull
  public final RelativeLayout menuLayout;

  /**
   * Declared non-null here, unlike the shadow fields of ItemEmenuTypeBinding.
   */
  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final GalmeLorCustomTextView tvItemName;

  @NonNull
  public final GalmeLorCustomTextView tvPrice;

  @NonNull
  public final LinearLayout view10;

  /**
   * Assigns each view to its final field once; the view parameters come in alphabetical order, not
   * layout order.
   */
  public ItemRecomendationRoundedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView addToCart, ImageView imgItem, ConstraintLayout mainBackground,
      RelativeLayout menuLayout, ShadowLayout shadowLayout, GalmeLorCustomTextView tvItemName,
      GalmeLorCustomTextView tvPrice, LinearLayout view10) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addToCart = addToCart;
    this.imgItem = imgItem;
    this.mainBackground = mainBackground;
    this.menuLayout = menuLayout;
    this.shadowLayout = shadowLayout;
    this.tvItemName = tvItemName;
    this.tvPrice = tvPrice;
    this.view10 = view10;
  }

  /**
   * Abstract, so how the value is stored and when the views refresh is left to the subclass.
   */
  public abstract void setItemsData(@Nullable ItemWithSizeObject itemsData);

  @Nullable
  public ItemWithSizeObject getItemsData() {
    return mItemsData;
  }

  /**
   * Delegates with the default component; with attachToRoot true the view is added to root.
   */
  @NonNull
  public static ItemRecomendationRoundedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRecomendationRoundedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from item_recomendation_rounded instead of inflating a new one.
   */
  @NonNull
  public static ItemRecomendationRoundedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecomendationRoundedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here with the item_recomendation_rounded layout id.
    return ViewDataBinding.<ItemRecomendationRoundedBinding>inflateInternal(inflater, R.layout.item_recomendation_rounded, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemRecomendationRoundedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached view.
    return ViewDataBinding.<ItemRecomendationRoundedBinding>inflateInternal(inflater, R.layout.item_recomendation_rounded, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ItemRecomendationRoundedBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes that bind returns this binding type for this layout id.
    return (ItemRecomendationRoundedBinding)bind(component, view, R.layout.item_recomendation_rounded);
  }
}
