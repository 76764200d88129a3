/*
 * Holds typed references to the views of the item_emenu_grid_mobile layout together with the
 * CartItem bound to it. Pushing that CartItem into the views is left to a subclass. The two-form
 * static inflate and bind methods look up DataBindingUtil's default component and delegate to the
 * deprecated overloads. Those overloads call ViewDataBinding.inflateInternal or bind with
 * R.layout.item_emenu_grid_mobile. Callers supply data through setItemsData and read it back
 * through getItemsData.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;
import com.galmelor.emenu.views.ShadowLayout;
import com.galmelor.poslib.db.beans.CartItem;

public abstract class ItemEmenuGridMobileBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOrder;

  @NonNull
  public final ImageView imgItem;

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
   * Set by the subclass setItemsData override. It stays null until that runs, and getItemsData
   * returns it unchanged.
   */
  @Bindable
  protected CartItem mItemsData;

  public ItemEmenuGridMobileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnOrder, ImageView imgItem, RelativeLayout menuLayout, ShadowLayout shadowLayout,
      GalmeLorCustomTextView tvItemName, GalmeLorCustomTextView tvItemPrice, LinearLayout view10) {
    // _localFieldCount is passed straight to ViewDataBinding. The shown subclass passes 0, as it
    // observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOrder = btnOrder;
    this.imgItem = imgItem;
    this.menuLayout = menuLayout;
    this.shadowLayout = shadowLayout;
    this.tvItemName = tvItemName;
    this.tvItemPrice = tvItemPrice;
    this.view10 = view10;
  }

  /**
   * The shown override stores the CartItem, raises dirty bit 0x1 and requests a rebind. tvItemName
   * changes only later, in executeBindings.
   */
  public abstract void setItemsData(@Nullable CartItem itemsData);

  @Nullable
  public CartItem getItemsData() {
    return mItemsData;
  }

  @NonNull
  public static ItemEmenuGridMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Convenience form that supplies DataBindingUtil's default component to the deprecated
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemEmenuGridMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ItemEmenuGridMobileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemEmenuGridMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root. With false, root only lends
    // layout parameters, and root may be null.
    return ViewDataBinding.<ItemEmenuGridMobileBinding>inflateInternal(inflater, R.layout.item_emenu_grid_mobile, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemEmenuGridMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned binding's
    // root to a view hierarchy.
    return ViewDataBinding.<ItemEmenuGridMobileBinding>inflateInternal(inflater, R.layout.item_emenu_grid_mobile, null, false, component);
  }

  @Deprecated
  public static ItemEmenuGridMobileBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of the lookup for this layout id is cast, so a binding of another type throws
    // ClassCastException.
    return (ItemEmenuGridMobileBinding)bind(component, view, R.layout.item_emenu_grid_mobile);
  }
}
