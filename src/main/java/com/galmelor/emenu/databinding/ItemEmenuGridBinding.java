/*
 * Holds typed references to the views of the item_emenu_grid layout and the ItemWithSizeObject
 * bound to it. Subclasses supply the code that pushes that object into the views. The static
 * inflate and bind methods that take no component fetch DataBindingUtil's default component and
 * forward to the deprecated overloads. Those overloads call ViewDataBinding.inflateInternal or
 * bind with R.layout.item_emenu_grid. Data goes in through setItemsData, whose shown overrides
 * store it in mItemsData and schedule a rebind.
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

public abstract class ItemEmenuGridBinding extends ViewDataBinding {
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

  /**
   * Written by the subclass setItemsData overrides and read back by getItemsData. It stays null
   * until a setter runs.
   */
  @Bindable
  protected ItemWithSizeObject mItemsData;

  public ItemEmenuGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView addToCart, ImageView imgItem, ConstraintLayout mainBackground,
      RelativeLayout menuLayout, ShadowLayout shadowLayout, GalmeLorCustomTextView tvItemName,
      GalmeLorCustomTextView tvItemPrice, LinearLayout view10) {
    // Each view argument arrives already cast from the subclass's bindings array. Because the
    // fields are final, every reference is fixed for the life of the binding.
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
   * The shown overrides store the value, set dirty bit 0x1 and request a rebind. The name text
   * changes only when executeBindings later runs.
   */
  public abstract void setItemsData(@Nullable ItemWithSizeObject itemsData);

  @Nullable
  public ItemWithSizeObject getItemsData() {
    return mItemsData;
  }

  @NonNull
  public static ItemEmenuGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, with DataBindingUtil's current default component filled
    // in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemEmenuGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ItemEmenuGridBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemEmenuGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows the usual LayoutInflater rule: when true, the new view is added to
    // root; when false, root only supplies layout parameters.
    return ViewDataBinding.<ItemEmenuGridBinding>inflateInternal(inflater, R.layout.item_emenu_grid, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemEmenuGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemEmenuGridBinding>inflateInternal(inflater, R.layout.item_emenu_grid, null, false, component);
  }

  @Deprecated
  public static ItemEmenuGridBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever binding the lookup returns for this layout id, so any binding type other than
    // ItemEmenuGridBinding fails with ClassCastException.
    return (ItemEmenuGridBinding)bind(component, view, R.layout.item_emenu_grid);
  }
}
