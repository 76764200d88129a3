/*
 * Declares the typed view fields and the bindable Category of a kiosk category card, and leaves
 * the variable setter and rebinding to concrete subclasses such as
 * ItemEmenuCategoryKioskBindingImpl. Each inflate overload ends in ViewDataBinding.inflateInternal
 * with the item_emenu_category_kiosk layout. Each bind overload casts the library's binding for
 * that layout to this type. Data comes in through setItemsData, is kept in mItemsData and is read
 * back through getItemsData.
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
import com.galmelor.poslib.db.beans.Category;

public abstract class ItemEmenuCategoryKioskBinding extends ViewDataBinding {
  @NonNull
  public final CardView addToCart;

  @NonNull
  public final ImageView imgItem;

  @NonNull
  public final ConstraintLayout mainBackground;

  @NonNull
  public final RelativeLayout menuLayout;

  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final GalmeLorCustomTextView tvItemName;

  @NonNull
  public final GalmeLorCustomTextView tvItemPrice;

  @NonNull
  public final LinearLayout view10;

  @Bindable
  protected Category mItemsData;

  public ItemEmenuCategoryKioskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView addToCart, ImageView imgItem, ConstraintLayout mainBackground,
      RelativeLayout menuLayout, ShadowLayout shadowLayout, GalmeLorCustomTextView tvItemName,
      GalmeLorCustomTextView tvItemPrice, LinearLayout view10) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addToCart = addToCart;
    this.imgItem = imgItem;
    this.mainBackground = mainBackground;
    this.menuLayout = menuLayout;
    this.shadowLayout = shadowLayout;
    this.tvItemName = tvItemName;
    this.tvItemPrice = tvItemPrice;
    this.view10 = view10;
  }

  /**
   * Implementations store the value, mark it dirty and request a rebind, so the views change on
   * the next binding pass rather than during this call.
   */
  public abstract void setItemsData(@Nullable Category itemsData);

  @Nullable
  public Category getItemsData() {
    return mItemsData;
  }

  @NonNull
  public static ItemEmenuCategoryKioskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component fall back to DataBindingUtil.getDefaultComponent(), so every
    // path ends in the forms that take a component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemEmenuCategoryKioskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemEmenuCategoryKioskBinding>inflateInternal(inflater, R.layout.item_emenu_category_kiosk, root, attachToRoot, component);
  }

  @NonNull
  public static ItemEmenuCategoryKioskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemEmenuCategoryKioskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root gets no parent-derived layout params and the caller
    // must add it to a container.
    return ViewDataBinding.<ItemEmenuCategoryKioskBinding>inflateInternal(inflater, R.layout.item_emenu_category_kiosk, null, false, component);
  }

  public static ItemEmenuCategoryKioskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemEmenuCategoryKioskBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemEmenuCategoryKioskBinding)bind(component, view, R.layout.item_emenu_category_kiosk);
  }
}
